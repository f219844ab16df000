/*
 * Callback base where notifyLoggedIn forwards to onLoginSuccess and status changes are ignored by
 * default.
 */
package com.tencent.mtgp.login;

public abstract class LoginListener {

    public abstract void onLoginSuccess();

    public void notifyLoggedIn() {
        onLoginSuccess();
    }

    public void onStatusChanged(LoginStatus status) {
    }

    public abstract void onLoginFailure();
}
