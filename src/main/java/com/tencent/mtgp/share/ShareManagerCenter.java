/*
 * Wraps the QQ and WeChat share handlers behind one lazily created singleton, which ShareActivity
 * calls for every channel. The QQ and QZone methods reject null inputs with false; otherwise they
 * return true once the request is handed to QQEventHandler, so true means dispatched, not
 * completed. The WeChat methods pass scene 0 for session or 1 for timeline and return
 * WXShareHandler's result. Each WeChat method here passes the same callback, which turns the
 * response code into a "wxlogin" event for observers.
 */
package com.tencent.mtgp.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.EventSource;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mtgp.share.qqshare.qq.QQEventHandler;
import com.tencent.tgpmobile.wxapi.WXRequestCallback;
import com.tencent.tgpmobile.wxapi.WXShareHandler;

// 封装sharemanager接口
public class ShareManagerCenter
{
	private static ShareManagerCenter instance = null;

	/**
	 * Maps ERR_OK to event 1, user cancel to 3 and any other code to 2, each posted on the
	 * "wxlogin" source at normal rank.
	 */
	private WXRequestCallback wxCallback = new WXRequestCallback()
	{
		@Override
		public void onResult(BaseResp resp)
		{
			if(resp.errCode == BaseResp.ErrCode.ERR_OK){
				EventCenter.getInstance().post(new EventSource("wxlogin"), 1, Event.EventRank.NORMAL);
			}else if(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
				EventCenter.getInstance().post(new EventSource("wxlogin"), 3, Event.EventRank.NORMAL);
			}else{
				EventCenter.getInstance().post(new EventSource("wxlogin"), 2, Event.EventRank.NORMAL);
			}
		}
	};

	private WXShareHandler wxShareHandler = WXShareHandler.getInstance();
	private QQEventHandler qqEventHandler = new QQEventHandler();
	/**
	 * Created on the first call without locking. Later calls return that same instance.
	 */
	public static ShareManagerCenter getInstance() {
		if (instance == null) {
			instance = new ShareManagerCenter();
		}
		return instance;
	}

	public boolean shareQZoneImage(String imageFilePath, Activity activity)
	{
		if (imageFilePath == null)
		{
			return false;
		}

		qqEventHandler.shareLocalImageToQzone(imageFilePath, activity);

		return true;
	}

	/**
	 * Only forwards to the Direct variant, so both apply the same null checks.
	 */
	public boolean shareLinkQZone(String targetUrl, String targetName, String description, String previewUrl,
			Activity activity )
	{
		return shareLinkQZoneDirect(targetUrl, targetName, description, previewUrl, activity);
	}

	public boolean shareLinkQZoneDirect(String targetUrl, String targetName, String description, String previewUrl,
			Activity activity )
	{
		// Only the target name and URL are required; a null description or preview is passed
		// through.
		if (targetName == null || targetUrl == null)
		{
			return false;
		}

		qqEventHandler.shareWebPageWithImages(targetUrl, targetName, description, previewUrl, activity);

		return true;
	}

	public boolean shareQQImage(String imageFilePath, Activity activity)
	{
		if (imageFilePath == null)
		{
			return false;
		}

		qqEventHandler.shareLocalImage(imageFilePath, activity);

		return true;
	}

	public boolean shareLinkQQ(String targetUrl, String targetName, String description, String previewUrl, Activity activity)
	{
		return shareLinkQQDirect(targetUrl, targetName, description, previewUrl, activity);
	}

	public boolean shareLinkQQDirect(String targetUrl, String targetName, String description, String previewUrl,
			Activity activity)
	{
		if (targetName == null || targetUrl == null)
		{
			return false;
		}

		qqEventHandler.shareWebPage(targetUrl, targetName, description, previewUrl, activity);

		return true;
	}

	/**
	 * Exposed so ShareActivity can hand the same callback to its direct WXShareHandler calls.
	 */
	public WXRequestCallback getWxCallback()
	{
		return wxCallback;
	}

	public boolean shareWxSessionFile(String imageFilePath, int fileType)
	{
		if (imageFilePath == null)
		{
			return false;
		}
		// Scene 0 targets the WeChat session, and fileType is passed through unchanged.
		return wxShareHandler.shareImage(0, fileType, imageFilePath, wxCallback);
	}

	public boolean shareWxSessionBitmap(Bitmap bitmap)
	{
		if (bitmap == null)
		{
			return false;
		}
		return wxShareHandler.shareBitmap(0, bitmap, wxCallback);
	}

	public boolean shareWxSessionLink(String targetUrl, String targetName, String description,String previewIcon)
	{
		return wxShareHandler.shareWebPageAsync(0, targetUrl, targetName, description, previewIcon, wxCallback);
	}

	public boolean shareWxSessionLinkBitmap(String targetUrl, String targetName, String description, Bitmap previewIcon)
	{
		return wxShareHandler.shareWebPageWithScene(0, targetUrl, targetName, description, previewIcon, wxCallback);
	}

	public boolean shareWxTimelineBitmap(Bitmap bitmap)
	{
		if (bitmap == null)
		{
			return false;
		}
		return wxShareHandler.shareBitmap(1, bitmap, wxCallback);
	}

	public boolean shareWxTimelineFile(String filePath, int fileType)
	{
		if (filePath == null)
		{
			return false;
		}

		return wxShareHandler.shareImage(1, fileType, filePath, wxCallback);
	}

	public boolean shareWxTimelineLink(String targetUrl, String targetName, String description, String previewIcon)
	{
		return wxShareHandler.shareWebPageAsync(1, targetUrl, targetName, description, previewIcon, wxCallback);
	}

	public boolean shareWxTimelineLinkBitmap(String linkUrl, String name, String description, Bitmap previewIcon)
	{
		return wxShareHandler.shareWebPageWithScene(1, linkUrl, name, description, previewIcon, wxCallback);
	}

	/**
	 * Forwarded only to the QQ handler; WeChat results arrive through wxCallback.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		qqEventHandler.handleActivityResult(requestCode, resultCode, data);
	}

}
