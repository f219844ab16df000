/*
 * Shows a bottom-anchored share panel that takes share content from the saved state or the
 * launching extras, then hands it to QQ, QZone, WeChat session or WeChat timeline through
 * ShareManagerCenter and WXShareHandler. onCreate builds the views, parses the extras, styles the
 * window as a dimmed bottom sheet and subscribes to the "wxlogin" event source. Each button click
 * records a channel number and runs the matching share method, which switches on the share type.
 * WeChat results come back as "wxlogin" events, posted by ShareManagerCenter's callback, that set
 * resultCode before finish(). The finish() override passes resultCode to setResult on every call.
 */
package com.tencent.mtgp.share;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.cache.CacheManager;
import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.ui.widget.image.ImageLoaderUtils;
import com.tencent.bible.utils.AnimationUtils;
import com.tencent.bible.utils.BitmapUtils;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.bible.utils.StringUtils;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.LogUtil;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.statistics.report.IExposureableUI;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.tencent.mtgp.wechat.util.Util;
import com.tencent.tgpmobile.wxapi.WXShareHandler;

import java.io.File;

/**
 * The router exposes this activity under "share" and declares three named extras as int
 * parameters, matching the getInt reads in handleIntent.
 */
@Router(value = "share", intParams = {"SHARE_TYPE","requestCode","ShareActivity_SHARE_DRAWABLE_ID"})
public class ShareActivity extends CommonControlActivity implements Observer {

	private static final String TAG = ShareActivity.class.getSimpleName();

	// Read from the extras. The onActivityResult parameter of the same name shadows it inside that
	// method.
	private int requestCode = 0;

	// Checked in the click listener: with share type 0, a null value makes every share button show
	// a toast and return.
	private String mediaPath = null;
	private String imageUrl = null;//分享图片的地址
	private String description = null;//分享连接的描述
	private String targetUrl = null;//分享连接的目标URL
	private String title = null; //分享的标题
	// Set by the click listener before the share method runs: 0 QQ, 1 QZone, 2 WeChat friend, 3
	// WeChat timeline. The WeChat methods also pass it to WXShareHandler.init.
	private int shareChannel = -1;//标记分享渠道

	private LinearLayout shareLayout;
	private LinearLayout emptyLayout;
	private View rootView;
	private View sharePanel;

	// Holds the boolean from the last share call. A false value triggers the error toast in each
	// share method.
	private boolean shareStarted = true;// 是否向第三方SDK分享标志
	private Bitmap shareBitmap;

	// Read from SHARE_TYPE. Type 0 is a link that gets default title and description text, types
	// 1, 2 and 4 are links, and type 3 is an image. Any other value finishes the activity in
	// handleIntent.
	private int shareType = -1;
	// Read from FORM_TYPE, default 0. It picks the image and report branches in the share methods,
	// and a value of 1 makes back both finish and move the task to the back.
	private int formType;

	// One-shot static flags: onCreate applies each one and resets it to false, so it affects only
	// the next instance created.
	private static boolean needFullscreen = false;
	private static boolean needLandscape = false;

	// Starts as RESULT_CANCELED. Only onNotify's success event sets RESULT_OK, and finish() passes
	// the value to setResult.
	private int resultCode = Activity.RESULT_CANCELED;
	private int drawableId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		LogUtil.info(TAG, "onCreate");
		super.onCreate(savedInstanceState);

		// Applied before the layout is set. The flag is cleared at once, so later instances keep
		// the default orientation.
		if (needLandscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			needLandscape = false;
		}

		setContentView(R.layout.share_activity);

		// The views must exist before handleIntent, which makes sharePanel visible and starts its
		// slide-in.
		initViews();

		handleIntent(savedInstanceState);

		// The share panel is dismissed by its own slide-out, not by the swipe-back gesture.
		setControlEnabled(false);

