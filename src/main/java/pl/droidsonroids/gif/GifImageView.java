/*
 * Displays images set by uri or resource id as animated GifDrawables when they decode as GIFs.
 * Anything else goes to the ordinary ImageView handling. Each setter first tries to build a
 * GifDrawable and returns if that works; any failure falls through to the super call, so a null
 * uri or a zero id always takes the ordinary path.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif.GifImageView): an ImageView that shows
 * GIF images set by uri or resource id as animated GifDrawables, and any other image as ImageView does.
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setImageURI(Uri uri) {
        if (uri != null) {
            try {
                // The content resolver opens the uri. Returning here skips super.setImageURI,
                // which would otherwise load the uri again over the GIF just set.
                setImageDrawable(new GifDrawable(getContext().getContentResolver(), uri));
                return;
            } catch (IOException e) {
                // not a GIF: shown as a still image below
            }
        }
        super.setImageURI(uri);
    }

    @Override
    public void setImageResource(int resId) {
        // Id 0 names no resource, so it goes straight to the super call without a decoding
        // attempt.
        if (resId != 0) {
            try {
                setImageDrawable(new GifDrawable(getResources(), resId));
                return;
            } catch (IOException e) {
                // not a GIF: shown as a still image below
            } catch (RuntimeException e) {
                // not a raw resource (e.g. an xml drawable)
            }
        }
        super.setImageResource(resId);
    }
}
