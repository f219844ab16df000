/*
 * A favorite menu type that adds no members to the base menu.
 */
package com.lanvevan.appfeeds.feeddetail.base.operatemenu;

public class FavoriteMenu extends BaseOperateMenu {

}
