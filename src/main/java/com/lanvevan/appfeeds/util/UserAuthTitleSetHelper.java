/*
 * Shows a user's title text with a leading icon chosen by authType, or hides the view. Types 1 and
 * 2 share one icon, and type 3 uses another. Each icon is loaded once and cached through a static
 * weak reference until it is collected.
 */
package com.lanvevan.appfeeds.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.mtgp.app.base.util.ViewUtils;
import com.lanvevan.appfeeds.R;

import java.lang.ref.WeakReference;

public class UserAuthTitleSetHelper {

    private static WeakReference<Drawable> authIconRef;
    private static WeakReference<Drawable> coreUserIconRef;

    public static void setUserAuthTitle(@NonNull TextView titleView, int authType, String title) {
        Context context = titleView.getContext();
        // A null or empty title hides the view whatever the type, and so does any type other than
        // 1, 2 or 3.
        if (!TextUtils.isEmpty(title)) {
            switch (authType) {
                case 1:
                case 2:
                    ViewUtils.show(titleView);
                    titleView.setText(title);
                    if (authIconRef == null || authIconRef.get() == null) {
                        authIconRef = new WeakReference<>(loadScaledDrawable(context, R.drawable.ic_author));
                    }
                    // setCompoundDrawables draws the icon using the bounds set in
                    // loadScaledDrawable.
                    titleView.setCompoundDrawables(authIconRef.get(), null, null, null);
                    titleView.setTextColor(titleView.getContext().getResources().getColor(R.color.content_color));
                    break;

                case 3:
                    ViewUtils.show(titleView);
                    titleView.setText(title);
                    if (coreUserIconRef == null || coreUserIconRef.get() == null) {
                        coreUserIconRef = new WeakReference<>(loadScaledDrawable(context, R.drawable.ic_core_user));
                    }
                    titleView.setCompoundDrawables(coreUserIconRef.get(), null, null, null);
                    titleView.setTextColor(context.getResources().getColor(R.color.content_color));
                    break;

                default:
                    ViewUtils.hide(titleView);
                    break;
            }
        } else {
            ViewUtils.hide(titleView);
        }
    }

    private static Drawable loadScaledDrawable(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // Bounds must be set before setCompoundDrawables; here they are the drawable's intrinsic
        // size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

}
