/*
 * A share menu with a private constructor and an empty nested share-info type.
 */
package com.lanvevan.appfeeds.feeddetail.base.operatemenu;

public class ShareMenu extends BaseOperateMenu {
    private ShareMenu() {
    }

    public static class ShareInfo {
    }
}
