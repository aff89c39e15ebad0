package com.zensatix.headset.bean;

import java.util.List;

/**
 * Body of feedback/deleteQuestions: the ids of the questions to delete.
 */
public class DeleteFeedbackRecordRequest {

    private List<Integer> questionIdList;

    public void setQuestionIdList(List<Integer> questionIdList) {
        this.questionIdList = questionIdList;
    }
}
