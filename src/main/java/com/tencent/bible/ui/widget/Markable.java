/*
 * Small badge drawn over a host view and clickable on its own. A host view owns a Marker and
 * forwards its draw and touch calls to it. The marker places its drawable from an anchor code,
 * pixel margins and an optional fixed size. Setters that change geometry mark the bounds dirty and
 * invalidate the host, and the next draw recomputes the offset, translates the canvas to it and
 * draws the drawable at the origin. A touch that goes down and up inside the visible badge reports
 * a click, with the owning Markable as host.
 */
package com.tencent.bible.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public interface Markable {

    interface OnMarkerClickListener {

        /**
         * 控件上的小角标被点击
         * @param host 有小角标的控件
         */
        public void onMarkerClick(Markable host);

    }

    /**
     * Badge state and logic for one owner view. The owner is invalidated whenever a setter changes
     * a value.
     */
    public static class Marker implements Markable {

        private boolean marked = false; //是否标记，显示小角标
        private boolean followSelected = false; //小角标是否跟随普通控件的选中态。默认不跟随
        private Context context;
        private View view;
        private OnMarkerClickListener clickListener;
        private Markable parent;

        /**
         * If the owner implements Markable, clicks report the owner as host instead of this
         * marker.
         */
        public Marker(View owner, AttributeSet attrs) {
            this.view = owner;
            context = owner.getContext();
            if (owner instanceof Markable) {
                setParent((Markable) owner);
            }
        }

        public void setMarked(boolean marked) {
            if (this.marked != marked) {
                this.marked = marked;
                view.invalidate();
            }
        }

        public void setFollowSelected(boolean follow) {
            if (followSelected != follow) {
                followSelected = follow;
                view.invalidate();
            }
        }

        private Drawable drawable;

        public void setDrawable(Drawable drawable) {
            if (this.drawable != drawable) {
                this.drawable = drawable;
                boundsDirty = true;
                view.invalidate();
            }
        }

        public void setDrawableRes(int drawableId) {
            Drawable drawable = context.getResources().getDrawable(drawableId);
            setDrawable(drawable);
        }

        /**
         * 小角标对于view的锚位置:
         * 1 居中, 2 左上, 3 右上, 4 右下, 5 左下, 6 左侧居中, 7 右侧居中, 8 顶部居中, 9 底部居中,
         * 其他值按居中处理
         */
        private int gravity = 1;

        public void setGravity(int gravity) {
            if (this.gravity != gravity) {
                this.gravity = gravity;
                boundsDirty = true;
                view.invalidate();
            }
        }

        /**
         * 小角标位置微调, 单位为px: marginX 让角标向右移动, marginY 让角标向下移动
         */
        private int marginX;
        private int marginY;

        /**
         * Margins are added at draw time, so a change only invalidates and needs no bounds
         * recompute.
         */
        public void setMargin(int marginX, int marginY) {
            if (this.marginX != marginX || this.marginY != marginY) {
                this.marginX = marginX;
                this.marginY = marginY;
                view.invalidate();
            }
        }

        /**
         * -1, or any value up to 0, means the drawable's intrinsic size is used.
         */
        private int customWidth = -1;
        private int customHeight = -1;

        public void setSize(int width, int height) {
            if (customWidth != width || customHeight != height) {
                customWidth = width;
                customHeight = height;
                boundsDirty = true;
                view.invalidate();
            }
        }

        public boolean isMarkShown() {
            // && binds tighter than ||, so the badge shows when marked, or when it follows
            // selection and the owner is selected.
            return marked || followSelected && view.isSelected();
        }

        public void setOnMarkerClickListener(OnMarkerClickListener clickListener) {
            this.clickListener = clickListener;
        }

        protected void setParent(Markable parent) {
            this.parent = parent;
        }

        private boolean pressed = false;

        /**
         * A click needs ACTION_DOWN and ACTION_UP both inside the badge. An up or cancel anywhere
         * clears the pressed flag, so a press that slides out and is released outside fires
         * nothing. Returns true only for a down inside the badge or for the up that completes a
         * click.
         */
        public boolean handleTouch(MotionEvent event) {
            boolean handled = false;
            int action = event.getAction();
            if (isTouchInside(event)) {
                if (action == MotionEvent.ACTION_DOWN) {
                    pressed = true;
                    handled = true;
                } else if (action == MotionEvent.ACTION_UP && pressed) {
                    notifyClick();
                    pressed = false;
                    handled = true;
                }
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                pressed = false;
            }
            return handled;
        }

        private boolean boundsDirty = false;

        public void draw(Canvas canvas){
            // Offsets are recomputed only here, and only after setDrawable, setGravity or setSize
            // has set the dirty flag; a change in the owner's size alone leaves the previous
            // offsets.
            if (boundsDirty){
                updateBounds();
                boundsDirty = false;
            }
            boolean shouldDraw = shouldDraw();
            if (shouldDraw) {
                int x = getTotalOffsetX();
                int y = getTotalOffsetY();
                if (x != 0 || y != 0){
                    // The canvas is translated instead of moving the drawable, because
                    // updateBounds keeps the drawable's bounds at the origin.
                    canvas.translate(x, y);
                }

                drawable.draw(canvas);
            }
        }

        private int alignedX;
        private int alignedY;

        /**
         * Returns without changes while no drawable is set. Example: with an owner of 100x40 and a
         * badge of 20x10, gravity 3 (top right) gives offsets 80, 0, and gravity 1 gives 40, 15.
         */
        public void updateBounds() {
            if (drawable == null) {
                return;
            }

            int ownerWidth = view.getWidth();
            int ownerHeight = view.getHeight();

            int drawableWidth = getDrawableWidth();
            int drawableHeight = getDrawableHeight();

            alignedX = alignX(ownerWidth, drawableWidth, gravity);
            alignedY = alignY(ownerHeight, drawableHeight, gravity);

            drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        }

        /**
         * 获取角标宽度
         */
        private int getDrawableWidth() {
            return customWidth > 0 ? customWidth : drawable.getIntrinsicWidth();
        }

        /**
         * 获取角标高度
         */
        private int getDrawableHeight() {
            return customHeight > 0 ? customHeight : drawable.getIntrinsicHeight();
        }

        private int getTotalOffsetX() {
            return alignedX + marginX;
        }

        private int getTotalOffsetY() {
            return alignedY + marginY;
        }

        /**
         * Gravities 2, 5 and 6 pin the badge to the left edge, and 3, 4 and 7 to the right edge.
         * Every other value centers it horizontally, which gives a negative offset when the badge
         * is wider than the owner.
         */
        private static int alignX(int ownerWidth, int drawableWidth, int gravity) {
            int alignedX;
            switch (gravity) {
                case 2:
                case 5:
                case 6:
                    // nothing
                    alignedX = 0;
                    break;
                case 3:
                    alignedX = ownerWidth - drawableWidth;
                    break;
                case 4:
                    alignedX = ownerWidth - drawableWidth;
                    break;
                case 7:
                    alignedX = ownerWidth - drawableWidth;
                    break;
                default:
                    alignedX = (ownerWidth - drawableWidth) / 2;
                    break;
            }
            return alignedX;
        }

        /**
         * Gravities 2, 3 and 8 pin the badge to the top, and 4, 5 and 9 to the bottom. Every other
         * value centers it vertically.
         */
        private static int alignY(int ownerHeight, int drawableHeight, int gravity) {
            int alignedY;
            switch (gravity) {
                case 2:
                case 3:
                case 8:
                    // nothing
                    alignedY = 0;
                    break;
                case 4:
                    alignedY = ownerHeight - drawableHeight;
                    break;
                case 5:
                    alignedY = ownerHeight - drawableHeight;
                    break;
                case 9:
                    alignedY = ownerHeight - drawableHeight;
                    break;
                default:
                    alignedY = (ownerHeight - drawableHeight) / 2;
                    break;
            }
            return alignedY;
        }

        private void notifyClick() {
            if (clickListener != null) {
                Markable host = (parent != null ? parent : this);
                clickListener.onMarkerClick(host);
            }
        }

        private boolean shouldDraw() {
            return isMarkShown() && drawable != null;
        }

        /**
         * Only a drawn badge with a listener set can be hit. Edges are inclusive, and the area
         * uses the offsets from the last bounds update plus the current margins.
         */
        private boolean isTouchInside(MotionEvent event) {
            boolean inside = false;
            if (shouldDraw() && clickListener != null) {
                int px = (int) event.getX();
                int py = (int) event.getY();
                int x1 = getTotalOffsetX();
                int x2 = x1 + getDrawableWidth();
                int y1 = getTotalOffsetY();
                int y2 = y1 + getDrawableHeight();

                inside = px >= x1 && px <= x2 && py >= y1 && py <= y2;
            }
            return inside;
        }
    }
}
