/*
 * Turns device notifications into starting or stopping a voice AI conversation, while tracking the
 * phone's call state. init builds the agent for the configured type and registers a call-state
 * listener; those listeners feed the shared state field, which handleNotifyData reads before
 * starting a conversation. Subclasses decode the device bytes: handleResponseData caches a
 * baseline, isDataChanged compares a notification with it, and resetDataChanged sends the device
 * back. init must run before notifications arrive, and onDestroy undoes its registrations.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.allway_ai.ai_coach_demo.BaseAiAgent;
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.AiAgentType;
import com.zensatix.headset.allway_ai.ai_coach_demo.bot_tts.CoachAiAgent;
import com.zensatix.headset.allway_ai.ai_coach_demo.deepseek.AiDeepTtsAiAgent;
import com.zensatix.headset.allway_ai.ui.CoachConversationsActivity;
import com.zensatix.headset.allway_ai.utils.AiAgentUtils;

import event.EventBus;

import app.firmware.ToastUtils;

import profile.ProfileFragment;

import logging.Logger;

/**
 * 用来处理接收到通话ai语音相关的逻辑
 */
public abstract class BaseAiServiceBleHandler {

    public static final String TAG = "BaseAiServiceBleHandler";

    private TelephonyManager mTelephonyManager;
    private MyPhoneStateListener myPhoneStateListener;
    private CallStateListener callStateListener;
    /**
     * Last call state reported by either listener. It starts at 0, the value of CALL_STATE_IDLE,
     * so a conversation may start before any callback arrives.
     */
    int state;
    /**
     * Current agent. setAiAgent, checkAiAgent or init can replace it, and it stays null if the
     * resolved type matches neither case in init.
     */
    protected BaseAiAgent aiAgent;
    /**
     * Delayed start posted while the conversation screen is on top, or null when none is waiting.
     */
    private Runnable pendingStart;

    /**
     * 获取默认的ai类型
     */
    public abstract AiAgentType getDefaultAgentType();

