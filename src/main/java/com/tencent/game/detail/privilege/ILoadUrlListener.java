/*
 * Single-method callback that hands a new URL to an implementer, such as PrivilegeFragment, to
 * load.
 */
package com.tencent.game.detail.privilege;

/**
 * 通知页面加载新的网页地址
 */
public interface ILoadUrlListener {
    void onLoadUrl(String newUrl);
}
