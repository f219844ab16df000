/*
 * Services a controller takes from its host: starting activities, context, view lookup and
 * finishing state.
 */
package com.tencent.bible.controller;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public interface IViewControllerHost {
    void startActivity(Intent intent);

    Context getHostContext();

    View findHostViewById(int id);

    boolean isFinishing();
}