    /**
     * 鉴定通话状态
     */
    private void initState(int state) {
        // The state is stored before logging, so handleNotifyData sees every reported value, not
        // only the three logged ones.
        this.state = state;
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                Logger.log(19, getClass().getName(), ("挂断"));
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                Logger.log(19, getClass().getName(), ("接听"));
                break;

            case TelephonyManager.CALL_STATE_RINGING:
                Logger.log(19, getClass().getName(), ("响铃"));
                break;
        }
    }

    /**
     * Used only below Android 12 (API 31), where init registers it through
     * TelephonyManager.listen.
     */
    public class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            super.onCallStateChanged(state, phoneNumber);
            initState(state);
        }
    }

    /**
     * Android 12 及以上的通话状态监听
     */
    public class CallStateListener extends TelephonyCallback implements TelephonyCallback.CallStateListener {
        @Override
        public void onCallStateChanged(int state) {
            initState(state);
        }
    }

    /**
     * 处理设备响应数据
     */
    public abstract void handleResponseData(byte[] data);

    /**
     * Replaces the agent without destroying or initialising the previous one.
     */
    public void setAiAgent(BaseAiAgent aiAgent) {
        this.aiAgent = aiAgent;
    }

    /**
     * Swaps the agent when the configured type no longer matches the running one: the old agent is
     * destroyed, and a new one is created for the configured type and then initialised. With no
     * current agent nothing happens, so this never creates the first one.
     */
    private void checkAiAgent() {
        AiAgentType aiAgentType = AiAgentUtils.getAiAgentType(getDefaultAgentType());
        if (aiAgent != null && aiAgent.getAgentType() != aiAgentType) {
            Logger.log(19, TAG, "checkAiAgent onDestroy");
            aiAgent.onDestroy();
            switch (aiAgentType) {
                case Coach:
                    aiAgent = CoachAiAgent.Companion.getInstance();
                    break;
                case DeepSeek:
                    aiAgent = AiDeepTtsAiAgent.Companion.getInstance();
                    break;
            }
            aiAgent.initAiAgent();
        }
    }

    /**
     * 处理ai语音建立连接
     */
    public void handleNotifyData(byte[] data) {
        // Nothing happens unless the subclass reports a change against its baseline. The device is
        // reset before any agent work, so it returns to the cached state whatever the agent then
        // does.
        if (isDataChanged(data)) {
            // 复位-用于刷新数据
            resetDataChanged();

            if (aiAgent != null) {
                // A trigger during a conversation interrupts it, and otherwise the same trigger
                // starts one, so repeated triggers toggle.
                if (aiAgent.isStartConversation()) {
                    Logger.log(19, getClass().getName(), "打断对话");
                    if (pendingStart != null) {
                        // The delayed start has not run: cancel it and clear the flag set for it.
                        AppApplication.instance.mainHandler.removeCallbacks(pendingStart);
                        pendingStart = null;
                        aiAgent.setStartConversation(false);
                        return;
                    }
                    aiAgent.stopConversation();
                } else {
                    // 提示中断当前智能语音回复
                    if (ProfileFragment.showInterruptRemind) {
                        ToastUtils.showToastRes(R.string.fltter_deepseek_interrupt_remind);
                    }
                    /**
                     * 如果当前ai的和设置的ai不一致，则切换ai
                     */
                    checkAiAgent();

                    // An active call blocks the start, but only after checkAiAgent may already
                    // have switched the agent.
                    if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        Logger.log(19, getClass().getName(), "接听电话中，不能开启智能语音对话");
                        return;
                    } else if (TextUtils.equals(AppApplication.instance.topActivityName, "CoachConversationsActivity")) {
                        // When the conversation screen is on top, an event is dispatched to it and
                        // the start waits 400 ms on the main handler. The agent is marked started
                        // before the delay, and the runnable reads the field when it runs, so it
                        // starts whichever agent is current at that moment.
                        Logger.log(19, getClass().getName(), "延迟开始对话");
                        EventBus.getInstance().dispatch(CoachConversationsActivity.class, "");
                        aiAgent.setStartConversation(true);
                        pendingStart = new Runnable() {
                            @Override
                            public void run() {
                                pendingStart = null;
                                Logger.log(19, getClass().getName(), "开始对话");
                                aiAgent.startConversation();
                            }
                        };
                        AppApplication.instance.mainHandler.postDelayed(pendingStart, 400);
                    } else {
                        Logger.log(19, getClass().getName(), "开始对话");
                        aiAgent.startConversation();
                    }
                }
            }
        }
    }

    /**
     * 判断数据是否变化
     */
    public abstract boolean isDataChanged(byte[] data);

    /**
     * 复位变化的数据
     */
    public abstract void resetDataChanged();


    /**
     * 初始化
     */
    @SuppressLint("CheckResult")
    public void init(){
        // Resolves the configured type from the subclass default and builds the matching agent;
        // any other type leaves aiAgent as it was.
        AiAgentType aiAgentType = AiAgentUtils.getAiAgentType(getDefaultAgentType());
        switch (aiAgentType) {
            case Coach:
                aiAgent = CoachAiAgent.Companion.getInstance();
                break;
            case DeepSeek:
                aiAgent = AiDeepTtsAiAgent.Companion.getInstance();
                break;
        }

        if(aiAgent != null){
            Logger.log(19, getClass().getName(), ("initAiAgent : " + aiAgent.getClass().getName()));
            aiAgent.initAiAgent();
        }


        mTelephonyManager = (TelephonyManager) AppApplication.instance.getSystemService(Context.TELEPHONY_SERVICE);
        // On Android 12 (API 31) and above, the callback is registered on the main executor only
        // when READ_PHONE_STATE is granted. Without the permission no call state is tracked, and
        // state keeps its initial idle value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(AppApplication.instance, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                callStateListener = new CallStateListener();
                mTelephonyManager = (TelephonyManager) AppApplication.instance.getSystemService(Context.TELEPHONY_SERVICE);
                mTelephonyManager.registerTelephonyCallback(AppApplication.instance.getMainExecutor(), callStateListener);
            }

            Logger.log(19, getClass().getName(), ("callStateListener"));
        } else {
            myPhoneStateListener = new MyPhoneStateListener();
            mTelephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            Logger.log(19, getClass().getName(), ("myPhoneStateListener LISTEN_CALL_STATE"));
        }
    }

    /**
     * Closes the agent's conversations without destroying the agent, then removes whichever
     * listener the same SDK branch registered. The null checks cover the case where registration
     * was skipped.
     */
    public void onDestroy() {
        if (pendingStart != null) {
            AppApplication.instance.mainHandler.removeCallbacks(pendingStart);
            pendingStart = null;
        }
        if (aiAgent != null) {
            aiAgent.closeAllConversation();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (callStateListener != null) {
                mTelephonyManager.unregisterTelephonyCallback(callStateListener);
            }
        } else {
            if (myPhoneStateListener != null) {
                mTelephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        }
    }

    public BaseAiAgent getAiAgent() {
        return aiAgent;
    }
}
