/*
 * Base of the download button states: each subclass supplies the label, text color resource and
 * icon, and its constructor calls updateView to push them onto the bound DownloadBtn. createState
 * turns a numeric state code into the matching subclass, so building a state both selects it and
 * redraws the button. onClick then runs that state's action.
 */
package com.tencent.mtgp.downloadbtn.btnstate;

import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.downloadbtn.DownloadBtn;
import com.tencent.mtgp.downloadbtn.btnstyle.BaseBtnStyle;

/**
 * 不同状态的下载按钮的具体实现方式
 */
public abstract class DownLoadBtnState {
    /**
     * 想关联的下载按钮对象
     */
    protected DownloadBtn button;

    /**
     * 下载按钮的样式
     */
    protected BaseBtnStyle style;

    /**
     * Does nothing by default; BtnStateDownloading overrides it to size the progress text to the
     * button.
     */
    protected void adjustTextWidth() {

    }

    public DownLoadBtnState(DownloadBtn downloadBtn, BaseBtnStyle style) {
        this.button = downloadBtn;
        this.style = style;
        setStyle(style);
    }

    public void setStyle(BaseBtnStyle style) {
        this.style = style;
    }

    /**
     * 刷新按钮控件的状态
     */
    protected void updateView() {
        if (null != button) {
            // Any shader on the text paint is removed before redrawing; setGradientEnabled below
            // switches the gradient back on only for BtnStateDownloading.
            button.getPaint().setShader(null);
            button.setText(getText());
            button.setDrawableLeft(getDrawable());
            try {
                // getTextColor returns a color resource id. If it cannot be resolved, the
                // exception is logged and the previous text color stays.
                button.setTextColor(button.getResources().getColor(getTextColor()));
            } catch (Exception e) {
                RLog.debug("DownLoadBtnState", e.toString());
            }

            //渐变效果的开启与关闭
            if (this instanceof BtnStateDownloading) {
                button.setGradientEnabled(true);
            } else {
                button.setGradientEnabled(false);
            }
        }
    }

    public static DownLoadBtnState createState(DownloadBtn downloadBtn, int stateCode,
                                               BaseBtnStyle style) {
        // Codes without a case, such as 6, return null and leave the button unchanged.
        DownLoadBtnState btnState = null;
        switch (stateCode) {
            case 0:
                btnState = new BtnStateUndownload(downloadBtn, style);
                break;
            case 2:
                btnState = new BtnStateDownloading(downloadBtn, style);
                break;
            case 3:
                btnState = new BtnStatePause(downloadBtn, style);
                break;
            case 7:
                btnState = new BtnStateInstalled(downloadBtn, style);
                break;
            case 1:
                btnState = new BtnStateWaiting(downloadBtn, style);
                break;
            case 8:
                btnState = new BtnStateUpdate(downloadBtn, style);
                break;
            case 4:
                btnState = new BtnStateDownloadFailed(downloadBtn, style);
                break;
            case 5:
                btnState = new BtnStateDownloadComplete(downloadBtn, style);
                break;
            case 9:
                btnState = new BtnStateCanceling(downloadBtn, style);
                break;
            default:
                break;

        }
        return btnState;
    }

    public abstract String getText();

    public abstract int getTextColor();

    /**
     * Returns 0 by default; every subclass here overrides it with a drawable resource.
     */
    public int getDrawable() {
        return 0;
    }

    /**
     * 当点击下载按钮时的回调方法, 根据不同的按钮状态进行不同的操作
     */
    public abstract void onClick();
}
