/*
 * Holds one feedback question record: a numeric id and status, a creation time kept as a string, a
 * message text and a list of FeedbackPicBean photos. The class has only the implicit no-arg
 * constructor, so every field starts at 0 or null until its setter runs.
 */
package com.zensatix.headset.bean;

import java.util.List;

public class ProblemDescriptionBean {
    private long questionId;
    private long status;
    private String createTime;
    private List<FeedbackPicBean> photos;
    private String functionMessage;

    public String getCreateTime() {
        return this.createTime;
    }

    public String getFunctionMessage() {
        return this.functionMessage;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this bean; it is null
     * until setPhotos is called.
     */
    public List<FeedbackPicBean> getPhotos() {
        return this.photos;
    }

    public long getQuestionId() {
        return this.questionId;
    }

    public long getStatus() {
        return this.status;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFunctionMessage(String functionMessage) {
        this.functionMessage = functionMessage;
    }

    public void setPhotos(List<FeedbackPicBean> photos) {
        this.photos = photos;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setStatus(long status) {
        this.status = status;
    }
}
