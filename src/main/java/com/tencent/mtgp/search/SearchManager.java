/*
 * Default search manager, which registers a game search and then an article search. It builds the
 * protocol requests for game search and the default keyword and routes their answers: successes go
 * to the request's callback as results, failures as a code and a message. Suggestions reuse the
 * game search request and turn each returned game into an automatic match item.
 */
package com.tencent.mtgp.search;

import com.tencent.mtgp.app.base.manager.IManagerCallback;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.SearchGameItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetSearchDefaultReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetSearchDefaultRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TSearchGameInfoReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TSearchGameInfoRsp;

/**
 * 默认的搜索管理器。执行游戏和文章搜索。
 */
public class SearchManager extends BaseSearchManager {
    public SearchManager() {
        addSearch(new GameSearch(this));
        addSearch(new ArticleSearch(this));
    }

    @Override
    protected void onRequestSucceeded(RequestType type, int cmdId, ProtocolRequest request, ProtocolResponse rsp) {
        // Commands 1000 and 1001 pass the response body unchanged. For 1002 the body becomes a
        // two-element array of hint, then keyword, and if that conversion throws, no callback is
        // made. Other command ids get no callback.
        switch (cmdId) {
            case 1000:
            case 1001:
                callbackResult(request, rsp.getBody());
                break;
            case 1002:
                try {
                    TGetSearchDefaultRsp rs = (TGetSearchDefaultRsp) rsp.getBody();
                    callbackResult(request, new String[]{rs.defaultHint, rs.defaultKeyword});
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    protected void onRequestFailed(RequestType type, int cmdId, ProtocolRequest request, ProtocolResponse rsp) {
        // Without a response the callback still fires, with code 0 and a null message.
        if (rsp != null) {
            callbackCodedResult(request, rsp.getResultCode(), rsp.getResultMsg());
        } else {
            callbackCodedResult(request, 0, null);
        }
    }

    /**
     * 请求服务器搜索游戏
     */
    public void searchGame(String keyword, IManagerCallback cb) {
        TSearchGameInfoReq req = new TSearchGameInfoReq();
        req.keyword = keyword;
        // Page 0 with a page size of 20.
        req.pageNum = 0;
        req.pageSize = 20;
        req.searchType = 1;
        //请求
        ProtocolRequest request = LazyProtocolRequest.Builder.create(1000)
                .setResponseClass(TSearchGameInfoRsp.class)
                .setRequestBody(req)
                .build();
        requestRefresh(request, cb);
    }

    @Override
    public void requestDefaultKeyword(int searchType, UIRequester requester, final IOnGetSearchDefaultKeywordListener listener) {
        // The listener gets a fixed hint and a null keyword at once, before the request is sent,
        // so the bar has a hint even if the request fails.
        if (listener != null) {
            listener.onDefaultKeyword("搜索游戏", null);
        }
        TGetSearchDefaultReq req = new TGetSearchDefaultReq();
        req.searchType = searchType;
        ProtocolRequest request = LazyProtocolRequest.Builder.create(1002)
                .setResponseClass(TGetSearchDefaultRsp.class)
                .setRequestBody(req)
                .build();
        requestRefresh(request, new UIManagerCallback<String[]>(requester) {
            @Override
            protected void onResult(int resultCode, RequestType requestType, String[] result, Object... errorData) {
                // result[0] is the hint and result[1] the keyword, in the order onRequestSucceeded
                // packs them.
                if (result != null && listener != null) {
                    listener.onDefaultKeyword(result[0], result[1]);
                }
            }
        });
    }

    /**
     * 联想搜索：游戏
     */
    @Override
    public void requestSuggest(
            final String keyword, UIRequester requester, final ISuggestCallback callback) {
        searchGame(keyword, new UIManagerCallback<Object>(requester) {
            @Override
            protected void onResult(int resultCode, RequestType requestType, Object result, Object... errorData) {
                // A result that is not a game search response, or that has no items, reaches no
                // callback, so the controller keeps its current list.
                if (callback != null && result instanceof TSearchGameInfoRsp) {
                    TSearchGameInfoRsp rsp = (TSearchGameInfoRsp) result;
                    if (rsp.items == null || rsp.items.length == 0) {
                        return;
                    }
                    // The section text comes first so the controller clears the list before the
                    // items are appended.
                    callback.onSuggestText("游戏");
                    for (int i = 0; i < rsp.items.length; i++) {
                        SearchGameItem item = rsp.items[i];
                        callback.onSuggestItem(ProtocolUtils.toAutomaticMatch(item, keyword));
                    }
                }
            }
        });
    }
}
