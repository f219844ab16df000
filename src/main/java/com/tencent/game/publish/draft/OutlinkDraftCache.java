/*
 * Stores outlink drafts through a ProtocolCacheManager. Lookups and deletes go by id, which
 * DraftManager supplies as the user id. The IDraftCache methods taking BaseDraft forward to the
 * typed methods.
 */
package com.tencent.game.publish.draft;

import com.tencent.mtgp.app.base.widget.publish.draft.BaseDraft;
import com.tencent.mtgp.app.base.widget.publish.draft.IDraftCache;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;

public class OutlinkDraftCache implements IDraftCache {

    private ProtocolCacheManager<OutlinkDraft> cacheManager = new ProtocolCacheManager<OutlinkDraft>(OutlinkDraft.class, OutlinkDraft.TABLE_PUBLISH_DRAFT + "_" + userId, false);


    public static OutlinkDraftCache newInstance() {
        return new OutlinkDraftCache();
    }

    private OutlinkDraftCache() {}

    @Override
    public void removeDraft(long id) {
        cacheManager.deleteById(id);
    }

    @Override
    public BaseDraft getDraft(long id) {
        return getOutlinkDraft(id);
    }

    @Override
    public void saveDraft(BaseDraft draft) {
        // The cast makes Java pick the OutlinkDraft overload instead of recursing; a draft of any
        // other class throws ClassCastException here.
        saveDraft((OutlinkDraft) draft);
    }


    public OutlinkDraft getOutlinkDraft(long id) {
        return cacheManager.findById(id);
    }

    public void saveDraft(OutlinkDraft draft){
        cacheManager.save(draft);
    }
}
