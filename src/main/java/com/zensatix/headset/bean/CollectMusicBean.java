/*
 * Pairs an audio id with its collected flag. By JavaBeans naming, isCollect and setCollect expose
 * the flag as a property called collect.
 */
package com.zensatix.headset.bean;

public class CollectMusicBean {
  /**
   * 音频id
   */
  private String id;
  /**
  * 是否收藏
   * */
  private boolean isCollect;

  public CollectMusicBean() {
  }

  public String getId() {
    return id;
  }

  public boolean isCollect() {
    return isCollect;
  }

  public void setCollect(boolean collect) {
    isCollect = collect;
  }

  public void setId(String id) {
    this.id = id;
  }

  public CollectMusicBean(String id, boolean isCollect) {
    this.id = id;
    this.isCollect = isCollect;
  }
}
