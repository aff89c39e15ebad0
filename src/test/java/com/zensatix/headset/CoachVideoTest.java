package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import com.zensatix.headset.allway_ai.ui.CoachVideoActivity;
import com.zensatix.headset.allway_ai.ui.FitnessCenterActivity;
import com.zensatix.headset.allway_ai.ui.bean.StartCoachVideoType;

import androidx.media3.common.Player;
import androidx.media3.session.MediaSessionService;

import com.zensatix.headset.allway_ai.media.MediaService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import media.MediaServiceConnection;
import media.ServiceLocator;
import stubserver.Media;

/** Job 50: fitness centre → playVideo → the coach video screen, which plays the video through the app's MediaService. */
@RunWith(RobolectricTestRunner.class)
public class CoachVideoTest {

    @After
    public void closeScreens() {
        Headsets.closeScreens();
        ServiceLocator.get(AppApplication.instance).release();
    }

    /**
     * The Dart side of the fitness centre asks to play a video it has downloaded: the app closes any voice conversation
     * and opens the video screen with the video.
     */
    @Test
    public void fitnessCentreOpensTheCoachVideo() throws Exception {
        String json = "{\"videoId\":\"v7\",\"videoName\":\"Warm-up\",\"filePath\":\"/absent/warm-up.mp4\",\"cover\":\"\"}";
        FitnessCenterActivity fitness = Headsets.open(FitnessCenterActivity.class);
        assertNull(FlutterHubTest.call(fitness.getFlutterEngine(), "fitness", "playVideo", json));
        assertTrue(shadowOf(AppApplication.instance).getBroadcastIntents().stream()
                .anyMatch(i -> "close_all_conversation".equals(i.getAction())));
        Intent next = shadowOf(fitness).getNextStartedActivity();
        assertEquals(CoachVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(json, next.getStringExtra("video_json"));
        assertEquals(StartCoachVideoType.INSTANCE.getFromCoachVideoList(), next.getStringExtra("start_coach_video_type"));

        // A video not (yet) on the phone opens the screen without touching the player.
        CoachVideoActivity video = Headsets.open(CoachVideoActivity.class, next);
        assertFalse(video.isFinishing());
        assertNull(ServiceLocator.get(AppApplication.instance).getPlayer());
        // The first video screen asks once for the floating-window permission.
        assertTrue(AiAssistantTest.dialogShown(video));
        Headsets.closeScreens();
        assertFalse(AiAssistantTest.dialogShown(Headsets.open(CoachVideoActivity.class, next)));
    }

    /** A video on the phone plays through the app's media session. */
    @Test
    public void presentVideoPlaysThroughTheMediaService() throws Exception {
        File file = File.createTempFile("coach", ".wav");
        file.deleteOnExit();
        Files.write(file.toPath(), Media.wav(new byte[16000], 8000)); // a second of silence
        // Android starts the app's media service when the screen binds to it.
        Intent bind = new Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(AppApplication.instance, MediaService.class.getName());
        shadowOf(AppApplication.instance).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.buildService(MediaService.class, bind).create().get().onBind(bind));
        String json = "{\"videoId\":\"v8\",\"videoName\":\"Stretch\",\"filePath\":\"" + file.getAbsolutePath() + "\",\"cover\":\"\"}";
        Headsets.open(CoachVideoActivity.class, new Intent(AppApplication.instance, CoachVideoActivity.class)
                .putExtra("video_json", json).putExtra("start_coach_video_type", StartCoachVideoType.INSTANCE.getFromCoachVideoList()));
        MediaServiceConnection media = ServiceLocator.get(AppApplication.instance);
        Jobs.until("the video playing", () -> media.getPlayer() != null && media.getPlayer().getPlayWhenReady()
                && media.getPlayer().getCurrentMediaItem() != null && "v8".equals(media.getPlayer().getCurrentMediaItem().mediaId));
        Jobs.until("the file read and played", () -> media.getPlayer().getPlaybackState() >= Player.STATE_READY);
    }
}
