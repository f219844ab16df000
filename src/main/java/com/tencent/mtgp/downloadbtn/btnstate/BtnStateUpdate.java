/*
 * Button state offering an update: it behaves like the undownload state except for the update
 * label and icon, and its click report goes to reportUpdateClick. The label appends mTotalSize in
 * K, M or G, truncated toward zero.
 */
package com.tencent.mtgp.downloadbtn.btnstate;

import com.tencent.mtgp.downloadbtn.DownLoadHelper;
import com.tencent.mtgp.downloadbtn.DownloadBtn;
import com.tencent.mtgp.downloadbtn.DownloadBtnReportHelper;
import com.tencent.mtgp.downloadbtn.R;
import com.tencent.mtgp.downloadbtn.btnstyle.BaseBtnStyle;
import com.tencent.mtgp.statistics.report.IExposureableUI;

public class BtnStateUpdate extends DownLoadBtnState {

    public BtnStateUpdate(DownloadBtn button, BaseBtnStyle style) {
        super(button, style);

        if (null != this.button) {
            this.button.applyIdleLevels();
            updateView();
        }
    }

    @Override
    public String getText() {
        String downloadButtonText =
                button.getResources().getString(R.string.button_update);
        float totalSize = button.getDownLoadInfo().mTotalSize;

        // Worked case: 50000000 bytes gives 48828.125 K, which is above 1024, so the M branch runs
        // with 47.68 and shows 47M.
        float granularity = 1024;

        // 100KB 100M
        if (totalSize/granularity > granularity) {
            float honestXGradeValue = totalSize/granularity/granularity;
            // A size of 2147483648 bytes reaches 2048 here, which is above 1024, so the label ends
            // in 2G.
            if(honestXGradeValue > granularity) {
                //G
                return downloadButtonText + " " + (int)(honestXGradeValue/granularity) + "G";
            } else {
                //M
                return downloadButtonText + " " + (int)honestXGradeValue + "M";
            }
        } else {
            //KB
            return downloadButtonText + " " + (int)(totalSize/granularity) + "K";
        }
    }

    @Override
    public int getTextColor() {
        return null != style ? style.getUndownloadColor() : R.color.undownload_color;
    }

    @Override
    public int getDrawable() {
        return R.drawable.update;
    }

    @Override
    public void onClick() {
        if (null != this.button && null != this.button.getDownLoadInfo()) {
            // The update is fetched with startDownload, the same call used for a fresh download.
            DownLoadHelper.startDownload(this.button.getDownLoadInfo());
            if (button.getContext() != null && button.getContext() instanceof IExposureableUI) {
                DownloadBtnReportHelper.reportUpdateClick((IExposureableUI) button.getContext(),button.getDownLoadInfo().mGameId);
            }
        }
    }
}
