/*
 * Requests the current user's role info as protocol module 1604 and turns the response into a
 * UserRoleInfo for the caller. requestUserRole builds and sends the request with the caller's
 * callback. onRequestSucceeded converts the response body and hands the result to that callback
 * through dispatchResult.
 */
package com.tencent.mtgp.show;

import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserRoleInfoReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserRoleInfoRsp;

import java.util.ArrayList;

public class UserRoleHelper extends BaseModuleManager {

    @Override
    protected void onRequestSucceeded(RequestType requestType, int moduleId, ProtocolRequest request, ProtocolResponse response) {
        // 1604: 用户角色信息
        if (moduleId == 1604 && response != null) {
            TGetUserRoleInfoRsp rsp = (TGetUserRoleInfoRsp) response.getBody();
            // A result is only dispatched when roleLevel is 0. In any other case, or with a null
            // body, the callback receives nothing from this method.
            if (rsp != null && rsp.roleLevel == 0) {
                UserRoleInfo userRoleInfo = new UserRoleInfo();
                // The response's roleExp value becomes roleType, which isSpecialRole compares with
                // 1.
                userRoleInfo.roleType = rsp.roleExp;
                // roleIds stays null when the response has no ids, so hasRole then returns false.
                if (rsp.roleIds != null && rsp.roleIds.length > 0) {
                    userRoleInfo.roleIds = new ArrayList<>();
                    for (int i = 0; i < rsp.roleIds.length; i++) {
                        userRoleInfo.roleIds.add(rsp.roleIds[i]);
                    }
                }
                dispatchResult(moduleId, request, userRoleInfo);
            }
        }
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int moduleId, ProtocolRequest request, ProtocolResponse response) {
        super.onRequestFailed(requestType, moduleId, request, response);
    }

    public void requestUserRole(String sourcePage, UIManagerCallback<UserRoleInfo> callback) {
        TGetUserRoleInfoReq req = new TGetUserRoleInfoReq();
        req.area = 300;
        // The caller's source page is sent in the request's roleName field.
        req.roleName = sourcePage;
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1604)
                                        .setResponseClass(TGetUserRoleInfoRsp.class)
                                        .setRequestBody(req)
                                        .build();
        // Sent through requestLoadMore, and the callback passed in receives the dispatched result.
        requestLoadMore(request, callback);
    }

}
