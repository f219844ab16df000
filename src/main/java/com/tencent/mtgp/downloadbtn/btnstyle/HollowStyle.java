package com.tencent.mtgp.downloadbtn.btnstyle;

import com.tencent.mtgp.downloadbtn.R;

/**
 * 空心样式
 */
public class HollowStyle extends BaseBtnStyle {

    @Override
    public int getBackgroundResId() {
        return R.drawable.download_btn_hollow_bg;
    }
}
