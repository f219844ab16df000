/*
 * Button state shown while a game installs: it resets and redraws the button when created, shows
 * the installing text in the style's download-complete color, and ignores clicks.
 */
package com.tencent.mtgp.downloadbtn.btnstate;

import com.tencent.mtgp.downloadbtn.DownloadBtn;
import com.tencent.mtgp.downloadbtn.R;
import com.tencent.mtgp.downloadbtn.btnstyle.BaseBtnStyle;

/**
 * 按钮安装中状态
 */
public class BtnStateInstalling extends DownLoadBtnState {
    public BtnStateInstalling(DownloadBtn button, BaseBtnStyle btnStyle) {
        super(button, btnStyle);
        // Reset and redraw happen only when a button is given.
        if (button != null) {
            button.resetState();
            updateView();
        }
    }

    @Override
    public String getText() {
        return button.getResources().getString(R.string.button_installing);
    }

    @Override
    public int getTextColor() {
        // Without a style, the default download-complete color resource is used.
        return (style != null ? style.getDownloadCompleteColor() : R.color.download_complete_color);
    }

    @Override
    public void onClick() {

    }
}
