/*
 * Serves the face-sticker panel as pages cut from one flat package list, each page holding
 * rowCount × columnCount packages. The panel asks getItemCount for the number of pages. initView
 * fills each page view with the slice that getPagePackages returns for it. When a download of a
 * decalType 1 package succeeds, onDownloadSucceed swaps the finished package into the list and
 * refills the cached page view that holds it.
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
import java.util.List;

public class DecalFacePanelViewBinder extends DecalPanelViewBinder {

    private final static String TAG = DecalFacePanelViewBinder.class.getSimpleName();
    private ArrayList<DecalPackageInfo> packages = new ArrayList<>(0);//数据源

    public DecalFacePanelViewBinder(Context context, int order, int icon, ArrayList<DecalPackageInfo> packages, OnOperationListener listener) {
        // The order argument is not used; 2002 is passed to the superclass in its place.
        super(context, 2002, icon, listener);

        if (context == null) {
            throw new IllegalArgumentException("Context MUST NOT be null!!!");
        }
        // The caller's list is kept by reference, not copied, so a later setPackages clears and
        // refills that same list object. A null argument leaves packages null until setPackages
        // allocates a new list.
        this.packages = packages;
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

    /**
     * 页面的个数
     */
    @Override
    public int getItemCount() {
        // Ceiling division, never below 1. With a page size of 8, 17 packages give 2 + 1 = 3 pages
        // and 16 give exactly 2. An empty or null list still yields one (empty) page.
        int size = 1;
        if (packages != null) {
            size = packages.size() / (rowCount * columnCount) + ((packages.size() % (rowCount * columnCount) == 0) ? 0 : 1);
        }
        return (size >= 1) ? size : 1;
    }

    @Override
    protected int getViewType(int position) {
        return PanelViewType.Base;
    }

    @Override
    public String getTitle() {
        return "表情贴纸";
    }

    @Override
    public int getIconResId(Context context) {
        return R.drawable.decals_pannel_face_icon;
    }

    @Override
    protected void bindView(View view, int position) {
    }

    @Override
    protected void initView(View view, int position) {
        if (view != null && view instanceof DecalBaseLinearView) {
            ArrayList<DecalPackageInfo> list = new ArrayList<>(0);
            // The slice is a subList view backed by packages, so it is copied first; otherwise a
            // later structural change to packages would break the list held by the page view.
            list.addAll(getPagePackages(position));
            ((DecalBaseLinearView) view).setData(list);
        }
    }

    /**
     * Returns the packages shown on one page, or an empty list when position is negative or there
     * are no packages.
     */
    @SuppressWarnings("ConstantConditions")
    private List<DecalPackageInfo> getPagePackages(int position) {
        List<DecalPackageInfo> list = new ArrayList<>(0);
        if (position >= 0
                && packages != null && packages.size() > 0) {
            int tabCount = rowCount * columnCount;
            // The last page takes only the remainder. With a page size of 8, 17 packages and
            // position 2, 24 > 17, so the page gets subList(16, 17).
            if ((position + 1) * tabCount > packages.size()) {
                list = packages.subList(tabCount * position, packages.size());
            } else {
                list = packages.subList(tabCount * position, tabCount * (position + 1));
            }
        }
        return list;
    }

    @Override
    public void onDownloadProgress(DecalPackageInfo decalsPackage, float progress) {
    }

    @Override
    public void onDownloadSucceed(DecalPackJsonInfo json) {
        DLog.debug(TAG, "face decals Down onSuccess ");
        if (json != null && json.packageInfo != null && !TextUtils.isEmpty(json.packageInfo.dpId)
                && json.packageInfo.decalType == 1) {
            DecalPackageInfo updatedPackage = null;
            // index stays 0 when no package matches, so the page at row position 0 is still
            // refilled with unchanged data.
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
            // The list index of the replaced package is turned into the page that contains it, and
            // only that cached page view is rebound.
            int pos = getRowPosition(index);
            View view = getCachedView(pos);
            if (view != null && view instanceof DecalBaseLinearView) {
                ArrayList<DecalPackageInfo> list = new ArrayList<>(0);
                list.addAll(getPagePackages(pos));
                ((DecalBaseLinearView) view).setData(list);
            }
        }
    }

    @Override
    public void onDownloadFailed(DecalPackageInfo decalsPackage) {

    }
}
