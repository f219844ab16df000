/*
 * Flattens a TGetMeBriftRsp reply into plain public fields for the personal pages, copying each
 * value once in the constructor, with no link to the reply kept afterwards.
 */
package com.tencent.mtgp.module.personal.api;

import com.tencent.mtgp.module.personal.PersonalApi;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMeBriftRsp;

/**
 * 这个文件 定义的是个人主页简要信息（1601回包）：认证信息、关注/粉丝数和各类发布的数量
 */
@PersonalApi
public class PersonBriftInfo {

    /**
     * 用户的Id
     */
    public long userId;

    /**
     * 认证类型：0 无，1、2 作者，3 核心用户
     */
    public int userType;

    /**
     * 认证说明
     */
    public String userTypeDesc;

    /**
     * 主页上的附加信息（签名）
     */
    public String extraInfo;

    /**
     * Counts are copied as sent, with no range checks, so any value the server returns, including
     * a negative one, is kept.
     */
    public int followCount;
    public int fansCount;

    /**
     * 上次查看后新增的粉丝数
     */
    public int newFansCount;

    public int gameCount;
    public int favoriteCount;
    public int commentCount;

    /**
     * 我的发布：帖子、动态和其它三类发布
     */
    public int topicCount;
    public int feedsCount;
    public int firstExtraPostCount;
    public int secondExtraPostCount;
    public int thirdExtraPostCount;

    /**
     * 访客页各个发布分类的数量
     */
    public int developerPostCount;
    public int qaPostCount;
    public int showPostCount;
    public int articlePostCount;
    public int forumPostCount;

    @PersonalApi
    public PersonBriftInfo(TGetMeBriftRsp rsp) {
        userId = rsp.userId;
        userType = rsp.userType;
        userTypeDesc = rsp.userTypeDesc;
        extraInfo = rsp.signature;
        followCount = rsp.followCount;
        fansCount = rsp.fansCount;
        newFansCount = rsp.newFansCount;
        gameCount = rsp.gameCount;
        favoriteCount = rsp.favoriteCount;
        commentCount = rsp.replyCount;
        topicCount = rsp.threadCount;
        feedsCount = rsp.postCount;
        firstExtraPostCount = rsp.firstExtraPostCount;
        secondExtraPostCount = rsp.secondExtraPostCount;
        thirdExtraPostCount = rsp.thirdExtraPostCount;
        developerPostCount = rsp.developerPostCount;
        qaPostCount = rsp.qaPostCount;
        showPostCount = rsp.showPostCount;
        articlePostCount = rsp.articlePostCount;
        forumPostCount = rsp.forumPostCount;
    }
}
