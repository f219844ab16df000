package com.tencent.mtgp.media.sticker.decals.data;

import java.util.List;

/***
 * 表情包点击readme文档的封装类
 */
public class DecalReadMeInfo {
    /****
     * 文档中的表情包资源
     */
    public List<DecalPackageInfo> packages;
}
