/*
 * Plays frame animations on the bottom tab icons. On a switch, the old tab's icon gets its
 * collapse animation and the new tab's icon its expand animation, chosen by tab id, and both are
 * started. showLastFrame moves a stopped icon animation to its final frame. Tab views are found
 * through TabManager.findTabHolder, and each icon is the iv_tab child.
 */
package com.tencent.mtgp.home;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.widget.ImageView;

import com.tencent.bible.utils.log.DLog;
import com.tencent.tgpmobile.R;

class TabIconAnimator {
	static final String TAG = TabIconAnimator.class.getSimpleName();

	private Handler handler = new Handler();
	private Context context;

	private int currentIndex;
	TabIconAnimator(Context context) {
		this.context = context;
	}


	/**
	 * 将tab图标动画停在最后一帧
	 */
	void showLastFrame(TabManager tabManager, int tabId) {
		TabManager.TabHolder holder = tabManager.findTabHolder(tabId);
		if (holder != null) {
			ImageView iv_icon = (ImageView)holder.view.findViewById(R.id.iv_tab);
			// The cast requires the icon background to be an AnimationDrawable; any other drawable
			// throws ClassCastException.
			final AnimationDrawable animationDrawable = (AnimationDrawable) iv_icon.getBackground();
			if (animationDrawable != null && !animationDrawable.isRunning()) {
				int num = animationDrawable.getNumberOfFrames();
				DLog.debug(TAG, "childCount:"+num);
                // A zero delay still defers frame selection to a later pass of the handler's
                // looper instead of doing it inline.
                handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						animationDrawable.selectDrawable(animationDrawable.getNumberOfFrames() - 1);
					}
				}, 0);
			}
		}
	}

	/**
	 * 切换底部tab图标动画
	 */
	void switchTabIcon(TabManager manager, int oldTabId, int newTabId) {
		// A null manager, or selecting the tab that is already current, leaves every icon as it
		// is.
		if (manager == null || oldTabId == newTabId) {
			return;
		}
		TabManager.TabHolder oldHolder = manager.findTabHolder(oldTabId);
		TabManager.TabHolder newHolder = manager.findTabHolder(newTabId);
		if(oldHolder!=null && oldHolder.view!=null) {
			ImageView oldIcon = (ImageView)oldHolder.view.findViewById(R.id.iv_tab);
			// 收缩老的
			switch (oldTabId) {
			case 0:
				oldIcon.setBackgroundDrawable((AnimationDrawable) context.getResources().getDrawable(
						R.drawable.anim_ico_home_in));
				break;
			case 2:
				oldIcon.setBackgroundDrawable((AnimationDrawable) context.getResources().getDrawable(
						R.drawable.anim_ico_discover));
				break;
			case 1:
				oldIcon.setBackgroundDrawable((AnimationDrawable) context.getResources().getDrawable(
						R.drawable.anim_icon_channel_in));
				break;
			case 3:
				oldIcon.setBackgroundDrawable((AnimationDrawable) context.getResources().getDrawable(
						R.drawable.anim_ico_msg_in));
				break;
			case 4:
				oldIcon.setBackgroundDrawable((AnimationDrawable) context.getResources().getDrawable(
						R.drawable.anim_ico_me_in));
				break;
			}
			((AnimationDrawable) oldIcon.getBackground()).start();
			currentIndex = oldTabId;
			// 展开新的
			if (newHolder != null && newHolder.view != null) {
				ImageView newIcon = (ImageView) newHolder.view.findViewById(R.id.iv_tab);
				// This uses the same id mapping as above, with the expand animations.
				switch (newTabId) {
					case 0:
						newIcon.setBackgroundDrawable((AnimationDrawable) context.getResources().getDrawable(
								R.drawable.anim_ico_home_out));
						break;
					case 2:
						newIcon.setBackgroundDrawable((AnimationDrawable) context.getResources().getDrawable(
								R.drawable.anim_ico_discover_out));
						break;
					case 1:
						newIcon.setBackgroundDrawable((AnimationDrawable) context.getResources().getDrawable(
								R.drawable.anim_icon_channel_out));
						break;
					case 3:
						newIcon.setBackgroundDrawable((AnimationDrawable) context.getResources().getDrawable(
								R.drawable.anim_ico_msg_out));
						break;
					case 4:
						newIcon.setBackgroundDrawable((AnimationDrawable) context.getResources().getDrawable(
								R.drawable.anim_ico_me_out));
						break;
				}
				((AnimationDrawable) newIcon.getBackground()).start();
			}
		}
	}

}
