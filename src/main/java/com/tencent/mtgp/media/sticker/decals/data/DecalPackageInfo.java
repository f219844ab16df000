/*
 * Holds one sticker package record. It is stored as a database row through its column annotations
 * and passed between components as a Parcelable. The static name constants feed those annotations,
 * so renaming a constant renames its stored column. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order. generateAddFaceDecal builds a placeholder entry, and
 * isAddDecalPackage recognises it by the suffix of its id.
 */
package com.tencent.mtgp.media.sticker.decals.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.bible.utils.Tools;

import java.util.ArrayList;

@Table(version = 11, upgradeMode = 2)
public class DecalPackageInfo extends DecalPackageBaseInfo implements Parcelable {
    /**
     * The package id is the key column, and its name comes from DPID.
     */
    @Id(name = DPID, strategy = 1)
    public String dpId;
    @Column
    public String name;
    @Column
    public String cover;
    @Column
    public String coverback;
    @Column
    public String encryptyKey; // 解密的key
    @Column
    public String keyword;
    @Column
    public long expiretime;
    /**
     * Starts at DECAL_PACKAGE_STATUS_NONE (0); the column name comes from DECAL_STATE.
     */
    @Column(name = DECAL_STATE)
    public int status = DECAL_PACKAGE_STATUS_NONE; // 表情包状态，下载，加载中
    @Column
    public int localversion;
    @Column
    public int latestversion;
    @Column
    public String downUrl; // 下载地址
    @Column(name = DECAL_TYPE)
    public int decalType = 1; // 表情类型
    @Column
    public String path; // 通过路径下载该表情包到指定文件位置
    @Column
    public long downtime; // 下载的时间
    @Column
    public String wordcolor; // 字体颜色
    @Column
    public String wordshadowcolor; // 字体描边色
    @Column
    public int decalfromtype;// 贴纸来源类型
    @Column
    public int price; // 表情的价格
    @Column
    public boolean boughtflag;// 拥有标志（是否已购）
    @Column
    public String thumbail;// 缩略图
    @Column
    public String bannerurl;// 大icon
    @Column
    public ArrayList<String> thumblist;// 大尺寸图
    @Column
    public int pkgsize;// 表情包大小

    public static final String DECAL_STATE = "status";
    public static final String DECAL_TYPE = "decalType";
    public static final String DECAL_FROM_TYPE = "decalfromtype";
    public static final String DECAL_DOWN_TIME = "downtime";
    public static final String DPID = "dpId";

    public DecalPackageInfo() {
        super();
    }

    /**
     * The placeholder sets only type 1 and the id "_ADD"; every other field keeps its default, so
     * the name and cover are null.
     */
    public static DecalPackageInfo generateAddFaceDecal() {
        DecalPackageInfo decalPackageInfo = new DecalPackageInfo();
        decalPackageInfo.decalType = 1;
        decalPackageInfo.dpId = "_ADD";
        return decalPackageInfo;
    }

    public boolean isAddDecalPackage() {
        // Matches any id that ends in "_ADD", such as "42_ADD" as well as the placeholder's
        // "_ADD". A null or empty id returns false.
        return !TextUtils.isEmpty(dpId) && dpId.endsWith("_ADD");
    }

    @Override
    public String getDecalPackId() {
        return dpId;
    }

    public int getGoodId() {
        // Parses the string id with Tools.BaseTool.parseInt; what a non-numeric id such as "_ADD"
        // gives depends on that helper.
        return Tools.BaseTool.parseInt(dpId);
    }

    public int goodtype() {
        // Always 0, whatever the package.
        return 0;
    }

    @Override
    public String getDecalPackName() {
        return name;
    }

    @Override
    public String getDecalPackCover() {
        return cover;
    }

    @Override
    public int getDecalType() {
        return decalType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format. boughtflag goes after bannerurl as one byte (1 or 0),
     * then thumblist as a string list, then pkgsize. The Parcel constructor reads in exactly this
     * order, so a new field must go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dpId);
        dest.writeString(name);
        dest.writeString(cover);
        dest.writeString(coverback);
        dest.writeString(encryptyKey);
        dest.writeString(keyword);
        dest.writeLong(expiretime);
        dest.writeInt(status);
        dest.writeInt(localversion);
        dest.writeInt(latestversion);
        dest.writeString(downUrl);
        dest.writeInt(decalType);
        dest.writeString(path);
        dest.writeLong(downtime);
        dest.writeString(wordcolor);
        dest.writeString(wordshadowcolor);
        dest.writeInt(decalfromtype);
        dest.writeInt(price);
        dest.writeString(thumbail);
        dest.writeString(bannerurl);
        dest.writeByte((byte) (boughtflag ? 1 : 0));
        dest.writeStringList(thumblist);
        dest.writeInt(pkgsize);
    }

    /**
     * Mirrors writeToParcel. Any byte other than 0 reads as true, and thumblist comes back as a
     * new ArrayList, or null if a null list was written.
     */
    protected DecalPackageInfo(Parcel in) {
        this.dpId = in.readString();
        this.name = in.readString();
        this.cover = in.readString();
        this.coverback = in.readString();
        this.encryptyKey = in.readString();
        this.keyword = in.readString();
        this.expiretime = in.readLong();
        this.status = in.readInt();
        this.localversion = in.readInt();
        this.latestversion = in.readInt();
        this.downUrl = in.readString();
        this.decalType = in.readInt();
        this.path = in.readString();
        this.downtime = in.readLong();
        this.wordcolor = in.readString();
        this.wordshadowcolor = in.readString();
        this.decalfromtype = in.readInt();
        this.price = in.readInt();
        this.thumbail = in.readString();
        this.bannerurl = in.readString();
        this.boughtflag = in.readByte() != 0;
        this.thumblist = in.createStringArrayList();
        this.pkgsize = in.readInt();
    }

    /**
     * Lets Android rebuild instances and arrays from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<DecalPackageInfo> CREATOR = new Parcelable.Creator<DecalPackageInfo>() {
        @Override
        public DecalPackageInfo createFromParcel(Parcel source) {
            return new DecalPackageInfo(source);
        }

        @Override
        public DecalPackageInfo[] newArray(int size) {
            return new DecalPackageInfo[size];
        }
    };
}
