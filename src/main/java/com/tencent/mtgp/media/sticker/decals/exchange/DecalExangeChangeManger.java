/*
 * A lazily created singleton module manager that sends goods-exchange requests for decal packages
 * through BaseModuleManager.requestRefresh. Its own success and failure hooks are empty, so all
 * result handling happens in the UIManagerCallback passed to requestExchange.
 */
package com.tencent.mtgp.media.sticker.decals.exchange;

import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.media.sticker.decals.manager.DecalsManager;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;

public class DecalExangeChangeManger extends BaseModuleManager {
    private final static String tagName = DecalExangeChangeManger.class.getSimpleName();

    private volatile static DecalExangeChangeManger instance = null;

    public static DecalExangeChangeManger getInstance() {
        if (instance == null) {
            // Double-checked locking on the DecalsManager class object; because instance is
            // volatile, other threads see a fully built object.
            synchronized (DecalsManager.class) {
                if (instance == null) {
                    instance = new DecalExangeChangeManger();
                }
            }
        }
        return instance;
    }

    private DecalExangeChangeManger() {
    }

    /**
     * 请求兑换贴纸包
     */
    public void requestExchange(int goodId, UIManagerCallback<Integer> callback) {
        requestRefresh(new ExchangeGoodsRequest(goodId), callback);

    }


    @Override
    protected void onRequestSucceeded(RequestType requestType, int requestId, ProtocolRequest request, ProtocolResponse response) {

    }

    @Override
    protected void onRequestFailed(RequestType requestType, int requestId, ProtocolRequest request, ProtocolResponse response) {

    }

}
