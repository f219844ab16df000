/*
 * Button state before any download: it sets idle levels and shows a download label followed by the
 * package size. A click starts the download and, when the context implements IExposureableUI,
 * reports the click with the game id.
 */
package com.tencent.mtgp.downloadbtn.btnstate;

import com.tencent.mtgp.downloadbtn.DownLoadHelper;
import com.tencent.mtgp.downloadbtn.DownloadBtn;
import com.tencent.mtgp.downloadbtn.DownloadBtnReportHelper;
import com.tencent.mtgp.downloadbtn.R;
import com.tencent.mtgp.downloadbtn.btnstyle.BaseBtnStyle;
import com.tencent.mtgp.statistics.report.IExposureableUI;

/**
 * "下载"状态
 */
public class BtnStateUndownload extends DownLoadBtnState {

    public BtnStateUndownload(DownloadBtn button, BaseBtnStyle style) {
        super(button, style);
        if (null != this.button) {
            this.button.applyIdleLevels();
            updateView();
        }
    }

    @Override
    public String getText() {
        String downloadButtonText =
                button.getResources().getString(R.string.button_download);
        float totalSize = button.getDownLoadInfo().mTotalSize;

        // Sizes are scaled by 1024 and truncated by the int cast. For example, 500000 gives 488K,
        // 5242880 gives 5M, 3221225472 gives 3G, and a 1.9 G package shows as 1G.
        float granularity = 1024;
        // 100KB 100M
        if(totalSize/granularity > granularity) {
            // The outer test is strict, so exactly 1048576 bytes stays in the K branch as 1024K.
            // In the same way, exactly 1024 M gives 1024M here, not 1G.
            float honestXGradeValue =  totalSize/granularity/granularity;;
            if(honestXGradeValue > granularity) {
                //G
                return downloadButtonText + " " + (int)(honestXGradeValue/granularity) + "G";
            } else {
                //M
                return downloadButtonText + " " +(int)honestXGradeValue + "M";
            }
        } else {
            //K
            return downloadButtonText + " " +(int)(totalSize/granularity) + "K";
        }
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
            // 如果是主动点击下载，上报游戏id
            if (button.getContext() != null && button.getContext() instanceof IExposureableUI) {
                DownloadBtnReportHelper.reportDownloadClick((IExposureableUI) button.getContext(),button.getDownLoadInfo().mGameId);
            }
        }
    }
}
