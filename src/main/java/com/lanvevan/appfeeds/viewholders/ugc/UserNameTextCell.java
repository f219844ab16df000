/*
 * Builds a user-name cell for the given name and uid, colored with the user_name color resource.
 */
package com.lanvevan.appfeeds.viewholders.ugc;

import android.content.Context;

import com.lanvevan.appfeeds.R;
import com.lanvevan.celltextview.UserNameCell;

class UserNameTextCell extends UserNameCell {

    UserNameTextCell(Context context, String name, long uid) {
        super(3, name);
        setTextColor(context.getResources().getColor(R.color.user_name));
        setUin(uid);
    }
}
