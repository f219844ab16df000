/*
 * Dialog where the user enters a link url and a display name, used to create a new Outlink or edit
 * one. Each url edit that is a network url is stored as pendingUrl and sent to
 * PublishOutlinkManager for parsing. The callback accepts only results for the url still pending,
 * fills the name and keeps the parsed info; on failure it shows an error if the name is empty. OK
 * returns the parsed info when it matches the pending url, otherwise a plain Outlink built from
 * both fields. show prefills the fields from the given link or from a network url on the
 * clipboard.
 */
package com.tencent.mtgp.richtext.outlink;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.bible.ui.widget.DefaultTextWatcher;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.dialog.BaseThemeDialog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.proto.tgpmobile_proto.TPraseOutlinkRsp;
import com.tencent.mtgp.richtext.R;

public class PublishOutlinkDialog extends BaseThemeDialog implements UIRequester {
    private OnOkClickListener okListener;
    private EditText urlEdit;
    private EditText nameEdit;
    private TextView sureButton;
    private View clearUrlButton;
    private View clearNameButton;
    private View progressView;
    private View errorView;

    /**
     * Latest url sent for parsing; results for any other url are dropped.
     */
    private String pendingUrl;
    /**
     * Last accepted parse result; OK uses it only while its url equals pendingUrl.
     */
    private OutlinkInfo parsedInfo;
    private PublishOutlinkManager manager;

