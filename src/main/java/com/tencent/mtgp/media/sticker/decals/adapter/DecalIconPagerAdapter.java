/*
 * Gives a pager's tab strip an icon for each page, either as an image URL or as a resource id.
 */
package com.tencent.mtgp.media.sticker.decals.adapter;

public interface DecalIconPagerAdapter {

    public String getIconUrl(int position);

    public int getIconResId(int position);
}
