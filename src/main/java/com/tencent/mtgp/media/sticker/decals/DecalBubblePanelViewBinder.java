/*
 * Supplies the bubble panel. It keeps its own list of bubble packages, splits it into pages of
 * rowCount × columnCount items, and fills each DecalBubbleLinearView page with its slice.
 * DecalBoard replaces the list through updatePackages. When a type-3 package finishes downloading,
 * its new info replaces the old entry and the cached page view is refreshed.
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

public class DecalBubblePanelViewBinder extends DecalPanelViewBinder {
    private static final String logTag = DecalBubblePanelViewBinder.class.getSimpleName();
    private ArrayList<DecalPackageInfo> packages = new ArrayList<>(0);

    public DecalBubblePanelViewBinder(Context context, int rowCount, int columnCount,
            ArrayList<DecalPackageInfo> packages, OnOperationListener listener) {

        // The row value given to the superclass is the constant 2004; the rowCount parameter is
        // not forwarded.
        super(context, 2004, columnCount, listener);

        if (context == null) {
            throw new IllegalArgumentException("Context MUST NOT be null!!!");
        }

        // Holds the caller's list itself, which may be null; updatePackages later swaps a null
        // list for an empty one.
        this.packages = packages;

    }

    /**
     * Clears and refills the held list in place; a null argument leaves the panel empty.
     */
    public void updatePackages(ArrayList<DecalPackageInfo> packages) {
        if (this.packages == null) {
            this.packages = new ArrayList<DecalPackageInfo>(0);
        } else {
            this.packages.clear();
        }

        if (packages != null) {
            this.packages.addAll(packages);
        }
    }

    /**
     * Page count is the ceiling of size over page size, with a floor of 1. With pages of 4, nine
     * packages give 9 / 4 = 2, plus 1 for the remainder, so 3 pages; an empty list still gives 1.
     */
    @Override
    public int getItemCount() {
        int count = 1;
        if (packages != null) {
            int size = packages.size();
            int pageCount = size / (rowCount * columnCount);
            if (size % (rowCount * columnCount) != 0) {
                pageCount++;
            }
            count = pageCount;
        }
        return count >= 1 ? count : 1;
    }

    @Override
    protected int getViewType(int position) {
        return PanelViewType.bubble;
    }

    @Override
    public int getIconResId(Context context) {
        return R.drawable.decals_pannel_bubble_icon;
    }

    @Override
    public String getTitle() {
        return "气泡";
    }

    @Override
    protected void bindView(View view, int position) {

    }

    @Override
    protected void initView(View view, int position) {
        if (view != null && view instanceof DecalBubbleLinearView) {
            DecalBubbleLinearView linearView = (DecalBubbleLinearView) view;
            ArrayList<DecalPackageInfo> arrayList = new ArrayList<DecalPackageInfo>(0);
            arrayList.addAll(getPagePackages(position));
            linearView.setData(arrayList);
        }
    }

    /**
     * Returns the slice of packages for one page, with the end clipped to the list size. With a
     * page size of 4 and 9 packages, page 0 is subList(0, 4) and page 2 is subList(8, 9). subList
     * is a view backed by packages, which is why callers copy it.
     */
    private List<DecalPackageInfo> getPagePackages(int position) {
        List<DecalPackageInfo> list = new ArrayList<DecalPackageInfo>(0);
        if (position >= 0 && packages != null && packages.size() > 0) {
            int pageCout = rowCount * columnCount;
            if ((position + 1) * pageCout > packages.size()) {
                list = packages.subList(pageCout * position, packages.size());
            } else {
                list = packages.subList(position * pageCout, pageCout * (position + 1));
            }
        }
        return list;
    }

    @Override
    public void onDownloadProgress(DecalPackageInfo packageInfo, float progress) {

    }

    @Override
    public void onDownloadSucceed(DecalPackJsonInfo decalPackJsonInfo) {
        DLog.debug(logTag, "face decals Down onSuccess ");
        if (decalPackJsonInfo != null && decalPackJsonInfo.packageInfo != null
                && !TextUtils.isEmpty(decalPackJsonInfo.packageInfo.dpId)
                && decalPackJsonInfo.packageInfo.decalType == 3) {
            // 用下载完成的包信息替换列表中对应的包
            int position = 0;
            // tempInfo ends non-null only when an entry with the same dpId was found; it is reset
            // to null after every entry that does not match.
            DecalPackageInfo tempInfo = null;
            if (packages != null) {
                for (int i = 0; i < packages.size(); i++) {
                    tempInfo = packages.get(i);
                    if (tempInfo != null
                            && decalPackJsonInfo.packageInfo.dpId.equals(tempInfo.dpId)) {
                        tempInfo = decalPackJsonInfo.packageInfo;
                        position = i;
                        break;
                    }
                    tempInfo = null;
                }
            }

            // Removing and inserting at the same index keeps the package in its original slot, so
            // it stays on the same page.
            if (tempInfo != null) {
                packages.remove(position);
                packages.add(position, tempInfo);
            }
            // When nothing matched, position is still 0, so the page for index 0 is refreshed.
            // Only a page view that getCachedView still holds gets the new data here.
            int rowPosition = this.getRowPosition(position);
            View view = getCachedView(rowPosition);
            if (view != null && view instanceof DecalBubbleLinearView) {
                DecalBubbleLinearView linearView = (DecalBubbleLinearView) view;
                ArrayList<DecalPackageInfo> arrayList = new ArrayList<DecalPackageInfo>(0);
                arrayList.addAll(getPagePackages(rowPosition));
                linearView.setData(arrayList);
            }
        }
    }

    @Override
    public void onDownloadFailed(DecalPackageInfo packageInfo) {

    }
}
