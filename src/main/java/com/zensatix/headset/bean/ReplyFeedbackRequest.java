package com.zensatix.headset.bean;

import java.util.List;

import p9.b0_2;
import p9.u;

/**
 * There is no explicit constructor, so all three fields stay null until their setters run.
 */
public class ReplyFeedbackRequest {

    private b0_2 questionId;
    private b0_2 detailMessage;
    private List<u.c_2> requestBody;

    public b0_2 getDetailMessage() {
        return this.detailMessage;
    }

    public b0_2 getQuestionId() {
        return this.questionId;
    }

    public List<u.c_2> getRequestBody() {
        return this.requestBody;
    }

    public void setDetailMessage(b0_2 detailMessage) {
        this.detailMessage = detailMessage;
    }

    public void setQuestionId(b0_2 questionId) {
        this.questionId = questionId;
    }

    /**
     * The list reference is stored as passed.
     */
    public void setRequestBody(List<u.c_2> body) {
        this.requestBody = body;
    }
}
