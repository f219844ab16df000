package com.tencent.mtgp.downloadbtn.btnstyle;

import com.tencent.mtgp.downloadbtn.R;

/**
 * 下载按钮的样式：背景和各状态的文字颜色
 */
public abstract class BaseBtnStyle {

    /**
     * 按钮背景，需含 progress_bar_bg、progress、installedbg、foreground 各层
     */
    public abstract int getBackgroundResId();

    public int getUndownloadColor() {
        return R.color.undownload_color;
    }

    public int getDownloadingColor() {
        return R.color.downloading_color;
    }

    public int getDownloadCompleteColor() {
        return R.color.download_complete_color;
    }

    public int getInstalledColor() {
        return R.color.installed_color;
    }
}
