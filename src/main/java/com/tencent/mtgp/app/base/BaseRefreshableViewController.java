package com.tencent.mtgp.app.base;

import com.tencent.bible.controller.RefreshableViewController;
import com.tencent.mtgp.app.base.manager.UIRequester;

/**
 * 可刷新、以View为内容的控制器基类，可作为请求的发起方
 */
public class BaseRefreshableViewController extends RefreshableViewController implements UIRequester {
}
