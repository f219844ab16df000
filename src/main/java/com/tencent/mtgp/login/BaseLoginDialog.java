/*
 * Base for login dialogs that stay open until code closes them: the constructor turns off
 * cancelling and registers the dialog as its own key listener. onKey then swallows the back key
 * unless a subclass overrides isBackKeyEnabled to return true.
 */
package com.tencent.mtgp.login;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.dialog.BaseThemeDialog;

/**
 * Login dialog that cannot be cancelled by tapping outside or, unless isBackKeyEnabled says otherwise,
 * by the back key.
 */
abstract class BaseLoginDialog extends BaseThemeDialog implements
		DialogInterface.OnKeyListener {

	private static final String TAG = BaseLoginDialog.class.getSimpleName();

	public BaseLoginDialog(Context context) {
        super(context);
        
        //屏蔽掉点击dialog外取消功能
        setCancelable(false);
        setOnKeyListener(this);
        
    }
	
	protected boolean isBackKeyEnabled(){
		return false;
	}
	
	@Override
	public void dismiss() {
		// Skips the framework dismiss when the dialog is not on screen, so callers may call
		// dismiss more than once.
		if(isShowing()){
			super.dismiss();
		}
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		DLog.debug(TAG, "base dialog onKey: code [ " + keyCode + " ] repeat count [ " + event.getRepeatCount() + " ]");
		
		// 屏蔽掉点击返回键
		if (!isBackKeyEnabled() && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Only the first event of a press (repeat count 0) is consumed; repeats from a held
			// key return false and get default handling.
			return true;
		}

		return false;
	}

}
