/*
 * Groups an id, a list position, a reply text and an Android View so they can be passed together.
 * Each is set separately and starts at 0 or null.
 */
package com.zensatix.headset.bean;

import android.view.View;

public class IntentBean {

  private int id;
  private int position;
  private String replyContent;
  /**
   * Holds a direct View reference, so the view, and the Context it belongs to, stay reachable for
   * as long as this bean does.
   */
  private View view;

  public int getId() {
    return id;
  }

  public int getPosition() {
    return position;
  }

  public String getReplyContent() {
    return replyContent;
  }

  public View getView() {
    return view;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setReplyContent(String replyContent) {
    this.replyContent = replyContent;
  }

  public void setView(View view) {
    this.view = view;
  }
}
