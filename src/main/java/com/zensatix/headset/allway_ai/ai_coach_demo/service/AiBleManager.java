package com.zensatix.headset.allway_ai.ai_coach_demo.service;

/**
 * State shared by the AI device handlers: the PL20 sound mode last reported by the device
 * (a SoundModeType value), -1 until the first status arrives.
 */
public final class AiBleManager {
    public static int pl20SoundMode = -1;

    private AiBleManager() {
    }
}
