/*
 * Button state for a paused download: the bar is set to complete and the label reads as resume. A
 * click restarts the task through DownLoadHelper.startDownload rather than resumeDownload.
 */
package com.tencent.mtgp.downloadbtn.btnstate;

import com.tencent.mtgp.downloadbtn.DownLoadHelper;
import com.tencent.mtgp.downloadbtn.DownloadBtn;
import com.tencent.mtgp.downloadbtn.R;
import com.tencent.mtgp.downloadbtn.btnstyle.BaseBtnStyle;

/**
 * 暂停状态
 */
public class BtnStatePause extends DownLoadBtnState {

    public BtnStatePause(DownloadBtn downloadBtn, BaseBtnStyle downloadBtnStyle) {
        super(downloadBtn, downloadBtnStyle);

        if (null != this.button) {
            // The setup is the same as in BtnStateCanceling; the two states differ only in what a
            // click does.
            this.button.setProgressComplete();
            updateView();
        }
    }

    @Override
    public String getText() {
        return this.button.getResources().getString(R.string.button_resume);
    }

    @Override
    public int getTextColor() {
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
