/*
 * Robolectric tests of the AI voice list, run against the stub server, for previewing a voice's
 * spoken sample and picking the current voice. Before each test the phone's media player is made
 * able to play any file. Previews are tapped through tapPreview, which first lets enough clock
 * time pass for the screen to accept another tap. The first test follows a downloaded sample from
 * the cache file into the player and then checks that the choice is kept across visits. The second
 * replays a cached sample without a new download and blocks previews while a conversation runs.
 * The static conversation flag is reset after each test.
 */
package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zensatix.headset.allway_ai.utils.AiAgentUtils;
import com.zensatix.headset.ui.activity.AiSpeakerSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.time.Duration;

import conversation.ConversationController;

/** Job 47: preview the AI voices (spoken by the server's ali/textToSpeech) and pick the current one. */
@RunWith(RobolectricTestRunner.class)
public class AiVoiceTest extends WithServer {

    /**
     * Each source is given a 1500 ms duration and no preparation delay, so prepare and start
     * succeed at once.
     */
    @Before
    public void playableFiles() {
        // The phone's player can play any file the app writes (Robolectric's player knows none by itself).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
    }

    @After
    public void closeScreens() {
        // The controller is a shared singleton that outlives a test; the second test sets this
        // flag, and without the reset later tests would find every preview blocked.
        ConversationController.getInstance().isConversationStarted = false;
        Headsets.closeScreens();
    }

    /** The clock time of the last preview tap (the app's per-view guard outlives a test; each test's clock restarts). */
    static long lastTap;

    /**
     * Taps the preview control of one row and returns it, first idling the main looper for at
     * least 600 ms, or longer if the last tap was less than 600 ms ago. For example, with lastTap
     * 5000 from a previous test and a restarted clock now at 100, it idles max(600, 5000 + 600 -
     * 100) = 5500 ms.
     */
    static View tapPreview(AiSpeakerSettingActivity a, int row) throws InterruptedException {
        // Past the per-view double-tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(600, lastTap + 600 - SystemClock.elapsedRealtime())));
        // Taken after idling, so the next call measures its gap from this tap.
        lastTap = SystemClock.elapsedRealtime();
        View v = Headsets.row((RecyclerView) Headsets.view(a, R.id.rv_speaker), row).findViewById(R.id.v_audition);
        Jobs.tap(v);
        return v;
    }

    @Test
    public void previewAVoiceThenPickIt() throws Exception {
        AiSpeakerSettingActivity screen = Headsets.open(AiSpeakerSettingActivity.class);
        RecyclerView list = Headsets.view(screen, R.id.rv_speaker);
        // The list has one row for each entry of AiAgentUtils.speakers.
        assertEquals(AiAgentUtils.speakers.size(), list.getAdapter().getItemCount());
        assertTrue("the first voice starts as the current one", Headsets.checked(Headsets.row(list, 0)));

        tapPreview(screen, 1);
        // The path is built from the screen's own getAudioFileName, so the test follows whatever
        // naming rule the screen uses.
        File sample = new File(new File(screen.getCacheDir(), "speaker_audio"), screen.getAudioFileName(1));
        // The sample is written some time after the tap, so the test waits until the file has
        // bytes.
        Jobs.until("the spoken sample", () -> sample.length() > 0);
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(sample)) {
            // Exactly four bytes must be read, or the header comparison below would check a partly
            // filled array.
            assertEquals(4, in.read(head));
        }
        assertEquals("the server's speech is saved as it came", "RIFF", new String(head, "US-ASCII"));
        // The player must have started on exactly the cached file's path.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(screen.mediaPlayer).getState());
        assertEquals(DataSource.toDataSource(sample.getAbsolutePath()), shadowOf(screen.mediaPlayer).getDataSource());
        assertTrue("the playing row shows no pause mark",
                Headsets.row(list, 1).findViewById(R.id.iv_speaker_pause).getVisibility() != View.VISIBLE);

        // Tapping the row itself, not its preview control, makes that voice the current one.
        Jobs.tap(Headsets.row(list, 1));
        assertEquals(AiAgentUtils.speakers.get(1).getId(), AiAgentUtils.getCurrentSpeaker().getId());
        assertTrue(Headsets.checked(Headsets.row(list, 1)));
        assertFalse(Headsets.checked(Headsets.row(list, 0)));

        // Kept for the next visit.
        Headsets.closeScreens();
        // A new screen must read the choice back, so the tick has to come from stored state rather
        // than from the closed screen.
        AiSpeakerSettingActivity again = Headsets.open(AiSpeakerSettingActivity.class);
        RecyclerView list2 = Headsets.view(again, R.id.rv_speaker);
        assertTrue(Headsets.checked(Headsets.row(list2, 1)));
        assertFalse(Headsets.checked(Headsets.row(list2, 0)));
    }

    /** A sample heard once plays from the cache without the server; during a voice conversation no sample plays. */
    @Test
    public void cachedSampleNeedsNoServerAndAConversationBlocksPreviews() throws Exception {
        AiSpeakerSettingActivity screen = Headsets.open(AiSpeakerSettingActivity.class);
        tapPreview(screen, 0);
        File sample = new File(new File(screen.getCacheDir(), "speaker_audio"), screen.getAudioFileName(0));
        // Here the test waits for playback instead of the file length, so the file is surely
        // complete before it is overwritten.
        Jobs.until("the spoken sample", () -> shadowOf(screen.mediaPlayer).getState() == ShadowMediaPlayer.State.STARTED);

        // Stopping first means the STARTED state checked next can only come from the second tap.
        screen.mediaPlayer.stop();
        // The file is overwritten with a marker; if the app downloaded the sample again, these
        // bytes would be replaced.
        Files.write(sample.toPath(), "cached".getBytes("US-ASCII"));
        tapPreview(screen, 0);
        assertEquals("the cached sample plays at once", ShadowMediaPlayer.State.STARTED, shadowOf(screen.mediaPlayer).getState());
        // The test sleeps 300 ms of real time and then runs the main looper, which gives any
        // background download time to land before the marker is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cached", new String(Files.readAllBytes(sample.toPath()), "US-ASCII"));

        screen.mediaPlayer.stop();
        ConversationController.getInstance().isConversationStarted = true;
        tapPreview(screen, 1);
        // The conversation flag makes the tap show this toast instead of playing.
        assertEquals(screen.getString(R.string.voice_assistant_in_conversation_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(screen.mediaPlayer).getState());
        // Row 1 shows its pause mark, which matches a row that is not playing.
        assertEquals(View.VISIBLE, Headsets.row((RecyclerView) Headsets.view(screen, R.id.rv_speaker), 1)
                .findViewById(R.id.iv_speaker_pause).getVisibility());
    }
}
