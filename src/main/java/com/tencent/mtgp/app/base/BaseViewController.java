package com.tencent.mtgp.app.base;

import com.tencent.bible.controller.ViewController;
import com.tencent.mtgp.app.base.manager.UIRequester;

/**
 * 以View为内容的控制器基类，可作为请求的发起方
 */
public class BaseViewController extends ViewController implements UIRequester {
}
