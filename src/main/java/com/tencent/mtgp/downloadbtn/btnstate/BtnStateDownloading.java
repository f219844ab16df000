/*
 * Button state while a download runs: updateView turns on the gradient, and the progress text area
 * is sized to the button's measured width. A click looks up the task state by URL. Task state 7
 * moves the info to state 9, which is BtnStateCanceling; any other task state asks DownLoadHelper
 * to resume.
 */
package com.tencent.mtgp.downloadbtn.btnstate;

import com.tencent.mtgp.downloadbtn.DownLoadHelper;
import com.tencent.mtgp.downloadbtn.DownloadBtn;
import com.tencent.mtgp.downloadbtn.GameDownLoadInfo;
import com.tencent.mtgp.downloadbtn.R;
import com.tencent.mtgp.downloadbtn.btnstyle.BaseBtnStyle;

/**
 * 下载中状态
 */
public class BtnStateDownloading extends DownLoadBtnState {

    public BtnStateDownloading(DownloadBtn button, BaseBtnStyle style) {
        super(button, style);
        // There is no null check here because updateView and adjustTextWidth each guard against a
        // null button themselves.
        updateView();
        adjustTextWidth();
    }

    @Override
    public String getText() {
        return this.button.getResources().getString(R.string.button_downloading);
    }

    @Override
    public int getTextColor() {
        return null != style ? style.getDownloadingColor() : R.color.downloading_color;
    }

    @Override
    public int getDrawable() {
        return R.drawable.download;
    }

    @Override
    public void onClick() {
        if (null != this.button && null != this.button.getDownLoadInfo()) {
            int taskState = DownLoadHelper.getTaskState(this.button.getDownLoadInfo().mDownUrl);

            if(taskState == 7) {
                GameDownLoadInfo info = this.button.getDownLoadInfo();
                info.setState(9);
                button.onStateChanged(info, 2);
            } else {
                DownLoadHelper.resumeDownload(this.button.getDownLoadInfo());
            }
        }
    }

    @Override
    protected void adjustTextWidth() {
        if (null != this.button) {
            // Before the first layout pass the measured width is zero, so the text area width
            // follows whatever measuring has already been done.
            int downloadBtnWidth = this.button.getMeasuredWidth();
            this.button.setDownloadTextParentWidth(downloadBtnWidth);
            this.button.refreshProgress();
        }
    }
}
