/*
 * Screen for choosing games: it shows the choose-game layout and, once login succeeds, adds a
 * ChooseGameController carrying the caller's source value.
 */
package com.tencent.mtgp.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.tgpmobile.R;

public class ManagerGameActivity extends ActionBarActivity {

    /**
     * Launches for a result so the caller gets this screen's outcome under requestCode; source
     * travels as the "source" extra.
     */
    public static void start(Activity activity, int source, int requestCode) {
        Intent intent = new Intent(activity, ManagerGameActivity.class);
        intent.putExtra("source", source);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        LoginManager.getInstance().login(this, new LoginListener() {

            @Override
            public void onLoginSuccess() {
                // Source defaults to 1 when the intent has no "source" extra.
                ManagerGameActivity.this.addViewController(R.id.choose_game_ctrl, new ChooseGameController(getIntent().getIntExtra("source", 1)));
            }

            @Override
            public void onLoginFailure() {
            }
        });
    }

    private void initViews() {
        setContentMode(1);
        setContentView(R.layout.choose_game_activity_layout);
    }

    @Override
    public String getPageName() {
        return "MANAGER_GAME_PAGE";
    }
}
