/*
 * Shows the feeds of one photo-show topic in a two-column vertical staggered grid. initArguments
 * stores the topic id from the fragment arguments. initController builds a controller for that id,
 * links it back to this fragment and installs it, then adds a spacing decoration to the inner
 * recycler view. initController reads the stored id, so it relies on initArguments having run
 * first.
 */
package com.tencent.mtgp.show.photoshow;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;

public class ShowFeedsFragment extends BaseFeedsFragment {

    private static final String logTag = ShowFeedsFragment.class.getSimpleName();

    private long showTopicId;

    private ShowFeedsController controller;

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Default layout params are overridden so each cell fills its column's width and takes its
        // height from its content, which lets cells in the staggered grid differ in height.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
        };
        return layoutManager;
    }

    @Override
    protected void initArguments() {
        // Bundle.getLong yields 0 when the key is absent, so the controller would then be built
        // for topic id 0.
        showTopicId = getArguments().getLong("show_id");
        DLog.debug(logTag, "initArguments showTopicId:" + showTopicId);
    }

    @Override
    protected void initController() {
        // The controller receives the id and a reference back to this fragment before the base
        // fragment is given it through setController.
        controller = new ShowFeedsController(showTopicId);
        controller.setFragment(this);
        setController(controller);

        // The 8 dp spacing is converted to pixels once, in the decoration's constructor, and the
        // same value is reused for every item.
        SpaceItemDecoration decoration = new SpaceItemDecoration(getActivity(), 8);
        getListView().getInnerRecyclerView().addItemDecoration(decoration);
    }

    @Override
    protected String getEmptyTips() {
        return "";
    }

    /**
     * Spacing decoration that places a full gap above each cell and half a gap on each side.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration
    {
        private int spacing;

        public SpaceItemDecoration(Context context, int dp) {
            spacing = UITools.dpToPx(dp, context);
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            // Each item gets the full spacing above it and half on each side, so adjacent columns
            // end up one full spacing apart. For example, if dpToPx returns 16, top is 16 and left
            // and right are 8 each. Bottom is left unchanged.
            rect.top = spacing;
            rect.right = spacing / 2;
            rect.left = spacing / 2;
        }
    }
}
