/*
 * Hosts one post-list tab whose data loads on demand. onCreateView inflates a pull-to-refresh list
 * once. lazyLoad, when the user id is valid, creates the subclass's controller, wires its
 * completion listener, overlays a loading indicator and starts the first refresh. Later pulls go
 * through onRefresh to the same controller. Each controller result ends the refresh and hides the
 * indicator through onRefreshComplete.
 */
package com.tencent.mtgp.module.personal.post;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.bible.utils.UITools;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.widget.GifLoadingView;
import com.tencent.mtgp.module.personal.R;

public abstract class PostListContainerFragment extends BasePostFragment {

    /**
     * Null until lazyLoad runs; subclasses supply it through createController.
     */
    protected PostListContainerController controller;
    /**
     * Set only once a controller exists, so lazyLoad calls after that do nothing.
     */
    private boolean initialized;
    GifLoadingView loadingView;
    private PullToRefreshRecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept, so a recreated view hierarchy reuses the same list
        // and the loading indicator that lazyLoad added to it.
        if (recyclerView == null) {
            recyclerView = (PullToRefreshRecyclerView) inflater.inflate(R.layout.personale_post_list_container, null);
            recyclerView.setMode(refreshMode);
            recyclerView.getInnerRecyclerView().setLayoutManager(createLayoutManager());
            setRefreshView(recyclerView);
            recyclerView.getInnerRecyclerView().clickEnabled = false;
        }
        return recyclerView;
    }

    @NonNull
    protected abstract PostListContainerController createController();

    public boolean isInitialized() {
        return initialized;
    }

    public void lazyLoad() {
        // An invalid user id creates nothing and leaves initialized false, so a later call can
        // still load.
        if (isUserIdInvalid(userId)) {
            return;
        }
        if (!initialized) {
            controller = createController();
            // A null controller leaves initialized false, letting the next lazyLoad try again.
            if (controller != null) {
                initialized = true;
                // The refresh view and the user id must be set before onRefresh below, so the first
                // load asks for this tab's user and has a view to finish on.
                controller.setRefreshView(recyclerView).setArguments(getArguments());
                controller.setControlRefreshListener(new OnControlRefreshListener() {
                    @Override
                    public void onControlRefresh(boolean success) {
                        onRefreshComplete();
                    }
                });
                addController(controller);

                loadingView = new GifLoadingView(getActivity());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                lp.topMargin = UITools.dpToPxDefault(130.0F);
                // The loading indicator is removed from sight in onRefreshComplete, which the
                // controller triggers through the listener set above.
                recyclerView.addView(loadingView, lp);
                onRefresh();
            }
        }
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // A pull made before lazyLoad has created the controller is ignored.
        if (controller != null) {
            controller.refresh();
        }
    }
}
