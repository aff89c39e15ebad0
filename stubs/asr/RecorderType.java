// Stand-in for the speech recognition engine's RecorderType (ASR SDK, not served by any registry).
package asr;

/** Audio source of the recogniser, passed as the "recorderType" engine parameter. */
public enum RecorderType {
    RECORDER_TYPE_RECORDER(2);

    public final int value;

    RecorderType(int value) {
        this.value = value;
    }
}
