/*
 * Loads one user's PersonInfo from the network and from a per-user database cache.
 * sendGetUserInfoRequest sends a GetUserInfoRequest. On success for command 109, the response body
 * becomes a PersonInfo that is dispatched and then saved to the cache. On failure, the result code
 * and message are passed back, and getUserInfoCache reads the stored record asynchronously by uid.
 */
package com.tencent.mtgp.module.personal.api;

import com.tencent.bible.db.sqlite.Selector;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.module.personal.PersonalApi;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserInfoRsp;

/**
 * 这个文件 定义的是personinfo的数据管理
 */

@PersonalApi
public class PersonInfoManager extends BaseModuleManager {

    private static final String TAG = PersonInfoManager.class.getSimpleName();

    private long uid = 0L;

    @PersonalApi
    public PersonInfoManager(long uid) {
        this.uid = uid;
        // The cache name joins the class name and uid; for example, uid 42 gives "PersonInfo_42",
        // so managers for different uids use differently named caches.
        this.cache = new ProtocolCacheManager<PersonInfo>(PersonInfo.class, PersonInfo.class.getSimpleName() + "_" + uid);
    }

    /**
     * 数据库存储缓存管理
     */
    @PersonalApi
    private ProtocolCacheManager<PersonInfo> cache;

    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmdId, ProtocolRequest request, ProtocolResponse response) {
        super.onRequestSucceeded(requestType, cmdId, request, response);

        DLog.debug(TAG, "onRequestSuccess requestType:" + requestType + ", cmdId:" + cmdId);
        switch (cmdId) {
            case 109:
                // A null body skips both the dispatch and the save, so no result is dispatched for
                // that response.
                if (response.getBody() != null) {
                    TGetUserInfoRsp rsp = (TGetUserInfoRsp) response.getBody();
                    // The info is dispatched before it is written to the cache.
                    PersonInfo info = new PersonInfo(rsp);
                    // 通知各方更新
                    dispatchResult(109, request, info);
                    // 更新数据库里的值
                    cache.save(info);
                }
            default:
                break;
        }
    }

    /**
     * 从缓存读取用户信息
     *
     * @param userId   请求用户的Id
     * @param listener 数据回调
     */
    @PersonalApi
    public void getUserInfoCache(long userId, ProtocolCacheManager.LoadCacheListener listener) {
        Selector selelctor = Selector.create();
        // Looks up by the userId argument, not by the uid the manager was built with, though the
        // cache itself is named after the constructor uid.
        selelctor.where("uid", "=", userId);
        cache.loadAsync(selelctor, listener);
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int cmdId, ProtocolRequest request, ProtocolResponse response) {
        super.onRequestFailed(requestType, cmdId, request, response);

        // A null response skips the logging and all callbacks.
        if (response != null) {
            DLog.debug(TAG, "onRequestFailed Failed:" + requestType + ", cmdId:" + cmdId + "uid:" + uid + "result:" + response.getResultCode());
            // The request's own callback gets the code first; for command 109 the same code and
            // message are then also dispatched under that id.
            this.callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
            switch (cmdId) {
                case 109:
                    dispatchCodedResult(109, request, response.getResultCode(), response.getResultMsg());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取用户基本信息
     *
     * @param listener 回调
     * @param uid      请求的用户的Id
     */
    @PersonalApi
    public void sendGetUserInfoRequest(UIManagerCallback<PersonInfo> listener, long uid) {
        GetUserInfoRequest request = new GetUserInfoRequest(uid);
        // The result comes back through onRequestSucceeded or onRequestFailed.
        requestRefresh(request, listener);
    }
}
