/*
 * Warns through a confirm dialog before video plays on a mobile network. The dialog is built on
 * the first show and reused after that. Its positive button hands this controller to the
 * registered callback, and its negative button only closes it. createView returns null, so the
 * controller adds no view of its own. The setter returns this so calls can be chained.
 */
package com.tencent.mtgp.videoplayer;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.tencent.mtgp.app.base.dialog.AlertDialog;

public class NonWifiUIController extends AutoVideoViewController {

    private OnContinuePlayCallback callback;
    AlertDialog dialog;

    public NonWifiUIController setOnContinuePlayCallback(OnContinuePlayCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void show(MTGPVideoPlayerLayout newLayout) {
        // Built with the first layout's context; later shows reuse this dialog even when newLayout
        // differs.
        if(dialog == null){
            dialog = new AlertDialog.Builder(newLayout.getContext())
                    .setTitle("网络连接提醒")
                    .setMessage("当前使用的是移动网络，继续播放可能会被运营商收取流量费用。")
                    .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The callback is read at click time, so one set after the dialog
                            // exists still applies, and with none set the button only closes the
                            // dialog.
                            if(callback != null){
                                callback.onContinuePlay(NonWifiUIController.this);
                            }
                        }
                    })
                    .setNegativeButton("停止播放", null)
                    .create();
        }
        dialog.show();
    }

    @Override
    protected View createView(final Context context) {
        return null;
    }

    public interface OnContinuePlayCallback{
        void onContinuePlay(NonWifiUIController owner);
    }
}
