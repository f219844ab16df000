/*
 * Only public mutable fields, filled in directly by whoever performs the operation.
 */
package com.tencent.mtgp.show.photoshow;

/**
 * 点赞、取消点赞、关注操作的结果
 */
public class OperateResult {
    /** 操作对象的id：点赞为帖子id，关注为话题期id */
    public long id;
    /** 关注操作的关注状态 */
    public int state;
    public boolean success;
}
