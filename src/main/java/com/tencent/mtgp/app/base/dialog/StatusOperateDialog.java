/*
 * An action menu that highlights the current choice. The Button row at targetIndex is coloured
 * when it is created, and clicking another Button row that has a listener moves the highlight and
 * restores the old row's colour. setTargetIndex and setHighlightColor must be called before
 * setMenus, since rows are counted and highlighted while setMenus creates them.
 */
package com.tencent.mtgp.app.base.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * 带选中项高亮的动作菜单对话框
 */
public class StatusOperateDialog extends OperateDialog {

    private static final String TAG = StatusOperateDialog.class.getSimpleName();

    private int highlightColor = 0;

    private Button selectedButton = null;
    private int originalTextColor;

    private int targetIndex = 0;
    /**
     * Counts rows as they are created, the cancel row included, so index 0 is the first menu.
     */
    private int currentIndex = -1;

    public StatusOperateDialog(Context context) {
        super(context);
    }

    public void setTargetIndex(int targetIndex) {
        this.targetIndex = targetIndex;
    }

    public void setHighlightColor(int color) {
        highlightColor = color;
    }

    private void setSelectedButton(Button btn) {
        selectedButton = btn;

        Menu menu = (Menu) btn.getTag();
        if (menu != null && menu.textColor != 0) {
            // Stored so the colour can be restored when the highlight moves; without a Menu colour
            // it is the Button's current default text colour.
            originalTextColor = menu.textColor;
        } else {
            originalTextColor = selectedButton.getTextColors().getDefaultColor();
        }
        selectedButton.setTextColor(highlightColor);
    }

    @Override
    protected View createMenuView(Menu menu) {
        View v = super.createMenuView(menu);

        currentIndex = currentIndex + 1;

        if (targetIndex == currentIndex && selectedButton == null && highlightColor != 0 && v instanceof Button) {
            setSelectedButton((Button) v);
        }

        return v;
    }

    @Override
    protected void onMenuClicked(View v) {

        Menu menu = (Menu) v.getTag();

        // Rows without a listener, such as the cancel row, never take the highlight, and
        // custom-view rows are skipped below because they are not Buttons.
        if (menu == null || menu.listener == null) {
            return;
        }

        if (highlightColor != 0 && v instanceof Button) {

            if (selectedButton == null) {
                setSelectedButton((Button) v);
            } else if (selectedButton != v) {
                selectedButton.setTextColor(originalTextColor);
                setSelectedButton((Button) v);
            }
        }
    }

}
