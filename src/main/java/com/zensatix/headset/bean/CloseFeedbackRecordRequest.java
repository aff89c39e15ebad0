package com.zensatix.headset.bean;

/**
 * Body of feedback/closeQuestion: the id of the question to close, as text.
 */
public class CloseFeedbackRecordRequest {

    private String questionId;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
