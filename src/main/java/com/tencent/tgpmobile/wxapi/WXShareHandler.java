/*
 * Builds WeChat share requests for web pages and images and sends them through the API held by
 * WXApiHolder, from a lazily created singleton. Each share method stores its callback, builds a
 * WXMediaMessage with optional thumbnail bytes, wraps it in a SendMessageToWX.Req with a
 * timestamped transaction id and the target scene, and calls sendReq. Thumbnails are kept near
 * thumbMaxBytes (32768 bytes) by dropping, rescaling or recompressing them, and remote images are
 * downloaded and compressed on a ThreadPool thread. Timeline shares need isTimelineSupported to
 * pass. init must run before shareBitmap has to shrink a large thumbnail, because that path reads
 * the stored activity.
 */
package com.tencent.tgpmobile.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.bible.utils.BitmapUtils;
import com.tencent.bible.utils.IOUtils;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.RLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mtgp.wechat.util.AreaAveragingScale;
import com.tencent.mtgp.wechat.util.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class WXShareHandler extends BaseWXEventHandler {
    private int screenWidth, screenHeight;
    /**
     * Set by init and cleared by unregister. shareBitmap uses it for the dp-to-pixel conversion,
     * so it must be non-null whenever an oversized bitmap is shared.
     */
    private Activity activity;
    private byte mode = -1;

    /**
     * 缩略图最大字节大小
     */
    private int thumbMaxBytes = 0x8000;

    private static volatile WXShareHandler instance;

    /**
     * Double-checked locking. The volatile field lets later calls skip the lock once the instance
     * exists, and the second check inside the lock keeps two racing threads from creating two
     * instances.
     */
    public static WXShareHandler getInstance() {
        if (instance == null) {
            synchronized (WXShareHandler.class) {
                if (instance == null) {
                    instance = new WXShareHandler();
                }
            }
        }
        return instance;
    }

    /**
     * The private constructor forces every caller through getInstance.
     */
    private WXShareHandler() {
    }

    @Override
    public void unregister() {
        // The activity reference is also dropped here, so init has to run again before shareBitmap
        // can shrink thumbnails.
        super.unregister();
        activity = null;
    }

    public boolean shareWebPage(String path,
                                final String title,
                                final String description,
                                final Bitmap bitmap,
                                WXRequestCallback callback) {
        // A null path returns false before the callback is stored, so any earlier callback stays
        // in place. Otherwise the page is shared to the chat-session scene.
        return path != null && shareWebPageWithScene(SendMessageToWX.Req.WXSceneSession, path, title, description, bitmap, callback);
    }

    public boolean shareWebPageToTimeline(String path,
                                          final String title,
                                          final String description,
                                          final Bitmap bitmap,
                                          WXRequestCallback callback) {
        // The short-circuit order means an unsupported timeline or a null path returns false
        // without sending and without replacing the callback.
        return isTimelineSupported()
                && path != null && shareWebPageWithScene(SendMessageToWX.Req.WXSceneTimeline, path, title, description, bitmap, callback);
    }

    public boolean shareWebPageWithScene(int scene,
                                         final String webpageUrl,
                                         String title,
                                         String description,
                                         final Bitmap bitmap,
                                         WXRequestCallback callback) {
        DLog.debug("ShareEventHandler", "---shareWebPageToWX---path=" + webpageUrl
                + ",type=" + scene
                + ",title=" + title
                + ",description=" + description);

        // The callback is stored before sending because the response can only reach it through
        // onResp.
        setRequestCallback(callback);
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = description;
        // The thumbnail is attached only when its JPEG is strictly under thumbMaxBytes. A larger
        // one is dropped rather than shrunk, and the page is shared without a thumbnail.
        if (bitmap != null) {
            byte[] thumbData = Util.compressToJpeg(bitmap, false);
            if (thumbData.length < thumbMaxBytes) {
                msg.thumbData = thumbData;
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        // Returns sendReq's result, so false means WeChat did not accept the request.
        return WXApiHolder.get().getApi().sendReq(req);
    }

    public boolean shareWebPageAsync(final int scene,
                                     final String webpageUrl,
                                     final String title,
                                     final String description,
                                     final String thumbUrl,
                                     WXRequestCallback callback) {
        DLog.debug("ShareEventHandler", "---shareWebPageToWX---path=" + webpageUrl
                + ",type=" + scene
                + ",title=" + title
                + ",description=" + description);

        setRequestCallback(callback);
        // The method returns true at once. Building and sending happen on a pool thread, so the
        // caller never learns whether sendReq succeeded; only the callback reports the outcome.
        ThreadPool.execute(new Runnable() {
            public void run() {
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = webpageUrl;
                WXMediaMessage msg = new WXMediaMessage(webpageObject);
                msg.title = title;
                msg.description = description;
                // downloadThumbnail yields null for an empty URL or any failure, and the message
                // is then sent without a thumbnail.
                msg.thumbData = downloadThumbnail(thumbUrl);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = scene;
                WXApiHolder.get().getApi().sendReq(req);
            }
        });
        return true;
    }

    public boolean shareBitmap(int type,
                               Bitmap bitmap,
                               WXRequestCallback callback) {
        DLog.debug("ShareEventHandler", "---shareVideoToWX--");

        // Timeline shares on an unsupported WeChat return false before the callback is stored.
        if (SendMessageToWX.Req.WXSceneTimeline == type
                && !isTimelineSupported()) {
            return false;
        }
        setRequestCallback(callback);
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // A small JPEG is used as is. Otherwise the bitmap is scaled so its longer side equals 200
        // dp in pixels and recompressed at quality 80, and that result is not checked against
        // thumbMaxBytes again.
        if (bitmap != null) {
            byte[] thumpData = Util.compressToJpeg(bitmap, false);
            if (thumpData.length < thumbMaxBytes) {
                msg.thumbData = thumpData;
            } else {
                // Reads activity, so init must have run and unregister must not have run since.
                int size = UITools.dpToPx(200.0F, activity.getApplicationContext());

                int bWidth = bitmap.getWidth();
                int bHeight = bitmap.getHeight();

                float scale = 1.0f;
                // The longer side decides the scale. For example, a 1000x500 bitmap with size 400
                // gives scale 0.4 and a 400x200 thumbnail; a square bitmap takes the else branch,
                // with the same result.
                if (bWidth > bHeight) {
                    scale = (size * 1.0f) / bWidth;
                } else {
                    scale = (size * 1.0f) / bHeight;
                }
                int scaledHeight = (int) (bitmap.getHeight() * scale);
                int scaledWidth = (int) (bitmap.getWidth() * scale);
                // Only the local variable is reassigned. imageObject was built from the original
                // bitmap, so the shared image keeps full size and only the thumbnail is reduced.
                bitmap = new AreaAveragingScale(bitmap).scale(scaledWidth, scaledHeight);

                thumpData = Util.compressToJpegWithQuality(bitmap, false, 80);
                msg.thumbData = thumpData;
                DLog.error(getClass().getSimpleName(), "msg.thumbData:" + msg.thumbData.length);
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = type;
        return WXApiHolder.get().getApi().sendReq(req);
    }

    /**
     * flag 1 means path is a local file; any other value treats it as an image URL.
     */
    public boolean shareImage(final int type,
                              int flag,
                              final String path,
                              WXRequestCallback callback) {
        DLog.debug("ShareEventHandler", "---shareImageToWX--");

        if (SendMessageToWX.Req.WXSceneTimeline == type
                && !isTimelineSupported()) {
            return false;
        }
        setRequestCallback(callback);

        final WXImageObject imageObject = new WXImageObject();
        final WXMediaMessage msg = new WXMediaMessage();
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        msg.mediaObject = imageObject;
        // The local-file branch decodes the file and sends on the calling thread. The URL branch
        // downloads on a pool thread. Both ignore sendReq's result, and the method returns true
        // whenever the timeline check passes.
        if (1 == flag) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            imageObject.imagePath = path;
            msg.thumbData = BitmapUtils.compressToMaxSize(bitmap, thumbMaxBytes);
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = type;
            WXApiHolder.get().getApi().sendReq(req);
        } else {
            // The same URL is used as the shared image and, below, as the thumbnail source.
            imageObject.imageUrl = path;
            ThreadPool.execute(new Runnable() {
                public void run() {
                    // The message and request objects are filled in on the pool thread only after
                    // the download finishes.
                    msg.thumbData = downloadThumbnail(path);
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    req.scene = type;
                    WXApiHolder.get().getApi().sendReq(req);
                }
            });
        }
        return true;
    }

    /**
     * 下载缩略图。
     */
    private byte[] downloadThumbnail(String imageUrl) {
        // Returns null for an empty URL or any exception, which is logged. Otherwise it first
        // tries lowering the JPEG quality, and only if that still exceeds thumbMaxBytes does it
        // downsample the bitmap and compress again.
        try {
            // 配置并发送获取缩略图的HTTP请求
            if (!TextUtils.isEmpty(imageUrl)) {
                URL url = new URL(imageUrl);
                InputStream in = url.openStream();

                Bitmap bitmap = BitmapFactory.decodeStream(in);

                byte[] thumbCompressResult = compressBitmap(bitmap, thumbMaxBytes);
                // The length check is needed because compressBitmap can return bytes above the
                // limit when it stops at its quality floor.
                if (thumbCompressResult != null && thumbCompressResult.length <= thumbMaxBytes) {
                    return thumbCompressResult;
                }

                // The bytes from the downsampled bitmap are returned without another size check.
                Bitmap downscaledBitmap = downscaleBitmap(bitmap);
                return compressBitmap(downscaledBitmap, thumbMaxBytes);
            }
        } catch (Exception e) {
            RLog.errorWithThrowable("ShareEventHandler", e.getMessage(), e);
        }

        return null;
    }

    /**
     * 压缩图片，返回压缩后的图片byte[]
     *
     * @param maxSize 最大允许值,单位B
     */
    public static byte[] compressBitmap(Bitmap bitmap, long maxSize) {
        // A null bitmap or a non-positive limit returns null without compressing.
        if (bitmap == null || maxSize <= 0) {
            return null;
        }
        // Quality steps down by 10 from 70. Successful attempts stop at the first result within
        // maxSize or after quality 30, so there are at most five tries (70, 60, 50, 40, 30), and
        // the last may still be over the limit.
        int quality = 70;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] bytes = null;

        // 循环判断如果压缩后图片是否大于maxSize,大于继续压缩
        do {
            try {
                // The reset keeps each attempt's bytes from being appended to the previous
                // attempt's output.
                baos.reset();//重置baos即清空baos
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                bytes = baos.toByteArray();
            } catch (Throwable e) {
                quality -= 10;
                if (quality <= 0) {
                    break;
                }
                continue;
            }
            if (bytes.length <= maxSize) {
                break;
            }

            if (quality <= 30) {
                break;
            }
            quality -= 10;
        } while (true);

        IOUtils.close(baos);
        return bytes;
    }

    /**
     * The bitmap is compressed at quality 100 only to measure its size. It is then decoded again
     * with an inSampleSize derived from how far that size exceeds thumbMaxBytes.
     */
    private Bitmap downscaleBitmap(Bitmap bitmap) {
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bs);
        ByteArrayInputStream bitmapInput = new ByteArrayInputStream(bs.toByteArray());
        int sampleSize = 1;
        if (bs.size() > thumbMaxBytes) {
            // Integer division happens before the square root. For example, 100000 bytes gives
            // 100000/32768 = 3, sqrt about 1.73, and sampleSize 2. Anything under 65536 bytes
            // gives 1, so there is no reduction.
            sampleSize = (int) Math.ceil(Math.sqrt(bs.size() / thumbMaxBytes));
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false; // decode full image this time
        options.inSampleSize = sampleSize;

        return BitmapFactory.decodeStream(bitmapInput, null, options);
    }

    /**
     * Stores the screen size and the activity. The activity is needed later by shareBitmap's
     * resize path.
     */
    public void init(int screenWidth, int screenHeight, Activity activity) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.activity = activity;
    }

    private String buildTransaction(String type) {
        // Produces the type followed by the current time in milliseconds, such as "img" plus the
        // millis; a null type yields the millis alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }

    public boolean isTimelineSupported() {
        // Requires WeChat to be installed and to report a supported API level of at least
        // 0x21020001.
        return isWxAppInstalled() && WXApiHolder.get().getApi().getWXAppSupportAPI() >= 0x21020001;
    }

    @Override
    public boolean isWxAppInstalled() {
        return WXApiHolder.get().getApi().isWXAppInstalled();
    }

    public boolean isSdkSupported() {
        // Requires WeChat to be installed and the Android SDK level to be above 4.
        return isWxAppInstalled() && Build.VERSION.SDK_INT > 4;
    }

    public static String getShareUrl() {
        String tURL = null;
        // tURL is null at this point on every call, so the fixed address is always assigned,
        // logged and returned.
        if (tURL == null) {
            tURL = "http://share.example/game/100000088/detail.shtml?ADTAGE=hall.wechat.share";
        }
        DLog.debug("ShareEventHandler", "---getWXShareURL tURL=" + tURL);
        return tURL;
    }

}
