package com.tencent.mtgp.app.base;

import com.tencent.bible.controller.GhostController;
import com.tencent.mtgp.app.base.manager.UIRequester;

/**
 * 没有界面的控制器基类，可作为请求的发起方
 */
public class BaseGhostController extends GhostController implements UIRequester {
}
