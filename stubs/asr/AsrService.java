// Stand-in for the speech recognition engine's AsrService (ASR SDK, not served by any registry).
package asr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Recogniser without an engine: it reports, as the recognised utterance, the text handed to {@link #recognize} while a
 * recognition is running. With no text within the start request's "vad_max_speech_duration" (ms) it reports error 1013.
 */
public class AsrService {
    public static final String ERROR_NO_SPEECH = "1013";
    private static final AsrService INSTANCE = new AsrService();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable silenceTimeout = () -> fail(ERROR_NO_SPEECH, "no speech detected");
    private AsrCallback callback;
    private AsrRequest engineParams;
    private boolean running;

    public static AsrService getInstance() {
        return INSTANCE;
    }

    public synchronized void initAsr(Context context, AsrRequest request, AsrCallback callback) {
        initEngine(context, request, callback);
    }

    public synchronized void initEngine(Context context, AsrRequest request, AsrCallback callback) {
        this.engineParams = request;
        this.callback = callback;
        running = false;
    }

    public void startAsr(AsrRequest request) {
        start(request);
    }

    public synchronized void start(AsrRequest request) {
        if (callback == null) throw new IllegalStateException("initEngine must be called before start");
        running = true;
        handler.removeCallbacks(silenceTimeout);
        Object max = request != null ? request.params.get("vad_max_speech_duration") : null;
        if (max == null && engineParams != null) max = engineParams.params.get("vad_max_speech_duration");
        if (max instanceof Number && ((Number) max).longValue() > 0) handler.postDelayed(silenceTimeout, ((Number) max).longValue());
    }

    /** The recognised utterance: reported as final text, then completed; the recognition stops. Ignored when not running. */
    public void recognize(String text) {
        AsrCallback cb;
        synchronized (this) {
            if (!running || callback == null) return;
            running = false;
            handler.removeCallbacks(silenceTimeout);
            cb = callback;
        }
        cb.onSpeech(text, true);
        cb.onComplete();
    }

    /** Stops a running recognition; the utterance completes with what was recognised (nothing more). */
    public void endAsr() {
        AsrCallback cb;
        synchronized (this) {
            if (!running || callback == null) return;
            running = false;
            handler.removeCallbacks(silenceTimeout);
            cb = callback;
        }
        cb.onComplete();
    }

    public synchronized void destroyAsr() {
        running = false;
        handler.removeCallbacks(silenceTimeout);
        callback = null;
        engineParams = null;
    }

    private void fail(String code, String message) {
        AsrCallback cb;
        synchronized (this) {
            if (!running || callback == null) return;
            running = false;
            cb = callback;
        }
        cb.onError(code, message);
    }
}
