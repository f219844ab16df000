/*
 * Controller that accepts refresh and load-more requests and ignores both.
 */
package com.tencent.bible.controller;

/**
 * 没有界面的控制器：只跟随宿主的生命周期，也会收到刷新和加载更多，但宿主结束刷新时不等它
 */
public class GhostController extends UIController<Object> implements IRefreshableUIController {

    @Override
    public void refresh() {
    }

    @Override
    public void loadMore() {
    }
}
