/*
 * Tests PhotoCompressLogic on JPEGs made on the fly: photo writes a one-colour bitmap of the given
 * size at quality 95 into the cache dir. compressPhoto returns the path of the file it wrote and
 * sets width and height to that file's pixel size, which the tests compare with the decoded
 * bounds. releaseCache deletes that file. A path that cannot be read gives an empty string and
 * leaves width at 0.
 */
package com.tencent.mtgp.upload.photo;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.bible.ComponentContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Photo compression before upload (PhotoCompressLogic over Luban): size limits, the written file
 * and its release, and the fallback when the photo cannot be read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCompressLogicTest {

    private File photo(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A single flat colour keeps the test files small while their pixel sizes stay as given.
        bitmap.eraseColor(0xff336699);
        File file = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return file;
    }

    @Before
    public void setUp() {
        ComponentContext.setAppContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void largePhotoIsShrunkIntoTheLimitsAndReleased() throws Exception {
        File original = photo(4000, 3000);
        PhotoCompressLogic logic = new PhotoCompressLogic();

        String path = logic.compressPhoto(original.getAbsolutePath());

        File compressed = new File(path);
        assertTrue(compressed.isFile());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the bounds are decoded, which gives the size without loading the pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // width and height must describe the file that was actually written, not a planned size.
        assertEquals(logic.width, bounds.outWidth);
        assertEquals(logic.height, bounds.outHeight);
        // At most 1920 x 1080 pixels, short side at most 1440, long side at most 2560, same shape.
        assertTrue((long) logic.width * logic.height <= 1920 * 1080);
        // For 4000 x 3000 (12,000,000 pixels), the 1920 * 1080 = 2,073,600 cap is the limit that
        // binds, giving about 1662 x 1247 at 4:3, under both 2560 and 1440. The product above is
        // taken as long so that large sides cannot overflow it.
        assertTrue(logic.width <= 2560 && logic.height <= 1440);
        // The 4:3 shape must be kept to within 0.01.
        assertEquals(4.0 / 3.0, (double) logic.width / logic.height, 0.01);
        assertTrue(compressed.length() < original.length());

        logic.releaseCache();
        // After releaseCache the compressed file no longer exists.
        assertFalse(compressed.exists());
    }

    @Test
    public void smallPhotoKeepsItsSizeAndUnreadablePhotoFallsBack() throws Exception {
        File small = photo(800, 600);
        PhotoCompressLogic logic = new PhotoCompressLogic();

        // 800 x 600 = 480,000 pixels is inside every limit, so the size is kept as it is.
        assertTrue(logic.compressPhoto(small.getAbsolutePath()).length() > 0);
        assertEquals(800, logic.width);
        assertEquals(600, logic.height);

        PhotoCompressLogic missing = new PhotoCompressLogic();
        // A missing file gives an empty string instead of an exception.
        assertEquals("", missing.compressPhoto(new File(small.getParentFile(), "gone.jpg").getAbsolutePath()));
        assertEquals(0, missing.width);
    }
}
