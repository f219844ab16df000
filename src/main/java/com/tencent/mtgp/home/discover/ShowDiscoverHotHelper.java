/*
 * Decides whether tab 1 of a BaseTabActivity shows a red dot for newly listed games. The
 * constructor reads the saved "clicked" flag, registers a tab listener and starts
 * checkForNewGames. That method compares the cached discover page with a freshly loaded first page
 * and sets the dot and hasNewGames. When the user leaves the discover fragment, the listener
 * reports the click with the current hasNewGames value, saves the clicked flag and hides the dot.
 */
package com.tencent.mtgp.home.discover;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.home.BaseTabActivity;

import java.util.List;

public class ShowDiscoverHotHelper {

    private GameRecListManager manager;
    private SharedPreferences prefs;
    /**
     * Read once in the constructor. markDiscoverClicked writes the preference but never updates
     * this field.
     */
    private boolean hasClicked;
    /**
     * Set only when the dot is shown or hidden by checkForNewGames, and cleared on leaving the
     * discover tab.
     */
    private boolean hasNewGames = false;
    private Context context;
    private BaseTabActivity.OnTabChangeListener tabChangeListener = new BaseTabActivity.OnTabChangeListener() {

        @Override
        public void onTabChanged(int oldIndex, int newIndex, Fragment unselected, Fragment selected) {
            // Fires when the discover fragment is the tab being left. The report reads hasNewGames
            // before it is reset.
            if (unselected instanceof DiscoverFragment) {
                DiscoverReportHelper.reportTabClick(hasNewGames);
                markDiscoverClicked(context);
                hasNewGames = false;
            }
        }
    };

    public ShowDiscoverHotHelper(Context context) {
        this.context = context;
        manager = new GameRecListManager();
        prefs = PreferenceUtil.getDefaultPreferences(ComponentContext.getAppContext());
        hasClicked = prefs.getBoolean("clicked", false);
        // The context must be a BaseTabActivity, or this cast throws ClassCastException.
        checkForNewGames(context);
        ((BaseTabActivity) context).addOnTabChangeListener(tabChangeListener);
    }

    private void markDiscoverClicked(Context context) {
        // The instanceof check also covers null, so the explicit null test adds nothing but is
        // harmless.
        if (context != null && context instanceof BaseTabActivity) {
            ((BaseTabActivity) context).setRedDotVisible(1, false);
        }
        if (prefs == null) {
            prefs = PreferenceUtil.getDefaultPreferences(ComponentContext.getAppContext());
        }
        // apply writes the flag asynchronously. A new helper created right after may still read
        // the old value.
        prefs.edit().putBoolean("clicked", true).apply();
    }

    private void checkForNewGames(final Context context) {
        // The cache is read before the request, because a successful refresh overwrites it with
        // the new page.
        final DiscoverPageData previousData = manager.getCachedPageData();

        manager.loadFirstPage(new UIManagerCallback(null) {

            @Override
            protected void onResult(int requestCode, RequestType type, Object result, Object... params) {
                // The callback has no requester, so it checks itself whether the activity is
                // finishing before touching the tab.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                DiscoverPageData curPageData = (DiscoverPageData) result;
                if (curPageData != null) {
                    // If the user has never clicked, or there is no earlier cache, the dot shows
                    // only when a new game is still unfollowed. If the cached ids cover every
                    // current id, the dot is hidden. If they don't, the dot can only be turned on,
                    // never off.
                    if (hasClicked) {
                        if (previousData != null) {
                            if (containsAllIds(previousData.mNewGameList, curPageData.mNewGameList)) {
                                if (context instanceof BaseTabActivity) {
                                    hasNewGames = false;
                                    ((BaseTabActivity) context).setRedDotVisible(1, false);
                                }
                            } else {
                                if (hasUnfollowedNewGame(curPageData)) {
                                    if (context instanceof BaseTabActivity) {
                                        hasNewGames = true;
                                        ((BaseTabActivity) context).setRedDotVisible(1, true);
                                    }
                                }
                            }
                        } else {
                            if (hasUnfollowedNewGame(curPageData)) {
                                if (context instanceof BaseTabActivity) {
                                    hasNewGames = true;
                                    ((BaseTabActivity) context).setRedDotVisible(1, true);
                                }
                            }
                        }
                    } else {
                        if (hasUnfollowedNewGame(curPageData)) {
                            if (context instanceof BaseTabActivity) {
                                hasNewGames = true;
                                ((BaseTabActivity) context).setRedDotVisible(1, true);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Looks up each new-game id in the page's items and returns on the first match with isNew
     * false. For example, mNewGameList [5] and an item with id 5 and isNew false gives true. A
     * null list or null datas gives false.
     */
    private boolean hasUnfollowedNewGame(DiscoverPageData curPageData) {
        if (curPageData != null && curPageData.mNewGameList != null) {
            //是否有未关注的新游戏
            for (int i = 0; i < curPageData.mNewGameList.size(); i++) {
                long id = curPageData.mNewGameList.get(i);
                if (curPageData.datas != null) {
                    for (GameRecInfo info : curPageData.datas) {
                        if (info.gameId == id && info.isNew == false) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true only when both lists exist, the cache is at least as long as the current list,
     * and every current id appears in the cache. For example, cache [1,2,3] with current [2,3]
     * gives true, and current [2,4] gives false. A null current list gives false, but an empty
     * current list with any non-null cache gives true.
     */
    public static boolean containsAllIds(List<Long> cacheIds, List<Long> currentIds) {
        boolean contains = false;
        if (currentIds != null) {
            if (cacheIds != null) {
                if (cacheIds.size() >= currentIds.size()) {
                    for (int i = 0; i < currentIds.size(); i++) {
                        long cur = currentIds.get(i);
                        boolean found = false;
                        for (int j = 0; j < cacheIds.size(); j++) {
                            // The Long from the cache is unboxed, so ids are compared by value,
                            // not by object identity.
                            if (cur == cacheIds.get(j)) {
                                found = true;
                                break;
                            }
                        }
                        if (found == false) {
                            return contains;
                        }
                    }
                    contains = true;
                }
            }
        }
        return contains;
    }
}
