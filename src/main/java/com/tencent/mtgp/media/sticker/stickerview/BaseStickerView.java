/*
 * Models one sticker layer by its centre point, scale and rotation angle, all in the container's
 * view coordinates. Subclasses supply the drawable. Hit tests and handle positions are worked out
 * by rotating the touch point back into the sticker's unrotated frame, so the stickers can use
 * plain axis-aligned rectangles. setup must run before the selection handles can be drawn.
 * createStickerInfo turns the current placement into compositing data.
 */
package com.tencent.mtgp.media.sticker.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tencent.mtgp.media.sticker.StickerInfo;
import com.tencent.mtgp.media.sticker.drawable.FeatherDrawable;
import com.tencent.mtgp.media.sticker.drawable.StickerDrawable;

/**
 * 贴纸基类：不是Android的View，而是由图片容器绘制在图片上的一个图层。
 * 贴纸以中心点、缩放和旋转角度定位；选中时左上角为删除按钮，右下角为旋转缩放按钮。
 * 类型：0 图片贴纸，1 文字海报，2 气泡
 */
public abstract class BaseStickerView {

    /** 可删除 */
    public static final int FLAG_DELETE = 2;
    /** 可点击编辑文字 */
    public static final int FLAG_EDIT = 4;
    /** 可拖动右下角旋转缩放 */
    public static final int FLAG_ROTATE_SCALE = 8;

    protected StickerConfig config;
    private final int stickerType;
    /**
     * Every ability is on by default. setFlags replaces the whole set.
     */
    private int flags = FLAG_DELETE | FLAG_EDIT | FLAG_ROTATE_SCALE;
    private boolean modified;
    private boolean selected;

    private float centerX;
    private float centerY;
    /**
     * Scale is applied to the drawable's intrinsic size. Rotation is in degrees around the centre
     * point.
     */
    private float scale = 1f;
    private float rotation;

    private float handleRadius;
    private Paint handlePaint;
    private Paint handleIconPaint;

    public BaseStickerView(int stickerType, StickerConfig config) {
        this.stickerType = stickerType;
        this.config = config;
    }

    /**
     * 子类创建好贴纸图后调用
     */
    public void setup(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Handles are 12dp in radius. The hit tests accept touches up to 1.5 times that distance.
        handleRadius = 12 * density;
        handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handlePaint.setColor(Color.WHITE);
        handleIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handleIconPaint.setColor(Color.BLACK);
        handleIconPaint.setStrokeWidth(2 * density);
        handleIconPaint.setStyle(Paint.Style.STROKE);
    }

    public abstract FeatherDrawable getStickerDrawable();

    public int getStickerType() {
        return stickerType;
    }

    public String getStickerId() {
        return config != null ? config.itemId : null;
    }

    public String getPackageId() {
        return config != null ? config.packageId : null;
    }

