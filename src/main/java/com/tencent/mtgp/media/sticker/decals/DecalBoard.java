/*
 * Hosts the sticker decal picker: a tabbed pager whose pages come from three panel binders (face,
 * font, bubble), with a dot indicator for the page inside the current panel. The constructor
 * inflates the layout and builds the binders, then fills them from DecalsDataManager on a
 * background thread. The binders are filled again whenever assets are extracted or a package
 * request succeeds, each time through updatePanelData on the UI thread. Binder callbacks arrive
 * through OnOperationListener and become sticker views added to the hosting StickerActivity;
 * nothing is added when the context is not a StickerActivity. destroy() sets the flag that
 * isFinishing reports and releases managers, binders and cached files.
 */
package com.tencent.mtgp.media.sticker.decals;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.bible.event.Event;
import com.tencent.bible.event.Observer;
import com.tencent.bible.ui.widget.image.ImageLoaderUtils;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.BaseViewPager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.sticker.StickerActivity;
import com.tencent.mtgp.media.sticker.decals.adapter.DecalsCategroyAdapter;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackageInfo;
import com.tencent.mtgp.media.sticker.decals.data.DecalSimpleInfo;
import com.tencent.mtgp.media.sticker.decals.data.FontColorData;
import com.tencent.mtgp.media.sticker.decals.down.DecalsDownLoadInfoManger;
import com.tencent.mtgp.media.sticker.decals.manager.DecalsDataManager;
import com.tencent.mtgp.media.sticker.decals.manager.DecalsManager;
import com.tencent.mtgp.media.sticker.decals.util.DecalUtils;
import com.tencent.mtgp.media.sticker.decals.util.DecalsFilesHelper;
import com.tencent.mtgp.media.sticker.decals.widget.DecalPagerSlidingTab;
import com.tencent.mtgp.media.sticker.stickerview.BubbleStickerView;
import com.tencent.mtgp.media.sticker.stickerview.PosterStickerView;
import com.tencent.mtgp.media.sticker.stickerview.StickerConfig;
import com.tencent.mtgp.media.sticker.stickerview.StickerView;
import com.lanvevan.qqface.QQFaceFlipperDotCompoundView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DecalBoard extends RelativeLayout implements Observer, UIRequester,
        DecalsAssertFileInterface, OnOperationListener {
    private static final String logTag = DecalBoard.class.getSimpleName();
    /**
     * Set to true only by destroy(); it is the value isFinishing() returns.
     */
    private boolean destroyed = false;

    private BaseViewPager viewPager;
    private DecalPagerSlidingTab pagerTabs;
    private DecalsCategroyAdapter categoryAdapter;
    private QQFaceFlipperDotCompoundView dotView;

    private DecalFacePanelViewBinder facePanelBinder;
    private DecalFontPanelViewBinder fontPanelBinder;
    private DecalBubblePanelViewBinder bubblePanelBinder;
    /**
     * Rebuilt by each updatePanelData run in the order face, font, bubble. It is the same list
     * handed to categoryAdapter and walked by destroy() to release each binder.
     */
    private ArrayList<DecalViewBinder> binders = new ArrayList<>();

    private DecalsFilesHelper filesHelper;
    private Context context;

    public DecalBoard(Context context) {
        this(context, null);
    }

    public DecalBoard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: initViews must run before the two loading calls. Both the background load and
     * the package callbacks end in updatePanelData, which uses viewPager and categoryAdapter
     * without null checks.
     */
    public DecalBoard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        destroyed = false;
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.decals_pannel_layout, this);
        initViews();
        loadDecalsInBackground();
        requestDecals();
    }

    private void initViews() {
        viewPager = (BaseViewPager) findViewById(R.id.pagers_decals);
        categoryAdapter = new DecalsCategroyAdapter();
        viewPager.setAdapter(categoryAdapter);
        pagerTabs = (DecalPagerSlidingTab) findViewById(R.id.decals_tabs);
        pagerTabs.setViewPager(viewPager);
        pagerTabs.setOnPageChangeListener(pageChangeListener);
        dotView = (QQFaceFlipperDotCompoundView) findViewById(R.id.decal_dot_panel_dot);

        // Binders start with 0 for both counts and no packages; data arrives later through
        // setPackages or updatePackages. Passing this makes the board the receiver of their
        // selection callbacks.
        facePanelBinder = new DecalFacePanelViewBinder(getContext(), 0, 0, null, this);
        fontPanelBinder = new DecalFontPanelViewBinder(getContext(), 0, 0, null, this);
        bubblePanelBinder = new DecalBubblePanelViewBinder(getContext(), 0, 0, null, this);
    }

    /**
     * Updates the dots from scroll events, so the indicator follows the page while the user drags,
     * not only when a page settles.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // Remembers the binder whose dot count is shown, so the count is reset only when scrolling
        // crosses into another binder's pages.
        private DecalViewBinder lastBinder = null;

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (categoryAdapter != null && dotView != null) {
                DecalViewBinder binder = categoryAdapter.getBinderAt(position);
                if (lastBinder != binder) {
                    int dotCount = 0;

                    if (binder != null) {
                        // Font panel pages get no dots: dotCount stays 0, and updateDots hides the
                        // indicator for that value.
                        if (!(binder instanceof DecalFontPanelViewBinder)) {
                            dotCount = binder.getItemCount();
                        }
                    }

                    updateDots(dotCount);
                    lastBinder = binder;
                }

                // Runs on every scroll event, even when the binder is unchanged, so the
                // highlighted dot follows the page index inside the current panel as the adapter
                // maps it.
                dotView.setSelectDot(categoryAdapter.getPanelIndex(position));
            }
        }
    };

    /**
     * filesHelper receives this board as its DecalsAssertFileInterface, whose extractAssets
     * refreshes the panels. Three package requests follow; the third asks for 20 items, the first
     * two ask for 10.
     */
    private void requestDecals() {
        filesHelper = new DecalsFilesHelper(context, this);
        filesHelper.loadAllAsync();

        DecalsManager.getInstance().requestNewPackages(1, 0, 10, packageCallback);
        DecalsManager.getInstance().requestNewPackages(2, 0, 10, packageCallback);
        DecalsManager.getInstance().requestNewPackages(3, 0, 20, packageCallback);
    }

    private UIManagerCallback<List<DecalPackageInfo>> packageCallback = new UIManagerCallback<List<DecalPackageInfo>>(
            DecalBoard.this) {

        // The delivered list is not used; refreshPanels re-reads every panel from
        // DecalsDataManager. Because of that, the order in which the three responses arrive makes
        // no difference.
        @Override
        protected void onResult(int requestType, RequestType reqeustType,
                List<DecalPackageInfo> packageInfos, Object... params) {
            DLog.debug(logTag, "onUISuccess:" + requestType);
            refreshPanels();
        }

        // Failures are only logged; the panels keep whatever data they already had.
        @Override
        protected void onCodedResult(int requestType, RequestType reqeustType, int errorCode,
                String errorMsg, Object... params) {
            DLog.debug(logTag, "onUIFailed:" + requestType);
        }
    };

    /**
     * Zero or one page needs no indicator, so counts up to 1 hide the view; INVISIBLE keeps its
     * layout space. A count of 3, for example, shows three dots.
     */
    private void updateDots(int count) {
        if (count <= 1) {
            dotView.setVisibility(View.INVISIBLE);
        } else {
            dotView.setVisibility(View.VISIBLE);
            dotView.setDotCount(count);
        }

    }

    @Override
    public void onNotify(Event event) {
        if (isFinishing()) {
        }
    }

    /**
     * Only type-1 packages with full status open the face detail dialog. Items picked there come
     * back through onSimpleInfoSelected, because this board is passed as the listener.
     */
    @Override
    public void onPackageSelected(DecalPackageInfo packageInfo) {
        if (packageInfo != null && packageInfo.decalType == 1
                && packageInfo.status == DecalPackageInfo.DECAL_PACKAGE_STATUS_FULL) {
            DecalsFaceDetailDialog.show(context, packageInfo, this);
        }
    }

    /**
     * Builds a text sticker for type-2 packages. The shadow flag chooses item id "2" over "1", and
     * the colors and the keyword text come from the package.
     */
    @Override
    public void onPackageStateChanged(DecalPackageInfo packageInfo, boolean isShadow) {
        if (packageInfo == null || context == null || !(context instanceof StickerActivity)) {
            return;
        }
        StickerActivity activity = (StickerActivity) context;
        if (packageInfo != null && packageInfo.decalType == 2) {
            StickerConfig stickerConfig = new StickerConfig();
            stickerConfig.shadowEnabled = isShadow;
            stickerConfig.packageId = packageInfo.dpId;
            if (isShadow) {
                stickerConfig.itemId = "2";
            } else {
                stickerConfig.itemId = "1";
            }
            stickerConfig.textColor = packageInfo.wordcolor;
            stickerConfig.shadowColor = packageInfo.wordshadowcolor;
            stickerConfig.textSize = 26;
            String fontPath = DecalUtils.getFontPath(packageInfo.dpId);
            // A font path that is non-empty but missing on disk is dropped to null, so the sticker
            // gets no custom font file.
            if (!TextUtils.isEmpty(fontPath) && !new File(fontPath).exists()) {
                fontPath = null;
            }

            stickerConfig.fontPath = fontPath;
            String text = packageInfo.keyword;
            PosterStickerView stickerView = new PosterStickerView(activity, stickerConfig, text);
            activity.addStickerView(stickerView);
        }
    }

    /**
     * Turns a picked face item into an image sticker that shows the item's local PNG, then closes
     * the face detail dialog.
     */
    @Override
    public void onSimpleInfoSelected(DecalSimpleInfo simpleInfo) {
        if (simpleInfo != null && simpleInfo != null && context != null
                && context instanceof StickerActivity) {
            StickerActivity activity = (StickerActivity) context;
            String path = DecalUtils.getDecalPngPath(simpleInfo.dpId, simpleInfo.dId);
            StickerConfig stickerConfig = new StickerConfig();
            stickerConfig.packageId = simpleInfo.dpId;
            stickerConfig.itemId = simpleInfo.dId;
            stickerConfig.imagePath = path;
            StickerView stickerView = new StickerView(activity, stickerConfig);

            activity.addStickerView(stickerView);
            DecalsFaceDetailDialog.dismissDialog();
        }
    }

    @Override
    public void onPackageApply(DecalPackageInfo packageInfo) {
        if (packageInfo == null || context == null || !(context instanceof StickerActivity)) {
            return;
        }

        StickerActivity activity = (StickerActivity) context;
        // Bubble stickers always start with item id "1" and black text.
        StickerConfig stickerConfig = new StickerConfig();
        stickerConfig.packageId = packageInfo.dpId;
        stickerConfig.itemId = "1";
        stickerConfig.textColor = "#000000";
        // The image source falls back in steps. First comes the package's local bubble cover; if
        // that file is missing, the image loader's cached copy of the cover URL is tried. If
        // neither file exists, bitmapPath stays the local cover path.
        String bitmapPath = DecalUtils.getBubbleCoverPath(packageInfo.dpId);
        File file = new File(bitmapPath);
        if (file != null && !file.exists()) {
            file = ImageLoaderUtils.getCachedFile(context, packageInfo.cover);
        }

        if (file != null && file.exists()) {
            bitmapPath = file.getAbsolutePath();
        }
        if (!TextUtils.isEmpty(bitmapPath)) {
            stickerConfig.imagePath = bitmapPath;
            BubbleStickerView view = new BubbleStickerView(activity, stickerConfig);
            activity.addStickerView(view);
        }
    }

    @Override
    public void onFontColorSelected(FontColorData data) {
        // Adds text in the chosen color to the hosting StickerActivity. When the host is another
        // kind of context, the choice is only logged.
        if (data != null) {
            DLog.debug(logTag, "onAddFontColorSelect color=" + data.getColor());
            if (context == null || !(context instanceof StickerActivity)) {
                return;
            }

            StickerActivity activity = (StickerActivity) context;
            if (activity != null) {
                activity.addText(data.getColor());
            }
        }
    }

    @Override
    public void onClose() {

    }

    /**
     * Reached through DecalsAssertFileInterface; it re-reads all panel data so newly available
     * packages appear.
     */
    @Override
    public void extractAssets() {
        refreshPanels();
    }

    /**
     * Mirrors the selected sticker's type, color, package and id into the font panel's selection.
     * When there is no font binder, the static selection fields on DecalFontPanelViewBinder are
     * cleared instead.
     */
    public void onStickerSelectChange(int stickerType, String stickerColor, String pkg, String id) {
        DLog.debug(logTag, "onStickerViewSelectChange stickerType=" + stickerType + ",stickerColor ="
                + stickerColor + ",pkg=" + pkg + ",id=" + id);

        if (fontPanelBinder != null) {
            fontPanelBinder.updateSelection(stickerType, stickerColor, pkg, id);
        } else {
            DecalFontPanelViewBinder.selectedPackId = null;
            DecalFontPanelViewBinder.selectedFontStyle = null;
        }
    }

    /**
     * Runs the same three queries as loadDecalsInBackground, but on the calling thread; only
     * applying the results is posted to the UI thread.
     */
    public void refreshPanels() {
        updatePanelData(DecalsDataManager.getInstance().getAllPackagesByStatus(10),
                DecalsDataManager.getInstance().getPackagesByType(2),
                DecalsDataManager.getInstance().getPackagesByType(3));
    }

    /**
     * The finishing flag is set first, then the cleanup runs. The static font selection is cleared
     * because it lives on the class and would otherwise outlive this board. After that the
     * DecalsManager singleton, each binder, the files helper cache and the download listeners are
     * released.
     */
    public void destroy() {
        destroyed = true;
        pagerTabs.setOnPageChangeListener(null);
        DecalFontPanelViewBinder.selectedPackId = null;
        DecalFontPanelViewBinder.selectedFontStyle = null;
        DecalsManager.getInstance().release();

        if (binders != null) {
            for (DecalViewBinder binder : binders) {
                if (binder != null) {
                    binder.release();
                }
            }
        }

        if (filesHelper != null) {
            filesHelper.clearCache();
        }
        filesHelper = null;
        DecalsDownLoadInfoManger.getInstance().clearListeners();
    }

    @Override
    public boolean isFinishing() {
        return destroyed;
    }

    // 在UI线程中刷新各面板的数据并重新绑定适配器
    private void updatePanelData(final ArrayList<DecalPackageInfo> faces,
            final ArrayList<DecalPackageInfo> fonts, final ArrayList<DecalPackageInfo> bubbles) {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (facePanelBinder != null) {
                    facePanelBinder.setPackages(faces);
                }

                if (fontPanelBinder != null) {
                    fontPanelBinder.setPackages(fonts);
                }

                if (bubblePanelBinder != null) {
                    bubblePanelBinder.updatePackages(bubbles);
                }
                // Clearing before adding keeps exactly three entries no matter how many times this
                // runs.
                binders.clear();
                binders.add(facePanelBinder);
                binders.add(fontPanelBinder);
                binders.add(bubblePanelBinder);

                // Re-attaching the adapter makes the ViewPager drop its current pages before the
                // new binder list is supplied.
                viewPager.setAdapter(categoryAdapter);
                categoryAdapter.setBinders(binders);
            }
        });

    }

    /**
     * Runs the DecalsDataManager queries off the UI thread during construction; updatePanelData
     * posts the results back.
     */
    private void loadDecalsInBackground() {
        ThreadPool.execute(new Runnable() {


            @Override
            public void run() {
                final ArrayList<DecalPackageInfo> faces = DecalsDataManager.getInstance().getAllPackagesByStatus(
                        10);
                final ArrayList<DecalPackageInfo> fonts = DecalsDataManager.getInstance().getPackagesByType(
                        2);
                final ArrayList<DecalPackageInfo> bubbles = DecalsDataManager.getInstance().getPackagesByType(
                        3);
                updatePanelData(faces, fonts, bubbles);
            }
        });
    }
}
