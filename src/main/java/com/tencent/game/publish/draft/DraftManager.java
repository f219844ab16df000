/*
 * Routes draft operations to one cache per draft kind. A lazily built singleton holds a
 * SparseArray with keys 2, 3 and 4 for picture-text, outlink and video caches. These keys match
 * the type each draft class sets in its constructor. Each call looks up the cache by key and
 * passes the user id through as the draft id.
 */
package com.tencent.game.publish.draft;

import android.util.SparseArray;

import com.tencent.mtgp.app.base.widget.publish.draft.BaseDraft;
import com.tencent.mtgp.app.base.widget.publish.draft.IDraftCache;

/**
 * 网址实现
 * 图文实现
 * 视频实现
 */

public class DraftManager {

    private SparseArray<IDraftCache> caches = new SparseArray<>();
    /**
     * Declaring the field volatile, together with the second null check inside the lock, keeps two
     * threads from each building a manager.
     */
    private static volatile DraftManager instance;

    public static DraftManager getInstance() {
        if (instance == null) {
            synchronized (DraftManager.class) {
                if (instance == null) {
                    instance = new DraftManager();
                }
            }
        }
        return instance;
    }

    private DraftManager() {
        caches.put(2, PictextDraftCache.newInstance());
        caches.put(3, OutlinkDraftCache.newInstance());
        caches.put(4, VideoDraftCache.newInstance());
    }


    public void removeDraft(long userId, int type) {
        // Types other than 2, 3 and 4 have no cache, so removing a draft of such a type does
        // nothing.
        IDraftCache cache = caches.get(type);
        if (cache != null) {
            cache.removeDraft(userId);
        }
    }

    public BaseDraft getDraft(long userId, int type) {
        IDraftCache cache = caches.get(type);
        if (cache != null) {
            return cache.getDraft(userId);
        }

        // This null is returned for a type with no cache, e.g. type 1, so callers must check the
        // result.
        return null;

    }

    public void savePicTextDraft(PicTextDraft draft) {
        // The typed save methods use the same fixed keys the constructor registered.
        IDraftCache cache = caches.get(2);
        if (cache != null) {
            cache.saveDraft(draft);
        }
    }

    public void saveOutlinkDraft(OutlinkDraft draft) {
        IDraftCache cache = caches.get(3);
        if (cache != null) {
            cache.saveDraft(draft);
        }
    }

    public void saveVideoDraft(VideoDraft draft) {
        IDraftCache cache = caches.get(4);
        if (cache != null) {
            cache.saveDraft(draft);
        }
    }
}
