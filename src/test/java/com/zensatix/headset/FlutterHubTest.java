package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import com.zensatix.headset.allway_ai.ui.AllwayGPTActivity;
import com.zensatix.headset.allway_ai.ui.CoachConversationsActivity;
import com.zensatix.headset.allway_ai.ui.CoachVideoActivity;
import com.zensatix.headset.allway_ai.ui.DeepseekAiActivity;
import com.zensatix.headset.allway_ai.ui.VoiceAiConversationsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/** Job 49: the Flutter AI screens answer what their Dart side asks on the NativeBridgeApi channel. */
@RunWith(RobolectricTestRunner.class)
public class FlutterHubTest {

    @After
    public void closeScreens() {
        Headsets.closeScreens();
    }

    /** What the Dart side receives for one call: the answer, or "notImplemented" / "error:code". */
    static Object call(FlutterEngine engine, String channel, String method, Object arguments) {
        List<Object> answer = new ArrayList<>();
        new MethodChannel(engine.getDartExecutor().getBinaryMessenger(), channel).invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer.add(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answer.add("error:" + errorCode);
            }

            @Override
            public void notImplemented() {
                answer.add("notImplemented");
            }
        });
        assertEquals("one answer to " + method, 1, answer.size());
        return answer.get(0);
    }

    /** The GPT hub: Dart asks the language, colours the status bar, plays a coach video and goes back to the app. */
    @Test
    public void hubScreenAnswersItsDartSide() {
        AllwayGPTActivity hub = Headsets.open(AllwayGPTActivity.class);
        FlutterEngine engine = hub.getFlutterEngine();

        assertEquals("en_US", call(engine, "NativeBridgeApi", "getSystemLanguage", null));

        assertEquals(null, call(engine, "NativeBridgeApi", "statusBarColor", null));
        assertEquals(Color.TRANSPARENT, hub.getWindow().getStatusBarColor());

        String video = "{\"videoId\":\"7\",\"videoName\":\"Warm-up\",\"filePath\":\"/videos/7.mp4\"}";
        assertEquals(null, call(engine, "NativeBridgeApi", "playVideo", video));
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(CoachVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(video, next.getStringExtra("video_json"));
        assertTrue("the conversation was not told to close", shadowOf(AppApplication.instance).getBroadcastIntents().stream()
                .anyMatch(i -> "close_all_conversation".equals(i.getAction())));

        assertEquals(null, call(engine, "NativeBridgeApi", "backToMain", null));
        assertTrue(hub.isFinishing());
    }

    /** Each screen has its own engine and route: the GPT route's own back answers "" and closes only that screen. */
    @Test
    public void eachScreenAnswersOnItsOwnRoute() {
        AllwayGPTActivity gpt = Headsets.open(AllwayGPTActivity.class);
        DeepseekAiActivity deepseek = Headsets.open(DeepseekAiActivity.class);
        assertTrue(gpt.getFlutterEngine() != deepseek.getFlutterEngine());

        assertEquals("en_US", call(gpt.getFlutterEngine(), "main", "getSystemLanguage", null));
        assertEquals("", call(gpt.getFlutterEngine(), "main", "backToMain", null));
        assertTrue(gpt.isFinishing());
        assertTrue(!deepseek.isFinishing());
    }

    /** The coach and voice conversation screens colour the status bar on their own routes and answer the call. */
    @Test
    public void conversationScreensAnswerTheStatusBarCall() {
        CoachConversationsActivity coach = Headsets.open(CoachConversationsActivity.class);
        assertEquals(null, call(coach.getFlutterEngine(), "coachConversations", "statusBarColor", null));
        assertEquals(Color.TRANSPARENT, coach.getWindow().getStatusBarColor());

        VoiceAiConversationsActivity voice = Headsets.open(VoiceAiConversationsActivity.class);
        assertEquals(null, call(voice.getFlutterEngine(), "voiceAiConversations", "statusBarColor", null));
        assertEquals(Color.TRANSPARENT, voice.getWindow().getStatusBarColor());
    }

    /** With no language chosen in the app, the voice conversation screen answers the default locale. */
    @Test
    public void theVoiceScreenAnswersTheDefaultLocaleWhenNoLanguageWasChosen() {
        VoiceAiConversationsActivity voice = Headsets.open(VoiceAiConversationsActivity.class);
        assertEquals("zh_CN", call(voice.getFlutterEngine(), "voiceAiConversations", "getSystemLanguage", null));
    }
}
