/*
 * Sets the common contract for sticker package records: subclasses supply the id, name, cover and
 * type. The class also fixes the numeric codes for package origin (0 local, 1 server) and for load
 * status (0, 1, 3, 10).
 */
package com.tencent.mtgp.media.sticker.decals.data;

/**
 * 表情包数据信息的基类
 */
public abstract class DecalPackageBaseInfo {
    public static final class PHIZ_TYPE {
    }

    /** 本地 */
    public static final int DECAL_PACKAGE_TYPE_LOCAL = 0;
    /** 服务器 */
    public static final int DECAL_PACKAGE_TYPE_SERVER = 1;

    /**
     * 表情包ID
     */
    public abstract String getDecalPackId();

    public abstract String getDecalPackName();

    public abstract String getDecalPackCover();

    public abstract int getDecalType();

    /**
     * 未加载完成
     */
    public static final int DECAL_PACKAGE_STATUS_NONE = 0;

    /**
     * 加载中
     */
    public static final int DECAL_PACKAGE_STATUS_LOADING = 1;

    /**
     * 过期
     */
    public static final int DECAL_PACKAGE_STATUS_OUTTIME = 3;

    /**
     * 已加载
     */
    public static final int DECAL_PACKAGE_STATUS_FULL = 10;
}
