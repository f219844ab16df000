package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's IUiListener (not part of this build): the outcome of a share or
 * sign-in through QQ.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
