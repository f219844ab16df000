package com.lanvevan.appfeeds.feeddetail.data;

/**
 * 回复数据
 */
public class ReplyData {

    /**
     * 回复id
     */
    public long replyId;

    /**
     * 回复者id
     */
    public long userId;

    /**
     * 回复目标用户id
     */
    public long targetUserId;

    /**
     * 回复类型
     */
    public int type;

    /**
     * 回复内容
     */
    public String content;

    /**
     * 引用的内容
     */
    public String quoteContent = "";

    /**
     * 回复收到的点赞数
     */
    public int likeCount;
}
