/*
 * Dialog for entering a link with an optional display name. When the URL field gets a valid http
 * or https URL, the dialog stores it in url, enables the confirm button and restarts a
 * SimpleClock; each clock tick asks PublishOutlinkManager to parse the link. parseCallback accepts
 * only answers whose URL still equals url; it then fills the name and keeps the parsed details in
 * outlinkInfo. Confirming hands an Outlink to the OnOkClickListener and dismisses.
 */
package com.tencent.mtgp.forum.publish;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.bible.richtext.outlink.Outlink;
import com.tencent.bible.ui.widget.DefaultTextWatcher;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.clock.Clock;
import com.tencent.bible.utils.clock.OnClockListener;
import com.tencent.bible.utils.clock.SimpleClock;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.dialog.BaseThemeDialog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.forum.R;
import com.tencent.mtgp.proto.tgpmobile_proto.TPraseOutlinkRsp;

public class PublishOutlinkDialog extends BaseThemeDialog implements
		UIRequester {
	public interface OnOkClickListener {
		public void onOkClick(Outlink outlink);
	}

	private View progressView;
	private View errorView;
	private EditText nameEdit;
	private EditText urlEdit;
	private TextView sureButton;
	private View clearUrlView;
	private View clearNameView;
	private OnOkClickListener okClickListener;
	/**
	 * Link being edited; null for a new link, which makes show() try the clipboard instead.
	 */
	private Outlink outlink;
	private SimpleClock clock;
	/**
	 * Last URL that passed the network-URL check; parse answers and failures for any other URL are
	 * ignored.
	 */
	private String url;
	/**
	 * Set by dismiss(), cleared by show(), and reported as isFinishing() to the UIRequester side.
	 */
	private boolean dismissed;
	private OutlinkInfo outlinkInfo;
	private PublishOutlinkManager manager;

	public PublishOutlinkDialog(Context context) {
		this(context, null);
	}

	public PublishOutlinkDialog(Context context, Outlink outlink) {
		super(context);
		this.outlink = outlink;
		setContentView(R.layout.dialog_publish_outlink);
		initViews();
		bindListeners();
		manager = new PublishOutlinkManager();
	}

	private void initViews() {
		urlEdit = (EditText) findViewById(R.id.edit_outlink);
		nameEdit = (EditText) findViewById(R.id.edit_name);
		sureButton = (TextView) findViewById(R.id.sure);
		progressView = findViewById(R.id.proto_progress);
		errorView = findViewById(R.id.proto_error);
		clearUrlView = findViewById(R.id.clear_url);
		clearNameView = findViewById(R.id.clear_name);
	}

	private void bindListeners() {
		urlEdit.addTextChangedListener(new DefaultTextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// Any non-empty text goes through parseUrl, which enables confirm only for a
				// network URL; clearing the field disables confirm and restores the hint.
				if (!TextUtils.isEmpty(s.toString())) {
					parseUrl(s.toString());
					clearUrlView.setVisibility(View.VISIBLE);
				} else {
					clearUrlView.setVisibility(View.INVISIBLE);
					urlEdit.setHint(R.string.copy_link);
					setSureEnabled(false);
				}
			}
		});
		
		nameEdit.addTextChangedListener(new DefaultTextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s.toString())) {
					clearNameView.setVisibility(View.VISIBLE);
					// 名字编辑的时候把错误view影藏掉
					errorView.setVisibility(View.GONE);
				} else {
					clearNameView.setVisibility(View.INVISIBLE);
					nameEdit.setHint(R.string.edit_name);
				}
			}
		});
		
		sureButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (okClickListener != null) {
					// The parsed info is used only while its URL matches url, so cover, size,
					// summary and type come along while the typed name replaces the parsed one;
					// otherwise a plain Outlink is built from the two text fields.
					if (outlinkInfo != null && url.equals(outlinkInfo.url)) {
						outlinkInfo.name = nameEdit.getText().toString();
						okClickListener.onOkClick(outlinkInfo.toOutlink());
					} else {
						okClickListener.onOkClick(new Outlink(nameEdit
								.getText().toString(), urlEdit.getText()
								.toString()));
					}
				}
				dismiss();
			}
		});
		clearUrlView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// url is cleared before the text, so a parse answer for the old link still in
				// flight fails the URL match in parseCallback; the empty text then disables
				// confirm through the watcher.
				url = "";
				urlEdit.setText("");
			}
		});
		clearNameView.setOnClickListener(new View.OnClickListener() {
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
	 * false locks the name field and shows progress while a parse runs; true unlocks it and hides
	 * both status views. The hint changes only while the name is empty, so a typed name is kept.
	 */
	private void setParseState(boolean parsed) {
		nameEdit.setEnabled(parsed);
		if (TextUtils.isEmpty(nameEdit.getText().toString())) {
			if (parsed) {
				nameEdit.setHint(R.string.edit_name);
			} else {
				nameEdit.setHint("");
			}
		}
		if (parsed) {
			progressView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
		} else {
			progressView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
		}
	}

	private void parseUrl(String url) {
		if (!TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url)) {
			this.url = url;
			setSureEnabled(true);
			restartClock();
		} else {
			setSureEnabled(false);
		}
	}

	private void setSureEnabled(boolean enabled) {
		sureButton.setEnabled(enabled);
	}

	@Override
	public void show() {
		super.show();
		dismissed = false;
		// Setting the URL text fires the URL watcher, so an existing link or a clipboard URL
		// starts a parse at once; only when there is no URL at all is the name field unlocked
		// directly.
		if (outlink != null) {
			nameEdit.setText(outlink.getDisplayText());
			urlEdit.setText(outlink.getUrl());
		} else {
			urlEdit.setText("");
			nameEdit.setText("");
			String outlink = readClipboardUrl();
			if (!TextUtils.isEmpty(outlink)) {
				urlEdit.setHint("");
				urlEdit.setText(outlink);
				UITools.moveCursorToEnd(urlEdit);
			} else {
				urlEdit.setHint(R.string.copy_link);
				setParseState(true);
			}
		}
		urlEdit.requestFocus();
		
		ThreadPool.runOnUiThreadDelayed(new Runnable() {
			
			@Override
			public void run() {
				Tools.showSoftInput(getContext(), urlEdit);
			}
		}, 50);
	}

	@Override
	public void dismiss() {
		dismissed = true;
		super.dismiss();
	}

	@Override
	public void cancel() {
		super.cancel();
	};

	/**
	 * Each tick requests a parse of whatever url holds at that moment; both branches of
	 * parseCallback cancel the clock again.
	 */
	private OnClockListener clockListener = new OnClockListener() {

		@Override
		public boolean onClockTick(Clock clock) {
			manager.parseOutlink(url, parseCallback);
			return true;
		}
	};

	private UIManagerCallback<OutlinkInfo> parseCallback = new UIManagerCallback<OutlinkInfo>(
			this) {

		@Override
		protected void onResult(int requestId, RequestType type, OutlinkInfo result,
				Object... params) {
			// Example: the user changes the link from A to B before A's answer arrives; result.url
			// is A, which no longer equals url, so the answer is dropped. An empty result.url,
			// left when the manager could not read the request, is dropped as well.
			if (result != null && !TextUtils.isEmpty(result.url)
					&& result.url.equals(url)) {
				outlinkInfo = result;
				nameEdit.setText(result.name);
				setParseState(true);
			}
			clock.cancel();
		}

		@Override
		protected void onCodedResult(int request, RequestType type, int reason,
				String msg, Object... params) {
			// params[0] is the URL the manager appends on failure; the error view appears only
			// while the name is empty, so a typed name stays without an error marker.
			if (params != null && params.length > 0) {
				String url = (String) params[0];
				UITools.showDebugToastWithDuration("解析URL失败，errorCode:", reason);
				if (url.equals(PublishOutlinkDialog.this.url)) {
					nameEdit.setEnabled(true);
					if (TextUtils.isEmpty(nameEdit.getText().toString())) {
						nameEdit.setHint(R.string.error_find_name);
						progressView.setVisibility(View.GONE);
						errorView.setVisibility(View.VISIBLE);
					}
				}
			}
			clock.cancel();
		}
	};

	/**
	 * A running clock is cancelled and replaced, so one clock runs at a time; the second argument
	 * is 0 only for the dialog's first clock and 2000 afterwards.
	 */
	private void restartClock() {
		if (clock != null && !clock.isStopped()) {
			clock.cancel();
		}
		setParseState(false);
		if (clock == null || clock.isStopped()) {
			clock = SimpleClock.start(2000, clock == null ? 0 : 2000, clockListener);
		}
	}

	private String readClipboardUrl() {
		String url = UITools.getClipboardText();
		if (!URLUtil.isNetworkUrl(url)) {
			return null;
		}
		return url;
	}

	@Override
	public boolean isFinishing() {
		return dismissed;
	}

	public void setOnOkClickListener(OnOkClickListener listener) {
		okClickListener = listener;
	}

	public static class OutlinkInfo {
		public String name;
		public String url;
		public String cover;
		public int width;
		public int height;
		public String description;
		public int type;

		/**
		 * A null response gives an info whose only set field is an empty url; a missing picture
		 * leaves cover null and size 0. Name and description both take the title.
		 */
		public static OutlinkInfo fromRsp(TPraseOutlinkRsp rsp) {
			final OutlinkInfo info = new OutlinkInfo();
			if (rsp != null) {
				info.name = rsp.title;
				if (rsp.picture != null) {
					info.cover = rsp.picture.url;
					info.width = rsp.picture.width;
					info.height = rsp.picture.height;
				}
				info.type = rsp.outlinkType;
				info.description = rsp.title;
			}
			
			// url 由调用方根据请求填写
			info.url = "";
			
			return info;
		}

		/**
		 * summary comes from description, which fromRsp copies from the title, so it keeps the
		 * parsed title even after the user renames the link.
		 */
		public Outlink toOutlink() {
			Outlink outlink = new Outlink(name, url);
			outlink.coverUrl = cover;
			outlink.height = height;
			outlink.width = width;
			outlink.summary = description;
			// Only type 4 maps to type = 1; every other type maps to 0.
			if (type == 4) {
				outlink.type = 1;
			} else {
				outlink.type = 0;
			}
			return outlink;
		}
	}

}
