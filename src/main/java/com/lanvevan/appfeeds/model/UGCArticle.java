/*
 * Models an article topic as a Parcelable. Factory.fromArticle converts a TUGCArticle, including
 * its picture and video lists, and the Parcel constructor and writeToParcel carry it between
 * components using the same field order.
 */
package com.lanvevan.appfeeds.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mtgp.proto.tgpmobile_proto.TUGCArticle;

import java.util.ArrayList;

/**
 * 文章类型的主题
 *
 */
public class UGCArticle implements Parcelable {
    public String title;
    public String content;
    public String summary;
    public ArrayList<Picture> pictures; //封面
    public ArrayList<TopicVideo> videos; //视频列表

    public UGCArticle() {
    }

    /**
     * createTypedArrayList pairs with writeTypedList, so a list written as null is read back as
     * null; the elements are rebuilt through Picture.CREATOR and TopicVideo.CREATOR.
     */
    protected UGCArticle(Parcel in) {
        title = in.readString();
        content = in.readString();
        summary = in.readString();
        pictures = in.createTypedArrayList(Picture.CREATOR);
        videos = in.createTypedArrayList(TopicVideo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(summary);
        dest.writeTypedList(pictures);
        dest.writeTypedList(videos);
    }

    public static final Parcelable.Creator<UGCArticle> CREATOR = new Parcelable.Creator<UGCArticle>() {
        @Override
        public UGCArticle createFromParcel(Parcel source) {
            return new UGCArticle(source);
        }

        @Override
        public UGCArticle[] newArray(int size) {
            return new UGCArticle[size];
        }
    };

    public static class Factory {
        /**
         * A null article gives null. pictures and videos can each end up null, depending on
         * createList and on fromInfoArray, which returns null for a null array.
         */
        public static UGCArticle fromArticle(TUGCArticle article) {
            UGCArticle res = null;
            if(article != null) {
                res = new UGCArticle();
                res.title = article.title;
                res.content = article.summary;
                res.summary = article.coverUrl;
                res.pictures = Picture.Factory.createList(article.pics);
                res.videos = TopicVideo.Factory.fromInfoArray(article.videos);
            }
            return res;
        }
    }
}
