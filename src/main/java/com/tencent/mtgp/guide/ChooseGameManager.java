/*
 * Builds and sends the guide screen's two protocol requests, one for the followable list (1208)
 * and one for following chosen ids (1209), and turns their replies into callback results.
 * loadGameList uses requestRefresh and followGames uses requestAdd from the base manager.
 * onRequestSucceeded dispatches on the request id, and onRequestFailed forwards the result code
 * and message. List replies are flattened into GameInfo objects, platforms first.
 */
package com.tencent.mtgp.guide;

import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.guide.data.GameInfo;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TFollowAuroraGameReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameSimpleInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetAuroraGameInfoReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetAuroraGameInfoRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPlatformInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择关注游戏的manager
 */
public class ChooseGameManager extends BaseModuleManager
{

	public void loadGameList(int requestType, UIManagerCallback callback)
	{
		// requestType here is the caller's source value, which is copied into the request body.
		requestRefresh(buildGameInfoRequest(requestType), callback);
	}

	public void followGames(List<Long> gameIds, UIManagerCallback callback)
	{
		requestAdd(buildFollowRequest(gameIds), callback);
	}

	@Override
	protected void onRequestSucceeded(RequestType requestType, int requestId, ProtocolRequest request,
	                                  ProtocolResponse response)
	{
		// The ids match the commands used in the builders below; a success with any other id sends
		// no callback.
		switch (requestId)
		{
			case 1208:
				TGetAuroraGameInfoRsp rsp = (TGetAuroraGameInfoRsp) response.getBody();
				if (rsp != null)
				{
					// A present body always gives a result list, possibly empty, so the caller's
					// success path runs even with zero entries.
					callbackResult(request, convertToGameInfos(rsp));
				} else
				{
					// A null body is turned into a coded result with the response code and a fixed
					// no-more-games message.
					callbackCodedResult(request, response.getResultCode(), "没有更多可关注游戏");
				}
				break;

			case 1209:
				// A follow success forwards the result message as the result object.
				callbackResult(request, response.getResultMsg());
				break;
		}

	}

	@Override
	protected void onRequestFailed(RequestType requestType, int requestId, ProtocolRequest request,
	                               ProtocolResponse response)
	{
		callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
	}

	/**
	 * Platforms are added first, then games, each in array order. For example, 2 platforms and 3
	 * games give 5 entries, with the platforms at indexes 0 and 1. Platforms get an empty
	 * developer, and a missing icon or banner leaves that URL unset.
	 */
	private List<GameInfo> convertToGameInfos(TGetAuroraGameInfoRsp rsp)
	{
		int i = 0;
		List<GameInfo> gameInfos = new ArrayList<>();
		if (rsp.platforms != null && rsp.platforms.length > 0)
		{
			TPlatformInfo[] games = rsp.platforms;
			if(games != null)
			{
				for(i = 0; i < games.length; i ++)
				{
					GameInfo g = new GameInfo();
					g.id = games[i].platformId;

					if(games[i].icon != null)
					{
						// The icon URL is the url followed directly by the suffix, with no
						// separator added.
						g.iconUrl = new StringBuilder(games[i].icon.url).append(games[i].icon.suffix).toString();
					}
					if(games[i].largeIcon != null)
					{
						g.bannerUrl = games[i].largeIcon.url;
					}

					g.name = games[i].platformName;
					g.developer = "";
					gameInfos.add(g);
				}
			}
		}

		if (rsp.games != null && rsp.games.length > 0)
		{
			TGameSimpleInfo[] games = rsp.games;
			if(games != null)
			{
				for(i = 0; i < games.length; i ++)
				{
					GameInfo g = new GameInfo();
					g.id = games[i].gameId;
					if(games[i].icon != null)
					{
						g.iconUrl = new StringBuilder(games[i].icon.url).append(games[i].icon.suffix).toString();
					}
					if(games[i].banner != null)
					{
						g.bannerUrl = games[i].banner.url;
					}
					g.name = games[i].gameName;
					g.developer = games[i].developer;
					gameInfos.add(g);
				}
			}
		}
		return gameInfos;
	}

	private LazyProtocolRequest buildGameInfoRequest(int requestType)
	{
		TGetAuroraGameInfoReq req = new TGetAuroraGameInfoReq();
		req.requestType = requestType;
		// Uses command 1208 and decodes the reply body as TGetAuroraGameInfoRsp.
		return LazyProtocolRequest.Builder.create(1208)
				.setRequestBody(req)
				.setResponseClass(TGetAuroraGameInfoRsp.class)
				.build();

	}

	private LazyProtocolRequest buildFollowRequest(List<Long> gameIds)
	{
		TFollowAuroraGameReq req = new TFollowAuroraGameReq();
		// Each boxed id is unboxed into a primitive array of the same size and order.
		if(gameIds != null && gameIds.size() > 0)
		{
			req.gameIds = new long[gameIds.size()];
			for(int i = 0; i < gameIds.size(); i ++)
			{
				req.gameIds[i] = gameIds.get(i);
			}
		}else
		{
			// An empty selection is sent as a single zero id
			req.gameIds = new long[1];
			req.gameIds[0] = 0;
		}

		// No response class is set; the follow success path uses only the result message.
		return LazyProtocolRequest.Builder.create(1209)
				.setRequestBody(req)
				.setResponseClass((Class) null)
				.build();
	}

}
