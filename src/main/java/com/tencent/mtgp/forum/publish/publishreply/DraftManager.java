/*
 * Single shared access point for reply drafts: getInstance lazily builds one DraftManager, whose
 * constructor creates a PictextDraftCache, and delete, getDraft and save pass draft ids and
 * PicTextDraft objects on to that cache.
 */
package com.tencent.mtgp.forum.publish.publishreply;

import com.tencent.mtgp.app.base.widget.publish.draft.BaseDraft;
import com.tencent.mtgp.app.base.widget.publish.draft.IDraftCache;

public class DraftManager {

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile DraftManager instance;
    private IDraftCache draftCache;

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
        draftCache = PictextDraftCache.create();
    }

    public void delete(long draftId) {
        if (draftCache != null) {
            draftCache.removeDraft(draftId);
        }
    }

    public BaseDraft getDraft(long draftId) {
        if (draftCache != null) {
            return draftCache.getDraft(draftId);
        }
        return null;
    }

    public void save(PicTextDraft picTextDraft) {
        if (draftCache != null) {
            draftCache.saveDraft(picTextDraft);
        }
    }
}
