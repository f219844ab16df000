/*
 * A face picker panel that inflates its layout, builds one QQFaceGridView page for every 20 faces,
 * adds the pages to the flipper and ties flipper page changes to the dot indicator. Cell clicks
 * from all pages go to one shared listener, which looks up the face text and drawable and passes
 * them to OnFaceClickListener; delete clicks pass straight through. Setup is skipped in edit mode,
 * such as a layout preview, so no child views exist there.
 */
package com.lanvevan.qqface;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * 表情面板
 * 
 * 
 */
public class QQFaceCompoundView extends FrameLayout {

    private ArrayList<QQFaceGridView> gridViews;
    private OnFaceClickListener faceClickListener;

    private QQFaceFlipperViewGroup flipperView;
    private QQFaceFlipperDotCompoundView dotView;

    public QQFaceCompoundView(Context context) {
        super(context);
        if (!isInEditMode()) {
            init();
        }
    }

    public QQFaceCompoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init();
        }
    }

    public QQFaceCompoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            init();
        }
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.qqface_mgc_widget_only_comment_panel, this);
        flipperView = (QQFaceFlipperViewGroup) findViewById(R.id.smiley_panel_flipper);
        dotView = (QQFaceFlipperDotCompoundView) findViewById(R.id.smiley_panel_dot);
        flipperView.setOnScreenChangedListener(new QQFaceFlipperViewGroup.OnScreenChangedListener() {

            @Override
            public void onScreenChanged(int screenIndex) {
                // Keeps the selected dot on the page the flipper shows.
                dotView.setSelectDot(screenIndex);
            }
        });
        // The grids must exist before they are added to the flipper, and their count decides the
        // number of dots.
        createGrids();
        addGridsToFlipper();
        updateDots();
    }

    private int computePageCount() {
        int pageCount = 0;
        int remainFaceCount = FaceUtil.getFaceCount(getContext());
        // The count rounds up: 45 faces give 3 pages, and 0 or fewer faces give none.
        while (remainFaceCount > 0) {
            remainFaceCount -= 20;
            pageCount++;
        }
        return pageCount;
    }

    public void setOnFaceClickListener(OnFaceClickListener listener) {
        this.faceClickListener = listener;
    }

    private void createGrids() {
        gridViews = new ArrayList<QQFaceGridView>();
        int pageCount = computePageCount();
        int index = 0;
        for (int i = 0; i < pageCount; i++) {
            QQFaceGridView grid = (QQFaceGridView) LayoutInflater.from(getContext()).inflate(R.layout.qqface_mgc_smiley_grid, null);
            // Each page receives its first face index, advancing by 20 per page: 0, 20, 40.
            grid.setGridConfig(3, 7, index);
            index += 20;
            gridViews.add(grid);
            // cellClickListener is a field initializer, which runs before the constructor body, so
            // it is already set when init reaches this line.
            grid.setOnCellClickListener(cellClickListener);
        }
    }

    private QQFaceGridView.OnCellClickListener cellClickListener = new QQFaceGridView.OnCellClickListener() {
        @Override
        public void onSmileyClick(int index) {
            if (faceClickListener != null) {

                String text = FaceUtil.getFaceString(getContext(), index);
                // A face with no text or no drawable is dropped, and the listener is not called.
                if (text != null) {
                    Drawable drawable = FaceUtil.getFaceDrawable(getContext(), index);
                    if (drawable == null) {
                        return;
                    }

                    int size = FaceUtil.getFaceSize(getContext());
                    // The drawable gets square bounds of the face size before it is handed over; a
                    // fresh drawable is fetched on every click.
                    drawable.setBounds(0, 0, size, size);
                    
                    faceClickListener.onFaceClick(index, text, drawable);
                }
            }
        }

        @Override
        public void onDeleteClick() {
            if (faceClickListener != null) {
                faceClickListener.onDeleteClick();
            }
        }
    };

    private void addGridsToFlipper() {
        for (QQFaceGridView grid : gridViews) {
            flipperView.addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private void updateDots() {
        // With one page or none the dots are hidden, but INVISIBLE still keeps their space in the
        // layout.
        if (gridViews.size() <= 1) {
            dotView.setVisibility(View.INVISIBLE);
        } else {
            dotView.setVisibility(View.VISIBLE);
            dotView.setDotCount(gridViews.size());
        }
    }
    
    public interface OnFaceClickListener {
        /**
         * 表情点击
         * @param index Face Index
         * @param faceString Face String
         * @param faceDrawable Drawable of the clicked face
         */
        public void onFaceClick(int index,String faceString,Drawable faceDrawable);
        public void onDeleteClick();
    }
    
    
    
    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(View changedView, int visibility);
    }
    
    OnVisibilityChangedListener visibilityListener;
    
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Forwards visibility changes of this view or an ancestor to the optional listener.
        if (visibilityListener != null) {
           visibilityListener.onVisibilityChanged(changedView, visibility);
        }
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener l) {
    	this.visibilityListener = l;
    }
    
    public OnVisibilityChangedListener getOnVisibilityChangedListener() {
        return visibilityListener;
    }
}
