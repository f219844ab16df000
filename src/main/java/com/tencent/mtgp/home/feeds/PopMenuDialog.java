package com.tencent.mtgp.home.feeds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.bible.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 锚定在某个控件下方的弹出菜单，点击菜单项后先关闭再回调
 */
class PopMenuDialog {

    private final PopupWindow popupWindow;

    private PopMenuDialog(Context context, List<Menu> menus) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int paddingH = DensityUtil.dip2px(context, 16.0F);
        int height = DensityUtil.dip2px(context, 44.0F);
        for (final Menu menu : menus) {
            TextView item = new TextView(context);
            item.setText(menu.title);
            item.setTextColor(0xFF333333);
            item.setTextSize(15);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(paddingH, 0, paddingH, 0);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (menu.listener != null) {
                        menu.listener.onClick(v);
                    }
                }
            });
            content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    static Builder with(Context context) {
        return new Builder(context);
    }

    void show(View anchorView) {
        popupWindow.showAsDropDown(anchorView);
    }

    static class Menu {
        final String title;
        final View.OnClickListener listener;

        Menu(String title, View.OnClickListener listener) {
            this.title = title;
            this.listener = listener;
        }
    }

    static class Builder {
        private final Context context;
        private final List<Menu> menus = new ArrayList<Menu>();

        private Builder(Context context) {
            this.context = context;
        }

        Builder addMenu(Menu menu) {
            menus.add(menu);
            return this;
        }

        PopMenuDialog build() {
            return new PopMenuDialog(context, menus);
        }
    }
}
