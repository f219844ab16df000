/*
 * Makes a controller's content a list adapter: content is cast to ListAdapter and wrapped in a
 * VisibilityAdapter before storage.
 */
package com.tencent.bible.controller;

import android.widget.ListAdapter;

import com.tencent.bible.ui.widget.adapter.VisibilityAdapter;

public class AdapterViewController extends RefreshableUIController {

    @Override
    protected void setContent(Object content) {
        setAdapter((ListAdapter) content);
    }

    protected void setAdapter(ListAdapter adapter) {
        super.setContent(new VisibilityAdapter(adapter));
    }
}
