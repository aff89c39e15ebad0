/*
 * Holds the data for one feedback detail view: an id, a status, a message, two creation times,
 * three photo strings and a list of FeedbackDetailBean entries with a total count. Each field is
 * set and read only through its own accessor pair. No method derives, checks or links any value,
 * so every field stays null or zero until its setter runs.
 */
package com.zensatix.headset.bean;

import java.util.List;

public class FeedbackDetailWrapBean {

  private String createTime;
  /**
   * Unlike the other numeric fields this is a boxed Long, so it is null until set, and unboxing it
   * into a long while still null throws NullPointerException.
   */
  private Long firstDetailCreateTime;
  /**
   * Each of the three photo fields is one String, not a list; nothing here splits or parses it.
   */
  private String functionFirstErrorPhotos;
  private String functionMessage;
  private String functionSecondErrorPhotos;
  private String functionThirdlyErrorPhotos;
  private long questionId;
  private long status;
  /**
   * totalCount is stored apart from feedbackDetailDTOList, and this class does not keep it equal
   * to the list's size.
   */
  private long totalCount;
  private List<FeedbackDetailBean> feedbackDetailDTOList;

  public String getCreateTime() {
    return createTime;
  }

  public List<FeedbackDetailBean> getFeedbackDetailDTOList() {
    // Returns the stored list reference itself, so changes the caller makes to it show up in this
    // bean.
    return feedbackDetailDTOList;
  }

  public Long getFirstDetailCreateTime() {
    return firstDetailCreateTime;
  }

  public String getFunctionFirstErrorPhotos() {
    return functionFirstErrorPhotos;
  }

  public String getFunctionMessage() {
    return functionMessage;
  }

  public String getFunctionSecondErrorPhotos() {
    return functionSecondErrorPhotos;
  }

  public String getFunctionThirdlyErrorPhotos() {
    return functionThirdlyErrorPhotos;
  }

  public long getQuestionId() {
    return questionId;
  }

  public long getStatus() {
    return status;
  }

  public long getTotalCount() {
    return totalCount;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public void setFeedbackDetailDTOList(
      List<FeedbackDetailBean> feedbackDetailDTOList) {
    this.feedbackDetailDTOList = feedbackDetailDTOList;
  }

  public void setFirstDetailCreateTime(Long firstDetailCreateTime) {
    this.firstDetailCreateTime = firstDetailCreateTime;
  }

  public void setFunctionFirstErrorPhotos(String functionFirstErrorPhotos) {
    this.functionFirstErrorPhotos = functionFirstErrorPhotos;
  }

  public void setFunctionMessage(String functionMessage) {
    this.functionMessage = functionMessage;
  }

  public void setFunctionSecondErrorPhotos(String functionSecondErrorPhotos) {
    this.functionSecondErrorPhotos = functionSecondErrorPhotos;
  }

  public void setFunctionThirdlyErrorPhotos(String functionThirdlyErrorPhotos) {
    this.functionThirdlyErrorPhotos = functionThirdlyErrorPhotos;
  }

  public void setQuestionId(long questionId) {
    this.questionId = questionId;
  }

  public void setStatus(long status) {
    this.status = status;
  }

  public void setTotalCount(long totalCount) {
    this.totalCount = totalCount;
  }

}
