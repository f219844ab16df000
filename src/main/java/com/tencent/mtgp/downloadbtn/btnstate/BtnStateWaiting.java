/*
 * Button state for a queued download: idle levels are applied and a waiting label and icon are
 * shown in the undownloaded color. A click asks DownLoadHelper.resumeDownload to continue the
 * task.
 */
package com.tencent.mtgp.downloadbtn.btnstate;

import com.tencent.mtgp.downloadbtn.DownLoadHelper;
import com.tencent.mtgp.downloadbtn.DownloadBtn;
import com.tencent.mtgp.downloadbtn.R;
import com.tencent.mtgp.downloadbtn.btnstyle.BaseBtnStyle;

/**
 * "等待"状态
 */
public class BtnStateWaiting extends DownLoadBtnState {

    public BtnStateWaiting(DownloadBtn button, BaseBtnStyle style) {
        super(button, style);
        if (null != this.button) {
            this.button.applyIdleLevels();
            updateView();
        }
    }

    @Override
    public String getText() {
        return this.button.getResources().getString(R.string.button_waiting);
    }

    @Override
    public int getTextColor() {
        return null != style ? style.getUndownloadColor() : R.color.undownload_color;
    }

    @Override
    public int getDrawable() {
        return R.drawable.waiting;
    }

    @Override
    public void onClick() {
        if (null != this.button && null != this.button.getDownLoadInfo()) {
            // The paused and failed states call startDownload, but a waiting task is resumed.
            DownLoadHelper.resumeDownload(this.button.getDownLoadInfo());
        }
    }
}
