/*
 * Feeds controller for one topic id, which is handed to BaseFeedsController, holding its own
 * PhotoShowManager.
 */
package com.tencent.mtgp.show.photoshow;

import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;

public class ShowFeedsController extends BaseFeedsController {

    /**
     * Each controller owns a separate manager, so its lazily created caches are not shared with
     * other instances.
     */
    private PhotoShowManager photoShowManager = new PhotoShowManager();

    public ShowFeedsController(long topicId){
        super(topicId);
    }

    @Override
    protected void clearData() {

    }

    @Override
    protected void requestFirstPage(long topicId, UIManagerCallback callback) {

    }

    @Override
    protected void requestPage(long topicId, long cursor, UIManagerCallback callback) {

    }

    @Override
    protected void loadCache(long topicId, ProtocolCacheManager.LoadCacheListener<ShowFeedsInfo> listener) {

    }
}
