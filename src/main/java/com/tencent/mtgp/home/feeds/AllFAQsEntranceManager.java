/*
 * Fetches the FAQ entrance state from the server with command 1138 and turns the response into a
 * Data record holding a white-list flag and a question count. requestRefresh sends the request.
 * onRequestSucceeded builds the record, passes it to the UI callback and stores it as the only
 * cached row. getCachedData reads that row back. Failures pass the server's code and message
 * straight to the callback.
 */
package com.tencent.mtgp.home.feeds;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.ClientCode;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TQuestionListEntranceRsp;

import java.util.Arrays;
import java.util.List;

class AllFAQsEntranceManager extends BaseModuleManager {

    private static final String TAG = AllFAQsEntranceManager.class.getSimpleName();
    /**
     * Data rows are stored under the name "AllQuestionsEntrance", and every successful response
     * overwrites them.
     */
    private ProtocolCacheManager<Data> cacheManager = new ProtocolCacheManager<>(Data.class, "AllQuestionsEntrance", true);


    void requestRefresh(UIManagerCallback<Data> callback) {
        DLog.debug(TAG, "refresh");
        // The command id 1138 here must match the check in onRequestSucceeded, or a successful
        // response would produce no callback.
        ProtocolRequest request = LazyProtocolRequest.Builder.create(1138).setResponseClass(TQuestionListEntranceRsp.class).build();
        requestRefresh(request, callback);
    }

    public Data getCachedData() {
        List<Data> cachedList = cacheManager.loadAll();
        Data data = null;
        // A null or empty cache gives null. Only the first row is read, because the success path
        // stores a one-element list through replaceAll.
        if (cachedList != null && cachedList.size() > 0) {
            DLog.debug(TAG, "getCacheGameInfoList:" + cachedList.get(0));
            data = cachedList.get(0);
        }
        return data;
    }

    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmdId, ProtocolRequest request, ProtocolResponse response) {
        DLog.debug(TAG, "onRequestSuccess" + " requestType:" + requestType + ", cmdId:" + cmdId);
        // Responses for any other command id get no callback from this method.
        if (cmdId == 1138) {
            TQuestionListEntranceRsp responseBody = (TQuestionListEntranceRsp) response.getBody();
            if (responseBody != null) {
                Data data = new Data();
                // Only entranceType 1 counts as white-listed. For example, an entranceType of 0 or
                // 2 gives false.
                data.inWhiteList = responseBody.entranceType == 1;
                data.questionCount = responseBody.questionCount;

                // The callback fires before the cache write. replaceAll then drops any earlier
                // row, so the cache holds just this record.
                callbackResult(request, data);
                DLog.debug(TAG, "save to cache");
                cacheManager.replaceAll(Arrays.asList(data));
            } else {
                // A response with no body is reported as client code -1001, with a message
                // formatted from the command id.
                callbackCodedResult(request, -1001, ClientCode.getFormattedError(cmdId, -1001));
            }
        }
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int cmdId, ProtocolRequest request, ProtocolResponse response) {
        DLog.debug(TAG, "onRequestFailed" + " requestType:" + requestType + ", cmdId:" + cmdId + ", resultCode:" + response.getResultCode() + ", resultMsg:" + response.getResultMsg());
        // Unlike the success path, this does not check the command id, so every failure is
        // forwarded.
        callbackCodedResult(request,
                response.getResultCode(),
                response.getResultMsg());
    }

    /**
     * This is the single cached record. id is the table key, and the two columns copy the response
     * fields.
     */
    @Table(version = 1)
    public static class Data {
        @Id(strategy = 3)
        public long id;
        @Column
        public boolean inWhiteList;
        @Column
        public int questionCount;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Data{");
            sb.append("id=").append(id);
            sb.append(", inWhiteList=").append(inWhiteList);
            sb.append(", questionCount=").append(questionCount);
            sb.append('}');
            return sb.toString();
        }
    }

}
