/*
 * Pairs a picture string with an integer width and height; the three constructors let callers set
 * none of them, only the picture, or all three.
 */
package com.zensatix.headset.bean;

public class FeedbackPicBean {

  private String pic;
  private int width;
  private int height;

  public FeedbackPicBean() {
    super();
  }

  public int getHeight() {
    return height;
  }

  public String getPic() {
    return pic;
  }

  public int getWidth() {
    return width;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setPic(String pic) {
    this.pic = pic;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public FeedbackPicBean(String pic, int width, int height) {
    this.pic = pic;
    this.width = width;
    this.height = height;
  }

  /**
   * Width and height stay 0 here, so a size read from a bean built this way is zero.
   */
  public FeedbackPicBean(String pic) {
    this.pic = pic;
  }
}
