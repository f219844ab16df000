/*
 * Ties a group of feed listeners to an activity's life. A subclass fills the list in initListeners
 * during construction. start registers lifecycle callbacks on a BaseActivity context and starts
 * every listener. That activity's destroy callback then unregisters the callbacks and stops every
 * listener. Listeners share the feed adapter, and findFeedByTopicId locates a feed in that
 * adapter's data by topic id.
 */
package com.lanvevan.appfeeds.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.tencent.bible.app.BaseActivity;
import com.tencent.bible.app.BaseUILifecycleManager;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.lanvevan.appfeeds.model.Feed;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFeedsStateChangeListenerHelper {
    static final String logTag = BaseFeedsStateChangeListenerHelper.class.getSimpleName();


    private List<BaseListener> listeners = new ArrayList();
    private Context context;
    /**
     * Only onActivityDestroyed acts; onActivityResumed just logs.
     */
    private BaseUILifecycleManager.SimpleActivityLifecycleCallbacks lifecycleCallbacks = new BaseUILifecycleManager.SimpleActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            super.onActivityResumed(activity);
            DLog.debug(logTag, "onActivityResumed:" + activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            DLog.debug(logTag, "onActivityDestroyed:" + activity);
            BaseFeedsStateChangeListenerHelper.this.onDestroyed();
        }

    };

    public BaseFeedsStateChangeListenerHelper(Context context, BaseViewTypeAdapter<Feed> adapter) {
        this.context = context;
        // initListeners runs inside this base constructor, before any subclass field initializers,
        // so overrides can rely only on their parameters.
        initListeners(context, adapter, this.listeners);
    }

    public abstract void initListeners(Context context, BaseViewTypeAdapter<Feed> mAdapter, List<BaseListener> listeners);

    public void start() {
        registerLifecycle();
        for (BaseListener listener : listeners) {
            listener.onStart();
        }
    }

    private void registerLifecycle() {
        // A context that is not a BaseActivity gets no callbacks, so onDestroyed never runs and
        // the listeners are never stopped by this class.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).addLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    private void unregisterLifecycle() {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).removeLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    private void onDestroyed() {
        unregisterLifecycle();
        for (BaseListener listener : listeners) {
            listener.onStop();
        }
    }

    /**
     * Scans the adapter data in order and returns the first feed with a base whose topicId
     * matches. It returns null for a null adapter or when nothing matches.
     */
    public static Feed findFeedByTopicId(BaseViewTypeAdapter<Feed> homeAdapter, long topicId) {
        if (homeAdapter != null) {
            for (Feed feed : homeAdapter.getDataList()) {
                if (Feed.Validator.hasTopicBase(feed) &&
                        feed.topic.base.topicId == topicId) {
                    return feed;
                }
            }
        }
        return null;
    }

    public static abstract class BaseListener {
        /**
         * A Handler built without a Looper binds to the constructing thread's looper, so listeners
         * must be created on a thread that has one.
         */
        protected Handler handler = new Handler();
        protected BaseViewTypeAdapter<Feed> adapter;
        private Context context;

        public BaseListener(Context context, BaseViewTypeAdapter<Feed> adapter) {
            this.context = context;
            this.adapter = adapter;
        }

        protected abstract void onStart();

        protected abstract void onStop();

    }
}
