/*
 * Runs a bar with two tabs, "all" and "chosen", and a sort label whose text starts as
 * ForumHomeManager's current rank type name. Clicks are forwarded to one optional listener and
 * then the tab highlight is updated. The owner can also move the highlight with selectTab and
 * change the sort text with setSortText.
 */
package com.tencent.mtgp.forum.home.controller;

import android.view.View;
import android.widget.TextView;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.BaseViewController;
import com.tencent.mtgp.forum.R;
import com.tencent.mtgp.forum.home.ForumHomeManager;

public class OptionBarController extends BaseViewController implements View.OnClickListener {

    public static interface OnOptionButtonClickListener {

        public void onTabClick(View root, int index);

        public void onSortClick(View root);

    }

    private static final String TAG = OptionBarController.class.getSimpleName();
    private TextView allTab;
    private TextView chosenTab;
    private TextView sortView;

    private OnOptionButtonClickListener buttonClickListener;

    @Override
    protected void onCreate() {
        super.onCreate();
        inflateView(R.layout.forum_option_bar_view);
        initViews();
        // The "all" tab is highlighted by default on creation.
        updateTabSelection(true, false);

    }

    private void initViews() {
        DLog.debug(TAG, "initView");

        allTab = (TextView) findView(R.id.tab_all);
        chosenTab = (TextView) findView(R.id.tab_chosen);
        sortView = (TextView) findView(R.id.option_sort);

        // The initial sort text comes from the rank type that ForumHomeManager reports for this
        // activity.
        sortView.setText(ForumHomeManager.getInstance().getRankType(getActivity()).name);

        allTab.setOnClickListener(this);
        chosenTab.setOnClickListener(this);
        sortView.setOnClickListener(this);
    }

    private void updateTabSelection(boolean selectedAllTab, boolean selectedChosenTab) {
        allTab.setSelected(selectedAllTab);
        chosenTab.setSelected(selectedChosenTab);
    }

    private void dispatchClick(View v, int index) {
        if(buttonClickListener != null) {
            // The sort view always goes to onSortClick, so the -1 index never reaches onTabClick.
            // Without a listener the click is dropped, but tab highlighting still happens in
            // onClick.
            if(v == sortView) {
                buttonClickListener.onSortClick(v);
            } else {
                buttonClickListener.onTabClick(v, index);
            }
        }
    }

    public void selectTab(int index) {
        // Only index 0 selects the "all" tab. Any other value, such as 1 or 5, selects the
        // "chosen" tab.
        boolean selectedAllTab = index == 0;

        updateTabSelection(selectedAllTab, !selectedAllTab);
    }

    public void setOnOptionButtonClickListener(OnOptionButtonClickListener listener) {
        buttonClickListener = listener;
    }

    public void setSortText(String text) {
        // sortView is null until onCreate has run, so a call before that is ignored.
        if(sortView != null) {
            sortView.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        // The listener is called before the highlight changes, so when it runs the previous tab is
        // still shown as selected.
        if(v.getId() == R.id.tab_all) {
            dispatchClick(v, 0);
            updateTabSelection(true, false);
        } else if(v.getId() == R.id.tab_chosen) {
            dispatchClick(v, 1);
            updateTabSelection(false, true);
        } else if(v.getId() == R.id.option_sort) {
            dispatchClick(v, -1);
        }
    }
}
