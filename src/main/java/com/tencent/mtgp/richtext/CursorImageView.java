/*
 * Extends the superclass image row with a cursor-visibility accessor, a way to size the cursor and
 * a thumbnail loader. setThumbnailUrl probes a local file to choose between the async image loader
 * and a video frame. The video frame is decoded on the calling thread.
 */
package com.tencent.mtgp.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.URLUtil;

import java.io.File;

/**
 * The editor's image row: the image with the simulated cursor of
 * {@link com.tencent.bible.richtext.CursorImageView}, plus the cursor height and a thumbnail
 * loader that also takes a local video file.
 */
public class CursorImageView extends com.tencent.bible.richtext.CursorImageView {

    public CursorImageView(Context context) {
        super(context);
    }

    public CursorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CursorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isCursorVisible() {
        return isCursorVisible2();
    }

    /**
     * The cursor spans the given height, e.g. the image height worked out after it loaded.
     */
    public void setCursorImageHeight(int height) {
        // editText is inherited from the superclass; when it has no layout params, the height is
        // left unchanged.
        if (editText.getLayoutParams() != null) {
            editText.getLayoutParams().height = height;
            editText.requestLayout();
        }
    }

    /**
     * A network url or an image file goes to the async loader; a local file that is not an
     * image is taken as a video and its first frame is shown.
     */
    public void setThumbnailUrl(String url) {
        if (TextUtils.isEmpty(url) || URLUtil.isNetworkUrl(url)) {
            imageView.setAsyncImageUrl(url);
            return;
        }
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image header, so outWidth is filled without allocating pixels; it stays
        // non-positive when the file is not a decodable image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth > 0 || !new File(path).isFile()) {
            imageView.setAsyncImageUrl(url);
        } else {
            Bitmap frame = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
            // A null frame leaves the previous image in place.
            if (frame != null) {
                imageView.setImageBitmap(frame);
            }
        }
    }
}
