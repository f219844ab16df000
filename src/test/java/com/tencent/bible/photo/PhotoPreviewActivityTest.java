/*
 * Drives PhotoPreviewActivity under Robolectric. Each test first launches the preview from a plain
 * host activity and captures the Intent that launch or launchForResult started. It then builds the
 * preview from that Intent, so the test exercises the same extras a real caller would send. The
 * three-picture list is rebuilt before every test. One test checks the starting page and the title
 * counter while paging, and the other deletes through the confirmation dialog and reads back the
 * result Intent.
 */
package com.tencent.bible.photo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.rallerel.gallery2.appbasephoto.R;
import com.tencent.bible.photo.view.Picture;
import com.tencent.mtgp.network.NetworkEngineTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Previewing picked pictures: the preview opens at the tapped picture, pages through them, and in
 * edit mode hands back the pictures left after a deletion.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoPreviewActivityTest {

    /**
     * Three 100x100 pictures a, b and c, so positions 0 to 2 show as titles 1/3 to 3/3.
     */
    private ArrayList<Picture> pictures;

    @Before
    public void setUp() throws Exception {
        // Runs before the list is built and before any activity exists, so the shared app setup is
        // in place when the preview starts.
        NetworkEngineTest.setUpApp();
        pictures = new ArrayList<Picture>();
        pictures.add(new Picture("/sdcard/DCIM/a.jpg", 100, 100));
        pictures.add(new Picture("/sdcard/DCIM/b.jpg", 100, 100));
        pictures.add(new Picture("/sdcard/DCIM/c.jpg", 100, 100));
    }

    /**
     * Launches the preview from a throwaway host activity and returns the Intent it started. A
     * for-result launch is recorded apart from a plain start, so the for-result record is checked
     * first and the plain one is the fallback. The assertion makes sure one of them was actually
     * started.
     */
    private Intent launchedIntent(boolean forResult, int position) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        if (forResult) {
            PhotoPreviewActivity.launchForResult(caller, 102, pictures, position);
        } else {
            PhotoPreviewActivity.launch(caller, pictures, position);
        }
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        Intent intent = started != null ? started.intent : shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void previewOpensAtThePictureAndPages() {
        ActivityController<PhotoPreviewActivity> controller =
                Robolectric.buildActivity(PhotoPreviewActivity.class, launchedIntent(false, 1)).setup();
        PhotoPreviewActivity activity = controller.get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vpg_gallery);

        // Launched at position 1, the pager starts on the second page, and the title shows
        // position plus one over the list size, 2/3.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", activity.getTitleBar().getTitleView().getText().toString());
        pager.setCurrentItem(2);
        // The page change reaches the title through the main looper, so the looper is drained
        // before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", activity.getTitleBar().getTitleView().getText().toString());
    }

    @Test
    public void editedPreviewReturnsThePicturesLeft() {
        Intent intent = launchedIntent(true, 2);
        // Only the for-result launch carries editable set to true, and this test relies on that to
        // reach the delete button.
        assertTrue(intent.getBooleanExtra("editable", false));
        PhotoPreviewActivity activity = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();

        // Deleting the last picture keeps the position in range; closing hands back the rest.
        activity.deleteButton.performClick();
        // Idling lets the confirmation dialog appear before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The deletion happens only when the dialog's positive button is clicked. At position 2 of
        // 3, deleting c leaves two pictures, and the page moves back to index 1, shown as 2/2.
        dialog.findViewById(com.tencent.mtgp.foundataion.R.id.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", activity.getTitleBar().getTitleView().getText().toString());
        // Finishing sets the result. The returned list keeps the original order, so a is at index
        // 0 and b at index 1.
        activity.finish();

        ArrayList<Picture> left = PhotoPreviewActivity.getSelectedUrls(shadowOf(activity).getResultIntent());
        assertEquals(2, left.size());
        assertEquals("/sdcard/DCIM/b.jpg", left.get(1).path);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
