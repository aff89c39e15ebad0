/*
 * Represents one message in a feedback thread: ids, sender name, text, creation time, attachment
 * link, photo list and a nested problem description. The type field holds one of the two constants
 * declared here: 0 for follow-up, 1 for description. Nothing in this class ties
 * problemDescriptionBean or photos to either value.
 */
package com.zensatix.headset.bean;

import java.util.List;

public class FeedbackDetailBean {

    /**
     * The constants are plain ints, so setType accepts any value without checking it against them.
     */
    public static final int TYPE_PROBLEM_COMMUNICATION = 0; // 问题跟进
    public static final int TYPE_PROBLEM_DESCRIPTION = 1; //问题描述

    private long id;
    private long identityFlag;  // 身份标识
    private String name;
    private String detailMessage;
    private int type; // 消息类型（0问题跟进，1问题描述）
    private String createTime;
    private String attachmentUrl; // 附加图的链接
    private List<FeedbackPicBean> photos;  // 图片地址


    private ProblemDescriptionBean problemDescriptionBean;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getIdentityFlag() {
        return identityFlag;
    }

    public void setIdentityFlag(long identityFlag) {
        this.identityFlag = identityFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The photo list is returned and stored by reference, so callers share it with this bean.
     */
    public List<FeedbackPicBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<FeedbackPicBean> photos) {
        this.photos = photos;
    }

    public ProblemDescriptionBean getProblemDescriptionBean() {
        return problemDescriptionBean;
    }

    public void setProblemDescriptionBean(ProblemDescriptionBean problemDescriptionBean) {
        this.problemDescriptionBean = problemDescriptionBean;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }
}
