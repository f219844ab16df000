/*
 * Delivers a key and a default keyword to the UI once requested.
 */
package com.tencent.mtgp.search;

public interface IOnGetSearchDefaultKeywordListener {
    // 设置默认关键字给ui
    void onDefaultKeyword(String key, String defaultKey);
}
