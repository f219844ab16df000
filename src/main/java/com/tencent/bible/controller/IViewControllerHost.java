package com.tencent.bible.controller;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Minimum host services that controllers need.
 */
public interface IViewControllerHost {
    void startActivity(Intent intent);

    Context getContext2();

    View findViewById3(int id);

    boolean isFinishing();
}
