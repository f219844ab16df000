/*
 * Button state for an installed game: the progress bar is reset and the label and icon offer
 * launching. A click starts the game through APKTools, then records a launch click with the game
 * id.
 */
package com.tencent.mtgp.downloadbtn.btnstate;

import com.tencent.mtgp.downloadbtn.APKTools;
import com.tencent.mtgp.downloadbtn.DownloadBtn;
import com.tencent.mtgp.downloadbtn.DownloadBtnReportHelper;
import com.tencent.mtgp.downloadbtn.R;
import com.tencent.mtgp.downloadbtn.btnstyle.BaseBtnStyle;
import com.tencent.mtgp.statistics.report.IExposureableUI;

public class BtnStateInstalled extends DownLoadBtnState {

    public BtnStateInstalled(DownloadBtn button, BaseBtnStyle style) {
        super(button, style);
        // Unlike the other states, this one refreshes the view only when download info is also
        // present; otherwise the button keeps its previous look.
        if (null != this.button && null != this.button.getDownLoadInfo()) {
            this.button.resetState(); //复位进度条
            updateView();
        }
    }

    @Override
    public String getText() {
        return this.button.getResources().getString(R.string.button_launch);
    }

    @Override
    public int getTextColor() {
        return null != style ? style.getInstalledColor() : R.color.installed_color;
    }

    @Override
    public int getDrawable() {
        return R.drawable.launch;
    }

    @Override
    public void onClick() {
        if (null != this.button && null != this.button.getDownLoadInfo()) {
            APKTools.launchGameApp(this.button.getDownLoadInfo());
            if (button.getContext() != null && button.getContext() instanceof IExposureableUI) {
                // The report is sent only when the hosting context implements IExposureableUI; the
                // launch does not depend on it.
                DownloadBtnReportHelper.reportLaunchClick((IExposureableUI) button.getContext(),button.getDownLoadInfo().mGameId);
            }
        }
    }
}
