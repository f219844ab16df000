/*
 * IDraftCache backed by a ProtocolCacheManager table of PicTextDraft rows. The generic saveDraft
 * and getDraft calls hand off to the typed save and getPicTextDraft, and removal goes straight to
 * deleteById.
 */
package com.tencent.mtgp.forum.publish.publishreply;

import com.tencent.mtgp.app.base.widget.publish.draft.BaseDraft;
import com.tencent.mtgp.app.base.widget.publish.draft.IDraftCache;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;

public class PictextDraftCache implements IDraftCache {

    private ProtocolCacheManager<PicTextDraft> cacheManager;

    private PictextDraftCache() {
        // The table name ends with userId, so each user's drafts sit in a separate table.
        cacheManager = new ProtocolCacheManager<>(PicTextDraft.class, "table_pictext_publish_draft_" + userId, false);
    }

    @Override
    public void saveDraft(BaseDraft draft) {
        // Throws ClassCastException for any BaseDraft that is not a PicTextDraft.
        save((PicTextDraft) draft);
    }

    @Override
    public void removeDraft(long draftId) {
        cacheManager.deleteById(draftId);
    }

    @Override
    public BaseDraft getDraft(long draftId) {
        return getPicTextDraft(draftId);
    }

    public PicTextDraft getPicTextDraft(long draftId) {
        return cacheManager.findById(draftId);
    }

    public void save(PicTextDraft draft) {
        cacheManager.save(draft);
    }

    public static PictextDraftCache create() {
        return new PictextDraftCache();
    }
}
