/*
 * Carries the outcome of a topic publish or edit as an event: the resulting feed, whether it was
 * an edit, and error details.
 */
package com.tencent.mtgp.show.publish;

import com.lanvevan.appfeeds.model.Feed;

/**
 * 话题发表结果（feed，是否是修改话题、错误码）
 */

public class PhotoShowPbBean {
    public Feed feed;
    public boolean isEdit = false;  //判断是否是修改话题
    /**
     * Defaults to true, and the one-argument constructor leaves it so.
     */
    public boolean isSuccess = true;
    /**
     * Only the five-argument constructor sets this and errorMsg; otherwise they stay 0 and null.
     */
    public int errorCode;
    public String errorMsg;

    public PhotoShowPbBean(Feed feed) {
        this.feed = feed;
    }

    public PhotoShowPbBean(Feed feed, boolean isSuccess, boolean  isEdit) {
        this.feed = feed;
        this.isSuccess = isSuccess;
        this.isEdit = isEdit;
    }

    public PhotoShowPbBean(Feed feed, boolean isSuccess, boolean isEdit, int errorCode, String msg) {
        this.feed = feed;
        this.isSuccess = isSuccess;
        this.isEdit = isEdit;
        this.errorCode = errorCode;
        this.errorMsg = msg;
    }
}
