/*
 * A UserNameCell built with 3 and the given name, colored with the user_name color and holding the
 * given uin.
 */
package com.lanvevan.appfeeds.util;

import android.content.Context;

import com.lanvevan.appfeeds.R;
import com.lanvevan.celltextview.UserNameCell;

public class UserNameTextCell extends UserNameCell {

    public UserNameTextCell(Context context, String name, long uin) {
        super(3, name);
        setTextColor(context.getResources().getColor(R.color.user_name));
        setUin(uin);
    }
}
