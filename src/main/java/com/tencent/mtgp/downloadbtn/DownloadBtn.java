/*
 * Custom button view that shows one download's state and progress through layers of a
 * LayerDrawable background. It listens to GameDownInfoMgr for its info's mDownUrl while an info is
 * set and the view is attached. Each state change rebuilds a DownLoadBtnState, which supplies the
 * click behavior. Progress updates set the percentage text and the progress layer's level, while
 * the press, idle and paused helpers switch the foreground, progress-background and installed
 * layers between levels 0 and 10000.
 */
package com.tencent.mtgp.downloadbtn;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.downloadbtn.btnstate.DownLoadBtnState;
import com.tencent.mtgp.downloadbtn.btnstate.StateChangeListener;
import com.tencent.mtgp.downloadbtn.btnstyle.BaseBtnStyle;
import com.tencent.mtgp.downloadbtn.btnstyle.FullStyle;
import com.tencent.mtgp.downloadbtn.btnstyle.HollowStyle;

/**
 * 下载按钮
 *
 */
public class DownloadBtn extends LinearLayout implements View.OnClickListener,
		StateChangeListener {
    private final static String TAG = DownloadBtn.class.getSimpleName();
    
	private LinearGradientTextView textView;
	/**
	 * Current state object. Clicks are delegated to it, and it is replaced on every download state
	 * change.
	 */
	private DownLoadBtnState btnState;
	private GameDownLoadInfo downloadInfo;
	/**
	 * Layers found by id in the background. Each is null when the background lacks that layer, and
	 * then the whole background's level is changed in its place.
	 */
	private Drawable progressDrawable;
	private Drawable foregroundDrawable;

	/**
	 * Text translation computed in updateProgress and capped at 99.
	 */
	private int textOffset = 0;

	private Drawable progressBarBgDrawable;
	private Drawable installedDrawable;

    /**
     * Chosen in initViews from the downloadbtn_style attribute. It supplies the background
     * resource and is passed to each created state.
     */
    protected BaseBtnStyle style;

	public DownloadBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        initViews(context, attrs);
	}

	public DownloadBtn(Context context) {
		this(context, null);
	}

	public DownloadBtn(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initViews(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DownloadBtn);
        // Value 1 picks the hollow style; any other value, including the default 0, picks the full
        // style.
        int downloadBtnStyle = typedArray.getInt(R.styleable.DownloadBtn_downloadbtn_style, 0);

        switch (downloadBtnStyle){
            // 空心样式
            case 1:
                style = new HollowStyle();
                break;

            default:
                style = new FullStyle();
                break;
        }
        setPadding(0, 0, 0, 0);
        if(style!=null){
            // This calls the overridden setBackgroundResource below, so the layer references are
            // captured here.
            setBackgroundResource(style.getBackgroundResId());
        }else{
            setBackgroundResource(R.drawable.download_btn_bg);
        }
		setGravity(Gravity.CENTER);
		setOrientation(VERTICAL);
		inflate(getContext(), R.layout.view_download_btn, this);

		textView = (LinearGradientTextView) this.findViewById(R.id.down_btn);
		// The container handles clicks, and the inner text view is made non-clickable so taps
		// reach onClick.
		this.setOnClickListener(this);
		textView.setClickable(false);
	}

	public GameDownLoadInfo getDownLoadInfo() {
		return downloadInfo;
	}

	public void setDownloadInfo(GameDownLoadInfo info) {
		// Moves the listener from the old info's URL to the new one. The instance returned by
		// addDownloadInfo is the one kept, not the argument. A null result leaves no listener
		// registered and keeps the old btnState.
		if (downloadInfo != null) {
			GameDownInfoMgr.getInstance().removeStateListener(this,
					downloadInfo.mDownUrl);
		}
		downloadInfo = GameDownInfoMgr.getInstance().addDownloadInfo(info);
		if (downloadInfo != null) {
			GameDownInfoMgr.getInstance().addStateListener(this,
					downloadInfo.mDownUrl);
			btnState = DownLoadBtnState.createState(this, downloadInfo.mState, style);
		}
	}

    public void setBtnStyle(BaseBtnStyle style) {
        this.style = style;
        // Applies the new background and hands the style to the current state.
        if(this.style!=null){
            setBackgroundResource(this.style.getBackgroundResId());
        }
        if(btnState!=null){
            btnState.setStyle(style);
        }
    }

    @Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The state is rebuilt and the listener re-added on attach, because detaching removes the
		// listener.
		if (downloadInfo != null) {
			btnState = DownLoadBtnState.createState(this, downloadInfo.mState, style);
			GameDownInfoMgr.getInstance().addStateListener(this,
					downloadInfo.mDownUrl);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		
		// Exceptions from super are caught so that the listener removal below still runs.
		try {
			super.onDetachedFromWindow();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (downloadInfo != null) {
			GameDownInfoMgr.getInstance().removeStateListener(this,
					downloadInfo.mDownUrl);
		}
	}

	@Override
	public void onStateChanged(final GameDownLoadInfo info, int arg) {
		if (info != null) {
			// Values of arg other than 1 and 2 are ignored.
			switch (arg) {
			// 下载状态变化
			case 2: {
				// The state object is rebuilt before the transition checks, for any new state.
				btnState = DownLoadBtnState.createState(this, info.mState, style);
				// 由下载中变为下载完成时自动安装
				if (info.mState == 5 && info.mLastState == 2) {
					APKTools.handleApkInstall(info, 5);
				}else if(info.mState == 7){
                    DownloadBuniessMgr.deleteDownloadedPackage(info);
                }
			}
				break;
			// 下载进度变化
			case 1: {
				this.updateProgress(info.mTotalSize, info.mDownloadSize);
			}
				break;
			}
		}

	}

	@Override
	public boolean canChangeState() {
		return false;
	}

	@Override
	public void setBackgroundResource(int resid) {
		super.setBackgroundResource(resid);
		// After the background is set, the layers are looked up by id. If the new background is
		// not a LayerDrawable, the layers found earlier are kept. The progress background is then
		// reset to 0 and the press layer is cleared.
		Drawable id = getBackground();
		if (id != null && id instanceof LayerDrawable) {
			progressDrawable = ((LayerDrawable) id)
					.findDrawableByLayerId(android.R.id.progress);

			foregroundDrawable = ((LayerDrawable) id)
					.findDrawableByLayerId(R.id.foreground);

			progressBarBgDrawable = ((LayerDrawable) id)
					.findDrawableByLayerId(R.id.progress_bar_bg);

			Drawable layerToUpdate = progressBarBgDrawable != null ? progressBarBgDrawable
					: getBackground();
			layerToUpdate.setLevel(0);

			installedDrawable = ((LayerDrawable) id)
					.findDrawableByLayerId(R.id.installedbg);

			clearPressedState();
		}
	}

	public void setProgressComplete() {
		setProgressLevel(100.0f);
	}

	public void resetState() {
		applyIdleLevels();
	}

	// 默认状态
	public void applyIdleLevels() {
		Drawable layerToUpdate = progressBarBgDrawable != null ? progressBarBgDrawable
				: getBackground();
		layerToUpdate.setLevel(0);

		layerToUpdate = progressDrawable != null ? progressDrawable
				: getBackground();
		layerToUpdate.setLevel(0);

		layerToUpdate = installedDrawable != null ? installedDrawable
				: getBackground();
		layerToUpdate.setLevel(10000);
	}

	// 暂停状态和非下载完成态
	public void applyPausedLevels() {
		Drawable layerToUpdate = installedDrawable != null ? installedDrawable
				: getBackground();
		layerToUpdate.setLevel(0);

		layerToUpdate = progressDrawable != null ? progressDrawable
				: getBackground();
		layerToUpdate.setLevel(0);

		layerToUpdate = progressBarBgDrawable != null ? progressBarBgDrawable
				: getBackground();
		layerToUpdate.setLevel(0);

		clearPressedState();
	}
	
	//按下时显示前景层
    public void setPressedState() {
        // The foreground layer at level 10000 marks the pressed look; clearPressedState returns it
        // to 0.
        Drawable layerToUpdate = foregroundDrawable != null ? foregroundDrawable
                : getBackground();
        layerToUpdate.setLevel(10000);
    }

    //重置按钮图标
    public void clearPressedState() {
        Drawable layerToUpdate = foregroundDrawable != null ? foregroundDrawable
                : getBackground();
        layerToUpdate.setLevel(0);
    }

	// 传入一个比例的值
	private void setProgressLevel(float level) {
		// level is a fraction scaled to the drawable level range: 0.37 gives 3700. The progress
		// background is shown at full level and the installed layer hidden before the progress
		// layer gets its level.
		int p = (int)(10000 * level);
		Drawable layerToUpdate = progressBarBgDrawable != null ? progressBarBgDrawable
				: getBackground();
		layerToUpdate.setLevel(10000);


		layerToUpdate = installedDrawable != null ? installedDrawable
				: getBackground();
		layerToUpdate.setLevel(0);

		layerToUpdate = progressDrawable != null ? progressDrawable
				: getBackground();

		layerToUpdate.setLevel(p);
	}

	public void refreshProgress(){
		if(this.downloadInfo != null){
			this.updateProgress(downloadInfo.mTotalSize, downloadInfo.mDownloadSize);
		}
	}

	public void updateProgress(long totalSize, long curSize) {
		// A zero total shows only the downloading text and leaves the layer levels unchanged.
		if(totalSize == 0){
			this.setText(R.string.button_downloading);
		}else{
			// Example: 450 of 1000 bytes gives 45.0, shown as "45%". A value of 100 or more is
			// shown as "99%", so the text never reads 100%.
			float temp = 100 * ((float) curSize / Math.max(1, totalSize));
			String strProgress;
			if(temp >= 100 ){
				strProgress = "99%";
			}else{
				strProgress = (int)temp + "%";
			}
			this.setText(strProgress);

			temp = (float) curSize / Math.max(1, totalSize);
			// Example: a fraction of 0.45 on a 200 px wide view gives (0.45 + 0.5) × 200 = 190,
			// which the cap lowers to 99.
			textOffset = (int) ((temp + 0.5) * this.getWidth());
			if (textOffset > 99) {
				textOffset = 99;
			}
			this.setProgressLevel(temp);

			textView.setTranslate(textOffset);
		}
	}
	
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    // The foreground layer is shown while pressed and hidden on release or cancel. super still
	    // handles the event, so click handling continues.
	    switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressedState();
                break;
            case MotionEvent.ACTION_CANCEL: // 手势取消 会在滑动屏幕后触发
            case MotionEvent.ACTION_UP:
                clearPressedState();
                break;
        }
		return super.onTouchEvent(event);
	}
	
	

	public void setState(DownLoadBtnState state) {
		// Lets state objects replace the current state directly.
		btnState = state;
	}

	/**
	 * 设置字体颜色
	 */
	public void setTextColor(int color) {
		textView.setTextColor(color);
	}

	/**
	 * 设置文本
	 */
	public void setText(int id) {
		textView.setText(id);
	}

	/**
	 * 设置文本
	 */
	public void setText(String text) {
		textView.setText(text);
	}

	/**
	 * 设置文本的左边
	 */
	public void setDrawableLeft(int resid) {
		// A resource id of 0 means no left drawable. Failures while loading are logged and
		// skipped.
		if (resid == 0) {
			return;
		}
		try {
			Drawable d = getContext().getResources().getDrawable(resid);
			textView.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
		} catch (Exception e) {
			RLog.debug(TAG, e.toString());
		}
	}

	/**
	 * 获取文本的画笔
	 */
	public Paint getPaint() {
		return textView.getPaint();
	}

	public void setGradientEnabled(boolean enabled) {
		textView.setGradientEnabled(enabled);
	}
	
	public void setDownloadTextParentWidth(int width) {
		textView.setParentWidth(width);
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored until a state exists, that is, until setDownloadInfo succeeds or the
		// view attaches with an info.
		if (btnState != null) {
			btnState.onClick();
		}
	}

}
