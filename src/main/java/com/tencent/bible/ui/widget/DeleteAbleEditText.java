/*
 * EditText that shows its right compound drawable as a clear button only while it is focused and
 * holds text, and empties itself when that button is tapped. The inflated drawables are
 * snapshotted once. showClearIcon and hideClearIcon rebuild all four compound drawables from that
 * snapshot, restoring or removing only the right one. The focus and text callbacks choose between
 * the two, and touch handling hit-tests the right drawable currently shown.
 */
package com.tencent.bible.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with an inline "delete" button
 */
public class DeleteAbleEditText extends EditText{

    /**
     * Snapshot in getCompoundDrawables order: left, top, right, bottom. Drawables set after it is
     * taken are replaced by these on the next show or hide.
     */
    Drawable[] compoundDrawables;
    Drawable clearDrawable;
    /**
     * Read only by showClearIcon, so a change shows up at the next show call, not immediately.
     */
    boolean hideDelForce = false;

    public DeleteAbleEditText(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    public DeleteAbleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeleteAbleEditText(Context context) {
        super(context);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The snapshot must be taken before the initial hide below clears the right slot, or the
        // clear icon would be lost.
        compoundDrawables = getCompoundDrawables();
        try{
            clearDrawable = compoundDrawables[2];
        }catch (Exception e){
            e.printStackTrace();
        }
        if (getText().length() > 0) {
            showClearIcon();
        }else{
            hideClearIcon();
        }
    }

    private void ensureSnapshot() {
        if (compoundDrawables == null) {
            compoundDrawables = getCompoundDrawables();
            clearDrawable = compoundDrawables[2];
        }
    }

    /**
     * Restores the right drawable from the snapshot unless forced hidden; takes the snapshot first
     * if onFinishInflate has not run, as when the widget is built in code.
     */
    public void showClearIcon() {
        ensureSnapshot();
        setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0],
                compoundDrawables[1], hideDelForce?null:clearDrawable,
                compoundDrawables[3]);
    }

    public void hideClearIcon() {
        ensureSnapshot();
        setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0],
                compoundDrawables[1],
                null,
                compoundDrawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        // Gaining focus shows the icon only when text is present; losing focus always hides it.
        if (focused) {
            if (getText().length() > 0) {
                showClearIcon();
            }
        }else{
            hideClearIcon();
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int lengthBefore,
                                 int lengthAfter) {
        // While unfocused, a text change skips both the icon update and the superclass callback.
        if (hasFocus()){
            if (s.length() > 0){
                showClearIcon();
            }else{
                hideClearIcon();
            }
            super.onTextChanged(s, start, lengthBefore, lengthAfter);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        switch (event.getAction()){
            case MotionEvent.ACTION_UP:
                if (isInClearArea(event)){
                    // setText(null) empties the field; onTextChanged then hides the icon if the
                    // field has focus.
                    setText(null);
                    result = true;
                }else{
                    result = super.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // The down inside the clear area is consumed so the superclass does not handle a
                // press meant for the button.
                if (isInClearArea(event)){
                    result = true;
                }else{
                    result = super.onTouchEvent(event);
                }
                break;
            default:
                result = super.onTouchEvent(event);
                break;
        }
        return result;
    }

    /**
     * Only a non-null right drawable can match, so a hidden icon never does. The touch point is
     * mirrored from the right and bottom padding edges and tested against the drawable's bounds
     * widened by the right padding. With width 300, right padding 10 and bounds 0 to 40, x 270
     * gives 300 - 10 - 270 = 20, which is inside; x 200 gives 90, which is outside.
     */
    boolean isInClearArea(MotionEvent event) {
        boolean result = false;
        Rect bounds;
        Drawable drawable;
        if ((drawable = getCompoundDrawables()[2])!=null){
            // work on a copy so the drawable's own bounds stay untouched
            bounds = drawable.copyBounds();
            bounds.right += getPaddingRight();
            bounds.bottom += getHeight() - (getBottom() - getTop());
            if (bounds.contains(getWidth() - getPaddingRight() - (int)event.getX(),
                    getHeight() - getPaddingBottom() - (int)event.getY())){
                result = true;
            }
        }
        return result;
    }

    /**
     * 强制让删除图标隐藏显示
     */
    public void setHideDelForce(boolean force){
        hideDelForce = force ;

    }


}
