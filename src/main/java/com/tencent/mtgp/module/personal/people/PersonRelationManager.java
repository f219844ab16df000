/*
 * Sends follow, unfollow, follow-list and fan-list requests through the BaseModuleManager request
 * methods and routes the replies back to the callers. Each request is a LazyProtocolRequest built
 * with a command number, and onRequestSucceeded switches on that number. There, first-page list
 * replies are saved into per-user ProtocolCacheManager stores and results are dispatched to the
 * callback. Follow and unfollow results are also posted on EventCenter with the affected uid. The
 * cursor field, set by the latest list load, decides whether a Refresh reply is cached.
 */
package com.tencent.mtgp.module.personal.people;

import com.google.protobuf.nano.MessageNano;
import com.tencent.bible.event.EventCenter;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.module.personal.api.PersonalEventConstant;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.FanUserInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.FollowUserInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TCancelFollowUserReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TFollowUserReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserFanListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserFanListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserFollowListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserFollowListRsp;

import java.util.ArrayList;
import java.util.List;

public class PersonRelationManager extends BaseModuleManager {
    /**
     * Cursor of the latest loadFollowList or loadFanList call; the two lists share this one field.
     */
    private long cursor = 0;
    private ProtocolCacheManager<PesonFollowUserInfo> followCache;
    private ProtocolCacheManager<PesonFollowUserInfo> fanCache;

    /**
     * Store names end with the host user id, so id 42 gives "PERSON_FOLLOW_USERINFO_CACHE42" and
     * "PERSON_FANS_USERINFO_CACHE42".
     */
    public PersonRelationManager(long hostUserId) {
        followCache = new ProtocolCacheManager<>(PesonFollowUserInfo.class, "PERSON_FOLLOW_USERINFO_CACHE" + hostUserId, true);
        fanCache = new ProtocolCacheManager<>(PesonFollowUserInfo.class, "PERSON_FANS_USERINFO_CACHE" + hostUserId, true);
    }

    /**
     * 关注
     */
	public void follow(long otherUserId, UIManagerCallback callback){
        TFollowUserReq req = new TFollowUserReq();
        req.uid = otherUserId;
        // No response class is set, so the target uid is read back from the request body in
        // onRequestSucceeded.
        LazyProtocolRequest myRequest = LazyProtocolRequest.Builder.create(1610)
                .setRequestBody(req)
                .setResponseClass(null)
                .build();
        // Follow and unfollow are always sent as Refresh requests.
        requestRefresh(myRequest, callback);
    }

    /**
     * 取消关注
     */
    public void cancelFollow(long otherUserId, UIManagerCallback callback){
        TCancelFollowUserReq req = new TCancelFollowUserReq();
        req.uid = otherUserId;
        LazyProtocolRequest myRequest = LazyProtocolRequest.Builder.create(1611)
                .setRequestBody(req)
                .setResponseClass(null)
                .build();
        requestRefresh(myRequest, callback);
    }

    public void loadFollowList(long otherUserId, long cursor, UIManagerCallback callback) {
        // Saved here so cacheFollowList can tell whether the reply is the first page.
        this.cursor = cursor;
        TGetUserFollowListReq req = new TGetUserFollowListReq();
        req.uid = otherUserId;
        req.cursor = cursor;
        // The page size is fixed at 20 users.
        req.count = 20;
        LazyProtocolRequest myRequest = LazyProtocolRequest.Builder.create(1612)
                .setRequestBody(req)
                .setResponseClass(TGetUserFollowListRsp.class)
                .build();

        // A cursor of 0 or less sends a Refresh, and only Refresh replies are ever cached; a
        // positive cursor sends a LoadMore.
        if (cursor <= 0) {
            requestRefresh(myRequest, callback);
        } else {
            requestLoadMore(myRequest, callback);
        }

    }

    /**
     * Works like loadFollowList, but for the fan list and the fan cache.
     */
    public void loadFanList(long otherUserId, long cursor, UIManagerCallback callback) {
        this.cursor = cursor;
        TGetUserFanListReq req = new TGetUserFanListReq();
        req.uid = otherUserId;
        req.cursor = cursor;
        req.count = 20;
        LazyProtocolRequest myRequest = LazyProtocolRequest.Builder.create(1613)
                .setRequestBody(req)
                .setResponseClass(TGetUserFanListRsp.class)
                .build();

        if (cursor <= 0) {
            requestRefresh(myRequest, callback);
        } else {
            requestLoadMore(myRequest, callback);
        }

    }

