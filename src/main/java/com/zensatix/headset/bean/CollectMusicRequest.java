/*
 * Carries one collect request: the audio id and an operation type, both strings, so this class
 * enforces no set of allowed operation values.
 */
package com.zensatix.headset.bean;

/**
 * 收藏音乐标识实体类
 */
public class CollectMusicRequest {
  /**
   * 音频id
   */
  private String musicId;
  /**
   * 操作类型
   */
  private String operationType;


  public CollectMusicRequest() {
  }

  public String getMusicId() {
    return musicId;
  }

  public String getOperationType() {
    return operationType;
  }


  public void setMusicId(String musicId) {
    this.musicId = musicId;
  }

  public void setOperationType(String operationType) {
    this.operationType = operationType;
  }

  /**
   * Argument order is musicId, then operationType.
   */
  public CollectMusicRequest(String musicId, String operationType) {
    this.musicId = musicId;
    this.operationType = operationType;
  }
}
