/*
 * Controllers a refreshable manager accepts; it calls refresh and loadMore on them.
 */
package com.tencent.bible.controller;

public interface IRefreshableUIController {

    void refresh();

    void loadMore();
}
