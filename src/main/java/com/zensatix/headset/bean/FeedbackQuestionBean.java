/*
 * Describes one feedback entry that can be handed between Android components as a Parcelable.
 * writeToParcel writes the ten fields in a fixed order, and the Parcel constructor, which CREATOR
 * calls, reads them back in the same order and with the same types. Parcel values carry no names,
 * so these two member lists must stay aligned: adding, removing or reordering a field in only one
 * of them shifts every later read.
 */
package com.zensatix.headset.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FeedbackQuestionBean implements Parcelable {

  private String createTime;
  private String functionMessage;
  private String functionType;
  private long id;
  private long readFlag;
  private String series;
  private long status;
  private String updateTime;
  private boolean selected;//是否被选择
  private List<String> photos;

  public FeedbackQuestionBean() {
    super();
  }

  public String getCreateTime() {
    return createTime;
  }

  public String getFunctionMessage() {
    return functionMessage;
  }

  public String getFunctionType() {
    return functionType;
  }

  public long getId() {
    return id;
  }

  /**
   * Returns the stored list reference, not a copy.
   */
  public List<String> getPhotos() {
    return photos;
  }

  public long getReadFlag() {
    return readFlag;
  }

  public String getSeries() {
    return series;
  }

  public long getStatus() {
    return status;
  }

  public String getUpdateTime() {
    return updateTime;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public void setFunctionMessage(String functionMessage) {
    this.functionMessage = functionMessage;
  }

  public void setFunctionType(String functionType) {
    this.functionType = functionType;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setPhotos(List<String> photos) {
    this.photos = photos;
  }

  public void setReadFlag(long readFlag) {
    this.readFlag = readFlag;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public void setSeries(String series) {
    this.series = series;
  }

  public void setStatus(long status) {
    this.status = status;
  }

  public void setUpdateTime(String updateTime) {
    this.updateTime = updateTime;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written into the parcel, so the contents flag is 0.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.createTime);
    dest.writeString(this.functionMessage);
    dest.writeString(this.functionType);
    dest.writeLong(this.id);
    dest.writeLong(this.readFlag);
    dest.writeString(this.series);
    dest.writeLong(this.status);
    dest.writeString(this.updateTime);
    // The flag travels as a byte, 1 or 0, and the constructor turns any nonzero byte back into
    // true.
    dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    // writeStringList records a null list with a marker, and createStringArrayList then returns
    // null, so a null photos value survives the trip; a non-null list comes back as a new
    // ArrayList.
    dest.writeStringList(this.photos);
  }

  /**
   * Must read exactly what writeToParcel wrote, in that order and with those types. For example,
   * reading series before readFlag would take the bytes of a long as a string.
   */
  public FeedbackQuestionBean(Parcel in) {
    this.createTime = in.readString();
    this.functionMessage = in.readString();
    this.functionType = in.readString();
    this.id = in.readLong();
    this.readFlag = in.readLong();
    this.series = in.readString();
    this.status = in.readLong();
    this.updateTime = in.readString();
    this.selected = in.readByte() != 0;
    this.photos = in.createStringArrayList();
  }

  /**
   * Parcelable needs this static CREATOR. createFromParcel delegates to the Parcel constructor,
   * and newArray supplies typed arrays when Parcel reads arrays of this class.
   */
  public static final Creator<FeedbackQuestionBean> CREATOR = new Creator<FeedbackQuestionBean>() {
    @Override
    public FeedbackQuestionBean createFromParcel(Parcel source) {
      return new FeedbackQuestionBean(source);
    }

    @Override
    public FeedbackQuestionBean[] newArray(int size) {
      return new FeedbackQuestionBean[size];
    }
  };
}
