/*
 * Pairs one package record with its stickers in a map keyed by string.
 */
package com.tencent.mtgp.media.sticker.decals.data;

import java.util.HashMap;

public class DecalPackJsonInfo {
    public DecalPackageInfo packageInfo;
    public HashMap<String, DecalSimpleInfo> simpleInfos;
}
