/*
 * Callback that PullToRefreshStickLayout invokes, 200 ms after a refresh starts.
 */
package com.tencent.mtgp.app.base.widget.stickylayoutout;

public interface IStickRefreshListener
{
    void onRefresh();
}
