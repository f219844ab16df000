/*
 * Carries the query for one page of new sticker packages of a decal type: paging offset, count and
 * sort type, all set once by the constructor into public fields.
 */
package com.tencent.mtgp.media.sticker.decals.request;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;

/**
 *  拉取某类型贴纸新品
 */
public class GetDecalsNewPackageRequest extends BibleProtocolRequest{
    public int decalType;
    public int offset;
    public int count;
    public int sortType;


    public GetDecalsNewPackageRequest (int plateType, int offset, int count,int sortType){
        super(0);
        // The constructor's plateType argument is stored as decalType.
        this.decalType = plateType;
        this.offset = offset;
        this.count = count;
        this.sortType=sortType;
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
