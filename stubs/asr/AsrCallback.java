// Stand-in for the speech recognition engine's AsrCallback (ASR SDK, not served by any registry).
package asr;

/** Recognition events of one utterance. */
public interface AsrCallback {
    /** Recognised text so far; isEndSpeech is true for the final text of the utterance. */
    void onSpeech(String text, boolean isEndSpeech);

    /** The utterance is over (after its final text). */
    void onComplete();

    /** Recognition failed; code "1013" means no speech was heard within vad_max_speech_duration. */
    void onError(String errorCode, String errorMessage);
}
