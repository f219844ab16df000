/*
 * Routed screen that shows a logout confirmation dialog as soon as it is created. Cancel just
 * finishes; logout clears the session through LoginManagerServer, posts event 3 on login_manager,
 * then finishes.
 */
package com.tencent.mtgp.login;

import android.content.Context;
import android.os.Bundle;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.router.annotation.Router;
import com.tencent.mtgp.app.base.CommonControlActivity;

@Router("logout")
public class LogoutActivity extends CommonControlActivity implements LogoutDialog.OnClickListener {
    private LogoutDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createDialog();

        dialog.show();
    }

    @Override
    public void finish() {
        // Both buttons end here, so the dialog is dismissed whenever the activity finishes.
        super.finish();

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void createDialog() {
        dialog = new LogoutDialog(this);
        dialog.setClickListener(this);
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onLogout() {
        // Logout runs before the event is posted, so observers already see no current user.
        LoginManagerServer.getInstance().logout((Context) this);

        EventCenter.getInstance().post("login_manager", 3);
        finish();
    }
}
