/*
 * Activity base that owns a `RootViewController` and attaches it in `onCreate`. It forwards each
 * lifecycle callback, activity result and configuration change to the root controller right after
 * the activity's own handling. View controllers and ghost controllers are added through the root
 * controller, and the activity serves as their host by supplying its context and view lookup.
 */
package com.tencent.mtgp.app.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.tencent.bible.app.BaseActivity;
import com.tencent.bible.controller.GhostController;
import com.tencent.bible.controller.IViewControllerHost;
import com.tencent.bible.controller.RootViewController;
import com.tencent.bible.controller.ViewController;

public class ViewControllerActivity extends BaseActivity implements IViewControllerHost {

    final static String TAG = ViewControllerActivity.class.getSimpleName();
    /**
     * Created at field initialisation, so it exists for every callback; none of them check for
     * null.
     */
    private RootViewController rootController = new RootViewController();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root controller is attached to this activity before it receives create.
        rootController.attachToActivity(this, this);
        rootController.dispatchCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        rootController.dispatchStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        rootController.dispatchResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        rootController.dispatchStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        rootController.dispatchPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rootController.dispatchDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        rootController.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        rootController.dispatchConfigurationChanged(newConfig);
    }


    /**
     * The int is passed unchanged to `addControllerAt`. `ViewControllerContainerActivity` passes a
     * view id here.
     */
    public void addViewController(int index, ViewController controller) {
        rootController.addControllerAt(index, controller);
    }

    protected void addGhostController(GhostController controller) {
        rootController.addGhostController(controller);
    }

    @Override
    public Context getHostContext() {
        // The activity itself is the host context.
        return this;
    }

    @Override
    public View findHostViewById(int id) {
        return findViewById(id);
    }
}
