package com.zensatix.headset.bean;

import p9.b0_2;

public class UpdateNickNameRequest {
    private b0_2 nickname;

    /**
     * Stores the argument as passed, with no null check.
     */
    public UpdateNickNameRequest(b0_2 nickname) {
        this.nickname = nickname;
    }

    public b0_2 getNickname() {
        return this.nickname;
    }

    public void setNickname(b0_2 nickname) {
        this.nickname = nickname;
    }
}
