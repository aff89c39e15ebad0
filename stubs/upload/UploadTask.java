// Stand-in for the Qualcomm GAIA client core's upload chunk task (its session/result pair and whether the file is done).
package upload;

import feedback.FeedbackRecordDialogHandler;

public final class UploadTask {
    /** target = the Session, payload = the validation.Result of this chunk. */
    public final FeedbackRecordDialogHandler feedback;
    public final boolean completed;

    public UploadTask(FeedbackRecordDialogHandler feedback, boolean completed) {
        this.feedback = feedback;
        this.completed = completed;
    }
}
