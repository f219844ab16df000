package com.tencent.mtgp.downloadbtn.btnstyle;

import com.tencent.mtgp.downloadbtn.R;

/**
 * 实心样式(默认)
 */
public class FullStyle extends BaseBtnStyle {

    @Override
    public int getBackgroundResId() {
        return R.drawable.download_btn_bg;
    }
}