    @Override
    protected void onRequestSucceeded(RequestType type, int cmd, ProtocolRequest
            request, ProtocolResponse response) {
        super.onRequestSucceeded(type, cmd, request, response);
        switch (cmd) {
            case 1612:
                // A reply whose body is missing or of another type is neither cached nor
                // dispatched, so the callback hears nothing.
                if (response != null && response.getBody() != null && response.getBody() instanceof TGetUserFollowListRsp) {
                    TGetUserFollowListRsp rsp = (TGetUserFollowListRsp) response.getBody();
                    // A Refresh sent with a negative cursor still skips caching, because
                    // cacheFollowList also requires the cursor to equal 0.
                    if (type == RequestType.Refresh) {
                        cacheFollowList(rsp);
                    }
                    dispatchResult(cmd, request, rsp);
                }
                break;
            case 1613:
                if (response != null && response.getBody() != null && response.getBody() instanceof TGetUserFanListRsp) {
                    TGetUserFanListRsp rsp = (TGetUserFanListRsp) response.getBody();
                    if (type == RequestType.Refresh) {
                        cacheFanList(rsp);
                    }
                    dispatchResult(cmd, request, rsp);
                }
                break;
            case 1610:
                // The uid stays 0 when the request body is not a TFollowUserReq, and 0 is then
                // dispatched and posted as is.
                long followUid = 0;
                if(request != null && request instanceof LazyProtocolRequest){
                    MessageNano requestBody = ((LazyProtocolRequest)request).getRequest();
                    if (requestBody != null && requestBody instanceof TFollowUserReq) {
                        TFollowUserReq req = (TFollowUserReq)requestBody;
                        followUid = req.uid;
                    }

                    dispatchResult(cmd, request, followUid);
                    // The event on "person_other" carries the followed uid, so other listeners can
                    // update follow state.
                    EventCenter.getInstance().post("person_other", PersonalEventConstant.PersonCenter.WHAT_FOLLOW_USER, followUid);
                }
                break;
            case 1611:
                long cancelUid = 0;
                if(request != null && request instanceof LazyProtocolRequest){
                    MessageNano requestBody = ((LazyProtocolRequest)request).getRequest();
                    if (requestBody != null && requestBody instanceof TCancelFollowUserReq) {
                        TCancelFollowUserReq req = (TCancelFollowUserReq)requestBody;
                        cancelUid = req.uid;
                    }

                    dispatchResult(cmd, request, cancelUid);
                    EventCenter.getInstance().post("person_other", PersonalEventConstant.PersonCenter.WHAT_CANNCEL_FOLLOW_USER, cancelUid);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRequestFailed(RequestType type, int cmd, ProtocolRequest request, ProtocolResponse response) {
        super.onRequestFailed(type, cmd, request, response);
        // Every failed command forwards the response's result code and message to the callback.
        dispatchCodedResult(cmd , request , response.getResultCode() , response.getResultMsg());
    }

    /**
     * Each call starts one async cache load that hands the stored list to this listener.
     */
    public void addFollowCacheListener(ProtocolCacheManager.LoadCacheListener<PesonFollowUserInfo> listener) {
        if (followCache != null) {
            followCache.loadAsync(listener);
        }
    }

    private void cacheFollowList(TGetUserFollowListRsp rsp) {
        // Clears the store and saves the whole first page in its place, so an empty first page
        // leaves an empty cache; null entries are stored as records with default fields.
        if (cursor == 0 && followCache != null) {
            followCache.clear();

            List<PesonFollowUserInfo> infoList = new ArrayList<>(0);
            if (rsp != null && rsp.users != null && rsp.users.length > 0) {
                for (int i = 0; i < rsp.users.length; i++) {
                    FollowUserInfo userInfo = rsp.users[i];
                    PesonFollowUserInfo pesonFollowUserInfo = new PesonFollowUserInfo(userInfo);
                    infoList.add(pesonFollowUserInfo);
                }
            }
            followCache.saveAll(infoList);
        }
    }

    public void addFanCacheListener(ProtocolCacheManager.LoadCacheListener<PesonFollowUserInfo> listener) {
        if (fanCache != null) {
            fanCache.loadAsync(listener);
        }
    }

    private void cacheFanList(TGetUserFanListRsp rsp) {
        // Same replacement as the follow cache, using fan entries and the fan store.
        if (cursor == 0 && fanCache != null) {
            fanCache.clear();

            List<PesonFollowUserInfo> infoList = new ArrayList<>(0);
            if (rsp != null && rsp.users != null && rsp.users.length > 0) {
                for (int i = 0; i < rsp.users.length; i++) {
                    FanUserInfo userInfo = rsp.users[i];
                    PesonFollowUserInfo pesonFollowUserInfo = new PesonFollowUserInfo(userInfo);
                    infoList.add(pesonFollowUserInfo);
                }
            }
            fanCache.saveAll(infoList);
        }
    }

}
