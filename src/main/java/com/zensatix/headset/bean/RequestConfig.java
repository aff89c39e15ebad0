/*
 * Carries the picker's settings between screens as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the fields in the same order, and CREATOR rebuilds instances through
 * that constructor.
 */
package com.zensatix.headset.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * What ImageSelectorActivity is asked for (intent extra "key_config"): camera cell, camera only,
 * one or several pictures (at most maxSelectCount), preview, videos too, the paths already chosen,
 * the file type and the request code of the answer.
 */
public class RequestConfig implements Parcelable {

    /**
     * useCamera and canPreview default to true; the other fields start as false, 0 or null.
     */
    public boolean useCamera = true;
    public boolean onlyTakePhoto;
    public boolean isSingle;
    public boolean canPreview = true;
    public boolean isShowVideo;
    public int maxSelectCount;
    public ArrayList<String> selected;
    public int fileType;
    public int requestCode;

    public RequestConfig() {
    }

    protected RequestConfig(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them. Adding or moving a field
        // in one method but not the other shifts every later value.
        useCamera = in.readByte() != 0;
        onlyTakePhoto = in.readByte() != 0;
        isSingle = in.readByte() != 0;
        canPreview = in.readByte() != 0;
        isShowVideo = in.readByte() != 0;
        maxSelectCount = in.readInt();
        // A null list written by writeStringList comes back here as null, not as an empty list.
        selected = in.createStringArrayList();
        fileType = in.readInt();
        requestCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as one byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte((byte) (useCamera ? 1 : 0));
        dest.writeByte((byte) (onlyTakePhoto ? 1 : 0));
        dest.writeByte((byte) (isSingle ? 1 : 0));
        dest.writeByte((byte) (canPreview ? 1 : 0));
        dest.writeByte((byte) (isShowVideo ? 1 : 0));
        dest.writeInt(maxSelectCount);
        dest.writeStringList(selected);
        dest.writeInt(fileType);
        dest.writeInt(requestCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RequestConfig> CREATOR = new Creator<RequestConfig>() {
        @Override
        public RequestConfig createFromParcel(Parcel in) {
            return new RequestConfig(in);
        }

        @Override
        public RequestConfig[] newArray(int size) {
            return new RequestConfig[size];
        }
    };
}
