/*
 * Watches decoded images on old Android releases (API 10 and below) so their bitmaps can be
 * recycled once the images themselves are garbage collected. It also nudges the collector as image
 * bytes pile up. track passes each image to addTracker. That method starts one daemon cleanup
 * thread on first use, adds the image size to a running counter and, for bitmap images, registers
 * a phantom reference on a shared queue. The cleanup thread blocks on that queue, recycles each
 * enqueued bitmap and drops its reference from the tracker list.
 */
package com.tencent.bible.image.dependence.loader.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.tencent.bible.image.dependence.loader.image.BitmapImage;
import com.tencent.bible.image.dependence.loader.image.Image;
import com.tencent.bible.utils.log.LogUtil;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ImageTracker {
    private static volatile ImageTracker sInstance = null;

    /**
     * Keeps the bitmap strongly until the image is collected, so its pixels can be recycled
     * then.
     */
    private static final class BitmapRef extends ImageRef<BitmapImage> {

        private Bitmap bitmap;

        /**
         * Takes the bitmap out of the image while the image is still reachable, because a phantom
         * reference never hands back its referent later.
         */
        public BitmapRef(BitmapImage image, ReferenceQueue<? super Image> q) {
            super(image, q);
            bitmap = image != null ? image.getBitmap() : null;
        }

        @Override
        public void recycle() {
            // The bitmap is null when the image or its bitmap was null at tracking time, and then
            // there is nothing to recycle.
            if (bitmap != null) {
                try {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (Throwable tr) {
                    LogUtil.debug("ImageTracker", "fail to recycle " + bitmap);
                }
                // Clearing the field turns a second recycle call into a no-op and drops the last
                // strong hold on the bitmap.
                bitmap = null;
            }
        }
    }

    /**
     * Base for references whose recycle frees what was captured at creation; each one is
     * registered on the tracker's queue.
     */
    private static abstract class ImageRef<V extends Image> extends
            PhantomReference<V> {

        public ImageRef(V referent, ReferenceQueue<? super Image> q) {
            super(referent, q);
        }

        public abstract void recycle();
    }

    private class CleanupThread extends Thread {

        CleanupThread() {
            super("ImageTracker");
            setDaemon(true);
        }

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
            // While exiting is false the loop keeps running whatever the list holds; once it is
            // set, the thread stops after the tracker list empties.
            while (!exiting || !trackers.isEmpty()) {
                ImageRef<?> ref = null;
                try {
                    // remove blocks with no timeout. An interruption or other failure is only
                    // logged and leaves ref null, so the loop simply waits again.
                    ref = (ImageRef<?>) queue.remove();
                } catch (Throwable tr) {
                    LogUtil.debugWithThrowable("ImageTracker", "fail to poll tracker", tr);
                }
                if (ref != null) {
                    // Clears the reference, frees the captured bitmap, then drops it from the list
                    // that kept the reference object reachable until it was enqueued.
                    ref.clear();
                    ref.recycle();
                    trackers.remove(ref);
                }
            }
        }
    }

    // 0.125 * VMHeap
    private static final float GC_FACTOR = 0.125F;
    /**
     * Upper cap for the threshold: 6 MB, or 6,291,456 bytes.
     */
    private static final int GC_THRESHOLD_MEMORY_SIZE = 6 * 1024 * 1024;
    /**
     * Holds every live reference, because a phantom reference that is itself collected is never
     * enqueued. It is synchronized because the cleanup thread removes entries while callers add
     * them.
     */
    private final List<ImageRef> trackers = Collections
            .synchronizedList(new ArrayList<ImageRef>());
    private final ReferenceQueue<Object> queue = new ReferenceQueue<Object>();
    private Thread thread;

    private volatile boolean exiting = false;

    /**
     * Bytes counted since the last forced collection, guarded by this object's lock.
     */
    private int allocatedBytes = 0;

    private final int gcThreshold;

    /**
     * Derives the threshold from the per-app heap class in MB. With 16 MB it is min(2,097,152,
     * 6,291,456) = 2 MB. With 64 MB the 8 MB product is capped at 6 MB.
     */
    private ImageTracker(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Falls back to 16 MB when the API predates ECLAIR or reports a non-positive class.
        int memoryClass = 16;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            memoryClass = activityManager.getMemoryClass();
        }
        if (memoryClass <= 0) {
            memoryClass = 16;
        }
        // gcThreshold = 1MB * VMHeap * GC_FACTOR
        gcThreshold = min(
                (int) (memoryClass * 1024 * 1024 * GC_FACTOR),
                GC_THRESHOLD_MEMORY_SIZE);
    }

    public void track(Image image) {
        // On newer releases the call does nothing: no counting, no thread and no reference.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) { // 2.3.x or lesser
            addTracker(image);
        }
    }

    /**
     * Null images and images whose shouldTrack is false are ignored; once exiting is set, adding
     * throws.
     */
    private synchronized void addTracker(Image image) {
        if (image != null && image.shouldTrack()) {
            if (exiting) {
                throw new IllegalStateException(
                        "No new trackers can be added once exitWhenFinished() is called");
            }
            // cleanup在第一次需要tracker的时候被初始化
            if (thread == null) {
                thread = new CleanupThread();
                thread.start();
            }

            // Every tracked image counts toward the threshold, but only a BitmapImage gets a
            // reference, so other types are counted yet never recycled.
            trackAllocation(image);

            ImageRef imageRef = null;
            if (image instanceof BitmapImage) {
                imageRef = new BitmapRef((BitmapImage) image, queue);
            }
            if (imageRef != null) {
                trackers.add(imageRef);
            }
        }
    }

    /**
     * Runs under the same lock addTracker already holds, so the increment and the reset happen
     * together.
     */
    private synchronized void trackAllocation(Image image) {
        allocatedBytes += image.getSize();
        // Crossing the threshold resets the counter and requests collection twice. With a 2 MB
        // threshold, adding a 1.5 MB image to 0.8 MB already counted reaches 2.3 MB and triggers
        // it, and the counter restarts at zero rather than at the 0.3 MB overshoot.
        if (allocatedBytes >= gcThreshold) {
            allocatedBytes = 0;
            System.gc();
            System.gc();
        }
    }

    private static int min(int a, int b) {
        return a >= b ? b : a;
    }

    /**
     * Double-checked lazy singleton; sInstance is volatile so no thread sees a half-built tracker.
     * Only the first caller's context is used, and later arguments are ignored.
     */
    public static ImageTracker getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ImageTracker.class) {
                if (sInstance == null) {
                    sInstance = new ImageTracker(context);
                }
            }
        }
        return sInstance;
    }
}
