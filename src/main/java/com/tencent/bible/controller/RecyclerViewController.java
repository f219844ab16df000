/*
 * Narrows the base controller's content to a RecyclerView adapter and gives subclasses the
 * manager's Context.
 */
package com.tencent.bible.controller;

import android.content.Context;
import android.support.v7.widget.RecyclerView;


/**
 * Controller whose content is a RecyclerView.Adapter, handed to the base class as it is: the merge
 * adapter holds it, and an item click finds the controller by that same adapter.
 */
public class RecyclerViewController extends RefreshableUIController {

    @Override
    protected void setContent(Object content) {
        // Content of any other type fails here with a ClassCastException, and routing through
        // setAdapter means an override of setAdapter also sees content set this way.
        setAdapter((RecyclerView.Adapter) content);
    }

    protected void setAdapter(RecyclerView.Adapter adapter) {
        super.setContent(adapter);
    }

    protected Context getContext() {
        return manager.getContext();
    }
}
