/*
 * Possible outcomes of a login attempt, with a separate back-key cancel.
 */
package com.tencent.mtgp.login;

public enum LoginStatus {
    SUCCESS,
    FAIL,
    CANCEL,
    CANCEL_WITH_KEYCODE_BACK
}
