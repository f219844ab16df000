/*
 * Stores picture-and-text drafts through a ProtocolCacheManager on a table whose name starts with
 * table_pictext_publish_draft_. DraftManager passes the user id as the draft id. The IDraftCache
 * methods taking BaseDraft forward to the typed methods.
 */
package com.tencent.game.publish.draft;

import com.tencent.mtgp.app.base.widget.publish.draft.BaseDraft;
import com.tencent.mtgp.app.base.widget.publish.draft.IDraftCache;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;

public class PictextDraftCache implements IDraftCache {

    private ProtocolCacheManager<PicTextDraft> cacheManager = new ProtocolCacheManager<PicTextDraft>(PicTextDraft.class, "table_pictext_publish_draft_" + userId , false);


    public static PictextDraftCache newInstance() {
        return new PictextDraftCache();
    }

    private PictextDraftCache() {}

    @Override
    public void removeDraft(long id) {
        cacheManager.deleteById(id);
    }

    @Override
    public BaseDraft getDraft(long id) {
        return getPicTextDraft(id);
    }

    @Override
    public void saveDraft(BaseDraft draft) {
        // The cast selects the PicTextDraft overload, so this does not recurse; any other draft
        // class throws ClassCastException.
        saveDraft((PicTextDraft) draft);
    }

    public PicTextDraft getPicTextDraft(long id) {
        return cacheManager.findById(id);
    }

    public void saveDraft(PicTextDraft draft){
        cacheManager.save(draft);
    }
}
