/*
 * A themed confirmation dialog with a back button and a cancel button. The constructor sets the
 * layout and wires both buttons to onClick, which forwards each click to the matching method of an
 * optional OnButtonClickListener. With no listener set, clicks do nothing, and the dialog never
 * dismisses itself here.
 */
package com.tencent.mtgp.media.sticker;

import android.content.Context;
import android.view.View;

import com.tencent.mtgp.app.base.dialog.BaseThemeDialog;
import com.tencent.mtgp.media.R;

public class ExitConfirmDialog extends BaseThemeDialog implements View.OnClickListener {

    private OnButtonClickListener listener;

    public ExitConfirmDialog(Context context) {
        super(context);
        initDialog();
    }

    private void initDialog(){
        setContentView(R.layout.sticker_dialog_exit_confirm);
        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.button_cancel).setOnClickListener(this);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The click is dispatched by view id; ids other than the two buttons are ignored.
        int id = v.getId();
        if (id == R.id.button_back) {
            if (listener != null) {
                listener.onBackClick();
            }
        } else if (id == R.id.button_cancel) {
            if (listener != null) {
                listener.onCancelClick();
            }
        }
    }

    public interface OnButtonClickListener {
        void onBackClick();

        void onCancelClick();
    }
}
