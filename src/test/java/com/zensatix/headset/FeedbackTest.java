/*
 * Sends feedback through the commit screen and then works on the records list and detail screen
 * against the test server. send fills message and contact, hands over a photo as if the image
 * picker had returned it, and taps commit. Callers treat the screen finishing as the sign the
 * server accepted the feedback. The tests check the listed record and its stored picture URL, a
 * support reply and the user's answer, closing and deleting a thread. They also check that outside
 * China a non-email contact is refused with a toast. DeveloperOptionsTest reuses send.
 */
package com.zensatix.headset;

import static com.zensatix.headset.Jobs.dialogView;
import static com.zensatix.headset.Jobs.tap;
import static com.zensatix.headset.Jobs.until;
import static com.zensatix.headset.SignedIn.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;


import com.zensatix.headset.bean.FeedbackQuestionBean;
import com.zensatix.headset.ui.activity.FeedBackCommitActivity;
import com.zensatix.headset.ui.activity.feedback_record.FeedbackDetailActivity;
import com.zensatix.headset.ui.activity.feedback_record.FeedbackRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import session.SessionManager;

/** Jobs 38 and 39: send feedback with a picture; read the thread, reply, close and delete it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends WithServer {

    /**
     * Writes an 8×8 ARGB PNG named shot.png into the app's files directory, giving the commit
     * screen a real image file; calling again overwrites it.
     */
    static File picture() throws Exception {
        File f = new File(AppApplication.instance.getFilesDir(), "shot.png");
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Fills the commit screen as a user does and sends it; returns the screen. */
    static FeedBackCommitActivity send(String message, String contact, File photo) throws Exception {
        // The "series" extra sets the product line the feedback is filed under; the first test
        // reads "T1" back from the record.
        FeedBackCommitActivity commit = Headsets.open(FeedBackCommitActivity.class,
                new Intent(AppApplication.instance, FeedBackCommitActivity.class).putExtra("series", "T1"));
        ((EditText) commit.findViewById(R.id.et_content)).setText(message);
        ((EditText) commit.findViewById(R.id.et_contact)).setText(contact);
        if (photo != null) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(photo.getAbsolutePath());
            // Calls onActivityResult directly with request code 11 and a "select_result" path
            // list, as the picker would; a null photo skips this.
            commit.onActivityResult(11, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        }
        // Returns right after the tap; callers wait on isFinishing, since the server's answer
        // arrives later.
        tap(commit.findViewById(R.id.bt_commit));
        return commit;
    }

    static FeedbackRecordActivity records() throws Exception {
        return Headsets.open(FeedbackRecordActivity.class);
    }

    @Test
    public void feedbackWithAPictureIsSentAndListedInTheRecords() throws Exception {
        Jobs.signIn(s, "13800000038");
        FeedBackCommitActivity commit = send("The left earbud drops out", "13800000038", picture());
        until("the screen closes once the server took it", commit::isFinishing);

        FeedbackRecordActivity list = records();
        awaitText(list, "The left earbud drops out");
        awaitText(list, AppApplication.instance.getString(R.string.received));
        FeedbackQuestionBean sent = list.adapter.getData().get(0);
        assertEquals("T1", sent.getSeries());
        // The stored photo URL must start at the test server's files/ path, showing the picture
        // was uploaded and not just listed.
        assertTrue("the picture was stored: " + sent.getPhotos(), sent.getPhotos().get(0).startsWith(s.url() + "files/"));
    }

    @Test
    public void threadShowsTheSupportReplyTakesAnAnswerThenClosesAndIsDeleted() throws Exception {
        Jobs.signIn(s, "13800000039");
        // The send's screen is passed as a method reference, so until polls its isFinishing.
        until("sent", send("No sound after the update", "13800000039", null)::isFinishing);
        FeedbackRecordActivity list = records();
        View title = awaitText(list, "No sound after the update");
        FeedbackQuestionBean bean = list.adapter.getData().get(0);
        // The support reply is added on the server after the list loaded; the detail screen opened
        // next must fetch it.
        s.supportReply(bean.getId(), "Please reset the earbuds");

        tap(SignedIn.row(title));
        FeedbackDetailActivity detail = Headsets.follow(list, FeedbackDetailActivity.class);
        awaitText(detail, "Please reset the earbuds");

        // The reply button opens photoSourceDialog, whose input field takes the answer before it
        // is submitted.
        tap(detail.findViewById(R.id.btn_replay));
        detail.photoSourceDialog.binding.inputEdit.setText("Reset done, it works");
        tap(detail.photoSourceDialog.findViewById(R.id.txt_submit_message));
        awaitText(detail, "Reset done, it works");

        tap(detail.findViewById(R.id.txt_close));
        tap(dialogView(detail, R.id.bt_comfirm));
        // A fresh records screen is opened so the closed status is read from the server, not from
        // the old list.
        FeedbackRecordActivity again = records();
        awaitText(again, AppApplication.instance.getString(R.string.text_close));

        // img_edit puts the list in selection mode: the next tap marks the row and starts no
        // screen, as the two checks below show.
        tap(again.findViewById(R.id.img_edit));
        tap(SignedIn.row(awaitText(again, "No sound after the update")));
        assertTrue("the tap marked the record", SignedIn.row(awaitText(again, "No sound after the update")).findViewById(R.id.img_selected).isSelected());
        assertNull("and opened nothing", shadowOf(again).getNextStartedActivity());
        tap(again.findViewById(R.id.txt_delete));
        tap(dialogView(again, R.id.bt_comfirm));
        // until polls the adapter, since the list empties only after the server answers the
        // delete.
        until("the record is gone", () -> again.adapter.getData().isEmpty());
    }

    @Test
    public void outsideChinaTheContactMustBeAnEmailAndNothingIsSent() throws Exception {
        Jobs.signIn(s, "13800000040");
        // A non-China server makes the contact field require an email; the finally block restores
        // the China setting so later tests are not affected.
        SessionManager.setChinaServer(false);
        try {
            FeedBackCommitActivity commit = send("Phone number as contact", "13800000040", null);
            // The refusal is a toast and the screen stays open, so the feedback was not sent.
            assertEquals(commit.getString(R.string.input_correct_email), ShadowToast.getTextOfLatestToast());
            assertFalse(commit.isFinishing());
        } finally {
            SessionManager.setChinaServer(true);
        }
    }
}
