package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zensatix.headset.allway_ai.ai_coach_demo.deepseek.AiDeepTtsAiAgent;
import com.zensatix.headset.allway_ai.ai_coach_demo.utils.BluetoothScoController;
import com.zensatix.headset.allway_ai.net.ApiService;
import com.zensatix.headset.allway_ai.ui.FitnessCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import asr.AsrService;
import conversation.ConversationController;
import device.DeviceManager;
import device.connection.ConnectionState;
import environment.AppComponent;
import stubdevice.Model;
import stubdevice.StandInHeadset;

/**
 * Job 48: the AI button of a connected Halo20 starts a voice conversation with its agent (DeepSeek): a chat from the
 * server (chat/addChat), its web socket, the headset's SCO microphone and speech recognition (the asr stand-in hears what
 * the test says), the question sent, the answer's speech played; the next press interrupts the answer and listening
 * starts again. Not during a phone call.
 */
@RunWith(RobolectricTestRunner.class)
public class AiConversationTest extends WithServer {
    AiDeepTtsAiAgent agent;
    final AtomicInteger heardBytes = new AtomicInteger();
    final ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> heardBytes.addAndGet(data.length);

    @Before
    public void micPhoneStateAndCallAudio() {
        // What the person allowed when the app asked.
        shadowOf(AppApplication.instance).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        // The connected headset's call-audio (SCO) route as the phone lists it; the stand-in headset has no hands-free side.
        // The controller is process-wide, so it is given the route on the AudioManager it holds.
        AudioManager audio = ReflectionHelpers.getField(BluetoothScoController.Companion.getInstance(), "audioManager");
        shadowOf(audio).setAvailableCommunicationDevices(List.of(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_SCO).build()));
        shadowOf(audio).setIsBluetoothScoAvailableOffCall(true);
        ShadowAudioTrack.addAudioDataListener(speaker);
        agent = AiDeepTtsAiAgent.Companion.getInstance();
    }

    @After
    public void turnOff() throws InterruptedException {
        ShadowAudioTrack.removeAudioDataListener(speaker);
        agent.onDestroy();
        Headsets.closeAll();
        Jobs.until("the Halo20 link closed", () -> DeviceManager.getCurrentDevice().state == ConnectionState.DISCONNECTED);
        settle();
    }

    /** The Halo20 connected as the connecting screen does it; its status answer is the AI handler's baseline. */
    static StandInHeadset halo20() throws InterruptedException {
        StandInHeadset h = Headsets.connectSpeaker(Model.HALO20, 5, "Halo20");
        settle();
        return h;
    }

    /** Lets the device and the app exchange what they have to (the main looper runs meanwhile). */
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 600;
        Jobs.until("a moment", () -> System.currentTimeMillis() > end);
    }

    /** Says the words once the app listens, and waits until their spoken answer has been played. */
    void ask(String words) throws InterruptedException {
        int before = heardBytes.get();
        Jobs.until("the app to listen and hear: " + words, () -> {
            AsrService.getInstance().recognize(words);
            return heardBytes.get() > before;
        });
        // 0.1 s chunks of 16 kHz 16-bit PCM, as long as the answer (the stand-in's speech runs 0.08 s a character)
        Jobs.until("the whole answer played", () -> heardBytes.get() - before >= (int) (words.length() * 0.08 * 16000) * 2 - 4);
    }

    /** The turns of the conversation's chat as the server keeps them, oldest first. */
    List<String> chat() throws Exception {
        String body = AppComponent.create(ApiService.class).queryChatHistoryById(agent.getConversationId(), "1", "20").execute().body().string();
        JsonArray records = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("records");
        List<String> turns = new ArrayList<>();
        for (JsonElement r : records) turns.add(0, r.getAsJsonObject().get("role").getAsString() + ": " + r.getAsJsonObject().get("content").getAsString());
        return turns;
    }

    @Test
    public void buttonTalksWithTheAgentAndASecondPressInterrupts() throws Exception {
        StandInHeadset h = halo20();
        h.pressAiButton();
        Jobs.until("the conversation to start", () -> ConversationController.getInstance().isConversationStarted);

        ask("how far did I run today");
        assertEquals(List.of("user: how far did I run today", "assistant: how far did I run today"), chat());

        h.pressAiButton();
        ask("and yesterday");
        assertEquals(List.of("user: how far did I run today", "assistant: how far did I run today",
                "user: and yesterday", "assistant: and yesterday"), chat());
        assertTrue(agent.isStartConversation());
    }

    /** With the coach conversation on top the start waits a moment: a second press in that moment calls it off, the next starts it. */
    @Test
    public void aSecondPressBeforeTheCoachConversationStartsCallsItOff() throws Exception {
        StandInHeadset h = halo20();
        AppApplication.instance.topActivityName = "CoachConversationsActivity";
        h.pressAiButton();
        Jobs.until("the start to be on its way", () -> agent.isStartConversation());
        h.pressAiButton();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(agent.isStartConversation());
        assertFalse(ConversationController.getInstance().isConversationStarted);

        h.pressAiButton();
        Jobs.until("the start to be on its way", () -> agent.isStartConversation());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Jobs.until("the conversation to start", () -> ConversationController.getInstance().isConversationStarted);
    }

    /** After a Halo10, the next link's Halo20 gets the Halo20 handler: its button starts a conversation. */
    @Test
    public void halo20AfterAHalo10() throws Exception {
        Headsets.connectSpeaker(Model.HALO10, 4, "Halo10");
        settle();
        StandInHeadset h = halo20();
        h.pressAiButton();
        Jobs.until("the conversation to start", () -> ConversationController.getInstance().isConversationStarted);
    }

    /** A coach video asked for from the fitness centre during a conversation ends the conversation. */
    @Test
    public void coachVideoEndsTheConversation() throws Exception {
        StandInHeadset h = halo20();
        h.pressAiButton();
        Jobs.until("the conversation to start", () -> agent.isStartConversation());
        FitnessCenterActivity fitness = Headsets.open(FitnessCenterActivity.class);
        FlutterHubTest.call(fitness.getFlutterEngine(), "fitness", "playVideo", "{\"videoId\":\"v7\",\"filePath\":\"/absent/v7.mp4\"}");
        Jobs.until("the conversation to end", () -> !agent.isStartConversation());
    }

    /** The device button starts a conversation, but not during a phone call. */
    @Test
    public void noConversationDuringACall() throws Exception {
        StandInHeadset h = halo20();
        TelephonyManager phone = (TelephonyManager) AppApplication.instance.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        settle();

        h.pressAiButton();
        settle();
        assertFalse(agent.isStartConversation());
        assertFalse(ConversationController.getInstance().isConversationStarted);

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        settle();
        h.pressAiButton();
        Jobs.until("the conversation to start", () -> ConversationController.getInstance().isConversationStarted);
    }
}
