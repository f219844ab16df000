/*
 * Shows one page of the sticker editor as a Fragment: a background image plus the sticker layers
 * drawn over it, with touch handling to select, drag, rotate, scale, delete and retext stickers.
 * The image is decoded on a pool thread and handed to the inner canvas view on the UI thread. The
 * canvas view reads and changes the fragment's sticker list and selection directly. The hosting
 * pager asks onInterceptTouchEvent whether a touch belongs to a sticker before it starts a swipe.
 * createStickerData exports the layout for compositing, with sticker rectangles made relative to
 * the shown image area.
 */
package com.tencent.mtgp.media.sticker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.tencent.bible.utils.BitmapUtils;
import com.tencent.bible.utils.KeyValue;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.media.sticker.layout.StickerViewPager;
import com.tencent.mtgp.media.sticker.stickerview.BaseStickerView;
import com.tencent.mtgp.media.sticker.stickerview.IEditableStickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸编辑的一页：显示一张图片和其上的贴纸，处理贴纸的选中、拖动、旋转缩放、删除和文字编辑
 */
public class StickerImageViewContainer extends Fragment implements StickerViewPager.OnInterceptTouchEventListener {

    /**
     * Argument keys written by newInstance. onCreate reads the path and onCreateView reads the
     * load delay.
     */
    private static final String KEY_PATH = "sticker_image_path";
    private static final String KEY_LOAD_DELAY = "sticker_load_delay";
    /** 与StickerActivity的文字输入请求码一致 */
    private static final int REQUEST_ADD_TEXT = 1000;

    private String path;
    private StickerCanvasView canvasView;
    private OnStickerSelectedListener stickerSelectedListener;
    /**
     * Stickers in draw order. The last entry is drawn on top, and findStickerAt searches from the
     * end so the topmost sticker wins a hit test.
     */
    private final List<BaseStickerView> stickers = new ArrayList<BaseStickerView>();
    /**
     * Null when nothing is selected. notifySelected passes this value, null included, to the
     * listener.
     */
    private BaseStickerView selectedSticker;
    /** 正在输入文字的贴纸 */
    private BaseStickerView editingSticker;
    /**
     * Set by changes made through the container. isEdited also asks each sticker for its own
     * modified flag.
     */
    private boolean edited = false;
    /**
     * Makes loadImage run at most once, although both the delayed post in onCreateView and
     * onPageIdle call it.
     */
    private boolean loadRequested = false;

    /**
     * 首页图片立即加载
     */
    public static StickerImageViewContainer newFirstPageInstance(String path) {
        return newInstance(path, 0);
    }

