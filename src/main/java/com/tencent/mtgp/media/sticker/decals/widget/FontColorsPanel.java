/*
 * A horizontal row of font colour swatches. populateColors builds one FontColorsView per fixed
 * colour and stores it by position, and a click selects that swatch and tells the listener.
 * updateColors enables or disables all swatches and selects the one matching a given colour
 * string. Both updateColors and selectColorView rely on positions being stored as 0..n-1, so
 * looping to size() with get(i) reaches every swatch.
 */
package com.tencent.mtgp.media.sticker.decals.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.sticker.decals.OnOperationListener;
import com.tencent.mtgp.media.sticker.decals.data.FontColorData;

import java.util.ArrayList;

/**
 * 字体颜色选择面板
 *
 */
public class FontColorsPanel extends LinearLayout {
    /**
     * Keys are 0..n-1 with no gaps, set by populateColors.
     */
    private SparseArray<View> viewsByIndex = new SparseArray();

    public FontColorsPanel(Context context) {
        this(context, null);
    }

    public FontColorsPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontColorsPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void populateColors(final OnOperationListener listener) {
        // Fixed palette in display order; its position becomes the view's key.
        ArrayList<FontColorData> colors = new ArrayList<FontColorData>() {
            {
                add(new FontColorData("#ff000000"));
                add(new FontColorData("#ffffffff"));
                add(new FontColorData("#ff4cbce9"));
                add(new FontColorData("#ffa2d905"));
                add(new FontColorData("#ffffd501"));
                add(new FontColorData("#ffff5c50"));
            }
        };

        // Clearing first lets populateColors run again without duplicating swatches.
        removeAllViews();
        viewsByIndex.clear();

        // Every swatch gets the same fixed width and the full row height.
        int itemWidth = getResources().getDimensionPixelOffset(R.dimen.decals_font_itme_width);
        int index = 0;
        for (FontColorData data : colors) {
            FontColorsView colorsView = new FontColorsView(getContext());
            colorsView.setFontColorData(data);

            colorsView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // With a null listener clicks do nothing, not even a change of selection.
                    if ((listener != null) && ((view instanceof FontColorsView))) {
                        FontColorsPanel.this.selectColorView((FontColorsView) view);
                        listener.onFontColorSelected(((FontColorsView) view).getFontColorData());
                    }
                }
            });

            viewsByIndex.put(index, colorsView);
            addView(colorsView, new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT));

            index++;
        }
    }

    /**
     * 更新颜色列表。根据选择结果更新选中状态
     */
    public void updateColors(boolean enable, String currentColor) {
        if ((viewsByIndex == null) || (viewsByIndex.size() == 0)) {
            return;
        }

        for (int i = 0; i < viewsByIndex.size(); i++) {
            FontColorsView view = (FontColorsView) viewsByIndex.get(i);
            if (view != null) {
                view.setEnabled(enable);
                // When disabled, or given an empty colour, every swatch ends up unselected.
                if ((enable) && (!TextUtils.isEmpty(currentColor))) {
                    FontColorData data = view.getFontColorData();
                    if ((data != null) && (colorMatches(currentColor, data.getColor()))) {
                        view.setSelected(true);
                    } else {
                        view.setSelected(false);
                    }
                } else {
                    view.setSelected(false);
                }
            }
        }
    }

    /**
     * Case-insensitive, and a missing '#' is tolerated only on currentColor. Example: "ffaabbcc"
     * matches "#FFAABBCC", but "#ffaabbcc" does not match "ffaabbcc".
     */
    private boolean colorMatches(String currentColor, String color) {
        boolean colorMatches = false;

        if ((TextUtils.isEmpty(currentColor)) || (TextUtils.isEmpty(color))) {
            return false;
        }
        if (currentColor.equalsIgnoreCase(color)) {
            colorMatches = true;
        } else if ((!currentColor.startsWith("#")) && (("#" + currentColor).equalsIgnoreCase(color))) {
            colorMatches = true;
        }

        return colorMatches;
    }

    /**
     * Selects only the clicked swatch and clears the rest; the listener is notified separately by
     * the click handler.
     */
    private void selectColorView(FontColorsView fontColorsView) {
        if ((viewsByIndex == null) || (viewsByIndex.size() == 0)) {
            return;
        }

        for (int i = 0; i < viewsByIndex.size(); i++) {
            FontColorsView view = (FontColorsView) viewsByIndex.get(i);
            if (view.equals(fontColorsView))
                view.setSelected(true);
            else
                view.setSelected(false);
        }
    }
}
