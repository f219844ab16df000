/*
 * Sends local images and web pages to QQ or Qzone through the Tencent open SDK and relays each
 * outcome through postEvent. Each public share method fills a Bundle with the SDK's keys and hands
 * it to doShare or doQzoneShare. Those two call the SDK on a ThreadPool worker. A single
 * uiListener receives every result, so observers of this handler see all shares through the same
 * event codes. Results that come back through the hosting activity must be passed to
 * handleActivityResult so they reach that listener.
 */
package com.tencent.mtgp.share.qqshare.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.event.Observable;
import com.tencent.bible.utils.log.LogUtil;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.share.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QQEventHandler extends Observable {
    /**
     * One SDK instance, created in the constructor and reused by every share call.
     */
    private Tencent qqApi = null;

    private int shareType = -1;

    // 事件：1 成功，2 失败，3 取消
    private IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            postEvent(1, response);
        }

        @Override
        public void onError(UiError e) {
            // The SDK may deliver a null error; logging is then skipped, but the failure event is
            // still posted.
            if (e != null) {
                LogUtil.errorFormat("QQEventHandler", "qq share failed {errorCode:%d,errorMsg:%s,errorDetail:%s}",
                        e.errorCode, e.errorMessage, e.errorDetail);
            }
            postEvent(2, e);
        }

        @Override
        public void onCancel() {
            postEvent(3);
        }
    };

    public QQEventHandler() {
        super("wxlogin");
        qqApi = Tencent.createInstance("YOUR_QQ_APP_ID", ComponentContext.getAppContext());
    }

    public void shareLocalImage(String imagePath, Activity activity) {
        final Bundle bundle = new Bundle();
        bundle.putString("imageLocalUrl", imagePath);
        bundle.putString("appName", activity.getString(R.string.app_name));
        bundle.putInt("req_type", 5);
        bundle.putInt("cflag", 1);

        doShare(bundle, activity);
    }

    public void shareLocalImageToQzone(String imagePath, Activity activity) {
        final Bundle bundle = new Bundle();
        String realPath = imagePath;
        if (imagePath != null && imagePath.contains("file://")) {
            realPath =
                    imagePath.substring("file://".length(), imagePath.length());
        }
        bundle.putString("imageLocalUrl", realPath);
        // Unlike shareLocalImage, the app name comes from the package label via getAppName rather
        // than from the string resource.
        bundle.putString("appName", getAppName(activity));
        bundle.putInt("req_type", 5);
        bundle.putInt("cflag", 2);

        doShare(bundle, activity);
    }

    private String getAppName(Context context) {
        // Returned unchanged when the package lookup or the label resolution throws, because every
        // exception is swallowed below.
        String appName = "极光游戏";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            appName = context.getResources().getString(applicationInfo.labelRes);
        } catch (Exception e) {

        }
        return appName;
    }

    public void shareWebPage(String targetUrl, String title, String summary, String imageUrl, Activity activity) {
        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("targetUrl", targetUrl);
        if (imageUrl != null && imageUrl.contains("file://")) {
            String realPath =
                    imageUrl.substring("file://".length(), imageUrl.length());
            bundle.putString("imageLocalUrl", realPath);
        } else {
            bundle.putString("imageUrl", imageUrl);
        }
        bundle.putString("appName", activity.getString(R.string.app_name));
        bundle.putInt("cflag", 2);

        doShare(bundle, activity);
    }

    public void shareWebPageWithImages(String targetUrl, String title, String summary, String imageUrl, Activity activity) {
        final Bundle bundle = new Bundle();
        ArrayList<String> images = new ArrayList<>();
        if (imageUrl != null && imageUrl.contains("file://")) {
            imageUrl =
                    imageUrl.substring("file://".length(), imageUrl.length());
        }
        images.add(imageUrl);
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("targetUrl", targetUrl);
        if (imageUrl != null && imageUrl.contains("file://")) {
            String realPath =
                    imageUrl.substring("file://".length(), imageUrl.length());
            bundle.putString("imageLocalUrl", realPath);
        } else {
            bundle.putStringArrayList("imageUrl", images);
        }
        doQzoneShare(bundle, activity);
    }

    private void doShare(final Bundle bundle, final Activity activity) {
        // Without an activity the share is dropped, and no event is posted.
        if (activity != null) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on a pool thread, so the caller returns before the SDK starts the
                    // share.
                    qqApi.shareToQQ(activity, bundle, uiListener);
                }
            });
        }
    }


    private void doQzoneShare(final Bundle bundle, final Activity activity) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                qqApi.shareToQzone(activity, bundle, uiListener);
            }
        });
    }

    /**
     * Forwards the activity result to the SDK together with the shared listener, so a share
     * launched here still ends in a success, error or cancel event.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
    }
}
