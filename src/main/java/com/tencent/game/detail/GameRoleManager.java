/*
 * Sends a role-info request under command 1604 and reduces the reply to a single Boolean for the
 * caller's IManagerCallback. fetchRoleInfo builds the request and hands it to requestRefresh. The
 * overridden success and failure handlers then turn the reply into callbackResult or
 * callbackCodedResult.
 */
package com.tencent.game.detail;

import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.IManagerCallback;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserRoleInfoReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserRoleInfoRsp;

public class GameRoleManager extends BaseModuleManager
{
	@Override
	protected void onRequestSucceeded(RequestType requestType, int cmd, ProtocolRequest request, ProtocolResponse response)
	{
		switch (cmd)
		{
			case 1604:
				boolean hasRole = false;
				// The result is true only if a non-null body lists role id 1. A null response,
				// body or roleIds list yields false, which is still delivered as a normal result
				// rather than an error.
				if (response!=null && response.getBody() != null)
				{
					TGetUserRoleInfoRsp rsp = (TGetUserRoleInfoRsp) response.getBody();
					if (rsp.roleIds!=null)
					{
						for (int role : rsp.roleIds)
						{
							if (role == 1)
							{
								hasRole = true;
							}
						}
					}
				}
				callbackResult(request, hasRole);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onRequestFailed(RequestType requestType, int cmd, ProtocolRequest request, ProtocolResponse response)
	{
		if (response != null)
		{
			callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
		}
		else
		{
			// Without a response, the caller gets code 0 and a null message.
			callbackCodedResult(request, 0, null);
		}
	}

	public void fetchRoleInfo(long gameId, IManagerCallback callback)
	{
		TGetUserRoleInfoReq req = new TGetUserRoleInfoReq();
		req.area = 300;
		// The game id travels in the roleName field as a decimal string.
		req.roleName = String.valueOf(gameId);
		ProtocolRequest request = LazyProtocolRequest.Builder.create(1604).setResponseClass(TGetUserRoleInfoRsp.class).setRequestBody(req).build();
		requestRefresh(request, callback);
	}
}
