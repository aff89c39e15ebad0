/*
 * Holds a map from TypeKey to DecodePipeline and an atomic reference to a current key. A shared
 * placeholder pipeline is also defined, typed on Object, with a single stage built from an empty
 * list.
 */
package app.util2;

import app.cachekey.TypeKey;
import app.collection.KeyedMap;
import app.crash.util.Logger;
import app.decode.DecodePipeline;
import app.decode.DecodeStage;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class TemplateCache {
    /**
     * Static, so every TemplateCache shares this one placeholder instance.
     */
    public static final DecodePipeline<?, ?, ?> EMPTY_TEMPLATE = new DecodePipeline(Object.class, Object.class, Object.class, Collections.singletonList(new DecodeStage(Object.class, Object.class, Object.class, Collections.emptyList(), new Logger(), null)), null);
    public final KeyedMap<TypeKey, DecodePipeline<?, ?, ?>> cache = new KeyedMap();
    public final AtomicReference<TypeKey> currentKey = new AtomicReference();
}
