/*
 * Wraps a single OkHttp MultipartBody.Part, given at construction and replaceable through the
 * setter; there is no no-arg constructor.
 */
package com.zensatix.headset.bean;

import okhttp3.MultipartBody;

public class UpdateAvatarRequest {
    private MultipartBody.Part requestBody;

    public UpdateAvatarRequest(MultipartBody.Part requestBody) {
        this.requestBody = requestBody;
    }

    public MultipartBody.Part getRequestBody() {
        return this.requestBody;
    }

    public void setRequestBody(MultipartBody.Part requestBody) {
        this.requestBody = requestBody;
    }
}
