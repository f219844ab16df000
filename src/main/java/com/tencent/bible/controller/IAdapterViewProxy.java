/*
 * Operations a manager forwards to its view-specific proxy: bind the view, add or remove a
 * controller, find its start position and adapter.
 */
package com.tencent.bible.controller;

/**
 * 用于统一ListView和RecyclerView的proxy接口
 */
public interface IAdapterViewProxy<AdapterView, AD> {
    void addController(UIController controller);
    void setAdapterView(AdapterView view);
    void removeController(UIController controller);
    int indexOf(UIController controller);
    AD getAdapter(UIController controller);
}
