package com.zensatix.headset.allway_ai.ai_coach_demo.service;

/** The PL20 sound modes as the device reports and takes them (byte 2 of its status). */
public final class SoundModeType {
    public static final int OUT_DOOR = 1;
    public static final int IN_DOOR = 2;

    private SoundModeType() {
    }
}
