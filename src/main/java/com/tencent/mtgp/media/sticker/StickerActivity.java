/*
 * Lets the user decorate a set of pictures with stickers and text, one pager page per picture,
 * then composes the results through a bound remote service and returns them to the caller.
 * Pictures arrive through DataTransfer before launch; onCreate turns them into a path list that
 * backs a fragment pager adapter, whose containers are cached by page index and looked up for the
 * current page. The finish action binds the service, or reuses a live binding, and the connection
 * posts a message to the main-thread handler. That handler starts composition on a thread pool,
 * and the worker posts success or failure back. On success the pictures go back into DataTransfer
 * and the activity finishes with RESULT_OK; leaving with edited pages first asks for confirmation.
 */
package com.tencent.mtgp.media.sticker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.bible.ui.widget.PreventFastDoubleClickListener;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.RLog;
import com.tencent.bible.utils.log.XLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.ActionBar;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.photo.PhotoPickerActivity;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.media.sticker.decals.DecalBoard;
import com.tencent.mtgp.media.sticker.layout.StickerViewPager;
import com.tencent.mtgp.media.sticker.stickerview.BaseStickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StickerActivity extends ActionBarActivity implements Handler.Callback, ExitConfirmDialog.OnButtonClickListener {

    private static final String TAG = StickerActivity.class.getSimpleName();

    /**
     * Handler message codes read in handleMessage: the worker posts the first two, while the
     * service connection and bindCreateService post the third.
     */
    private static final int WHAT_STICKER_FINISHED = 1000;
    private static final int WHAT_STICKER_FAILED = 1001;
    private static final int WHAT_CREATE_STICKER = 1002;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    private static final int REQUEST_ADD_TEXT = 1000;
    private static final int REQUEST_PICK_PICTURES = 1002;

    /**
     * Caps how many pictures the picker may add, and is also the pager's offscreen page limit, so
     * up to six neighbouring pages on each side stay instantiated.
     */
    private static final int MAX_PICTURES = 6;

    @BindView(R.id.viewpager)
    StickerViewPager stickerViewPager;
    private StickerPagerAdapter pagerAdapter;

    private Handler handler;

    private ArrayList<String> picturePaths;
    private int horizontalMargin;
    private int verticalMargin;
    private TextView finishButton;

    /**
     * Set on the first finish tap and cleared on failure or in onResume, so repeated taps while
     * composing start only one job.
     */
    private boolean submitting = false;
    private ExitConfirmDialog exitDialog;
    private DecalBoard decalBoard;

    /**
     * Set in onServiceConnected and cleared on disconnect; generateStickers calls it from a pool
     * thread.
     */
    private ICreateStickerServiceInterface stickerService = null;

    private boolean serviceBound = false;

    private LinearLayout indicatorLayout;
    /**
     * One listener serves both the indicator cells, whose tag is a page index or a negative value
     * for the add-pictures cell, and the finish action; clicks arrive through onDebouncedClick.
     */
    private View.OnClickListener submitClickListener = new PreventFastDoubleClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            if (v.getId() == R.id.pager_layout) {
                int index = (Integer) v.getTag(); // 下标
                if (index >= 0) {
                    stickerViewPager.setCurrentItem(index, true);
                } else {
                    // Example: with 4 pictures the picker is launched allowing 2 more; with 6 it
                    // only shows a toast.
                    if (picturePaths.size() >= MAX_PICTURES) {
                        showToastShort(String.format("最多只能选择%1$s张照片", MAX_PICTURES));
                    } else {
                        PhotoPickerActivity.launchWithChosen(StickerActivity.this, null, MAX_PICTURES - picturePaths.size(), REQUEST_PICK_PICTURES);
                    }
                }
            }

            if (v.equals(finishButton)) {
                if (!submitting) {
                    // Marked before binding, so a second tap while the service connects or
                    // composition runs is ignored.
                    submitting = true;

                    showDefaultLoading();
                    bindCreateService();
                }
            }
        }
    };
    private OnStickerSelectedListener stickerSelectedListener = new OnStickerSelectedListener() {
        @Override
        public void onStickerSelected(BaseStickerView selectedView) {
            // These defaults (type -1, opaque black text, empty font fields) are sent when
            // selectedView is null; a view without a config sends its type but keeps the other
            // defaults.
            int resourceId = -1;
            String textColor = "#ff000000";
            String fontUrl = "";
            String fontHash = "";
            if (selectedView != null) {
                resourceId = selectedView.getStickerType();
                if (selectedView.getConfig() != null) {
                    textColor = selectedView.getConfig().getTextColor();
                    // The package id and sticker id are passed as the font url and font hash
                    // arguments.
                    fontUrl = selectedView.getPackageId();
                    fontHash = selectedView.getStickerId();

                }
            }
            if (decalBoard != null) {
                decalBoard.onStickerSelectChange(resourceId, textColor, fontUrl, fontHash);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XLog.log("1", System.currentTimeMillis());
        setContentView(R.layout.sticker_activity);
        setSwipeBackEnable(false);

        // Created in onCreate, so it runs on the main looper; the worker thread and the service
        // callbacks post to it, and UI work happens on this thread.
        handler = new Handler(this);

        // Order matters: the path list must exist before initViewPager builds the adapter whose
        // count reads it, and before showPage selects the INDEX page.
        readPicturePaths();
        initTitleBar();
        XLog.log("2", System.currentTimeMillis());

        initViewPager();
        decalBoard = (DecalBoard) findViewById(R.id.stick_decals_board);

        XLog.log("3", System.currentTimeMillis());
        // Page 0 when the launcher passed no INDEX extra.
        showPage(getIntent().getIntExtra("INDEX", 0));
    }

    /**
     * 读取传入的图片路径
     */
    private void readPicturePaths() {
        horizontalMargin = UITools.dpToPx(22.0f, this);
        verticalMargin = UITools.dpToPx(22.0f, this);

        picturePaths = new ArrayList<>();
        // Reads the pictures handed over by startWithPictures; null entries are skipped so only
        // real paths reach the adapter.
        ArrayList<Picture> pictures = DataTransfer.takePictures();
        if (pictures != null) {
            for (int i = 0; i < pictures.size(); i++) {
                Picture pic = pictures.get(i);
                if (pic != null) {
                    picturePaths.add(pictures.get(i).path);
                }
            }
        }
        picturePaths.remove(null);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        getTitleBar().setBackgroundColor(getResources().getColor(R.color.GBL_UIKIT_TITLEBAR_LIGHT_BG));
        setActionBarTitle("编辑图片");

        finishButton = addTextAction("完成", submitClickListener);
        finishButton.setTextColor(getResources().getColor(R.color.CT0));
        finishButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
    }

    /**
     * 图片ViewPager切换
     */
    private void initViewPager() {
        stickerViewPager = (StickerViewPager) findView(R.id.viewpager);
        pagerAdapter = new StickerPagerAdapter(getSupportFragmentManager());
        stickerViewPager.setAdapter(pagerAdapter);
        // The container cache is still empty here, so this passes null.
        stickerViewPager.setOnInterceptTouchEventListener(pagerAdapter.getCurrentContainer());
        stickerViewPager.setOffscreenPageLimit(MAX_PICTURES);

        stickerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // viewpager,选中状态更改
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Wiring the selection listener once a swipe settles means each newly shown
                // container reports selections and learns it is idle, not only the first page.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    int position = stickerViewPager.getCurrentItem();
                    StickerImageViewContainer container = pagerAdapter.getCurrentContainer();
                    if (container != null) {
                        container.setOnStickerSelectedListener(stickerSelectedListener);
                        container.onPageIdle(position);
                    }
                }
            }
        });
    }

    /**
     * 更新下面的选择器
     */
    private void updateIndicator(int position) {
        if (indicatorLayout == null) {
            return;
        }
        for (int i = 0; i < indicatorLayout.getChildCount() - 1; i++) {
            View child = indicatorLayout.getChildAt(i);
            if (child != null) {
                if (i == position) {
                    child.setSelected(true);
                } else {
                    child.setSelected(false);
                }
            }
        }
    }

    private void showPage(int index) {
        // Notifying first lets the pager's count include newly added paths before the index is
        // selected; getItemPosition keeps existing pages in place.
        pagerAdapter.notifyDataSetChanged();
        stickerViewPager.setCurrentItem(index, true);
    }

    /**
     * Releases every cached container; called from onDestroy.
     */
    private void recycleContainers() {
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getContainers().size(); i++) {
                StickerImageViewContainer container = pagerAdapter.getContainers().get(i);
                if (container != null) {
                    container.release();
                }
            }
        }
    }

    private void generateStickers() {
        // Runs off the main thread; results and failures return only as handler messages, and the
        // handler null checks skip posting once onDestroy has cleared it.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    StickerReportData reportData = new StickerReportData();
                    List<StickerCreationData> datas = new ArrayList<>();
                    // Pages are counted by the pager's child views, and each cached container
                    // contributes one StickerCreationData, all sharing one reportData.
                    for (int i = 0; i < stickerViewPager.getChildCount(); i++) {
                        StickerImageViewContainer container = pagerAdapter.getContainerAt(i);
                        if (container != null) {
                            StickerCreationData data = container.createStickerData(reportData);
                            datas.add(data);
                        }
                    }
                    // Remote call through the AIDL stub; any exception, including one from a null
                    // service, lands in the catch and is reported as a failure.
                    stickerService.createStickers(datas);
                    List<Picture> pics = StickerUtils.toPictures(datas);
                    if (handler != null) {
                        Message msg = handler.obtainMessage(WHAT_STICKER_FINISHED);
                        msg.obj = pics;
                        msg.sendToTarget();
                    }
                } catch (Exception e) {
                    RLog.errorWithThrowable(TAG, "draw sticker fail", e);
                    if (handler != null) {
                        handler.obtainMessage(WHAT_STICKER_FAILED).sendToTarget();
                    }
                }
            }
        });
    }

    /**
     * Hands the results back through DataTransfer rather than the intent, then calls super.finish,
     * which skips the bottom-out animation of the overridden finish.
     */
    protected void finishWithStickers(ArrayList<Picture> stickers) {
        DataTransfer.setPictures(stickers);
        dismissLoading();
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    /**
     * Returns true as soon as any child index maps to a container reporting edits.
     */
    private boolean hasUnsavedStickers() {
        boolean flag = false;
        for (int i = 0; i < stickerViewPager.getChildCount(); i++) {
            StickerImageViewContainer container = pagerAdapter.getContainerAt(i);
            if (container != null && container.isEdited()) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    private void showExitConfirm() {
        // Created once and reused; the dialog's callbacks dismiss it.
        if (exitDialog == null) {
            exitDialog = new ExitConfirmDialog(this);
            exitDialog.setOnButtonClickListener(this);
        }
        exitDialog.show();
    }

    private void handlePickedPictures(Intent data) {
        ArrayList<String> pics = data.getStringArrayListExtra("picture_array");
        // Example: with 3 existing paths and 2 picked, the list grows to 5 and the pager jumps to
        // index 3, the first new picture.
        if (pics != null) {
            pics.remove(null);
            if (pics.size() > 0) {
                int offset = 0;
                if (picturePaths != null) {
                    offset = picturePaths.size();
                    picturePaths.addAll(pics);
                } else {
                    picturePaths = pics;
                }
                showPage(offset);
            }
        }
    }

    public static void startWithPictures(Context context, ArrayList<Picture> pictures, int startIndex, int requestCode) {
        // Pictures travel through DataTransfer; only the start index goes into the intent.
        DataTransfer.setPictures(pictures);
        startForResult(context, startIndex, requestCode);
    }

    public static void startForResult(Context context, int startIndex, int requestCode) {
        // context must be an Activity, since it is cast to one and receives the result.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, StickerActivity.class);
        intent.putExtra("INDEX", startIndex); // 初始显示的图片下标
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * A null view shows a tip instead; otherwise the listener is attached before adding, so the
     * new sticker's selection reaches the decal board.
     */
    public void addStickerView(final BaseStickerView view) {
        if (view == null) {
            showToastRes(R.string.sticker_add_sticker_empty_tips);
            return;
        }
        StickerImageViewContainer container = pagerAdapter.getCurrentContainer();
        if (container != null) {
            container.setOnStickerSelectedListener(stickerSelectedListener);
            container.addSticker(this, view);
        }
    }

    public void addText(String text) {
        StickerImageViewContainer container = pagerAdapter.getCurrentContainer();
        if (container != null) {
            container.addText(text);
        }
    }

    @Override
    protected void onPause() {
        DLog.debug(TAG, "onPause");
        dismissLoading();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Reset on return so the finish action works again after the screen was left mid-submit.
        submitting = false;
        super.onResume();
        XLog.log(System.currentTimeMillis());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_PICTURES) {
            if (resultCode == Activity.RESULT_OK) {
                handlePickedPictures(data);
            }
        } else if (requestCode == REQUEST_ADD_TEXT) {
            if (resultCode == Activity.RESULT_OK) {
                StickerImageViewContainer container = pagerAdapter.getCurrentContainer();// 获取当前图片容器
                String text = data.getStringExtra("__key_text");
                container.onTextEdited(text);
            }
        } else if (requestCode == WHAT_STICKER_FAILED) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
                overridePendingTransition(0, 0);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onLeftButtonClick(ActionBar actionBar, View v) {
        // The title's left button and the back key share one rule: confirm only when some page has
        // edits.
        if (hasUnsavedStickers()) {
            showExitConfirm();
        } else {
            finish();
        }
    }

    @Override
    public void onBackClick() {
        // exitDialog is set here, because these callbacks come only from the dialog built in
        // showExitConfirm.
        exitDialog.dismiss();
        finish();
    }

    @Override
    public void onCancelClick() {
        XLog.log(new Object[]{"Cancel"});
        exitDialog.dismiss();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_bottom_out);
    }

    @Override
    protected void onDestroy() {
        // The handler is cleared first, so pending messages are dropped and the worker's null
        // checks skip later posts; then containers are released and the service unbound.
        if (decalBoard != null) {
            decalBoard.destroy();
            decalBoard = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        recycleContainers();
        unbindCreateService();
        super.onDestroy();
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasUnsavedStickers()) {
                showExitConfirm();
            } else {
                finish();
            }
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_STICKER_FINISHED:
                // msg.obj is the list built by StickerUtils.toPictures, cast to ArrayList here.
                finishWithStickers((ArrayList<Picture>) msg.obj);
                break;
            case WHAT_STICKER_FAILED:
                dismissLoading();
                showToastShort("贴纸合成失败，请稍后再试！");
                // Cleared so the finish action can be tapped again.
                submitting = false;
                break;
            case WHAT_CREATE_STICKER:
                generateStickers();
                break;
        }
        // Returning false lets Handler run its own handleMessage as well; the handler is a plain
        // Handler, so that does nothing more.
        return false;
    }

    private void bindCreateService() {
        // With no binding this binds and waits for onServiceConnected to post WHAT_CREATE_STICKER;
        // with a live binding it posts the message directly.
        if (!serviceBound) {
            DLog.debug(TAG, "bindService");
            Intent serviceIntent = new Intent(this, CreateStickerRemoteServer.class);
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            handler.obtainMessage(WHAT_CREATE_STICKER).sendToTarget();
        }
    }

    private void unbindCreateService() {
        // serviceBound becomes true only in onServiceConnected, so unbinding follows only a
        // completed connection.
        if (serviceBound) {
            unbindService(serviceConnection);
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After a disconnect serviceBound is false, so the next finish tap binds again.
            stickerService = null;
            serviceBound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DLog.debug(TAG, "onServiceConnected");
            stickerService = ICreateStickerServiceInterface.Stub.asInterface(service);
            serviceBound = true;
            handler.obtainMessage(WHAT_CREATE_STICKER).sendToTarget();
        }
    };

    private class StickerPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Containers cached by page index so the same fragment is returned whenever the pager asks
         * for a page again; they are released only in recycleContainers.
         */
        private HashMap<Integer, StickerImageViewContainer> containers = new HashMap<Integer, StickerImageViewContainer>();
        private StickerImageViewContainer currentContainer;

        public StickerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            // Returns null for an out-of-range or empty path; page 0 uses its own factory, and
            // later pages pass 100 to newInstance.
            StickerImageViewContainer container = null;
            String path = getImagePath(index);
            DLog.debug(TAG, "instantiate get item position:" + index + ",path:" + path);
            if (TextUtils.isEmpty(path) == false) {
                container = getContainerAt(index);
                DLog.debug(TAG, "instantiate get item f:" + container);
                if (container == null) {
                    if (index == 0) {
                        container = StickerImageViewContainer.newFirstPageInstance(path);
                    } else {
                        container = StickerImageViewContainer.newInstance(path, 100);
                    }
                    containers.put(index, container);
                }
            }
            return container;
        }

        @Override
        public int getCount() {
            return picturePaths != null ? picturePaths.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            DLog.debug(TAG, "instantiate get item position object:" + object);
            // Always POSITION_UNCHANGED, so notifyDataSetChanged keeps existing pages and only new
            // indexes are created.
            return POSITION_UNCHANGED;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            DLog.debug(TAG, "instantiate item position:" + position + ",container:" + container);
            // A cached container is returned as it is; only uncached positions go through the
            // superclass, which calls getItem.
            Object fragment = containers.get(position);
            if (fragment != null) {
                DLog.debug(TAG, "instantiate item position, fragment found:" + fragment);
            } else {
                fragment = super.instantiateItem(container, position);
            }
            return fragment;
        }

        public String getImagePath(int index) {
            String path = null;
            if (picturePaths != null && picturePaths.size() > index && index >= 0) {
                path = picturePaths.get(index);
            }
            return path;
        }

        public StickerImageViewContainer getCurrentContainer() {
            // Looks up the cache at the pager's current item on every call, so it returns null
            // when that page has not been created.
            currentContainer = containers.get(stickerViewPager.getCurrentItem());
            return currentContainer;
        }

        public HashMap<Integer, StickerImageViewContainer> getContainers() {
            return containers;
        }

        public StickerImageViewContainer getContainerAt(int index) {
            return containers != null && index >= 0 && containers.size() > index ? containers.get(index) : null;
        }
    }
}
