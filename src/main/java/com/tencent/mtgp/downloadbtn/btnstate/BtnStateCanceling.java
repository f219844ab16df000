/*
 * Button state shown after a cancel: the bar is filled and the label reads as resume. A click sets
 * the download info to state 2 and passes it on as operation 2; createState maps state 2 to
 * BtnStateDownloading.
 */
package com.tencent.mtgp.downloadbtn.btnstate;

import com.tencent.mtgp.downloadbtn.DownloadBtn;
import com.tencent.mtgp.downloadbtn.GameDownLoadInfo;
import com.tencent.mtgp.downloadbtn.R;
import com.tencent.mtgp.downloadbtn.btnstyle.BaseBtnStyle;

/**
 * "取消"状态
 */
public class BtnStateCanceling extends DownLoadBtnState {
    public BtnStateCanceling(DownloadBtn button, BaseBtnStyle style) {
        super(button, style);
        if (null != this.button) {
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
            GameDownLoadInfo info = this.button.getDownLoadInfo();
            // State 2 is written into the info before notifying, so the receiver sees the new
            // state in the info it gets.
            info.setState(2);
            button.onStateChanged(info, 2); //点击下载按钮继续下载
        }
    }
}
