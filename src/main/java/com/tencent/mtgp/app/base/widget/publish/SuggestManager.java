/*
 * Fetches paged name suggestions for a keyword through the base module manager and turns each
 * reply into a SuggestPageData. search() starts a refresh from index 0, and loadPage() continues
 * as a load-more from a given index. Both go through sendRequest, which stores the page, start
 * index and keyword as request extras. onRequestSucceeded reads them back to build the page.
 */
package com.tencent.mtgp.app.base.widget.publish;

import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.SuggestItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TSuggestReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TSuggestRsp;

import java.util.ArrayList;

public class SuggestManager extends BaseModuleManager {

    private int uin;

    public SuggestManager(int uin) {
        this.uin = uin;
    }

    public void search(String name, UIManagerCallback<SuggestPageData<SuggestItemData>> callback) {
        sendRequest(name, 0, callback, false);
    }

    public void loadPage(String name, int startIndex, UIManagerCallback<SuggestPageData<SuggestItemData>> callback) {
        sendRequest(name, startIndex, callback, true);
    }

    private void sendRequest(String name, int startIndex, UIManagerCallback<SuggestPageData<SuggestItemData>> callback, boolean loadMore) {
        TSuggestReq req = new TSuggestReq();
        req.keyword = name;
        // Pages hold a fixed 20 items, and the page number comes from integer division. So
        // startIndex 45 asks for page 2, the same as 40.
        req.page = startIndex / 20;
        req.pageSize = 20;
        req.uin = uin;

        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1005)
                .setRequestBody(req)
                .setResponseClass(TSuggestRsp.class).build();

        // These extras travel with the request, so the result can be tagged with its keyword and
        // given hasMore and nextIndex without any stored state.
        request.putExtra("__current_request_page__", req.page);
        request.putExtra("__current_start_index__", startIndex);
        request.putExtra("__current_keyword__", name);

        if (loadMore) {
            requestLoadMore(request, callback);
        } else {
            requestRefresh(request, callback);
        }
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int moduleId, ProtocolRequest request, ProtocolResponse response) {
        // Failures reach the caller with the server's result code and message, and nothing is
        // retried.
        callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
    }

    @Override
    protected void onRequestSucceeded(RequestType requestType, int moduleId, ProtocolRequest request, ProtocolResponse response) {
        // Replies for other module ids are ignored, and a null body produces no callback at all.
        if (moduleId == 1005) {
            TSuggestRsp rsp = ((TSuggestRsp) response.getBody());

            if (rsp != null) {
                SuggestPageData<SuggestItemData> data = new SuggestPageData<>();
                Integer currentPage = (Integer) request.getExtra("__current_request_page__");
                Integer currentStartIndex = (Integer) request.getExtra("__current_start_index__");
                data.keyword = (String) request.getExtra("__current_keyword__");

                if (currentPage != null && currentStartIndex != null) {
                    // Pages count from 0. With totalPage 3, a reply for page 1 has more (2 > 1),
                    // and one for page 2 does not.
                    data.hasMore = rsp.totalPage - 1 > currentPage;

                    if (rsp.items != null) {
                        // The next start index moves forward by the number of items returned:
                        // start 20 plus 15 items gives 35.
                        data.nextIndex = currentStartIndex + rsp.items.length;
                    } else {
                        data.nextIndex = currentStartIndex;
                    }
                } else {
                    data.hasMore = false;
                }

                // With no item array in the reply, items stays null rather than becoming an empty
                // list.
                if (rsp.items != null) {
                    ArrayList<SuggestItemData> list = new ArrayList<>();
                    for (SuggestItem item : rsp.items) {
                        SuggestItemData itemData = new SuggestItemData();
                        itemData.uin = item.uin;
                        itemData.id = item.id;
                        itemData.name = item.name;
                        list.add(itemData);
                    }
                    data.items = list;
                }

                callbackResult(request, data);
            }
        }
    }
}
