/*
 * Shows a list of fixed report reasons and passes the chosen one to a listener. The constructor
 * sets the layout, fills the list through ReportAdapter and wires item clicks. Builder only stores
 * a context and a listener, and applies them when it builds.
 */
package com.lanvevan.appfeeds.feeddetail.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mtgp.app.base.dialog.BaseThemeDialog;
import com.lanvevan.appfeeds.R;

/**
 * 举报对话框
 *
 */
public class ReportDialog extends BaseThemeDialog {

    private static final String[] reportReasons = {
            "广告", "色情", "辱骂", "骚扰", "反动", "其他"
    };

    /**
     * May be null; a selection then only dismisses the dialog.
     */
    private OnItemClickListener itemClickListener;

    public ReportDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_report_menu);
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(new ReportAdapter(getContext(), reportReasons));
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is the reason string itself, because the adapter is backed by
                // reportReasons.
                String reason = (String) parent.getItemAtPosition(position);
                if (itemClickListener != null) {
                    itemClickListener.onReasonSelected(reason);
                }
                // Dismisses after every selection, whether or not a listener is set.
                dismiss();
            }
        });

        setCanceledOnTouchOutside(true);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private OnItemClickListener listener;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each build creates a new dialog, so calling build or show twice gives two separate
         * dialogs.
         */
        public ReportDialog build() {
            ReportDialog dialog = new ReportDialog(context);
            dialog.setItemClickListener(listener);
            return dialog;
        }

        public void show() {
            ReportDialog dialog = build();
            dialog.show();
        }
    }

    final static class ReportAdapter extends ArrayAdapter<String> {
        public ReportAdapter(Context context, String[] objects) {
            // Resource id 0 is passed because getView below inflates its own item layout.
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list supplies one, and inflates only when none is
            // given.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.dialog_report_menu_item, null);
            }

            TextView tv = (TextView) convertView.findViewById(R.id.text);
            String reason = getItem(position);
            tv.setText(reason);
            return convertView;
        }
    }

    public interface OnItemClickListener {
        void onReasonSelected(String reason);
    }
}
