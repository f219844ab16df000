/*
 * Lets a page add a menu to the container's action bar. For module "UIShow" and function
 * addRightMenus, it parses a "buttons" array into JSPopupItemData items, shows the action-bar icon
 * and binds it to an OperateDialog listing their titles. Tapping a title calls the page's callback
 * with that button's tag. The request counts as handled whenever the JSON body is present, even if
 * parsing or showing fails; other calls go to the parent handler.
 */
package com.tencent.mtgp.webview.jsplugin;

import android.view.View;
import android.widget.ImageView;

import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.webview.plugin.AnalyzeJSONPlugin;
import com.tencent.mtgp.app.base.dialog.OperateDialog;
import com.tencent.mtgp.webview.JSPopupItemData;
import com.tencent.mtgp.webview.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通用展示js视图
 */
public class UIShowPlugin extends AnalyzeJSONPlugin {
    @Override
    protected boolean handleJsRequest(String url, String module, Object[] args, HashMap<String, String> params, JSONObject json) {
        DLog.info("UIShow", "handleJsRequest:" + url);

        String funcName = null;

        if (args != null) {
            funcName = (String) args[0];
        }

        if ("UIShow".equalsIgnoreCase(module)) {
            try {
                if ("addRightMenus".equalsIgnoreCase(funcName)) {
                    if (json == null)
                        return false;

                    // parseMenuItems returns null only on a parse error; an absent "buttons" array
                    // yields an empty list, which showRightMenu ignores.
                    List<JSPopupItemData> jsPopupItemDatas = parseMenuItems(json);
                    if (jsPopupItemDatas != null) {
                        // A failure while building the menu is caught here, so the call still
                        // returns true.
                        try {
                            showRightMenu(jsPopupItemDatas);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return super.handleJsRequest(url, module, args, params, json);
    }


    /**
     * Does nothing when the action bar has no icon view or the list is empty. Each call builds a
     * new dialog and replaces the icon's click listener, so the latest menu wins.
     */
    private void showRightMenu(List<JSPopupItemData> jsPopupItemDatas) {
        ImageView imageView = getUiController().getActionBarHelper().getIconView();
        if (imageView != null && jsPopupItemDatas != null && jsPopupItemDatas.size() > 0) {
            final OperateDialog dialog = new OperateDialog(getContext());

            List<OperateDialog.Menu> menus = new ArrayList<>();
            for (final JSPopupItemData item : jsPopupItemDatas) {
                menus.add(new OperateDialog.Menu(item.title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击item时回调
                        String result = String.format("'{\"tag\":\"%s\"}'", item.tag);
                        callbackJs(item.callbackName, result);
                    }
                }));
            }
            dialog.setMenus(menus, true);

            //设置图标
            imageView.setImageResource(R.drawable.ico_web_opera);
            // The icon is set and made visible only when there is at least one menu item.
            imageView.setVisibility(View.VISIBLE);
            //点击时显示弹框
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        dialog.show();
                }
            });

        }
    }


    /**
     * 解析json
     */
    private List<JSPopupItemData> parseMenuItems(JSONObject json) {
        // Every item shares the top-level "callback" name; text, tag and type come from each
        // button. {"callback":"onMenu","buttons":[{"text":"Share","tag":"s","type":1}]} gives one
        // item titled "Share" with tag "s".
        List<JSPopupItemData> jsPopupItemDataList = null;
        if (json != null) {
            try {
                jsPopupItemDataList = new ArrayList<>();

                JSONArray jsonArray = json.optJSONArray("buttons");
                String callback = json.optString("callback");

                if (jsonArray != null) {
                    JSPopupItemData item;
                    for (int i = 0; i < jsonArray.length(); i ++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        item = new JSPopupItemData();

                        item.callbackName = callback;
                        item.title = jsonObject.optString("text");
                        item.tag = jsonObject.optString("tag");
                        item.type = jsonObject.optInt("type");
                        jsPopupItemDataList.add(item);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // On any error, such as a non-object entry in "buttons", items already parsed are
                // dropped and null is returned.
                jsPopupItemDataList = null;
            }

        }

        return jsPopupItemDataList;
    }
}
