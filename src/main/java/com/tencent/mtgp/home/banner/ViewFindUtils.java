/*
 * Looks up a child view by id, tolerating a null parent and casting to whatever view type the
 * caller assigns.
 */
package com.tencent.mtgp.home.banner;

import android.view.View;

public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View view, int id) {
        // Because of erasure, a wrong type fails with ClassCastException at the caller's
        // assignment, not here.
        return view == null ? null : (T) view.findViewById(id);
    }
}
