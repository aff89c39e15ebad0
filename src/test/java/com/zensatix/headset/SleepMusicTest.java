/*
 * Tests the sleep tab against the test server. sleepFragment finds the tab's SleepFragment among
 * MainActivity's fragments, and sleepMusicList reads the track list of its first page. The
 * download test taps a track to fetch it into the disk cache and checks the WAV header. A second
 * tap opens the player on that file; the test builds the player without making it visible, then
 * checks that the track plays and that a ringing call pauses it. The other two tests open the
 * player directly with a track found in the list: one collects the track and finds it on the
 * Collect page, the other confirms the timer sheet and checks the countdown.
 */
package com.zensatix.headset;

import static com.zensatix.headset.Jobs.tap;
import static com.zensatix.headset.Jobs.until;
import static com.zensatix.headset.SignedIn.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.zensatix.headset.bean.MusicBean;
import com.zensatix.headset.ui.activity.MainActivity;
import com.zensatix.headset.ui.activity.PlayMusicActivity;
import com.zensatix.headset.ui.fragment.AllMuiscListFragment;
import com.zensatix.headset.ui.fragment.CollectMusicFragment;
import com.zensatix.headset.ui.fragment.SleepFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.firmware.MusicPlayTimer;
import app.firmware.SpUtils;
import app.util.RxUtils;

/** Jobs 32 and 33: browse the sleep albums, download a track, play it, set its timer; collect it and find it in the Collect tab. */
@RunWith(RobolectricTestRunner.class)
public class SleepMusicTest extends WithServer {

    static SleepFragment sleepFragment(MainActivity main) {
        // Scans every attached fragment and throws an AssertionError if the sleep tab never
        // attached its fragment.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof SleepFragment) return (SleepFragment) f;
        throw new AssertionError("no sleep tab");
    }

    @Test
    public void tappedTrackIsDownloadedFromTheServerAndPlaysUntilACallRings() throws Exception {
        // A user who allowed the phone state (the AI screens ask for it): the music service starts again with it.
        shadowOf(AppApplication.instance).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Jobs.freshInstall();
        MainActivity main = SignedIn.mainTab("13800000032", R.id.rb_sleep);
        View rain = awaitText(main, "Rain");
        // The cache file is named from the track id 101 that is asserted later, followed by "wav".
        File file = new File(RxUtils.getDiskCacheDir(AppApplication.instance), "101wav");
        // Deleted first so that a file from an earlier run cannot satisfy the wait below.
        file.delete();
        tap(SignedIn.row(rain).findViewById(R.id.rl_image));
        // A canonical WAV header is 44 bytes long, so a longer file has received audio data as
        // well.
        until("the track was downloaded", () -> file.length() > 44);
        byte[] head = Files.readAllBytes(file.toPath());
        // A WAV file begins with the ASCII tag RIFF.
        assertEquals("RIFF", new String(head, 0, 4, "US-ASCII"));

        // a second tap on the downloaded track opens the player on it
        tap(SignedIn.row(awaitText(main, "Rain")).findViewById(R.id.rl_image));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayMusicActivity.class.getName(), started.getComponent().getClassName());
        // The tap from the list sends jump_type 0; the other tests open the player themselves with
        // 1.
        assertEquals(0, started.getIntExtra("jump_type", -1));
        // the system's player learns the file's length from the file; Robolectric's is told it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        // Not made visible: while music plays, its cover pan restarts at every end, so under Robolectric's
        // frame clock the main looper would never become idle.
        PlayMusicActivity play = Robolectric.buildActivity(PlayMusicActivity.class, started).create().start().resume().get();
        assertEquals("Rain", ((android.widget.TextView) play.findViewById(R.id.tv_title)).getText().toString());
        assertTrue("the track plays", MusicPlayTimer.getInstance().musicService.isMusicPlaying());
        // The playing track is the one whose file was checked above.
        assertEquals("101", MusicPlayTimer.getInstance().musicService.currentMusic.getId());

        // Robolectric's telephony shadow tells the registered listeners about the new call state.
        // The assertion follows with no looper idling, so the pause must happen inside that
        // callback.
        shadowOf(AppApplication.instance.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse("a ringing call pauses the track", MusicPlayTimer.getInstance().musicService.isMusicPlaying());
    }

    /** The rows of the sleep tab's first page ("All"). */
    static List<?> sleepMusicList(MainActivity main) {
        // Index 0 of the sleep fragment's pages is the "All" page; its list is returned untyped,
        // and callers cast each row to MusicBean.
        return ((AllMuiscListFragment) sleepFragment(main).fragments.get(0)).musicList;
    }

    @Test
    public void heartCollectsTheTrackAndTheCollectTabListsIt() throws Exception {
        MainActivity main = SignedIn.mainTab("13800000032", R.id.rb_sleep);
        awaitText(main, "Waves");
        MusicBean waves = null;
        // Keeps the last row whose id is 102. If no row matches, waves stays null and goes into
        // the intent as null.
        for (Object o : sleepMusicList(main)) if ("102".equals(((MusicBean) o).getId())) waves = (MusicBean) o;
        PlayMusicActivity play = Headsets.open(PlayMusicActivity.class, new Intent(main, PlayMusicActivity.class)
                .putExtra("music_info", waves).putExtra("jump_type", 1));
        // The heart control is ll_collect; the player's isCollected flag shows the result.
        tap(play.findViewById(R.id.ll_collect));
        until("the heart turned on", () -> play.isCollected);

        SleepFragment sleep = sleepFragment(main);
        // The Collect page is the last of the sleep fragment's pages.
        CollectMusicFragment collect = (CollectMusicFragment) sleep.fragments.get(sleep.fragments.size() - 1);
        ((androidx.viewpager.widget.ViewPager) sleep.getView().findViewById(R.id.viewpager)).setCurrentItem(sleep.fragments.size() - 1, false);
        // The page's view is null until the pager has created it, so it is checked before its text
        // is searched.
        until("the Collect tab to list the track from the server",
                () -> collect.getView() != null && SignedIn.text(collect.getView(), "Waves") != null);
        // Exactly one row, so the collection holds only the track just collected.
        assertEquals(1, collect.musicList.size());
    }

    @Test
    public void confirmingTheTimerSheetKeepsTheShownLengthAndRestartsTheCountdown() throws Exception {
        MainActivity main = SignedIn.mainTab("13800000032", R.id.rb_sleep);
        awaitText(main, "Fan");
        MusicBean fan = null;
        for (Object o : sleepMusicList(main)) if ("201".equals(((MusicBean) o).getId())) fan = (MusicBean) o;
        // The stored value is a preset index, not minutes. The read below uses 5 as its default,
        // so a missing key would not pass as 2.
        SpUtils.putInt(AppApplication.instance, "music_play_time", 2); // 15 minutes, chosen before
        PlayMusicActivity play = Headsets.open(PlayMusicActivity.class, new Intent(main, PlayMusicActivity.class)
                .putExtra("music_info", fan).putExtra("jump_type", 1));
        tap(play.findViewById(R.id.ll_countdown_time));
        DialogFragment sheet = (DialogFragment) play.getSupportFragmentManager().findFragmentByTag("MyBottomSheetDialog");
        // Confirms without changing the preset that was already selected.
        tap(sheet.getDialog().findViewById(R.id.tv_sure));
        // 15 × 60 = 900 seconds: confirming restarts the countdown at the full length shown.
        assertEquals(15 * 60L, MusicPlayTimer.getInstance().remainingSeconds);
        // The stored preset index is still 2.
        assertEquals(2, SpUtils.get(play, "music_play_time", 5));
    }
}
