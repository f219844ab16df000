/*
 * Adds hooks with empty defaults to RecyclerViewController: an item-click callback and the page
 * name and extra used for reporting.
 */
package com.tencent.mtgp.app.base;

import android.support.v7.widget.RecyclerView;

import com.tencent.bible.controller.RecyclerViewController;
import com.tencent.mtgp.app.base.manager.UIRequester;

/**
 * 以RecyclerView.Adapter为内容的控制器基类，可作为请求的发起方
 */
public class BaseRecyclerViewController extends RecyclerViewController implements UIRequester {

    /**
     * 列表项被点击，position是相对于该控制器的Adapter的位置
     */
    public void onItemClick(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * 统计上报用的页面名
     */
    public String getReportPageName() {
        // Null by default, meaning no page name; subclasses override to supply one.
        return null;
    }

    /**
     * 统计上报用的页面附加信息
     */
    public String getReportPageExtra() {
        return null;
    }
}
