/*
 * Describes one advertisement and moves it between Android components as a Parcelable.
 * writeToParcel flattens the ten fields, and the Parcel constructor, reached through CREATOR,
 * reads them back.
 */
package com.zensatix.headset.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvertiseInfo implements Parcelable {

    public String id;
    // 广告名称
    public String adName;
    // 广告图片
    public String adPic;
    // 广告类型
    public int adType;
    // 排序
    public String sort;
    // 广告到期时间
    public String endTime;
    // 广告点击链接
    public String jumpLink;
    // 跳转类型
    public int jumpType;
    // 广告开始时间
    public String startTime;
    // 联动链接id --可能是品牌店链接地址，也可能是 单个产品链接id
    public String shopIdOrGoodsId;

    /**
     * Reads values in exactly the order writeToParcel writes them: two ints among eight strings.
     * Adding, removing or reordering a field in one method but not the other shifts every later
     * value into the wrong field.
     */
    public AdvertiseInfo(Parcel in) {
        id = in.readString();
        adName = in.readString();
        adPic = in.readString();
        adType = in.readInt();
        sort = in.readString();
        endTime = in.readString();
        jumpLink = in.readString();
        jumpType = in.readInt();
        startTime = in.readString();
        shopIdOrGoodsId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(adName);
        dest.writeString(adPic);
        dest.writeInt(adType);
        dest.writeString(sort);
        dest.writeString(endTime);
        dest.writeString(jumpLink);
        dest.writeInt(jumpType);
        dest.writeString(startTime);
        dest.writeString(shopIdOrGoodsId);
    }

    /**
     * The Parcelable contract requires this field; newArray only allocates an array of the
     * requested size with null elements.
     */
    public static final Creator<AdvertiseInfo> CREATOR = new Creator<AdvertiseInfo>() {
        @Override
        public AdvertiseInfo createFromParcel(Parcel in) {
            return new AdvertiseInfo(in);
        }

        @Override
        public AdvertiseInfo[] newArray(int size) {
            return new AdvertiseInfo[size];
        }
    };
}
