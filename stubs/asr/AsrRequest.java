// Stand-in for the speech recognition engine's AsrRequest (ASR SDK, not served by any registry).
package asr;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Parameters of an engine set-up or a recognition start: an id (may be empty) and named options. */
public class AsrRequest {
    public final String id;
    public final Map<String, Object> params;

    public AsrRequest(String id, Map<String, Object> params) {
        this.id = id;
        this.params = params == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>(params));
    }
}