    /**
     * @param loadDelay 延迟加载图片的毫秒数，让首页先显示
     */
    public static StickerImageViewContainer newInstance(String path, int loadDelay) {
        // Path and delay are kept in the arguments Bundle rather than fields, so they are still
        // there when the system recreates the fragment.
        StickerImageViewContainer container = new StickerImageViewContainer();
        Bundle args = new Bundle();
        args.putString(KEY_PATH, path);
        args.putInt(KEY_LOAD_DELAY, loadDelay);
        container.setArguments(args);
        return container;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments the path stays null and loadImage never decodes anything.
            path = getArguments().getString(KEY_PATH);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The canvas view and its stickers outlive view recreation. A reused view is detached from
        // its old parent first, because a View can have only one parent and adding it again would
        // throw.
        if (canvasView == null) {
            canvasView = new StickerCanvasView(inflater.getContext());
        } else if (canvasView.getParent() instanceof ViewGroup) {
            ((ViewGroup) canvasView.getParent()).removeView(canvasView);
        }
        // The first page passes 0, so it loads on the next UI frame. Other pages wait the given
        // number of milliseconds.
        int delay = getArguments() != null ? getArguments().getInt(KEY_LOAD_DELAY, 0) : 0;
        canvasView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadImage();
            }
        }, delay);
        return canvasView;
    }

    private void loadImage() {
        // A null path or a missing view skips the load without setting the flag, so a later
        // onPageIdle call can still try again.
        if (loadRequested || canvasView == null || path == null) {
            return;
        }
        loadRequested = true;
        // The pool task captures only the application context, not the Activity.
        final Context context = canvasView.getContext().getApplicationContext();
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The bitmap is sampled to about the screen size and then rotated according to its
                // EXIF data, all before returning to the UI thread.
                Bitmap bitmap = BitmapUtils.decodeSampledBitmapWithConfig(path, StickerUtils.getMinScreenWidth(context),
                        StickerUtils.getMinScreenHeight(context), Bitmap.Config.ARGB_8888);
                final Bitmap rotated = BitmapUtils.rotateByExif(bitmap, path);
                ThreadPool.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If no view is there to take the bitmap, it is recycled so its memory is
                        // not held.
                        if (canvasView != null) {
                            canvasView.setImage(rotated);
                        } else if (rotated != null) {
                            rotated.recycle();
                        }
                    }
                });
            }
        });
    }

    public void setOnStickerSelectedListener(OnStickerSelectedListener listener) {
        this.stickerSelectedListener = listener;
    }

    /**
     * 翻到本页并停下时调用：确保图片已加载，并把本页选中的贴纸告诉面板
     */
    public void onPageIdle(int position) {
        // A page that is still waiting for its delayed post starts loading now; a page already
        // loaded is left as it is.
        loadImage();
        notifySelected();
    }

    public void addSticker(Activity activity, BaseStickerView view) {
        if (view == null || canvasView == null) {
            return;
        }
        // Until the image has been laid out the rect is empty, so the view's own size is used
        // instead. Example: image area 100..900 across gives centre x 500 and maxWidth 480, so a
        // 600px-wide sticker is scaled to 0.8.
        RectF imageRect = canvasView.getImageRect();
        float x = imageRect.isEmpty() ? canvasView.getWidth() / 2f : imageRect.centerX();
        float y = imageRect.isEmpty() ? canvasView.getHeight() / 2f : imageRect.centerY();
        float maxWidth = (imageRect.isEmpty() ? canvasView.getWidth() : imageRect.width()) * 0.6f;
        view.placeAt(x, y, maxWidth);
        stickers.add(view);
        edited = true;
        // A newly added sticker becomes the selection, which also puts it at the top of the draw
        // order.
        select(view);
    }

    /**
     * 字色面板选择颜色时调用，作用于选中的文字贴纸
     */
    public void addText(String textColor) {
        // Only recolours the selected sticker. Nothing happens when the selection is null or not
        // editable.
        if (selectedSticker instanceof IEditableStickerView) {
            ((IEditableStickerView) selectedSticker).setTextColor(textColor);
            edited = true;
            canvasView.invalidate();
        }
    }

    /**
     * 文字输入页返回的文字
     */
    public void onTextEdited(String text) {
        // The sticker that opened the text input is preferred, so the text still reaches it if the
        // selection changed meanwhile. The pending target is cleared even when the text is null.
        BaseStickerView target = editingSticker != null ? editingSticker : selectedSticker;
        editingSticker = null;
        if (target instanceof IEditableStickerView && text != null) {
            ((IEditableStickerView) target).setText(text);
            edited = true;
            if (canvasView != null) {
                canvasView.invalidate();
            }
        }
    }

    public boolean isEdited() {
        if (edited) {
            return true;
        }
        // Any single sticker that reports a change of its own is enough to count the page as
        // edited.
        for (BaseStickerView sticker : stickers) {
            if (sticker.isModified()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 生成本页的合成数据，同时记录上报的文字和贴纸信息
     */
    public StickerCreationData createStickerData(StickerReportData reportData) {
        StickerCreationData data = new StickerCreationData();
        data.path = path;
        data.imagePath = path;
        // With no view the rect is empty, which makes the widths 0 and needCreate false.
        RectF imageRect = canvasView != null ? canvasView.getImageRect() : new RectF();
        data.referenceWidth = (int) imageRect.width();
        data.maxWidth = (int) imageRect.width();
        data.maxHeight = (int) imageRect.height();
        data.scale = 1f;
        for (BaseStickerView sticker : stickers) {
            // Sticker rects are moved so (0,0) is the top-left corner of the shown image, not of
            // the view.
            StickerInfo info = sticker.createStickerInfo(imageRect.left, imageRect.top);
            if (info != null) {
                data.stickerInfos.add(info);
            }
            // Report text and key-value data are gathered for every sticker, including those that
            // produced no StickerInfo.
            if (reportData != null) {
                reportData.addText(StickerUtils.getEditableText(sticker));
                KeyValue keyValue = StickerUtils.buildReportKeyValue(sticker);
                reportData.addKeyValue(keyValue);
            }
        }
        // Compositing is requested only when at least one sticker produced info and the image has
        // a laid-out area.
        data.needCreate = !data.stickerInfos.isEmpty() && !imageRect.isEmpty();
        return data;
    }

    public void release() {
        // Each sticker frees its own resources. Passing null to setImage recycles the background
        // bitmap.
        for (BaseStickerView sticker : stickers) {
            sticker.release();
        }
        stickers.clear();
        selectedSticker = null;
        editingSticker = null;
        if (canvasView != null) {
            canvasView.setImage(null);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true tells the pager the touch is on a handle or a sticker, so the canvas view
        // gets the gesture instead of a page swipe.
        if (canvasView == null) {
            return false;
        }
        float x = ev.getX();
        float y = ev.getY();
        if (selectedSticker != null && (selectedSticker.hitDeleteHandle(x, y) || selectedSticker.hitRotateHandle(x, y))) {
            return true;
        }
        return findStickerAt(x, y) != null;
    }

    private BaseStickerView findStickerAt(float x, float y) {
        // Searches from the end of the list, so where stickers overlap the one drawn on top is
        // found first.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private void select(BaseStickerView sticker) {
        // Clears the old selection's flag so only one sticker ever draws its border and handles.
        if (selectedSticker != null) {
            selectedSticker.setSelected(false);
        }
        selectedSticker = sticker;
        if (sticker != null) {
            sticker.setSelected(true);
            // 选中的贴纸放到最上层
            stickers.remove(sticker);
            stickers.add(sticker);
        }
        // The listener is told on every call, including when the selection is cleared with null.
        notifySelected();
        if (canvasView != null) {
            canvasView.invalidate();
        }
    }

    private void notifySelected() {
        if (stickerSelectedListener != null) {
            stickerSelectedListener.onStickerSelected(selectedSticker);
        }
    }

    private void remove(BaseStickerView sticker) {
        // The sticker is taken out of the list and released before the selection is cleared.
        // select(null) then notifies the listener and redraws.
        stickers.remove(sticker);
        sticker.release();
        edited = true;
        select(null);
    }

    private void openTextInput(BaseStickerView sticker) {
        // Callers must pass an IEditableStickerView because of the cast below. The touch handler
        // checks this before calling.
        editingSticker = sticker;
        InputTextActivity.start(getActivity(), ((IEditableStickerView) sticker).getText(), REQUEST_ADD_TEXT);
    }

    /**
     * 绘制图片（居中完整显示）和贴纸
     */
    private class StickerCanvasView extends View {
        /**
         * Gesture state for one touch sequence. MOVE drags the selected sticker, ROTATE follows
         * its lower-right handle, and NONE leaves the touch to the parent.
         */
        private static final int MODE_NONE = 0;
        private static final int MODE_MOVE = 1;
        private static final int MODE_ROTATE = 2;

        private Bitmap image;
        private final RectF imageRect = new RectF();
        private int mode = MODE_NONE;
        /**
         * lastX/lastY give the per-event movement delta. downX/downY hold the touch-down point for
         * the tap test on release.
         */
        private float lastX;
        private float lastY;
        private float downX;
        private float downY;
        /**
         * True when the touch-down landed on a sticker that was already selected. Only such a
         * second tap may open text input.
         */
        private boolean wasSelected;
        private final int touchSlop;

        StickerCanvasView(Context context) {
            super(context);
            // The system's scaled touch slop, in pixels, used as the largest movement that still
            // counts as a tap.
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        void setImage(Bitmap bitmap) {
            // The old bitmap is recycled unless it is the one being set again. Passing the same
            // bitmap twice keeps it usable.
            if (image != null && image != bitmap) {
                image.recycle();
            }
            image = bitmap;
            updateImageRect();
            invalidate();
        }

        RectF getImageRect() {
            // Returns a copy, so callers can change or offset it without moving the drawn image.
            return new RectF(imageRect);
        }

        private void updateImageRect() {
            // The rect stays empty until both a bitmap and a laid-out size exist. onSizeChanged
            // calls this again when layout comes after the image.
            imageRect.setEmpty();
            if (image == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            // Fit-centre scaling. Example: a 1080x1920 view and a 2000x1000 image give scale
            // min(0.54, 1.92) = 0.54, so the image is 1080x540 at left 0, top 690.
            float scale = Math.min((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight());
            float width = image.getWidth() * scale;
            float height = image.getHeight() * scale;
            float left = (getWidth() - width) / 2;
            float top = (getHeight() - height) / 2;
            imageRect.set(left, top, left + width, top + height);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            updateImageRect();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // A recycled bitmap is skipped, because drawing one on a Canvas throws.
            if (image != null && !image.isRecycled()) {
                canvas.drawBitmap(image, null, imageRect, null);
            }
            for (BaseStickerView sticker : stickers) {
                sticker.drawSticker(canvas);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = lastX = x;
                    downY = lastY = y;
                    // The delete handle is tested before the rotate handle, and a hit on it
                    // removes the sticker at once, ending the gesture there.
                    if (selectedSticker != null && selectedSticker.hitDeleteHandle(x, y)) {
                        remove(selectedSticker);
                        mode = MODE_NONE;
                        return true;
                    }
                    if (selectedSticker != null && selectedSticker.hitRotateHandle(x, y)) {
                        mode = MODE_ROTATE;
                    } else {
                        BaseStickerView hit = findStickerAt(x, y);
                        // Records this before select changes the selection. Selecting a sticker
                        // also moves it to the top of the draw order.
                        wasSelected = hit != null && hit == selectedSticker;
                        select(hit);
                        mode = hit != null ? MODE_MOVE : MODE_NONE;
                    }
                    // A touch on empty space has already cleared the selection. Returning false
                    // hands the rest of the gesture back to the parent.
                    if (mode == MODE_NONE) {
                        return false;
                    }
                    // Stops the pager from taking over the gesture after it starts to drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                case MotionEvent.ACTION_MOVE:
                    if (mode == MODE_MOVE && selectedSticker != null) {
                        // Moves by the change since the previous event, not since touch-down, so
                        // every event adds only its own step.
                        selectedSticker.move(x - lastX, y - lastY);
                        edited = true;
                    } else if (mode == MODE_ROTATE && selectedSticker != null) {
                        selectedSticker.rotateAndScaleTo(x, y);
                        edited = true;
                    }
                    // These are updated on every MOVE, including when no sticker is being changed.
                    lastX = x;
                    lastY = y;
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                    // 再次点击已选中的文字贴纸进入文字编辑
                    if (mode == MODE_MOVE && wasSelected && selectedSticker instanceof IEditableStickerView
                            && selectedSticker.hasFlag(BaseStickerView.FLAG_EDIT)
                            && Math.abs(x - downX) < touchSlop && Math.abs(y - downY) < touchSlop) {
                        // Example: with a touch slop of 8px, a release 5px from the down point on
                        // an already selected text sticker counts as a tap and opens input. A 12px
                        // drag does not.
                        openTextInput(selectedSticker);
                    }
                    mode = MODE_NONE;
                    // Lets the pager intercept again once the gesture is over.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    mode = MODE_NONE;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
            }
            // Other actions, such as extra pointers, are consumed only while a gesture is active.
            return mode != MODE_NONE;
        }
    }
}
