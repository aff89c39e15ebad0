/*
 * Wraps one OkHttp RequestBody holding the nickname, required at construction and replaceable
 * later through the setter.
 */
package com.zensatix.headset.bean;

import okhttp3.RequestBody;

public class UpdateNickNameRequest {
    private RequestBody nickname;

    public UpdateNickNameRequest(RequestBody nickname) {
        this.nickname = nickname;
    }

    public RequestBody getNickname() {
        return this.nickname;
    }

    public void setNickname(RequestBody nickname) {
        this.nickname = nickname;
    }
}
