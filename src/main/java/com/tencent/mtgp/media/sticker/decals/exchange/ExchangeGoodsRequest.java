/*
 * Protocol request that carries the goods id of a decal package to exchange; it is built by
 * DecalExangeChangeManger.requestExchange and passes 0 to the base constructor.
 */
package com.tencent.mtgp.media.sticker.decals.exchange;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;

public class ExchangeGoodsRequest extends BibleProtocolRequest {

    public int goodsId;

    public ExchangeGoodsRequest (int goodsId){
        super(0);
        this.goodsId = goodsId;
    }

    @Override
    protected MessageNano getRequestBody() {
        return null;
    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return null;
    }
}
