/*
 * A delete menu type whose only member is an empty listener interface.
 */
package com.lanvevan.appfeeds.feeddetail.base.operatemenu;

/**
 * Function: 删除Menu
 */

public class DelMenu extends BaseOperateMenu {


    public interface OnDeleteSuccessListener {

    }
}
