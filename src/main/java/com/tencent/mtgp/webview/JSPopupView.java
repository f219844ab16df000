/*
 * Shows a popup window holding a ListView of JSPopupItemData rows. The adapter builds a row per
 * item. Clicking a row calls the item's JS callback in the web view with a JSON string containing
 * the item's tag, then dismisses the popup. init inflates the popup layout from the anchor's
 * context and installs it as the content view.
 */
package com.tencent.mtgp.webview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.bible.ui.widget.BetterPopupWindow;
import com.tencent.bible.ui.widget.adapter.SafeAdapter;
import com.tencent.bible.webview.JSHelper;
import com.tencent.bible.webview.ui.IWebView;

public class JSPopupView extends BetterPopupWindow {

    private ListView listView;
    @Override
    protected void init() {
        View contentView = View.inflate(anchor.getContext(), R.layout.view_js_popup_window, null);
        listView = (ListView)contentView.findViewById(R.id.lv_views);

        setContentView(contentView);
    }

    protected JSPopupView() {
        super(null);
    }


    public static class MenuListAdapter extends SafeAdapter<JSPopupItemData> {

        private Context context;
        private JSPopupView popupView;

        private IWebView webView;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row view is inflated for every position and convertView is not reused. Each
            // row therefore starts with its icon visible before the type check.
            View view = View.inflate(context, R.layout.item_js_popwindow_list, null);
            final JSPopupItemData item = getItem(position);
            ImageView iconView = (ImageView)view.findViewById(R.id.iv_icon);
            if (item != null) {
                // Only type 1 gets the fixed icon. Every other type hides the icon view entirely.
                if (item.type == 1) {
                    iconView.setImageResource(R.drawable.ic_feed_like);
                } else {
                    iconView.setVisibility(View.GONE);
                }
                TextView titleView = (TextView)view.findViewById(R.id.tv_view);
                titleView.setText(item.title);
                // The item is stored as the tag, so the click handler reads the data from the
                // clicked view rather than from the position.
                view.setTag(item);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            JSPopupItemData itemData = (JSPopupItemData)v.getTag();
                            // The argument is wrapped in single quotes so the page receives a
                            // string literal. For example, tag "share" yields '{"tag":"share"}'.
                            String param = String.format("'{\"tag\":\"%s\"}'", itemData.tag);
                            JSHelper.callJsWithParam(webView, itemData.callbackName, param);
                        }
                        // The popup is dismissed after every click, whether or not a callback was
                        // sent.
                        popupView.dismiss();
                    }
                });
            }
            return view;
        }
    }
}
