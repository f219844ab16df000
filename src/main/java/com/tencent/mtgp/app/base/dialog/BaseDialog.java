/*
 * Thin Dialog subclass whose constructors pass their arguments unchanged to Dialog; it adds no
 * behaviour, only a shared base type for app dialogs.
 */
package com.tencent.mtgp.app.base.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 应用内对话框的基类
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    protected BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
