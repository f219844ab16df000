/*
 * Hosts a controller chosen at run time. `launch` stores the controller's class name in the intent
 * under "ViewControllerCls", and `onCreate` creates that class by reflection, takes its title and
 * any custom views from it, and registers it with the inherited root controller. The controller
 * and the activity point at each other through `hostActivity` and `refreshView`, and the activity
 * clears `hostActivity` when it is destroyed. `RefreshableUIManagerCallback` turns the outcome of
 * each request into an update of the refresh view. It holds the activity only through a
 * `WeakReference` and does nothing once that reference has been cleared.
 */
package com.tencent.mtgp.app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.bible.ui.widget.pulltorefresh.PullToRefreshBaseRecyclerView;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.statistics.report.IExposureableUI;

import java.lang.ref.WeakReference;

public class CommonRecyclerViewActivity extends RefreshableRecyclerViewActivity {

    protected CommonRecyclerViewController viewController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's `onCreate` runs first and calls the overridden `createRefreshView`. At that
        // point `viewController` is still null, so the default refresh view is built and
        // installed.
        super.onCreate(savedInstanceState);
        try {
            // Any failure here lands in the catch and closes the activity. This covers a missing
            // extra (`Class.forName(null)` throws `NullPointerException`), an unknown class, a
            // class that is not a `CommonRecyclerViewController`, or one with no accessible no-arg
            // constructor.
            viewController = (CommonRecyclerViewController) Class.forName(getIntent()
                    .getStringExtra("ViewControllerCls")).newInstance();
            setActionBarTitle(viewController.getTitleText());
        } catch (Exception e) {
            finish();
            return;
        }
        // The layout is replaced only when the controller supplies a content view. In that case
        // `createRefreshView` is called again now that `viewController` is set. A controller-made
        // recycler view is used if there is one; otherwise a fresh default view is built, and
        // `setRefreshView` rebinds the root controller to it.
        View contentView = viewController.createContentView(this);
        if (contentView != null) {
            setContentView(contentView);
            setRefreshView(createRefreshView());
        }
        // These fields are assigned after the views are final, so `refreshView` is whichever view
        // `setRefreshView` installed last. The controller also sees the launching intent before it
        // is added to the root controller.
        viewController.refreshView = getRefreshView();
        viewController.hostActivity = this;
        viewController.handleIntent(getIntent());
        addController(viewController);
    }

    @Override
    protected PullToRefreshBaseRecyclerView createRefreshView() {
        PullToRefreshBaseRecyclerView pullToRefreshBaseRecyclerView = null;
        if (viewController != null) {
            pullToRefreshBaseRecyclerView = viewController.createRecyclerView(this);
            if(pullToRefreshBaseRecyclerView!=null){
                return pullToRefreshBaseRecyclerView;
            }
        }
        return super.createRefreshView();
    }

    @Override
    protected void onDestroy() {
        // Once cleared, `getHostActivity` and `getActivity` on the controller return null.
        super.onDestroy();
        if (viewController != null) {
            viewController.hostActivity = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (viewController != null) {
            viewController.handleIntent(intent);
        }
    }


    @Override
    public String getReportPageName() {
        if (viewController != null) {
            return viewController.getReportPageName();
        }
        return super.getReportPageName();
    }

    /**
     * Subclasses supply the title and the adapter. They need a public no-arg constructor, because
     * the activity creates them by reflection from the class name in the intent.
     */
    public static abstract class CommonRecyclerViewController extends BaseRecyclerViewController implements IExposureableUI {

        protected CommonRecyclerViewActivity hostActivity;
        protected PullToRefreshBaseRecyclerView refreshView;

        /**
         * Called once in the host's `onCreate` with the launching intent, and again for each later
         * intent. The default ignores it.
         */
        public void handleIntent(Intent intent) {

        }

        @NonNull
        public abstract String getTitleText();

        @NonNull
        public abstract RecyclerView.Adapter getAdapter();

        @Override
        protected void onCreate() {
            super.onCreate();

            setContent(getAdapter());
        }

        /**
         * `params` are merged into the same intent so `handleIntent` can read them. `putExtras`
         * replaces existing keys, so a "ViewControllerCls" entry in `params` would override the
         * controller class.
         */
        public static void launch(@NonNull Context context, Bundle params, @NonNull Class<? extends CommonRecyclerViewController> controller) {
            Intent intent = new Intent(context, CommonRecyclerViewActivity.class).putExtra("ViewControllerCls", controller.getName());
            if (params != null) {
                intent.putExtras(params);
            }

            context.startActivity(intent);
        }

        public CommonRecyclerViewActivity getHostActivity() {
            return hostActivity;
        }

        /**
         * The name defaults to the concrete subclass's full class name. `getPageId` and
         * `getExposureId` chain back to it, so overriding this one method changes all three.
         */
        @Override
        public String getReportPageName() {
            return getClass().getName();
        }

        @Override
        public String getReportPageExtra() {
            return null;
        }

        @Override
        public String getPageId() {
            return getReportPageName();
        }

        @Override
        public String getExposureId() {
            return getPageId();
        }

        /**
         * Returning null keeps the activity's default pull-to-refresh view. A non-null view must
         * already have a layout manager on its inner RecyclerView, or `setRefreshView` throws.
         */
        protected PullToRefreshBaseRecyclerView createRecyclerView(Activity activity)
        {
            return null;
        }

        /**
         * Returning null keeps the refresh view that the parent `onCreate` set as the content.
         */
        protected View createContentView(Activity activity)
        {
            return null;
        }

        @Override
        public Activity getActivity() {
            return getHostActivity();
        }
    }

    public static abstract class RefreshableUIManagerCallback<RESULT> extends UIManagerCallback<RESULT> {
        private WeakReference<CommonRecyclerViewActivity> activityRef;

        public RefreshableUIManagerCallback(UIRequester requester, CommonRecyclerViewActivity activity) {
            super(requester);
            this.activityRef = new WeakReference<CommonRecyclerViewActivity>(activity);
        }

        @Override
        protected void onResult(int enumResult, RequestType requestType, RESULT result, Object... obj) {
            showResult(requestType, true, shouldRefresh(requestType, result, obj));
        }


        /**
         * If the activity has been collected, this returns without effect. The empty view is
         * enabled before completing, and `RequestType.Refresh` ends the pull-to-refresh state
         * while every other request type ends load-more.
         */
        protected void showResult(RequestType requestType, boolean succeed, boolean canRefresh) {
            if (activityRef != null && activityRef.get() != null) {
                CommonRecyclerViewActivity activity = activityRef.get();
                activity.dismissLoading();
                activity.getRefreshView().setEmptyViewEnable(true);
                if (requestType == RequestType.Refresh) {
                    activity.getRefreshView().onRefreshComplete(succeed, canRefresh, null);
                } else {
                    activity.getRefreshView().onLoadMoreComplete(succeed, canRefresh);
                }
            }
        }

        @Override
        protected void onCodedResult(int errorCode, RequestType requestType, int retCode, String errorMsg, Object... obj) {
            super.onCodedResult(errorCode, requestType, retCode, errorMsg, obj);
            showResult(requestType, false, true);
        }
        /**
         * Decides, for a successful result, whether the refresh view may keep refreshing or
         * loading more.
         */
        protected abstract boolean shouldRefresh(RequestType requestType, RESULT result, Object... obj);
    }
}