    public StickerConfig getConfig() {
        return config;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public boolean isModified() {
        return modified;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public float getRotation() {
        return rotation;
    }

    /**
     * 放在(x, y)处，宽度不超过maxWidth
     */
    public void placeAt(float x, float y, float maxWidth) {
        centerX = x;
        centerY = y;
        FeatherDrawable drawable = getStickerDrawable();
        // Can only shrink the sticker, never enlarge it. Example: a 600px-wide drawable with
        // maxWidth 480 gets scale 0.8. If the drawable already fits, the current scale is kept.
        if (drawable != null && drawable.getIntrinsicWidth() > maxWidth && maxWidth > 0) {
            scale = maxWidth / drawable.getIntrinsicWidth();
        }
    }

    /**
     * 未旋转时的贴纸区域
     */
    public RectF getRect() {
        FeatherDrawable drawable = getStickerDrawable();
        if (drawable == null) {
            // With no drawable the rect has zero size at the centre point, so contains and the
            // handle tests find almost nothing.
            return new RectF(centerX, centerY, centerX, centerY);
        }
        float width = drawable.getIntrinsicWidth() * scale;
        float height = drawable.getIntrinsicHeight() * scale;
        return new RectF(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
    }

    public void move(float dx, float dy) {
        centerX += dx;
        centerY += dy;
        modified = true;
    }

    /**
     * 拖动右下角按钮到(x, y)：以中心为轴旋转并缩放，使右下角跟随手指
     */
    public void rotateAndScaleTo(float x, float y) {
        FeatherDrawable drawable = getStickerDrawable();
        // Returns early on an empty drawable, which also avoids dividing by zero below.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float halfWidth = drawable.getIntrinsicWidth() / 2f;
        float halfHeight = drawable.getIntrinsicHeight() / 2f;
        double distance = Math.hypot(x - centerX, y - centerY);
        // The new scale is the ratio of the finger's distance from the centre to the drawable's
        // half-diagonal, so the lower-right corner lands under the finger.
        float newScale = (float) (distance / Math.hypot(halfWidth, halfHeight));
        // Scale never drops below the one that keeps the drawable's minimum size. Example: a
        // 300x150 drawable with a 30x30 minimum gives max(0.1, 0.2) = 0.2.
        float minScale = Math.max(drawable.getMinWidth() / drawable.getIntrinsicWidth(),
                drawable.getMinHeight() / drawable.getIntrinsicHeight());
        scale = Math.max(newScale, minScale);
        double pointerAngle = Math.toDegrees(Math.atan2(y - centerY, x - centerX));
        double cornerAngle = Math.toDegrees(Math.atan2(halfHeight, halfWidth));
        // Rotation is set outright, not added on. Example: for a 200x100 drawable with the finger
        // at (+200, +100) from the centre, both angles are 26.57°, so rotation is 0 and the scale
        // is 223.6 / 111.8 = 2.0.
        rotation = (float) (pointerAngle - cornerAngle);
        modified = true;
    }

    /** 把点转到贴纸未旋转时的坐标系 */
    private float[] toLocal(float x, float y) {
        float[] point = new float[]{x, y};
        Matrix matrix = new Matrix();
        // Rotating by the negative angle around the centre undoes the drawing rotation, so the
        // point can be tested against the unrotated rect.
        matrix.setRotate(-rotation, centerX, centerY);
        matrix.mapPoints(point);
        return point;
    }

    public boolean contains(float x, float y) {
        float[] local = toLocal(x, y);
        return getRect().contains(local[0], local[1]);
    }

    public boolean hitDeleteHandle(float x, float y) {
        // Handles only react while the sticker is selected and the matching flag is set.
        if (!selected || !hasFlag(FLAG_DELETE)) {
            return false;
        }
        float[] local = toLocal(x, y);
        RectF rect = getRect();
        return Math.hypot(local[0] - rect.left, local[1] - rect.top) <= handleRadius * 1.5f;
    }

    public boolean hitRotateHandle(float x, float y) {
        if (!selected || !hasFlag(FLAG_ROTATE_SCALE)) {
            return false;
        }
        float[] local = toLocal(x, y);
        RectF rect = getRect();
        return Math.hypot(local[0] - rect.right, local[1] - rect.bottom) <= handleRadius * 1.5f;
    }

    public void drawSticker(Canvas canvas) {
        FeatherDrawable drawable = getStickerDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = getRect();
        // Rotation is applied around the centre between save and restore, so it does not carry
        // over to the next sticker drawn.
        int saved = canvas.save();
        canvas.rotate(rotation, centerX, centerY);
        drawable.setEditMode(selected);
        // The bounds are cut down to whole pixels, because Drawable bounds are an integer Rect.
        drawable.setBounds(new Rect((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));
        drawable.draw(canvas);
        // The handles are drawn inside the rotated canvas, so they stay at the rotated corners
        // that hitDeleteHandle and hitRotateHandle test.
        if (selected && handlePaint != null) {
            if (hasFlag(FLAG_DELETE)) {
                canvas.drawCircle(rect.left, rect.top, handleRadius, handlePaint);
                float halfRadius = handleRadius / 2;
                canvas.drawLine(rect.left - halfRadius, rect.top - halfRadius, rect.left + halfRadius, rect.top + halfRadius, handleIconPaint);
                canvas.drawLine(rect.left - halfRadius, rect.top + halfRadius, rect.left + halfRadius, rect.top - halfRadius, handleIconPaint);
            }
            if (hasFlag(FLAG_ROTATE_SCALE)) {
                canvas.drawCircle(rect.right, rect.bottom, handleRadius, handlePaint);
                canvas.drawCircle(rect.right, rect.bottom, handleRadius / 2, handleIconPaint);
            }
        }
        canvas.restoreToCount(saved);
    }

    /**
     * 合成用的贴纸信息，坐标换算为相对图片显示区域(offsetX, offsetY)的坐标
     */
    public StickerInfo createStickerInfo(float offsetX, float offsetY) {
        FeatherDrawable drawable = getStickerDrawable();
        // Only StickerDrawable layers can be exported. Any other drawable, or a missing or
        // recycled bitmap, gives null, and the container leaves that sticker out.
        if (!(drawable instanceof StickerDrawable)) {
            return null;
        }
        Bitmap bitmap = ((StickerDrawable) drawable).getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        StickerInfo info = new StickerInfo();
        // 合成服务画完会回收贴纸图，传副本以免影响仍在显示的贴纸
        info.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        // The rect is unrotated. The rotation is stored on its own and is meant to be applied
        // around the rect's centre.
        info.rect = getRect();
        info.rect.offset(-offsetX, -offsetY);
        info.rotation = rotation;
        return info;
    }

    public void release() {
        // The base class only clears the selection. Subclasses free their bitmaps.
        selected = false;
    }
}
