/*
 * Extends the download button so that a decal package the user has not bought is first exchanged
 * and then downloaded. setExchangeInfo picks the mode. A bought package, or one whose status is
 * not NONE, goes straight to download state. An unbought package with status NONE shows its price.
 * Base info without download details shows an exchange label. A tap either falls through to the
 * parent's download handling or sends an exchange request, and a successful exchange marks the
 * package bought and runs the parent's click. The view is its own UIRequester and reports itself
 * finishing through the parent's detached flag, so results that arrive after detach are dropped.
 */
package com.tencent.mtgp.media.sticker.decals.exchange;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.bible.utils.StringUtils;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackageBaseInfo;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackageInfo;
import com.tencent.mtgp.media.sticker.decals.down.DecalsDownloadBtn;
import com.tencent.mtgp.statistics.report.ReportManager;

public class DecalsExchangeBtn extends DecalsDownloadBtn implements UIRequester {

    private static final String tagName = DecalsExchangeBtn.class.getSimpleName();

    private DecalExchangeListener exchangeListener;

    private DecalPackageBaseInfo packageBaseInfo;

    public DecalsExchangeBtn(Context context) {
        this(context, null);
    }

    public DecalsExchangeBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DecalsExchangeBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Null info is ignored. A DecalPackageInfo is routed by purchase state and status; any other
     * DecalPackageBaseInfo only gets the exchange label.
     */
    public void setExchangeInfo(DecalPackageBaseInfo info) {
        if (info != null) {
            if (info instanceof DecalPackageInfo) {
                updateButtonState((DecalPackageInfo) info);
            } else {
                showExchangeButton(info);
            }
        }
    }

    private void showExchangeButton(DecalPackageBaseInfo info) {
        this.packageBaseInfo = info;
        setVisibility(View.VISIBLE);
        setBtnText("兑换");
    }

    private void updateButtonState(DecalPackageInfo info) {
        // boughtflag is checked first, so a bought package never enters exchange mode even when
        // its status is NONE.
        if (info.boughtflag) {
            setDownLoadInfo(info);
        } else if (info.status == DecalPackageInfo.DECAL_PACKAGE_STATUS_NONE) {
            setBtnToExchangeMode(info);
        } else {
            setDownLoadInfo(info);
        }
    }

    /**
     * Example: price 30 shows the text 30, while price 0 or below hides the whole button even
     * though its text is set. downLoadInfo is stored in both cases so that onButtonClick can
     * decide what a tap does.
     */
    private void setBtnToExchangeMode(DecalPackageInfo info) {
        setVisibility(View.VISIBLE);
        if (info.price > 0) {
            setBtnText(StringUtils.valueOf(info.price));
        } else {
            setVisibility(View.GONE);
            setBtnText("下载");
        }
        // Assigned straight to the parent's field so that onButtonClick and the exchange callbacks
        // see this package.
        this.downLoadInfo = info;
    }

    /**
     * Bought or free packages (price 0 or below) go to the parent's click handling; a priced,
     * unbought one sends an exchange request for its goods id. When only packageBaseInfo is set, a
     * tap does nothing.
     */
    @Override
    protected void onButtonClick() {
        if (downLoadInfo != null) {
            if (downLoadInfo.boughtflag || downLoadInfo.price <= 0) {
                super.onButtonClick();
            } else {
                DecalExangeChangeManger.getInstance().requestExchange(downLoadInfo.getGoodId(), exchangeCallback);
            }
        } else if (packageBaseInfo != null) {

        }
    }


    /**
     * Both branches check isFinishing, so nothing runs once the button has been detached.
     */
    private UIManagerCallback<Integer> exchangeCallback = new UIManagerCallback<Integer>(this) {

        @Override
        protected void onResult(int handle, RequestType requestType, Integer result, Object... objects) {
            if (!isFinishing()) {
                // View.post puts the state change and the download start on the UI thread, while
                // the report is sent right away on the calling thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        onExchangeSuccess();
                    }
                });
                reportExchangeResult(true);
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int resultCode, String msg, Object... args) {
            if (!isFinishing()) {
                // Any coded result counts as a failure and is reported with exchange_result -1.
                reportExchangeResult(false);
            }
        }
    };

    @Override
    public boolean isFinishing() {
        return detached;
    }

    private void onExchangeSuccess() {
        if (downLoadInfo != null) {
            // Setting boughtflag makes later taps in onButtonClick take the direct download branch
            // instead of requesting another exchange.
            downLoadInfo.boughtflag = true;
            setVisibility(View.GONE);
            super.onButtonClick();
        }
    }

    private void reportExchangeResult(boolean isSuccess) {
        if (downLoadInfo != null) {
            // The properties carry the user id, the package id, the price as
            // exchange_value_in_youbi, and 0 for success or -1 for failure.
            ReportManager.PropertiesBuilder.create()
                    .putLong("account_id", LoginManager.getInstance().getCurrentUserId())
                    .put("package_id", downLoadInfo.dpId)
                    .putInt("exchange_value_in_youbi", downLoadInfo.price)
                    .putInt("exchange_result", isSuccess ? 0 : -1)
                    .build();

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the listener reference before the parent's detach handling runs.
        if (exchangeListener != null) {
            exchangeListener = null;
        }
        super.onDetachedFromWindow();
    }
}
