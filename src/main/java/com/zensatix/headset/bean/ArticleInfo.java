/*
 * Describes one article for the find section and travels between Android components as a
 * Parcelable. The full constructor fills the content fields plus model and pageView. writeToParcel
 * and the Parcel constructor exchange fields in one fixed order, and getFindModel turns an int
 * module type into the FindModel enum.
 */
package com.zensatix.headset.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticleInfo implements Parcelable {

    public String id;
    public String title;
    public String snippet;//摘要
    public String author;
    public String contentLink;
    public String coverPicture;
    public long createTime;
    public long updateTime = 0L;
    public int model;//模块类型
    public int pageView;//浏览量

    public ArticleInfo(String id, String title, String snippet, String author, String contentLink, String coverPicture, long createTime, int model, int pageView) {
        this.id = id;
        this.title = title;
        this.snippet = snippet;
        this.author = author;
        this.contentLink = contentLink;
        this.coverPicture = coverPicture;
        this.createTime = createTime;
        this.model = model;
        this.pageView = pageView;
    }

    /**
     * Reads in the same order writeToParcel writes: six strings, then the long createTime, then
     * the int pageView. The two methods must change together, or later values are read into the
     * wrong fields.
     */
    public ArticleInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        snippet = in.readString();
        author = in.readString();
        contentLink = in.readString();
        coverPicture = in.readString();
        createTime = in.readLong();
        pageView = in.readInt();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel.
     */
    public static final Creator<ArticleInfo> CREATOR = new Creator<ArticleInfo>() {
        @Override
        public ArticleInfo createFromParcel(Parcel in) {
            return new ArticleInfo(in);
        }

        @Override
        public ArticleInfo[] newArray(int size) {
            return new ArticleInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeString(author);
        dest.writeString(contentLink);
        dest.writeString(coverPicture);
        dest.writeLong(createTime);
        dest.writeInt(pageView);
    }

    /**
     * 根据模块类型返回对应的 FindModel，未知类型返回 ALL
     */
    public static FindModel getFindModel(int model){
        // Unmapped values such as 4 or -1 fall out of the switch and reach the final return, so
        // they yield ALL, the same as 0.
        switch (model) {
            case 0:
                return FindModel.ALL;
            case 1:
                return FindModel.ALLWAY;
            case 2:
                return FindModel.EXPERIENCE;
            case 3:
                return FindModel.BANNER;
        }
        return FindModel.ALL;
    }

    public enum FindModel{
        ALL,
        ALLWAY,
        EXPERIENCE,
        BANNER
    }
}
