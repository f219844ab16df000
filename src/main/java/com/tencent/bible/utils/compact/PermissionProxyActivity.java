/*
 * An invisible activity that asks the system for the runtime permissions passed to it in an intent
 * extra and reports each result back to PermissionComp. startProxy puts the list in the intent and
 * starts the activity. onCreate or onNewIntent reads the list and calls requestPermissions.
 * onRequestPermissionsResult then dispatches one result per permission and finishes.
 * PermissionComp registers a callback for each permission before calling startProxy, because each
 * dispatch removes that permission's callback by name.
 */
package com.tencent.bible.utils.compact;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.M)
public class PermissionProxyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The translucent theme is set before super.onCreate so that it applies when the window is
        // set up, which keeps the proxy from covering the caller visibly.
        this.setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        super.onCreate(savedInstanceState);

        handleIntent(getIntent(), true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // An intent delivered to an already running instance starts another permission request in
        // the same way as a first launch.
        handleIntent(intent, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // permissions and grantResults are parallel arrays. For a denied permission, the rationale
        // flag lets a callback choose between explaining the request and sending the user to app
        // settings.
        for (int index = 0; index < permissions.length; index++) {
            final String permission = permissions[index];
            if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                PermissionComp.dispatchPermissionResult(permission, true, false);
            } else {
                boolean showRationale = shouldShowRequestPermissionRationale(permission);

                PermissionComp.dispatchPermissionResult(permission, false, showRationale);
            }
        }

        // The activity finishes after one batch of results, so it never stays on screen once the
        // system dialog is done.
        finish();
    }

    /**
     * Handle some permissions.
     *
     * @param intent Including a list of permissions. If it contains no permission, just finish self.
     * @param fresh  whether it's launched for the first time.
     */
    void handleIntent(Intent intent, boolean fresh) {
        if (!intent.hasExtra(EXTRA_KEY) && intent.getStringArrayListExtra(EXTRA_KEY) != null && fresh) {
            finish();
            return;
        }

        // This is the list that startProxy stored under EXTRA_KEY. A null or empty list finishes
        // the activity without asking for anything.
        ArrayList<String> permissions = intent.getStringArrayListExtra(EXTRA_KEY);

        if (permissions != null && permissions.size() > 0) {
            // The request code is always 1. Results are routed by permission name, not by this
            // code.
            requestPermissions(permissions.toArray(new String[permissions.size()]), 1);

        } else {
            finish();
        }
    }

    private static final String EXTRA_KEY = "permissions";

    /**
     * A null caller or a null or empty list returns early, so no empty proxy is ever launched.
     */
    static void startProxy(Context caller, ArrayList<String> permissions) {
        if (caller == null || permissions == null || permissions.isEmpty()) {
            return;
        }

        Intent starter = new Intent(caller, PermissionProxyActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(caller instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        starter.putExtra(EXTRA_KEY, permissions);
        caller.startActivity(starter);
    }
}
