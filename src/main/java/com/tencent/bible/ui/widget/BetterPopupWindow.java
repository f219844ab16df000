package com.tencent.bible.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.tencent.bible.utils.DensityUtil;

/**
 * Convenience class to create simple popups that pop up on specified {@link View}.
 * 
 */
public class BetterPopupWindow 
{
	/**
	 * init() runs from this constructor, before a subclass's own field initializers.
	 */
	public BetterPopupWindow(View anchor) {
		this.anchor = anchor;
		this.popupWindow = new PopupWindow(anchor.getContext());

		// when a touch even happens outside of the window
		// make the window go away
		this.popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Outside touches reach here only while outsideTouchable is true (the default),
				// and they dismiss the popup.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					BetterPopupWindow.this.popupWindow.dismiss();
					return true;
				}
				return false;
			}
		});
		windowManager = (WindowManager) this.anchor.getContext().getSystemService(Context.WINDOW_SERVICE);
		init();
	}
	
	/**
	 * Any subclasses should override this method and setup
	 * the content view {@link #setContentView(View)} in this method.
	 */
	protected void init(){
	}
	
	/**
	 * Called when before the popup is shown.
	 * If the content view needs to be changed dynamically
	 * then do it here.
	 */
	protected void onPreShow(){		
	}
	
	/**
	 * Shows the correctly prepared popup window.
	 */
	protected final void show(){
		// contentView must be set beforehand, usually in init() or setContentViewById.
		if (this.contentView == null){
			throw new IllegalStateException(
					"setContentView was not called with a view to display.");
		}
		onPreShow();
		
		if (this.background == null){
			// A background is always set. PopupWindow relies on one for outside-touch and back-key
			// dismissal.
			this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		}else{
			this.popupWindow.setBackgroundDrawable(this.background);
		}
		
		this.popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		this.popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		
		this.popupWindow.setTouchable(true);
		// Focus and outside-touch flags take effect only on the next show().
		this.popupWindow.setFocusable(focusable);
		this.popupWindow.setOutsideTouchable(outsideTouchable);
		
		// this is where the content view set is actually
		// put onto the popup window
		this.popupWindow.setContentView(this.contentView);
	}
	
	/**
	 * Will inflate and set the view from a resource id
	 */
	public void setContentViewById(int resID){
		LayoutInflater inflator =
                (LayoutInflater) this.anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setContentView(inflator.inflate(resID, null));
	}
	
	/**
	 * Sets the content view. Probably should be called from {@link #onPreShow()}
	 * 
	 * @param root the layout manager to put view into.
	 */
	public void setContentView(View root){
		this.contentView = root;
		this.popupWindow.setContentView(root);
	}
	
	/**
	 * Will dismiss the popup window.
	 */
	public void dismiss(){
		this.popupWindow.dismiss();
	}
	
	public void setFocusable(boolean focusable){
		this.focusable = focusable;
	}

	/**
	 * Whether a touch outside the popup dismisses it; takes effect on the next show().
	 */
	public void setDismissOnOutsideTouch(boolean dismiss){
		this.outsideTouchable = dismiss;
	}
	
	/**
	 * Displays like a QuickAction from the anchor view.
	 * 
	 * @param xOffset offset in the X direction
	 * @param yOffset offset in the Y direction
	 */
	public void showAtAnchor(int xOffset, int yOffset){
		show();
		// Set after show() but before showAtLocation, so it applies to this display.
		this.popupWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);
		int[] location = new int[2];
		this.anchor.getLocationOnScreen(location);
		// Measured before showing, so the popup can be placed with its bottom edge above the
		// anchor.
		this.contentView.measure(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		int height = this.contentView.getMeasuredHeight();
		// Offsets are in dp and subtracted, so positive values move left and up. For example,
		// anchor y 800, popup height 200 and yOffset 10 dp at density 2 gives y=580.
		final int popupX = location[0] - DensityUtil.dip2px(anchor.getContext(), xOffset);
		final int popupY = location[1] - height - DensityUtil.dip2px(anchor.getContext(), yOffset);
		
		this.popupWindow.showAtLocation(this.anchor, Gravity.NO_GRAVITY, popupX, popupY);
	}
	
	protected final View anchor;
	private final PopupWindow popupWindow;
	private View contentView;
    private final WindowManager windowManager;
	
	private Drawable background = null;
	private boolean focusable = true;
	private boolean outsideTouchable = true;
}
