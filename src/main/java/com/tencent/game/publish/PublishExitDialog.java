/*
 * Deprecated dialog subclass with an empty listener interface; its protected constructor passes
 * null to BaseThemeDialog.
 */
package com.tencent.game.publish;

import com.tencent.mtgp.app.base.dialog.BaseThemeDialog;

@Deprecated
public class PublishExitDialog extends BaseThemeDialog {

    public interface PbExitDialogListener {

    }

    protected PublishExitDialog() {
        super(null);
    }
}
