/*
 * Button state for a failed download: it sets the button's idle levels and shows a failure label
 * with the download icon in the undownloaded color. A click restarts the task through
 * DownLoadHelper.startDownload.
 */
package com.tencent.mtgp.downloadbtn.btnstate;

import com.tencent.mtgp.downloadbtn.DownLoadHelper;
import com.tencent.mtgp.downloadbtn.DownloadBtn;
import com.tencent.mtgp.downloadbtn.R;
import com.tencent.mtgp.downloadbtn.btnstyle.BaseBtnStyle;

/**
 * 下载失败状态
 */
public class BtnStateDownloadFailed extends DownLoadBtnState {

    public BtnStateDownloadFailed(DownloadBtn downloadBtn, BaseBtnStyle style) {
        super(downloadBtn, style);
        if (null != this.button) {
            this.button.applyIdleLevels();
            updateView();
        }
    }

    @Override
    public String getText() {
        return this.button.getResources().getString(R.string.button_download_failed);
    }

    @Override
    public int getTextColor() {
        // Failure shares the undownloaded color, and falls back to the undownload_color resource
        // when no style is set.
        return null != style ? style.getUndownloadColor() : R.color.undownload_color;
    }

    @Override
    public int getDrawable() {
        return R.drawable.download;
    }

    @Override
    public void onClick() {

        if (null != this.button && null != this.button.getDownLoadInfo()) {
            DownLoadHelper.startDownload(this.button.getDownLoadInfo());
        }
    }
}
