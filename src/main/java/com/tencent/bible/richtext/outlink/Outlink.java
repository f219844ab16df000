/*
 * A rich-text element for an external link, holding a title, url, summary, cover url, a numeric
 * link type, and a width and height. Its text prefers the title over the url and is never null.
 * isCard separates card links (types 1 and 2) from plain links. Writing to and reading from a
 * Parcel use one fixed field order.
 */
package com.tencent.bible.richtext.outlink;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.bible.richtext.RichTextEditorView;

/**
 * 富文本中的外链：普通外链显示为链接文字，视频外链（类型1、2）显示为带封面的卡片
 */
public class Outlink extends RichTextEditorView.AbsRichText {

    //用于判断对应的实例
    public static final int Type = 2;

    public String url;
    public String title = "";
    /** 外链摘要 */
    public String summary = "";
    /** 封面图地址 */
    public String coverUrl = "";
    /** 外链类型：0普通链接，1、2视频 */
    public int type;
    public int width;
    public int height;

    public Outlink(String title, String url) {
        this(title, url, 0);
    }

    public Outlink(String title, String url, int type) {
        this.title = title;
        this.url = url;
        this.type = type;
    }

    @Override
    public final int getType() {
        // Declared final, so every subclass reports 2.
        return Type;
    }

    /**
     * 外链的文字表达：标题，没有标题时为地址
     */
    @Override
    public String getText() {
        return getDisplayText();
    }

    public String getUrl() {
        // A null url reads as an empty string.
        return url == null ? "" : url;
    }

    /**
     * 优先显示标题，其次地址，不返回null
     */
    public String getDisplayText() {
        // isEmpty treats both null and an empty title as missing. A null title with a null url
        // gives an empty string.
        return TextUtils.isEmpty(title) ? getUrl() : title;
    }

    /**
     * 视频外链以卡片显示
     */
    public boolean isCard() {
        return type == 1 || type == 2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: url, title, summary, coverUrl, type,
        // width, height.
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(coverUrl);
        dest.writeInt(type);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    /**
     * Field initializers run first and every field is then overwritten from the parcel. A string
     * written as null therefore reads back as null, not as an empty string.
     */
    protected Outlink(Parcel in) {
        url = in.readString();
        title = in.readString();
        summary = in.readString();
        coverUrl = in.readString();
        type = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    public static final Parcelable.Creator<Outlink> CREATOR = new Parcelable.Creator<Outlink>() {
        @Override
        public Outlink createFromParcel(Parcel source) {
            return new Outlink(source);
        }

        @Override
        public Outlink[] newArray(int size) {
            return new Outlink[size];
        }
    };
}
