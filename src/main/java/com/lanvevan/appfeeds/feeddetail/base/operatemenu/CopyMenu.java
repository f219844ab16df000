/*
 * Builds a menu item that copies a given text to the clipboard and shows a success toast when
 * tapped.
 */
package com.lanvevan.appfeeds.feeddetail.base.operatemenu;

import android.content.Context;
import android.view.View;

import com.tencent.bible.utils.UITools;

/**
 * Function: 复制的Menu
 */

public class CopyMenu extends BaseOperateMenu {

    private CopyMenu() {
    }


    /**
     * Returns null when context is null. The text to copy is fixed when the item is created.
     */
    public static final CopyMenu create(final Context context, final String text) {
        if (context == null) {
            return null;
        }

        final CopyMenu menu = new CopyMenu();
        menu.title = "复制";
        menu.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UITools.copyToClipboard(context, text);
                UITools.showToast("复制成功");
            }
        };

        return menu;
    }

}