		if (needFullscreen) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			needFullscreen = false;
		}

		// Styles the window as a bottom sheet: full width, wrap-content height, pinned to the
		// bottom centre, with the content behind dimmed by 0.55.
		Window window = getWindow();

		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setDimAmount(0.55f);


		/**注册事件监听器*/
		EventCenter.getInstance().addObserver(
				this,
				"wxlogin",
				1,
				2,
				3
		);
	}

	@Override
	public void onNotify(Event event) {
		// The event codes come from ShareManagerCenter's WeChat callback: 1 for ERR_OK, 3 for user
		// cancel and 2 for any other error. Each of the three ends the activity, and only 1
		// reports RESULT_OK.
		if(event.source.name.equals("wxlogin")){
			switch (event.what){
				case 1:
					UITools.showToast("分享成功");
					resultCode = RESULT_OK;
					finish();
					break;
				case 2:
					resultCode = Activity.RESULT_CANCELED;
					UITools.showToast("分享失败");
					finish();
					break;
				case 3:
					resultCode = Activity.RESULT_CANCELED;
					finish();
					break;
				default:
					break;
			}
		}
	}

	// Animates sharePanel vertically by value pixels over 260 ms with ease-out; a positive value
	// moves it down. It returns the animator so callers can attach a listener.
	ViewPropertyAnimator slideBy(float value){
		ViewPropertyAnimator va = sharePanel.animate()
				.setDuration(260)
				.setInterpolator(AnimationUtils.EasingsConstants.EASE_OUT)
				.yBy(value);
		va.start();
		return va;
	}

	// Slides the panel up into place once its layout is done.
	private void slideInPanel(){
		if (sharePanel != null) {
			sharePanel.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
					// Layout callbacks can fire before the panel is measured, so the code waits
					// for a nonzero width and then removes the listener, which makes the slide run
					// once. Example: at density 3.0, 124 dp is 372 px, so the panel is pushed 372
					// px down and animated 372 px back to its laid-out spot.
					if (v.getWidth() != 0) {
						sharePanel.removeOnLayoutChangeListener(this);
						sharePanel.setY(sharePanel.getY() + UITools.dpToPx(124, v.getContext()));
						slideBy( -UITools.dpToPx(124, v.getContext()));
					}
				}
			});
		}
	}

	// Slides the panel out, then finishes.
	private void slideOutAndFinish() {
		if (sharePanel != null) {
			Animator.AnimatorListener listener = new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					finish();
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}
			};

			// Moving by the full height plus one pixel puts the panel wholly below its start.
			// finish() runs only in onAnimationEnd, so the activity stays until the slide
			// completes. When sharePanel is null, nothing here finishes the activity.
			slideBy(sharePanel.getHeight() + 1).setListener(listener);
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down of back is handled here. While the panel is visible that event is
		// consumed, and the slide-out closes the activity instead of the default dispatch.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

			if ((sharePanel != null) && (sharePanel.getVisibility() == View.VISIBLE)) {
				slideOutAndFinish();
				return true;
			}

		}

		// Key events the panel does not handle get the default dispatch from this activity.
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onDestroy() {
		// The unregister call is wrapped so that an exception there still lets the observer be
		// removed and super.onDestroy run.
		try {
			WXShareHandler.getInstance().unregister();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Pairs with the addObserver call in onCreate, so "wxlogin" events stop reaching this
		// activity once it is destroyed.
		EventCenter.getInstance().removeObserver(this);

		drawableId = 0;
		super.onDestroy();
	}

	private void handleIntent(Bundle savedInstanceState) {
		DLog.info(TAG, "handleIntent");
		Bundle bundle = null;
		// A saved state holding the share extras takes precedence over the launching intent's extras.
		if (savedInstanceState != null && savedInstanceState.containsKey("SHARE_TYPE")) {
			bundle = savedInstanceState;
		} else if (getIntent() != null) {
			bundle = getIntent().getExtras();
		}
		if (bundle != null) {
			// FORM_TYPE defaults to 0. SHARE_TYPE and requestCode fall back to getInt's 0 when
			// absent.
			formType = bundle.getInt("FORM_TYPE", 0);
			
			shareType = bundle.getInt("SHARE_TYPE");
			requestCode = bundle.getInt("requestCode");
			drawableId = bundle.getInt("ShareActivity_SHARE_DRAWABLE_ID", 0);
			
			// An image share reads only the image URL and returns at once.
			if (shareType == 3) {
				imageUrl = StringUtils.normalizeUrl(bundle.getString("ShareActivity_SHARE_IMG_URL"));
				return;
			} else if (shareType == 2 || shareType == 1 || shareType == 4) {
				targetUrl = StringUtils.normalizeUrl(bundle.getString("ShareActivity_SHARE_TARGET_URL"));
				imageUrl = StringUtils.normalizeUrl(bundle.getString("ShareActivity_SHARE_IMG_URL"));
				description = bundle.getString("ShareActivity_SHARE_DESCRIPT");
				title = bundle.getString("ShareActivity_SHARE_TITLE");
			} else if (shareType == 0) {
				targetUrl = StringUtils.normalizeUrl(bundle.getString("ShareActivity_SHARE_TARGET_URL"));
				imageUrl = StringUtils.normalizeUrl(bundle.getString("ShareActivity_SHARE_IMG_URL"));
				description = bundle.getString("ShareActivity_SHARE_DESCRIPT");
				title = bundle.getString("ShareActivity_SHARE_TITLE");

				// 默认文案处理
				if (TextUtils.isEmpty(title)) {
					title = "牛逼的视频，快来围观吧！";
				}

				if (TextUtils.isEmpty(description)) {
					description = "【极光】精彩手游视频!";
				}
			} else {
				finish();
			}

			if (drawableId != 0) {
				long beforeCopy = System.currentTimeMillis();
				imageUrl = "file://" + BitmapUtil.getInstance().saveResourceToFile(this, drawableId);
				DLog.verbose(TAG, "copy drawable use time:" + (System.currentTimeMillis() - beforeCopy) + "ms");
			}
		}


		// Reached for every type except 3, including when no bundle was found. An empty or null
		// target URL shows an error toast and finishes.
		if (TextUtils.isEmpty(targetUrl))
		{
			UITools.showToast("分享数据错误，请重试");
			finish();
		}

		sharePanel.setVisibility(View.VISIBLE);
		slideInPanel();
	}

	private void initViews()
	{
		// sharePanel and shareLayout are the same view, fetched twice. sharePanel drives the
		// animations and visibility.
		sharePanel = findViewById(R.id.share_layout);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_linearlayout);
		shareLayout = (LinearLayout) findViewById(R.id.share_layout);

		// The empty listener makes the panel clickable, so taps inside it are consumed by the
		// panel itself.
		shareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});

		// Tapping the empty area outside the panel slides the panel out and closes the activity.
		emptyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				slideOutAndFinish();
			}
		});

		//QQ,微信和朋友圈入口
		View qzoneButton = findViewById(R.id.share_qzone);
		View wxFriendButton = findViewById(R.id.wx_friend);
		View wxCircleButton = findViewById(R.id.wx_circle);
		View qqButton = findViewById(R.id.share_qq);
		View noticeInstallView = findViewById(R.id.notice_install);

		// Counts installed apps out of two, and each missing app hides its pair of buttons.
		// Example: QQ missing with WeChat present gives 1, so the notice stays hidden. Both
		// missing gives 0, and the notice is shown.
		int installCount = 2;
		if(!Util.isQQInstalled(this)){
			installCount--;
			qqButton.setVisibility(View.GONE);
			qzoneButton.setVisibility(View.GONE);
		}
		if(!Util.isWeChatInstalled(this)){
			installCount--;
			wxCircleButton.setVisibility(View.GONE);
			wxFriendButton.setVisibility(View.GONE);
		}
		if(installCount == 0){
			noticeInstallView.setVisibility(View.VISIBLE);
		}

		rootView = findViewById(R.id.rootview);
		qzoneButton.setOnClickListener(shareClickListener);
		wxFriendButton.setOnClickListener(shareClickListener);
		wxCircleButton.setOnClickListener(shareClickListener);
		qqButton.setOnClickListener(shareClickListener);

		// Registration must come before the support checks below; onDestroy unregisters.
		WXShareHandler.getInstance().register(this.getApplicationContext());

		// Hides WeChat buttons the installed client does not support, even when WeChat was counted
		// as installed.
		if(!WXShareHandler.getInstance().isSdkSupported()){
			wxFriendButton.setVisibility(View.GONE);
		}
		if(!WXShareHandler.getInstance().isTimelineSupported()){
			wxCircleButton.setVisibility(View.GONE);
		}
	}

	// Starts an exposure report for the chosen action, casting this activity to IExposureableUI.
	private void reportShareClick(String ksAction) {
		ReportManager.getUserBehaviorReportAgent().startExposure((IExposureableUI) ShareActivity.this, ksAction);
	}

	private View.OnClickListener shareClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The network and media checks run before any channel is recorded or any SDK is
			// called. Each failure only shows a toast.
			if (!NetworkUtil.isNetworkAvailable(ShareActivity.this)) {
				UITools.showToastRes(R.string.search_network_error);
				return;
			}

			if (shareType == 0 && mediaPath == null) {
				UITools.showToastRes(R.string.network_block);
				return;
			}

			try {

				// shareChannel is set before the share method runs because the WeChat methods hand
				// it to WXShareHandler.init. Any exception from a share or a report is caught and
				// logged with the channel number, and the panel stays open.
				if (v.getId() == R.id.wx_friend) {
					shareChannel = 2;
					shareToWxFriend();
					reportShareClick("SHARE_TO_WX_FRIEND");
				} else if (v.getId() == R.id.wx_circle) {
					shareChannel = 3;
					shareToWxCircle();
					reportShareClick("SHARE_TO_WX_CIRCLE");
				} else if (v.getId() == R.id.share_qq) {
					shareChannel = 0;
					shareToQQ();
					reportShareClick("SHARE_TO_QQ");
				} else if (v.getId() == R.id.share_qzone) {
					shareChannel = 1;
					shareToQZone();
					reportShareClick("SHARE_TO_QZONE");
				}
			} catch (Exception e) {
				RLog.info(TAG, " " + shareChannel + e);
			}
		}
	};

	/** 分享到QQ **/
	private void shareToQQ()
	{
		// An empty image URL is replaced with a bundled icon saved to a temp cache file named
		// "defaultIcon". The field keeps the new value for later clicks, and it is set to empty
		// when no file is available.
		if(TextUtils.isEmpty(imageUrl)){//如果分享数据为空则使用默认数据
			Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.search_link);
			File tempFile = CacheManager.getTempCache(ComponentContext.getAppContext()).getFile("defaultIcon", true);
			if(tempFile != null){
				String savePath = tempFile.getAbsolutePath();
				imageUrl = BitmapUtils.saveBitmapToFile(defaultBitmap, savePath);
			}else{
				imageUrl = "";
			}
		}
		// Types 1, 2 and 4 call the direct QQ link share. Type 0 goes through shareLinkQQ, which
		// delegates to the same method.
		switch (shareType)
		{
			case 0:
			{
				shareStarted = ShareManagerCenter.getInstance().shareLinkQQ(targetUrl, description, title, imageUrl, ShareActivity.this);

				if (!shareStarted)
				{
					UITools.showToast("分享错误，请重试");
				}
				break;
			}

			case 1:
			case 4:
				shareStarted = ShareManagerCenter.getInstance().shareLinkQQDirect(targetUrl, title, description, imageUrl,
						ShareActivity.this);

				if (!shareStarted)
				{
					UITools.showToast("分享错误，请重试");
				}

				break;

			case 2:
				shareStarted = ShareManagerCenter.getInstance().shareLinkQQDirect(targetUrl, title, description, imageUrl, this);
				if (!shareStarted)
				{
					UITools.showToast("分享错误，请重试");
				}
				break;

			case 3:
			{
				// A nonzero form type passes the URL as it is. Form type 0 needs the URL to
				// resolve to a file cached by the image loader; otherwise an image-missing toast
				// ends the branch.
				if (formType != 0) {
					if (!ShareManagerCenter.getInstance().shareQQImage(imageUrl, ShareActivity.this)) {
						UITools.showToast("分享错误，请重试");
					}
					break;
				}

				File localFile = ImageLoaderUtils.getCachedFile(ShareActivity.this, imageUrl);
				if (localFile == null) {
					UITools.showToast(getString(R.string.image_un_exist));
					break;
				}

				shareStarted = ShareManagerCenter.getInstance().shareQQImage(localFile.getAbsolutePath(), ShareActivity.this);
				if (!shareStarted)
				{
					UITools.showToast("分享错误，请重试");
				}

				break;
			}
		}
	}

	/** 分享到QQ空间 **/
	private void shareToQZone()
	{
		if(TextUtils.isEmpty(imageUrl)){//如果分享数据为空则使用默认数据
			Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.search_link);
			File tempFile = CacheManager.getTempCache(ComponentContext.getAppContext()).getFile("defaultIcon", true);
			if(tempFile != null){
				String savePath = tempFile.getAbsolutePath();
				imageUrl = BitmapUtils.saveBitmapToFile(defaultBitmap, savePath);
			}else{
				imageUrl = "";
			}
		}
		switch (shareType)
		{
			case 0:
			{
				shareStarted = ShareManagerCenter.getInstance().shareLinkQZone(targetUrl, description, title, imageUrl,
						ShareActivity.this);

				if (!shareStarted)
				{
					UITools.showToast("分享错误，请重试");
				}

				if (formType == 0) {
					DLog.verbose(TAG, "统计上报");
				}
				break;
			}

			case 1:
			case 4:{
				shareStarted = ShareManagerCenter.getInstance().shareLinkQZoneDirect(targetUrl, title, description, imageUrl,
						ShareActivity.this);

				if (!shareStarted)
				{
					UITools.showToast("分享错误，请重试");
				}
				break;
			}
			case 2:
				// Type 2 shares the link from WXShareHandler.getShareUrl() instead of the target
				// URL from the extras.
				shareStarted = ShareManagerCenter.getInstance().shareLinkQZoneDirect(WXShareHandler.getShareUrl(), title, description, imageUrl,
						ShareActivity.this);
				if (!shareStarted)
				{
					UITools.showToast("分享错误，请重试");
				}

				if (formType == 0) {
					DLog.verbose(TAG, "统计上报");
				}
				break;
			case 3:
			{
				// Form type 0 shares the image loader's cached file. Other form types pass
				// imageUrl directly.
				if (formType == 0) {
					File localFile = ImageLoaderUtils.getCachedFile(ShareActivity.this, imageUrl);
					if (localFile == null) {
						UITools.showToast(getString(R.string.image_un_exist));
						break;
					}

					shareStarted = ShareManagerCenter.getInstance().shareQZoneImage(localFile.getAbsolutePath(), ShareActivity.this);
					if (!shareStarted)
					{
						UITools.showToast("分享错误，请重试");
					} else {
						DLog.verbose(TAG, "统计上报");
					}

					break;
				}

				shareStarted = ShareManagerCenter.getInstance().shareQZoneImage(imageUrl, ShareActivity.this);
				if (!shareStarted)
				{
					UITools.showToast("分享错误，请重试");
				}

				break;
			}
		}
	}

	/** 分享到微信好友 **/
	private void shareToWxFriend()
	{
		// Registers the share type and channel with the WeChat handler before sharing. Session
		// shares then use scene 0.
		WXShareHandler.getInstance().init(shareType, shareChannel, this);
		switch (shareType)
		{
			case 0:
			{
				shareStarted = ShareManagerCenter.getInstance().shareWxSessionLink(targetUrl, description, title,
						imageUrl);

				if (!shareStarted)
				{
					UITools.showToast("分享错误，请重试");
				}

				if (formType == 0) {
					DLog.verbose(TAG, "统计上报");
				}
				break;
			}
			case 1:
			case 4:{
				// With an image URL, the page is shared asynchronously from that URL. Without one,
				// the bundled icon's bitmap is used as the thumbnail.
				if(!TextUtils.isEmpty(imageUrl)){//如果分享数据为空则使用默认数据
					shareStarted = WXShareHandler.getInstance().shareWebPageAsync(0, targetUrl, title, description,imageUrl, ShareManagerCenter.getInstance().getWxCallback());
				}else
					shareStarted = ShareManagerCenter.getInstance().shareWxSessionLinkBitmap(targetUrl, title, description,
							((BitmapDrawable)getResources().getDrawable(R.drawable.search_link)).getBitmap());

				if (!shareStarted)
				{
					UITools.showToast("分享错误，请重试");
				}

				if (formType == 0) {
					DLog.verbose(TAG, "统计上报");
				}
				break;
			}
			case 2:
			{
				// The thumbnail bitmap comes from the image loader and is passed to shareWebPage
				// as returned.
				Bitmap thumbBitmap = ImageLoaderUtils.getBitmap(ShareActivity.this, imageUrl);

				shareStarted = WXShareHandler.getInstance().shareWebPage(targetUrl, title, description, thumbBitmap,
						ShareManagerCenter.getInstance().getWxCallback());

				if (!shareStarted)
				{
					UITools.showToast("分享错误，请重试");
				}

				if (formType == 0) {
					DLog.verbose(TAG, "统计上报");
				}
				break;
			}
			case 3:
			{
				// Form type 0 shares the loaded bitmap. When none loads, it falls back to sharing
				// the URL as a file with type 2, and that path shows no failure toast.
				if (formType == 0) {
					shareBitmap = loadBitmap(imageUrl);

					//如果获取的Bitmap为空，则按图片地址分享。
					if (shareBitmap == null) {
						shareStarted = ShareManagerCenter.getInstance().shareWxSessionFile(imageUrl, 2);
						break;
					} else {
						shareStarted = ShareManagerCenter.getInstance().shareWxSessionBitmap(shareBitmap);
						if (!shareStarted)
						{
							UITools.showToast("分享错误，请重试");
						} else {
							DLog.verbose(TAG, "统计上报");
						}
					}
				}

				break;
			}
		}
	}

	/** 分享到微信朋友圈 **/
	private void shareToWxCircle()
	{
		// Same setup as the friend share. Timeline shares use scene 1 and join title and
		// description with a space, e.g. "Hello" and "World" become "Hello World".
		WXShareHandler.getInstance().init(shareType, shareChannel, this);
		switch (shareType)
		{
			case 0:
			{
				shareStarted = ShareManagerCenter.getInstance().shareWxTimelineLink(targetUrl, description,
						title + " " + description, imageUrl);

				if (!shareStarted)
				{
					// Timeline failures for types 0, 1, 2 and 4 show a toast about exceeding the
					// WeChat image limit instead of the generic error text.
					UITools.showToast("图片超过微信限制");
				}

				if (formType == 0) {
					DLog.verbose(TAG, "统计上报");
				}
				break;
			}

			case 1:
			case 4:{
				if(!TextUtils.isEmpty(imageUrl)){//如果分享数据为空则使用默认数据
					shareStarted = WXShareHandler.getInstance().shareWebPageAsync(1,targetUrl,title,description,imageUrl,ShareManagerCenter.getInstance().getWxCallback());
					DLog.debug("debug","dev----------------------分享到朋友圈,图片为url不是空串");
				}else
					shareStarted =  ShareManagerCenter.getInstance().shareWxTimelineLinkBitmap(targetUrl, title + " " + description, description,
							((BitmapDrawable)getResources().getDrawable(R.drawable.search_link)).getBitmap());
				DLog.debug("debug","dev----------------------分享到微信朋友圈友");
				if (!shareStarted)
				{
					UITools.showToast("图片超过微信限制");
				}

				if (formType == 0) {
					DLog.verbose(TAG, "统计上报");
				}
				break;
			}
			case 2:
			{
				Bitmap previewBitmap = ImageLoaderUtils.getBitmap(ShareActivity.this, imageUrl);

				shareStarted = WXShareHandler.getInstance().shareWebPageToTimeline(targetUrl, title + " " + description, description, previewBitmap,
						ShareManagerCenter.getInstance().getWxCallback());
				if (!shareStarted)
				{
					UITools.showToast("图片超过微信限制");
				}

				if (formType == 0) {
					DLog.verbose(TAG, "统计上报");
				}
				break;
			}
			case 3:
			{
				if (formType == 0) {
					shareBitmap = loadBitmap(imageUrl);

					//如果获取的Bitmap为空，则按图片地址分享。
					if (shareBitmap == null) {
						shareStarted = ShareManagerCenter.getInstance().shareWxTimelineFile(imageUrl, 2);
						break;
					} else {
						shareStarted = ShareManagerCenter.getInstance().shareWxTimelineBitmap(shareBitmap);
						if (!shareStarted)
						{
							UITools.showToast("分享错误，请重试");
						} else {
							DLog.verbose(TAG, "统计上报");
						}
					}

					break;
				} else {
					// Nonzero form types share the URL as a file with type 1, unlike the type 2
					// fallback above.
					shareStarted = ShareManagerCenter.getInstance().shareWxTimelineFile(imageUrl, 1);
					if (!shareStarted)
					{
						UITools.showToast("分享错误，请重试");
					}
					break;
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to ShareManagerCenter, which passes it to its QQ event handler.
		ShareManagerCenter.getInstance().handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

	}

	// Loads through the image loader using the imageUrl field.
	private Bitmap loadBitmap(String url) {
		return ImageLoaderUtils.getBitmap(ShareActivity.this, imageUrl);
	}

	@Override
	public void onBackPressed() {
		// Form type 1 finishes and also moves the whole task to the back. Other form types use the
		// default back handling.
		if (formType != 1) {
			super.onBackPressed();
		} else {
			finish();
			moveTaskToBack(true);
		}
	}

	@Override
	public void finish() {
		// Every finish path, including the slide-out and the event handlers, reports resultCode to
		// the caller.
		setResult(resultCode);
		super.finish();
	}

}
