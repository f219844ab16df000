/*
 * Shows a centered spinning progress bar as a player overlay.
 */
package com.tencent.mtgp.videoplayer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

public class LoadingController extends AutoVideoViewController {
	@Override
	protected View createView(Context context) {
		return new ProgressBar(context);
	}
	@Override
	public void show(MTGPVideoPlayerLayout layout) {
		super.show(layout);
		// Gravity is set after super.show because layout params exist only once the view is
		// attached.
		setGravity(Gravity.CENTER);
	}
}
