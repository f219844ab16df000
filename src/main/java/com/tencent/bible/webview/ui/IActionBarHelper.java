/*
 * Gives access to an action bar's icon view and refreshes it.
 */
package com.tencent.bible.webview.ui;

import android.widget.ImageView;

public interface IActionBarHelper {

    public ImageView getIconView();
    
    public void refresh();
}
