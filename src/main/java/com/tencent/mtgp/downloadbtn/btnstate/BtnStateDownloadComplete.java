/*
 * Button state for a finished download: it resets the button's progress display and shows an
 * install label and icon. A click hands the download info to DownLoadHelper.installApk.
 */
package com.tencent.mtgp.downloadbtn.btnstate;

import com.tencent.mtgp.downloadbtn.DownLoadHelper;
import com.tencent.mtgp.downloadbtn.DownloadBtn;
import com.tencent.mtgp.downloadbtn.R;
import com.tencent.mtgp.downloadbtn.btnstyle.BaseBtnStyle;

/**
 * 下载完成状态
 */
public class BtnStateDownloadComplete extends DownLoadBtnState {

    public BtnStateDownloadComplete(DownloadBtn button, BaseBtnStyle style) {
        super(button, style);
        if (null != this.button) {
            this.button.resetState();
            updateView();
        }
    }

    @Override
    public String getText() {
        return this.button.getResources().getString(R.string.button_install);
    }

    @Override
    public int getTextColor() {
        return null != style ? style.getDownloadCompleteColor() : R.color.download_complete_color;
    }

    @Override
    public int getDrawable() {
        return R.drawable.install;
    }

    @Override
    public void onClick() {
        // Nothing happens when the button or its download info is null, so a click before info is
        // bound is ignored.
        if (null != this.button && null != this.button.getDownLoadInfo()) {
            DownLoadHelper.installApk(this.button.getDownLoadInfo());
        }
    }
}
