package com.tencent.banner.listener;

/**
 * Stand-in for OnBannerClickListener of the banner library (not part of this build): told which
 * page of a Banner was tapped.
 */
public interface OnBannerClickListener {
    /**
     * @param position the tapped image's index in the list given to Banner.setImages, plus one
     */
    void onBannerClick(int position);
}
