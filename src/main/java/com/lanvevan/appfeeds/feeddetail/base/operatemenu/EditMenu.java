/*
 * An edit menu type with a private constructor, so outside code cannot create it.
 */
package com.lanvevan.appfeeds.feeddetail.base.operatemenu;

/**
 * Function:编辑Menu
 */

public class EditMenu extends BaseOperateMenu {

    private EditMenu() {
    }

}
