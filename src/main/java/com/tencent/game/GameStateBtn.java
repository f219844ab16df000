/*
 * Shows a button that acts as a download button, a game pre-order toggle, or hides itself,
 * depending on the state passed to bindGame. In state 2, bindGame asks OrderGameManager for the
 * order status when the user is logged in. Clicks send an order or a cancel request and disable
 * the button until orderCallback answers; the callback then updates the ordered flag, the text and
 * the visibility. Login manager events 1 and 3 trigger a rebind, and the view stops observing once
 * it is detached, which isFinishing reports.
 */
package com.tencent.game;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pro.appmodulegame.R;
import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.dialog.BaseThemeDialog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.downloadbtn.DownloadBtn;
import com.tencent.mtgp.downloadbtn.GameDownInfoMgr;
import com.tencent.mtgp.login.LoginManager;

public class GameStateBtn extends DownloadBtn implements Observer, UIRequester{

    private long gameId;
    /**
     * Set by bindGame: -1 keeps the inherited download behaviour, 2 enables ordering, and any
     * other value keeps the button hidden through setVisibility.
     */
    private int state;

    /**
     * Set on detach and cleared on attach; onNotify checks it through isFinishing so login events
     * are ignored once the view has left the window.
     */
    private boolean detached;

    /**
     * Created on the first successful order that carries a message, then reused for later orders.
     */
    private OrderSuccessDialog orderSuccessDialog;

