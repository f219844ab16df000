/*
 * Fetches a user's profile over the network and hands the results to the UI. requestUserInfo()
 * sends command 109. On success the response body becomes a PersonInfo, which is dispatched to
 * listeners and then saved to a per-user cache. On failure the result code and message go to the
 * request's callback and, for command 109, to listeners.
 */
package com.tencent.mtgp.setting.userinfo.data;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.module.personal.api.PersonInfo;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserInfoRsp;

public class PersonInfoManager extends BaseModuleManager {
	private static final String TAG = PersonInfoManager.class.getSimpleName();

	private long userId = 0;

	private ProtocolCacheManager<PersonInfo> cacheManager;

	public PersonInfoManager(long uid) {
		userId = uid;
		// The cache key joins the PersonInfo class name and the constructor's uid, so uid 42 gives
		// "PersonInfo_42". The uid argument passed to requestUserInfo does not change this key.
		cacheManager = new ProtocolCacheManager<PersonInfo>(PersonInfo.class, PersonInfo.class.getSimpleName() + "_" + uid);
	}

	@Override
	protected void onRequestSucceeded(com.tencent.mtgp.app.base.manager.RequestType requestType,
			int cmdId, final ProtocolRequest request,
			ProtocolResponse response) {
		super.onRequestSucceeded(requestType, cmdId, request, response);
		DLog.debug(TAG, "onRequestSuccess requestType:" + requestType + ", cmdId:" + cmdId);

		switch (cmdId) {
		case 109:
			TGetUserInfoRsp rsp = (TGetUserInfoRsp) response.getBody();
            // An empty body is ignored, so neither listeners nor the cache hear about that
            // response.
            if(rsp == null)
                break;
			PersonInfo info = new PersonInfo(rsp);
			dispatchResult(109, request, info);
			cacheManager.save(info);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onRequestFailed(com.tencent.mtgp.app.base.manager.RequestType requestType,
			int cmdId, ProtocolRequest request,
			ProtocolResponse response) {
		super.onRequestFailed(requestType, cmdId, request, response);
		// Without a response there is no code or message to report, so no callback fires at all.
		if (response == null) {
			return;
		}
		DLog.debug(TAG, "onRequestFailed Failed:" + requestType + ", cmdId:" + cmdId + "uid:" + userId + "result:" + response.getResultCode());
		callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
		switch (cmdId) {
		case 109:
			dispatchCodedResult(109, request, response.getResultCode(), response.getResultMsg());
			break;

		default:
			break;
		}

	}

	public void requestUserInfo(UIManagerCallback callback, long uid) {
		BibleProtocolRequest request = new GetUserInfoRequest(uid);
		requestRefresh(request,callback);
	}
}