    private UIManagerCallback<OutlinkInfo> parseCallback = new UIManagerCallback<OutlinkInfo>(this) {
        @Override
        protected void onResult(int requestId, RequestType requestType, OutlinkInfo outlinkInfo, Object... objects) {
            // Requires the result to be for the url still pending, so a late reply for an earlier
            // edit cannot overwrite the name.
            if (outlinkInfo != null && !TextUtils.isEmpty(outlinkInfo.url) && outlinkInfo.url.equals(pendingUrl)) {
                parsedInfo = outlinkInfo;
                nameEdit.setText(outlinkInfo.title);
                setNameEnabled(true);
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int errorCode, String msg, Object... objects) {
            // objects[0] carries the url that failed. If it is still pending, the name field is
            // re-enabled, and the error view replaces the progress view only when no name has been
            // entered.
            if (objects != null && objects.length > 0) {
                String url = (String) objects[0];
                UITools.showDebugToastWithDuration("解析URL失败，errorCode:", errorCode);
                if (url.equals(pendingUrl)) {
                    nameEdit.setEnabled(true);
                    if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                        nameEdit.setHint(R.string.error_find_name);
                        progressView.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    };
    /**
     * Set by dismiss and cleared by show; isFinishing reports it.
     */
    private boolean dismissed;
    /**
     * Link being edited, or null when creating a new one; only show reads it, to prefill the
     * fields.
     */
    private Outlink initialOutlink;

    public PublishOutlinkDialog(Context context) {
        this(context, null);
    }

    /**
     * The content view must be set before initDialog looks up the child views, and those views
     * must exist before bindListeners attaches to them.
     */
    public PublishOutlinkDialog(Context context, Outlink outlink) {
        super(context);
        this.initialOutlink = outlink;
        setContentView(R.layout.dialog_publish_outlink);
        initDialog();
        bindListeners();
        manager = new PublishOutlinkManager();
    }

    private void initDialog() {
        urlEdit = (EditText) this.findViewById(R.id.edit_outlink);
        nameEdit = (EditText) this.findViewById(R.id.edit_name);
        sureButton = (TextView) this.findViewById(R.id.sure);
        progressView = findViewById(R.id.proto_progress);
        errorView = findViewById(R.id.proto_error);
        clearUrlButton = this.findViewById(R.id.clear_url);
        clearNameButton = this.findViewById(R.id.clear_name);
    }

    private void bindListeners() {
        urlEdit.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the url disables OK. Any other text goes to parseUrl, which enables or
                // disables OK depending on whether it is a network url.
                if (TextUtils.isEmpty(editable.toString())) {
                    clearUrlButton.setVisibility(View.INVISIBLE);
                    urlEdit.setHint(R.string.copy_link);
                    setSureEnabled(false);
                } else {
                    parseUrl(editable.toString());
                    clearUrlButton.setVisibility(View.VISIBLE);
                }
            }
        });

        nameEdit.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    clearNameButton.setVisibility(View.INVISIBLE);
                    nameEdit.setHint(R.string.edit_name);
                } else {
                    clearNameButton.setVisibility(View.VISIBLE);
                    // Typing a name hides any parse error shown earlier.
                    errorView.setVisibility(View.GONE);
                }
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null) {
                    // pendingUrl cannot be null here, because parsedInfo is only set after its
                    // non-empty url equalled pendingUrl, and pendingUrl is only ever assigned a
                    // url or an empty string.
                    if (parsedInfo != null && pendingUrl.equals(parsedInfo.url)) {
                        // The name typed by the user replaces the parsed title before conversion.
                        parsedInfo.title = nameEdit.getText().toString();
                        okListener.onOk(parsedInfo.toOutlink());
                    } else {
                        // Without a matching parse result, the link has type 0 and carries only
                        // the typed name and url.
                        okListener.onOk(new Outlink(nameEdit.getText().toString(), urlEdit.getText().toString()));
                    }
                }
                // Dismisses even when no listener is set.
                dismiss();
            }
        });

        clearUrlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting pendingUrl first makes any reply still in flight for the old url fail
                // the callbacks' match; the empty text then disables OK through the url watcher.
                pendingUrl = "";
                urlEdit.setText("");
            }
        });

        clearNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEdit.setText("");
            }
        });

        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * enabled=true ends loading: it enables the name field and hides the progress
     * view, and enabled=false disables the field and shows the progress view.
     */
    private void setNameEnabled(boolean enabled) {
        nameEdit.setEnabled(enabled);
        // The hint changes only while the field is empty, so a typed name is left untouched.
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            if (enabled) {
                nameEdit.setHint(R.string.edit_name);
            } else {
                nameEdit.setHint("");
            }
        }

        if (enabled) {
            progressView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
        } else {
            progressView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
    }


    private void parseUrl(String url) {
        // Text that is not a network url disables OK and sends no request, and the name field
        // state is left as it was.
        if (TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url)) {
            setSureEnabled(false);
            return;
        }

        // pendingUrl is set before the request so the callback can match its reply; the name field
        // stays disabled with the progress view shown until a reply arrives.
        pendingUrl = url;
        setSureEnabled(true);
        setNameEnabled(false);
        manager.parseOutlink(pendingUrl, parseCallback);
    }

    private void setSureEnabled(boolean enabled) {
        sureButton.setEnabled(enabled);
    }

    @Override
    public void show() {
        super.show();
        dismissed = false;

        // Setting the url text fires the url watcher, so a prefilled network url starts a parse. A
        // successful reply then replaces the prefilled name with the parsed title.
        if (initialOutlink != null) {
            nameEdit.setText(initialOutlink.getDisplayName());
            urlEdit.setText(initialOutlink.getUrl());
        } else {
            // Clears both fields so nothing from an earlier show remains; the empty url also
            // disables OK through the watcher.
            urlEdit.setText("");
            nameEdit.setText("");
            String newUrl = readClipboardUrl();
            if (!TextUtils.isEmpty(newUrl)) {
                urlEdit.setHint("");
                urlEdit.setText(newUrl);
                UITools.moveCursorToEnd(urlEdit);
            } else {
                // With no url to parse, the name field is enabled and the progress view hidden
                // right away.
                urlEdit.setHint(R.string.copy_link);
                setNameEnabled(true);
            }
        }
        urlEdit.requestFocus();
        // The soft keyboard is requested 50 ms after focus instead of immediately.
        ThreadPool.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                Tools.showSoftInput(getContext(), urlEdit);
            }
        }, 50L);
    }

    @Override
    public void dismiss() {
        dismissed = true;
        super.dismiss();
    }


    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * Returns the clipboard text only when URLUtil.isNetworkUrl accepts it, otherwise null.
     */
    private String readClipboardUrl() {
        String clipboardText = UITools.getClipboardText();
        return !URLUtil.isNetworkUrl(clipboardText) ? null : clipboardText;
    }

    /**
     * Answers from the dismissed flag to meet the UIRequester contract.
     */
    @Override
    public boolean isFinishing() {
        return dismissed;
    }

    public void setOnOkClickListener(OnOkClickListener listener) {
        this.okListener = listener;
    }

    public interface OnOkClickListener {
        void onOk(Outlink link);
    }

    /**
     * Parse result for a link, converted to an Outlink when the user confirms.
     */
    public static class OutlinkInfo {
        public String url;
        public String title;
        public String imageUrl;
        public int type;
        public String description;
        public int imageWidth;
        public int imageHeight;

        /**
         * The title is copied into both title and description. Picture fields stay 0 or null when
         * the response has no picture, and url is set to an empty string here.
         */
        public static OutlinkInfo fromResponse(TPraseOutlinkRsp rsp) {
            OutlinkInfo result = new OutlinkInfo();
            if (rsp != null) {
                result.title = rsp.title;
                if (rsp.picture != null) {
                    result.imageUrl = rsp.picture.url;
                    result.imageWidth = rsp.picture.width;
                    result.imageHeight = rsp.picture.height;
                }
                result.type = rsp.outlinkType;
                result.description = rsp.title;
            }
            result.url = "";
            return result;
        }

        /**
         * Only type 4 maps to Outlink type 1, which isVideo counts as video; every other value
         * becomes 0, e.g. 3 gives a plain link. subType stays 0, and width stays at its default.
         */
        public Outlink toOutlink() {
            Outlink result = new Outlink(title, url);
            result.imageUrl = imageUrl;
            result.imageHeight = imageHeight;
            result.imageWidth = imageWidth;
            result.description = description;
            if (type == 4) {
                result.type = 1;
            } else {
                result.type = 0;
            }
            return result;
        }
    }
}
