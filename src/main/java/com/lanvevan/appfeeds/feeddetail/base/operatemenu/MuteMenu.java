package com.lanvevan.appfeeds.feeddetail.base.operatemenu;

/**
 * Function: 屏蔽Menu
 */

public class MuteMenu extends BaseOperateMenu {
}