    /**
     * Handles results for the three commands sent through orderGameManager, all of which share
     * this callback; successful branches re-enable the clicking that bindGame or onClick turned
     * off before sending.
     */
    private UIManagerCallback orderCallback = new UIManagerCallback(this)
    {
        @Override
        protected void onResult(int what, RequestType requestType, Object cookie, Object... returnParams)
        {
            // what is the command id the request was built with: 1217 is the status query, 1216
            // the order and 1219 the cancel.
            switch (what)
            {
                case 1217:
                {
                    if (returnParams != null && returnParams.length > 0)
                    {
                        // Only status 1 counts as ordered; any other value, including the -1 the
                        // manager dispatches when the body is missing, shows the order text.
                        int status = (int) returnParams[0];
                        if (status == 1)
                        {
                            setIsOrdered(true);
                        }
                        else
                        {
                            setIsOrdered(false);
                        }

                        // Visibility is restored only once a status arrives; setVisibility still
                        // forces GONE unless state is -1 or 2.
                        GameStateBtn.this.setVisibility(VISIBLE);
                    }

                    // Runs even when no status came back, undoing the setClickable(false) done in
                    // bindGame.
                    setClickable(true);
                    break;
                }

                case 1216:
                {
                    if (returnParams != null && returnParams.length > 0)
                    {
                        int resultCode = (int) returnParams[0];
                        // 0 is success; a missing response body reaches here as -1 from the
                        // manager and so falls into the error toast.
                        if (resultCode == 0)
                        {
                            setIsOrdered(true);
                            if(returnParams.length > 1){
                                String strMessage = (String) returnParams[1];
                                if(orderSuccessDialog == null){
                                    orderSuccessDialog = new OrderSuccessDialog(getContext());
                                }
                                orderSuccessDialog.setNoticeText(strMessage);
                                orderSuccessDialog.show();
                            }
                        }
                        else
                        {
                            UITools.showToastRes(R.string.on_order_game_error);
                        }
                    }

                    setClickable(true);
                    break;
                }

                case 1219:
                {
                    if (returnParams != null && returnParams.length > 0)
                    {
                        int resultCode = (int) returnParams[0];
                        if (resultCode == 0)
                        {
                            setIsOrdered(false);
                            if(returnParams.length > 1){
                                String strMessage = (String) returnParams[1];
                                // An empty cancel message is skipped rather than shown as a blank
                                // toast.
                                if (!TextUtils.isEmpty(strMessage)) {
                                    UITools.showToast(strMessage);
                                }
                            }
                        }
                        else
                        {
                            UITools.showToastRes(R.string.on_unorder_game_error);
                        }
                    }
                    setClickable(true);
                    break;
                }

                default:
                    break;
            }
        }

        // Called with the server code when a request fails: a failed status query hides the
        // button, a failed order shows an error and re-enables it, and a failed cancel only logs
        // the code and re-enables it.
        @Override
        protected void onCodedResult(int what,
                RequestType requestType,
                int resultCode,
                String strMessage,
                Object... returnParams)
        {

            switch (what)
            {
                case 1217:
                    GameStateBtn.this.setVisibility(GONE);
                    break;

                case 1216:
                    UITools.showToastRes(R.string.on_order_game_error);
                    setClickable(true);
                    break;

                case 1219:
                    DLog.debug("errorCode", "errorCode:  " + resultCode);
                    setClickable(true);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Last known order status, which decides in onClick whether a click orders or cancels.
     */
    private boolean ordered = false;
    private OrderGameManager orderGameManager = new OrderGameManager();

    public GameStateBtn(Context context)
    {
        this(context, null);
    }

    public GameStateBtn(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public GameStateBtn(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Observes login_manager events 1 and 3 so onNotify can rebind; the observer is removed in
        // onDetachedFromWindow.
        EventCenter.getInstance().addObserver(this, "login_manager", 1, 3);
    }

    /**
     * 区别是否是预约状态
     */
    public void bindGame(long gameId, int state)
    {
        this.gameId = gameId;
        this.state = state;

        // For every state except -1, this button's listener for the current download URL is
        // removed before applyPausedLevels, so download progress no longer drives it.
        if (this.state != -1)
        {
            if (getDownLoadInfo() != null)
            {
                GameDownInfoMgr.getInstance().removeStateListener(GameStateBtn.this, getDownLoadInfo().mDownUrl);
            }
            applyPausedLevels();
        }

        // For example, bindGame(id, 2) while logged in disables clicks and sends a status query,
        // leaving the label for orderCallback to set; when logged out it shows the order text at
        // once and sends nothing.
        switch (this.state)
        {
            case -1:
                setVisibility(VISIBLE);
                break;
            case 2:
                setDrawableLeft(R.drawable.pre_order);

                if (LoginManager.getInstance().isLogined())
                {
                    setClickable(false);
                    queryOrderStatus();
                }
                else
                {
                    setText(R.string.order);
                }
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }

    /**
     * Keeps the flag and the label in step; only orderCallback calls it.
     */
    private void setIsOrdered(boolean ordered)
    {
        this.ordered = ordered;
        if (ordered)
        {
            setText(R.string.ordered);
        }
        else
        {
            setText(R.string.order);
        }
    }

    @Override
    public void onClick(View v)
    {
        // State -1 passes the click to the download button; 0, 1, 100 and unknown states just hide
        // it.
        switch (state)
        {
            case -1:
                super.onClick(v);
                break;

            case 0:
            case 1:
            case 100:
                setVisibility(GONE);
                break;

            // 预约中状态
            case 2:
            {
                if (LoginManager.getInstance().isLogined())
                {
                    //预约
                    if (!ordered)
                    {
                        orderGame();
                        // Stays disabled until orderCallback re-enables it, so repeated taps
                        // cannot send a second request while one is pending.
                        setClickable(false);

                        GameReportHelper.reportGameSubscribeClick(getContext(), gameId);
                    }
                    else
                    {
                        cancelOrder();
                        setClickable(false);

                        GameReportHelper.reportGameUnsubscribeClick(getContext(), gameId);
                    }
                }
                else
                {
                    // After login, the login_manager event reaches onNotify, which rebinds and
                    // fetches the order status.
                    LoginManager.startLogin(getContext(), null);
                }
                break;
            }

            default:
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void setVisibility(int visibility)
    {
        // Only states -1 and 2 may change visibility; for example, in state 0 a call with VISIBLE
        // still ends in GONE.
        switch (state)
        {
            case -1:
            case 2:
                super.setVisibility(visibility);
                break;

            default:
                super.setVisibility(GONE);
                break;
        }
    }

    /**
     * The three wrappers send gameId with the shared orderCallback, so each reply comes back to
     * onResult or onCodedResult keyed by its command id.
     */
    private void orderGame()
    {
        orderGameManager.orderGame(gameId, orderCallback);
    }

    private void cancelOrder()
    {
        orderGameManager.cancelOrder(gameId, orderCallback);
    }

    private void queryOrderStatus()
    {
        orderGameManager.queryOrderStatus(gameId, orderCallback);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        detached = false;
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        detached = true;
        EventCenter.getInstance().removeObserver(this);
    }

    @Override
    public boolean isFinishing()
    {
        // Reports whether the view is detached; nothing here relates it to an Activity finishing.
        return detached;
    }

    @Override public void onNotify(Event event)
    {
        // Drops events once detached and events from other sources, then rebinds with the stored
        // id and state, so a state-2 button re-queries when logged in and shows the order text
        // otherwise.
        if(!isFinishing() && event != null && "login_manager".equals(event.source.name))
        {
            switch (event.what) {

                case 1:
                case 3:
                    bindGame(gameId, state);
                    break;
                default:
            }
        }
    }

    /**
     * Message dialog for a successful order; tapping outside it or anywhere on its root layout
     * dismisses it.
     */
    static class OrderSuccessDialog extends BaseThemeDialog {

        private TextView noticeText;

        public OrderSuccessDialog(Context context) {
            super(context);
            setContentView(R.layout.dlg_order_suc);
            noticeText = (TextView) findViewById(R.id.notice);
            setCanceledOnTouchOutside(true);
            findViewById(R.id.rootlayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        public void setNoticeText(String text){
            noticeText.setText(text);
        }
    }
}
