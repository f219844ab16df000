/*
 * Warns with a dialog that playback uses the mobile network, instead of adding a view to the
 * player (createView returns null). The dialog is built once, on the first attachToLayout, with
 * that layout's context, and it is shown again on each later call. Choosing continue notifies the
 * callback set through setContinuePlayCallback; the stop button has no listener.
 */
package com.tencent.mtgp.media.video.player;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.tencent.mtgp.app.base.dialog.AlertDialog;

/**
 * 非WIFI环境下的状态DIalog展示
 */
public class NonWifiUIController extends BaseVideoViewController {
    AlertDialog dialog;

    @Override
    public void attachToLayout(MTGPVideoPlayerLayout layout) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(layout.getContext())
                    .setTitle("网络连接提醒")
                    .setMessage("当前使用的是移动网络，继续播放可能会被运营商收取流量费用。")
                    .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The field is read at click time, so a callback set after the dialog
                            // was built still gets the event.
                            if (continuePlayCallback != null)
                                continuePlayCallback.onContinuePlay(NonWifiUIController.this);
                        }
                    }).setNegativeButton("停止播放", null)
                    .create();
        }
        dialog.show();
    }

    @Override
    protected View createView(Context context) {
        return null;
    }

    public interface OnContinuePlayCallback {
        void onContinuePlay(NonWifiUIController controller);
    }

    private OnContinuePlayCallback continuePlayCallback;

    /**
     * Returns this so it can be chained right after construction.
     */
    public NonWifiUIController setContinuePlayCallback(OnContinuePlayCallback continuePlayCallback) {
        this.continuePlayCallback = continuePlayCallback;
        return this;
    }
}
