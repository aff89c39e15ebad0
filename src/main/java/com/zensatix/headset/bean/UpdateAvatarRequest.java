package com.zensatix.headset.bean;

import p9.u;

public class UpdateAvatarRequest {
    private u.c_2 requestBody;

    /**
     * Stores the given reference unchanged, including null.
     */
    public UpdateAvatarRequest(u.c_2 requestBody) {
        this.requestBody = requestBody;
    }

    public u.c_2 getRequestBody() {
        return this.requestBody;
    }

    public void setRequestBody(u.c_2 requestBody) {
        this.requestBody = requestBody;
    }
}
