/*
 * Default hooks for the login flow: finishing is approved at once by calling onDone, and status
 * updates are ignored unless overridden.
 */
package com.tencent.mtgp.login;

import android.content.Context;

public abstract class LoginEventInterceptor {

    public interface OnInterceptListener {
        public void onDone();
    }

    public void onInterceptFinishEvent(UserInfo user, OnInterceptListener listener) {
        if (listener != null) {
            listener.onDone();
        }
    }

    public void onLoginStatus(Context context, UserInfo user, LoginStatus status) {
    }
}
