/*
 * Pairs a search type code with a protocol request and a UI callback, exposing them through
 * getters only, with no setters. toString gives a one-line form for logging.
 */
package com.tencent.mtgp.search;

import com.tencent.mtgp.network.request.BibleProtocolRequest;

public class SearchRequest {
    private int searchType;
    private BibleProtocolRequest request;
    private Search.OnUIRequestCallback callback;

    public SearchRequest(int searchType, BibleProtocolRequest request, Search.OnUIRequestCallback callback) {
        this.searchType = searchType;
        this.request = request;
        this.callback = callback;
    }

    public int getSearchType() {
        return searchType;
    }

    public BibleProtocolRequest getRequest() {
        return request;
    }

    public Search.OnUIRequestCallback getCallback() {
        return callback;
    }

    @Override
    public String toString() {
        // A null request prints -1 in place of its command, and a null callback prints an empty
        // string, so a partly filled request can still be logged.
        return "SearchRequest {" +
                "searchType:" + searchType +
                ",request:" + (request != null ? request.getCmd() : -1) +
                ",callback:" + (callback != null ? callback.toString() : "") +
                "}";
    }
}
