/*
 * Variant of the refreshable fragment whose view is an inflated layout holding an action bar and a
 * pull-to-refresh recycler view. It replaces the default refresh view with the one from the layout
 * and returns the whole layout from `onCreateView`.
 */
package com.tencent.mtgp.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.foundataion.R;

public class RefreshableRecyclerViewWithActionBarFragment extends RefreshableRecyclerViewFragment {

    private View rootView;
    private ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // By this point the parent has already installed a default refresh view. `setRefreshView`
        // below rebinds the listener and the root controller to the layout's view instead.
        super.onCreate(savedInstanceState);
        // The layout is inflated only once per instance, so a repeated `onCreate` keeps the same
        // views and bindings.
        if(rootView == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_refreshable_recycler_view_with_action_bar, null);
            PullToRefreshRecyclerView pullToRefreshView = (PullToRefreshRecyclerView) view.findViewById(R.id.pull_to_refresh_recyclerview);
            pullToRefreshView.setMode(3);
            // The layout manager must be set before `setRefreshView`, which throws without one.
            pullToRefreshView.getInnerRecyclerView().setLayoutManager(createLayoutManager());
            actionBar = (ActionBar) view.findViewById(R.id.action_bar);
            setRefreshView(pullToRefreshView);
            rootView = view;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same root view is reused, so it must be detached from any earlier container before
        // it is returned again.
        if(rootView.getParent() != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }
}
