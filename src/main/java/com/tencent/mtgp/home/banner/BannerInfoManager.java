/*
 * Fetches banner lists from the server for command 1031, turns each protocol banner into a
 * BannerEntity, replaces the local cache with the new list and dispatches that list to the
 * caller's callback. getBanners reads back what the cache holds, so a screen can paint banners
 * before the network answers. loadBanners starts a request, and its outcome arrives through the
 * two overridden request callbacks.
 */
package com.tencent.mtgp.home.banner;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TCommBannerInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetCommBannerRsp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BannerInfoManager extends BaseModuleManager
{
	private static final String TAG = BannerInfoManager.class.getSimpleName();
	private ProtocolCacheManager<BannerEntity> cache;

	public BannerInfoManager()
	{
		cache = new ProtocolCacheManager<>(BannerEntity.class);
	}

	@Override
	protected void onRequestSucceeded(RequestType requestType, int wnsCmdType, ProtocolRequest originalRequest, ProtocolResponse response)
	{
		super.onRequestSucceeded(requestType, wnsCmdType, originalRequest, response);
		DLog.debug(TAG, "onRequestSucessed:"+wnsCmdType);
		switch (wnsCmdType)
		{
			case 1031:
			{
				if (response != null)
				{
					// The body is cast without a check, so a 1031 response must carry a
					// TGetCommBannerRsp.
					TGetCommBannerRsp tCommBannerRsp = (TGetCommBannerRsp) response.getBody();
					// A response whose body or banners array is null leaves the cache unchanged
					// and dispatches nothing.
					if (tCommBannerRsp != null && tCommBannerRsp.banners != null)
					{
						List<BannerEntity> entities = toEntities(Arrays.asList(tCommBannerRsp.banners));
						// The cache is written before the result is dispatched, and both receive
						// the same entity list.
						cache.replaceAll(entities);
						dispatchResult(wnsCmdType, originalRequest, entities);
					}
				}
			}
			break;
			default:
				break;
		}
	}

	@Override
	protected void onRequestFailed(RequestType requestType, int wnsCmdType, ProtocolRequest originalRequest, ProtocolResponse response)
	{
		// A null response is not logged, but the failure is still forwarded to the base class.
		if (response!=null)
			DLog.debug(TAG, "onRequestFailed:"+wnsCmdType+"resultCode:"+response.getResultCode()+"resultMsg:"+response.getResultMsg());
		super.onRequestFailed(requestType, wnsCmdType, originalRequest, response);
	}


	/**
	 * Builds one entity per message, in input order. Null or empty input yields a new empty list
	 * rather than null, so callers can iterate without checking.
	 */
	private List<BannerEntity> toEntities(List<TCommBannerInfo> list)
	{
		List<BannerEntity> temp = new ArrayList<>();
		if (list == null || list.isEmpty())
		{
			return temp;
		}

		for (TCommBannerInfo tCommBannerInfo : list)
		{
			temp.add(new BannerEntity(tCommBannerInfo));
		}
		return temp;

	}


	public List<BannerEntity> getBanners()
	{
		return cache.loadAll();
	}

	public void loadBanners(int bannerType, UIManagerCallback callback)
	{
		// Each call builds a fresh request, and bannerType becomes the type field of its body.
		requestRefresh(new GetBannerInfoRequest(bannerType), callback);
	}

}
