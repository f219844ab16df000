/*
 * Stores video drafts through a ProtocolCacheManager on a table whose name starts with
 * table_video_publish_draft_. DraftManager passes the user id as the draft id. The IDraftCache
 * methods taking BaseDraft forward to the typed methods.
 */
package com.tencent.game.publish.draft;

import com.tencent.mtgp.app.base.widget.publish.draft.BaseDraft;
import com.tencent.mtgp.app.base.widget.publish.draft.IDraftCache;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;

public class VideoDraftCache implements IDraftCache {


    private ProtocolCacheManager<VideoDraft> cacheManager = new ProtocolCacheManager<>(VideoDraft.class, "table_video_publish_draft_" + userId, false);


    public static VideoDraftCache newInstance() {
        return new VideoDraftCache();
    }

    private VideoDraftCache() {
    }

    @Override
    public void removeDraft(long id) {
        cacheManager.deleteById(id);
    }

    @Override
    public BaseDraft getDraft(long id) {
        return getVideoDraft(id);
    }

    @Override
    public void saveDraft(BaseDraft draft) {
        // The cast picks the VideoDraft overload rather than recursing; any other draft class
        // throws ClassCastException.
        saveDraft((VideoDraft)draft);
    }

    public VideoDraft getVideoDraft(long id) {
        return cacheManager.findById(id);
    }

    public void saveDraft(VideoDraft draft){
        cacheManager.save(draft);
    }
}
