/*
 * Implements press-back-twice-to-exit. A first back press shows a toast and is consumed, and a
 * second press within one second is left unhandled so the caller's normal back behaviour runs. A
 * Handler-posted task clears the pressed flag when that window ends.
 */
package com.tencent.mtgp.home;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.widget.Toast;

import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.tgpmobile.R;

class ExitConfirmHelper {
	static final String TAG = ExitConfirmHelper.class.getSimpleName();

	private Context context;
	
	private boolean backPressed;
    private Handler handler = new Handler();
    private Runnable resetTask = new Runnable() {
        
        @Override
        public void run() {
        	backPressed = false;
        }
    };
    
    ExitConfirmHelper(@NonNull Context context) {
    	this.context = context;
    }
    
    boolean handleKeyDown(int keyCode, KeyEvent event) {
    	boolean handled = false; 
		if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// 处理连续按返回键退出
            if (!backPressed) {
            	backPressed = true;
            	// After 1000 ms the flag is cleared, so a later press again counts as a first
            	// press and shows the toast.
            	handler.postDelayed(resetTask, 1000);
            	showToast(R.string.press_again_exit_app);
            	handled = true;
            }
        }
		// This is false for any other key, and for a back press made while the flag is still set.
		return handled;
	}
    
    private void showToast(int resId) {
    	// The activity's own toast method is used when the context is a CommonControlActivity;
    	// otherwise a plain short Toast is shown.
    	if (context instanceof CommonControlActivity) {
			((CommonControlActivity) context).showToastRes(resId);
		} else {
	        Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
		}
	}

}
