package com.tencent.mtgp.app.base.manager;

/**
 * 请求类型，随请求一起回调给界面
 */
public enum RequestType {
    /**
     * 刷新
     */
    Refresh,
    /**
     * 加载更多
     */
    LoadMore,
    /**
     * 添加
     */
    Add,
    /**
     * 删除
     */
    Delete,
    /**
     * 更新
     */
    Update
}
