/*
 * Callback for a row's more button, given the row position, its feed and the clicked view.
 */
package com.lanvevan.appfeeds.recommendfeed;

import android.view.View;

import com.lanvevan.appfeeds.model.Feed;

public interface OnClickItemMoreBtnListener {

    public void onMoreBtnClick(int postion, Feed topic, View view);

}
