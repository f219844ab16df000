/*
 * Starts one update check per controller when its host starts or resumes, and turns the server's
 * answer into a dialog. requestUpdateCheck sends the last notify time from UpdateHandler to
 * CheckUpdateManager. The callback picks ForceUpdateHandler or EncourageUpdateHandler by upgrade
 * type, hands it the result, and then tells the listener whether an upgrade is needed. onStop
 * dismisses any dialog the chosen handler is showing.
 */
package com.tencent.mtgp.setting.update;

import com.tencent.mtgp.app.base.BaseGhostController;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.login.LoginManager;

public class CheckUpdateController extends BaseGhostController {

    /**
     * Set when a request is sent and never cleared in this class, so each controller sends at most
     * one request.
     */
    private volatile boolean checking;

    private volatile boolean waitingForLogin;

    private UpdateHandler updateHandler;

    private CheckUpdateCallbackListener listener;

    public CheckUpdateController(CheckUpdateCallbackListener listener) {
        this.listener = listener;
    }


    @Override
    protected void onStart() {
        super.onStart();
        requestUpdateCheck();
    }

    private void requestUpdateCheck() {
        // The first call while logged out only sets waitingForLogin and returns; the next call
        // checks regardless of login. Example: onStart while logged out sets the flag, then
        // onResume clears it and sends the request.
        if (!LoginManager.getInstance().isLogined() && !waitingForLogin) {
            waitingForLogin = true;
        } else {
            waitingForLogin = false;
            if (!checking) {
                checking = true;
                CheckUpdateManager.getInstance().checkUpdate(false, UpdateHandler.getLastNotifyTime(), new UIManagerCallback<CheckUpdateResult>(this) {
                    @Override
                    protected void onResult(int code, RequestType type, CheckUpdateResult object, Object... extra) {
                        if (object != null && object.isNeedUpgrade()) {
                            // Any other positive type, such as the weak one, creates no handler,
                            // so no dialog is shown but the listener is still told an upgrade is
                            // needed.
                            switch (object.upgradeType) {
                                case CheckUpdateResult.UPGRADETYPE_FORCE:
                                    updateHandler = new ForceUpdateHandler(getActivity());
                                    break;
                                case CheckUpdateResult.UPGRADETYPE_PROMPT:
                                    updateHandler = new EncourageUpdateHandler(getActivity());
                                    break;
                            }
                            if (updateHandler != null) {
                                updateHandler.handleResult(object);
                            }
                        }
                        //回调更新检测结果
                        if (listener != null && object != null) {
                            listener.onUpdateChecked(object.isNeedUpgrade());
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestUpdateCheck();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (updateHandler != null) {
            updateHandler.dismissDialog();
        }
    }

    /**
     * 检测完成回调
     */
    public interface CheckUpdateCallbackListener {
        /**
         * 检测完成回调
         *
         * @param hasNewVersion 检测到新版本是true, 否则false.
         */
        void onUpdateChecked(boolean hasNewVersion);
    }

}
