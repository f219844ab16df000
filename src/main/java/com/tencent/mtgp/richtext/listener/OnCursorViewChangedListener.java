/*
 * Callback that receives the previous and the new EditText when the cursor view changes.
 */
package com.tencent.mtgp.richtext.listener;

import android.widget.EditText;

public interface OnCursorViewChangedListener {
    public void onCursorViewChanged(EditText oldView, EditText newView);
}
