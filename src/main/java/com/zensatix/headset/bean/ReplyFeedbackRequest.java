/*
 * Groups the OkHttp pieces of a multipart feedback reply: questionId and detailMessage as
 * RequestBody values, plus a list of MultipartBody.Part entries. No constructor takes values, so
 * each field stays null until its setter runs.
 */
package com.zensatix.headset.bean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReplyFeedbackRequest {

    private RequestBody questionId;
    private RequestBody detailMessage;
    private List<MultipartBody.Part> requestBody;

    public RequestBody getDetailMessage() {
        return this.detailMessage;
    }

    public RequestBody getQuestionId() {
        return this.questionId;
    }

    public List<MultipartBody.Part> getRequestBody() {
        return this.requestBody;
    }

    public void setDetailMessage(RequestBody detailMessage) {
        this.detailMessage = detailMessage;
    }

    public void setQuestionId(RequestBody questionId) {
        this.questionId = questionId;
    }

    public void setRequestBody(List<MultipartBody.Part> body) {
        this.requestBody = body;
    }
}
