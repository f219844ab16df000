/*
 * Serves the font-sticker panel as a single page that shows all font packages in one
 * DecalFontLinearView. It keeps the chosen package id and font style in public static fields,
 * which the cell adapter reads each time it binds. updateSelection stores a new choice and then
 * makes each cached page reapply font and colour. onDownloadSucceed swaps in a finished decalType
 * 2 package and sends the page the whole list again.
 */
package com.tencent.mtgp.media.sticker.decals;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackJsonInfo;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackageInfo;

import java.util.ArrayList;

public class DecalFontPanelViewBinder extends DecalPanelViewBinder {

    private final static String TAG = DecalFontPanelViewBinder.class.getSimpleName();
    private ArrayList<DecalPackageInfo> packages = new ArrayList<>(0);

    /**
     * These are static, so every instance shares them and the cell adapter reads them directly.
     * While either is empty, no cell is highlighted.
     */
    public static String selectedPackId = "";
    public static String selectedFontStyle = "";

    public DecalFontPanelViewBinder(Context context, int order, int icon, ArrayList<DecalPackageInfo> packages, OnOperationListener listener) {
        // The order argument is not used; 2003 is passed to the superclass in its place.
        super(context, 2003, icon, listener);
        if (context == null) {
            throw new IllegalArgumentException("Context MUST NOT be null!!!");
        }
        // The packages are copied into the binder's own list, so the caller's list is never
        // cleared or changed.
        this.packages.clear();
        if (packages != null) {
            this.packages.addAll(packages);
        }
    }

    public void setPackages(ArrayList<DecalPackageInfo> tabs) {
        if (packages == null) {
            packages = new ArrayList<>(0);
        } else {
            packages.clear();
        }
        if (tabs != null) {
            packages.addAll(tabs);
        }
    }

    @Override
    public int getItemCount() {
        // There is always exactly one page, so updateSelection and onDownloadSucceed only ever
        // deal with page 0.
        return 1;
    }

    @Override
    protected int getViewType(int position) {
        return PanelViewType.font;
    }

    @Override

    public String getTitle() {
        return "添加文字";
    }

    @Override
    public int getIconResId(Context context) {
        return R.drawable.decals_pannel_font_icon;
    }

    @Override
    protected void bindView(View view, int position) {
    }

    @Override
    protected void initView(View view, int position) {
        if (view != null && view instanceof DecalFontLinearView) {
            ArrayList<DecalPackageInfo> list = new ArrayList<>(0);
            // The view gets a copy, so its adapter never shares the binder's list.
            list.addAll(packages);
            ((DecalFontLinearView) view).setData(list);
        }
    }

    public void updateSelection(int fontShadow, String color, String id, String font) {
        // The statics are written before the pages are refreshed, so the cells rebind with the new
        // selection.
        selectedPackId = id;
        selectedFontStyle = font;
        final int count = getItemCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View view =  getCachedView(i);
                if (view != null && view instanceof DecalFontLinearView) {
                    ((DecalFontLinearView) view).applyFont(fontShadow, color, id, font);
                }
            }
        }
    }

    @Override
    public void onDownloadProgress(DecalPackageInfo decalsPackage, float progress) {

    }

    @Override
    public void onDownloadSucceed(DecalPackJsonInfo json) {
        DLog.debug(TAG, "face decals Down onSuccess ");
        if (json != null && json.packageInfo != null && !TextUtils.isEmpty(json.packageInfo.dpId)
                && json.packageInfo.decalType == 2) {
            DecalPackageInfo updatedPackage = null;
            // index is 0 when nothing matches, but page 0 is refilled in either case.
            int index = 0;
            if (packages != null) {
                for (int i = 0; i < packages.size(); i++) {
                    DecalPackageInfo item = packages.get(i);
                    if (item != null && json.packageInfo.dpId.equals(item.dpId)) {
                        updatedPackage = json.packageInfo;
                        index = i;
                        break;
                    }
                }
            }
            // updatedPackage is non-null only when a package with the same dpId was found at index.
            if (updatedPackage != null) {
                packages.remove(index);
                packages.add(index,updatedPackage);
            }

            // The only page is 0, so the whole list is sent again however far down the package
            // sits.
            View view = getCachedView(0);
            if (view != null && view instanceof DecalFontLinearView) {
                ArrayList<DecalPackageInfo> list = new ArrayList<>(0);
                list.addAll(packages);
                ((DecalFontLinearView) view).setData(list);
            }
        }
    }

    @Override
    public void onDownloadFailed(DecalPackageInfo decalsPackage) {

    }

    @Override
    protected int getRowPosition(int position) {
        // Divides a list index by the page size: a page size of 8 and position 17 give page 2, and
        // 0 or a negative position gives 0.
        return (position > 0) ? (position / (rowCount * columnCount)) : 0;
    }
}
