package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zensatix.headset.allway_ai.ui.CoachVideoActivity;
import com.zensatix.headset.allway_ai.ui.FitnessCenterActivity;
import com.zensatix.headset.allway_ai.ui.bean.StartCoachVideoType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import media.ServiceLocator;

/**
 * Job 50: fitness centre → playVideo → the coach video screen. Playing a present file cannot run here: the screen's
 * MediaController connects to the app's MediaService, whose media3-session 1.4.1 notification calls
 * NotificationCompat.Builder.setForegroundServiceBehavior, absent from the androidx.core 1.6.0 on the class path
 * (NoSuchMethodError; media3-session 1.4.1 asks for core 1.8.0).
 */
@RunWith(RobolectricTestRunner.class)
public class CoachVideoTest {

    @After
    public void closeScreens() {
        Headsets.closeScreens();
        ServiceLocator.get(AppApplication.instance).release();
    }

    /**
     * The Dart side of the fitness centre asks to play a video it has downloaded: the app closes any voice conversation
     * and opens the video screen with the video. (Playing it needs the app's media service: see the class comment.)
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
}
