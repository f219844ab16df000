/*
 * Exercises PhotoPickerActivity through its static launch methods on a bare host activity, with
 * DeviceMedia serving the three pictures written in setUp. Each test reads the picker Intent the
 * host recorded, checks its request code, and opens it with TestApp. It then clicks grid cells and
 * buttons. Where the picker starts another screen for result, that screen is opened too and its
 * result handed back through receiveResult. The assertions read the picker's own result code and
 * Intent, decoded with getPictureArray and getFirstPicture.
 */
package com.tencent.mtgp.media.photo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.media.DeviceMedia;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.media.R;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo picker as its callers open it: the device's pictures in a grid, picked in order,
 * handed back to the caller under the caller's request code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickerTest {

    private Application app;
    /**
     * Paths of the three pictures in the order added; the provider lists them newest first, so the
     * grid shows third, second, first.
     */
    private String first, second, third;

    @Before
    public void setUp() throws Exception {
        app = TestApp.pointAtBackend();
        // Storage permissions are granted before any picker opens; the camera permission is
        // granted only in the capture test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeviceMedia.install();
        first = DeviceMedia.addPicture("DCIM/Camera", "a.jpg");
        second = DeviceMedia.addPicture("Pictures/Screenshots", "b.png");
        third = DeviceMedia.addPicture("DCIM/Camera", "c.jpg");
    }

    /** The caller's host screen, the picker it starts for result (request code, max count) and the picker opened. */
    private Activity openPicker(Activity host, int requestCode) throws Exception {
        // Takes the next start-for-result the host recorded and checks it carries the request code
        // the caller passed in.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // Only the picker's Intent is opened; tests then read the result from the picker itself,
        // not from the host.
        return TestApp.open(started.intent);
    }

    private static View cell(Activity picker, int position) {
        GridView grid = (GridView) picker.findViewById(R.id.pic_grid);
        // A grid has children only for visible cells, so the adapter position is shifted by the
        // first visible position; a cell out of view gives null.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    @Test
    public void picksPicturesInOrderForTheCaller() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the feedback screen asks: up to 2 pictures, answered under request code 10
        PhotoPickerActivity.showForChoosePicture(host, 2, 10);
        Activity picker = openPicker(host, 10);

        GridView grid = (GridView) picker.findViewById(R.id.pic_grid);
        // the capture tile, then the pictures newest first
        assertEquals(4, grid.getAdapter().getCount());
        // Position 2 (second) is picked before position 1 (third), so third's badge reads 2.
        cell(picker, 2).findViewById(R.id.img_selector_p).performClick();
        cell(picker, 1).findViewById(R.id.img_selector_p).performClick();
        assertEquals("2", ((TextView) cell(picker, 1).findViewById(R.id.img_selector)).getText().toString());
        // a third one is refused: at most 2
        cell(picker, 3).findViewById(R.id.img_selector_p).performClick();
        TextView done = (TextView) picker.findViewById(R.id.done_btn);
        assertEquals("完成(2)", done.getText().toString());

        done.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // The result keeps the pick order, not the grid order: second before third.
        assertEquals(Arrays.asList(second, third), PhotoPickerActivity.getPictureArray(result));
        assertEquals(second, PhotoPickerActivity.getFirstPicture(result));
    }

    @Test
    public void albumListSwitchesTheGrid() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // No earlier pick, at most 3 pictures, request code 2.
        PhotoPickerActivity.launchWithChosen(host, null, 3, 2);
        Activity picker = openPicker(host, 2);

        // back opens the album list: all pictures, then the folders in the order first met
        picker.onBackPressed();
        // The album list is started for result by the picker, so its answer goes to the picker,
        // not to the host.
        ShadowActivity.IntentForResult albums = shadowOf(picker).getNextStartedActivityForResult();
        Activity list = TestApp.open(albums.intent);
        ListView rows = (ListView) list.findViewById(R.id.dir_listview);
        // Reading newest first meets Camera (c.jpg) before Screenshots (b.png), so the rows are
        // all pictures, then Camera with 2, then Screenshots with 1.
        assertEquals(3, rows.getAdapter().getCount());
        assertNotNull(TestApp.find(rows, TextView.class, "所有图片（3）"));
        assertNotNull(TestApp.find(rows, TextView.class, "Screenshots（1）"));
        // Clicking row 2, Screenshots, finishes the list; its result is handed to the picker by
        // hand, since Robolectric does not pass it on.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        assertTrue(list.isFinishing());
        shadowOf(picker).receiveResult(albums.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        GridView grid = (GridView) picker.findViewById(R.id.pic_grid);
        // The grid now holds only b.png, with no capture tile shown for this album.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(second, ((Picture) grid.getAdapter().getItem(0)).path);
    }

    @Test
    public void previewSelectsAndFinishesThePick() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoPickerActivity.launchWithChosen(host, null, 3, 2);
        Activity picker = openPicker(host, 2);

        // a tap on a picture opens the preview at that picture, the capture tile left out
        cell(picker, 2).findViewById(R.id.img_avator).performClick();
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        // The tap on grid position 2 starts the preview under request code 102, the same code the
        // no-tile test checks.
        assertEquals(102, started.requestCode);
        Activity preview = TestApp.open(started.intent);
        // Grid position 2 minus the capture tile is picture index 1 of 3, shown as 2/3.
        assertEquals("2/3", ((ActionBarActivity) preview).getTitleBar().getTitleView().getText().toString());

        // selectButton is a field of the preview screen; its click picks the picture shown,
        // second, making the done count 1.
        TextView select = ((PhotoPreviewActivity) preview).selectButton;
        select.performClick();
        TextView done = (TextView) preview.findViewById(R.id.done_btn);
        assertEquals("完成(1)", done.getText().toString());
        done.performClick();
        // Once the preview's result is handed back, the picker itself finishes with second as its
        // only picture.
        shadowOf(picker).receiveResult(started.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        assertTrue(picker.isFinishing());
        assertEquals(Arrays.asList(second), PhotoPickerActivity.getPictureArray(shadowOf(picker).getResultIntent()));
    }

    @Test
    public void withoutTheCaptureTileATapPreviewsThatPicture() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // false leaves the capture tile out; 3 is the maximum count and 2 the request code.
        PhotoPickerActivity.launchPicker(host, null, 3, false, 2);
        Activity picker = openPicker(host, 2);

        // no capture tile: only the pictures, newest first
        GridView grid = (GridView) picker.findViewById(R.id.pic_grid);
        assertEquals(3, grid.getAdapter().getCount());
        // Without the tile, position 1 is second, so the preview again opens at 2/3 on the same
        // picture.
        cell(picker, 1).findViewById(R.id.img_avator).performClick();
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(102, started.requestCode);
        Activity preview = TestApp.open(started.intent);
        assertEquals("2/3", ((ActionBarActivity) preview).getTitleBar().getTitleView().getText().toString());

        ((PhotoPreviewActivity) preview).selectButton.performClick();
        preview.findViewById(R.id.done_btn).performClick();
        shadowOf(picker).receiveResult(started.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(Arrays.asList(second), PhotoPickerActivity.getPictureArray(shadowOf(picker).getResultIntent()));
    }

    @Test
    public void captureTileAddsTheNewPhotoToThePick() throws Exception {
        // The camera permission, and a package-manager entry that resolves ACTION_IMAGE_CAPTURE,
        // are set up before the picker opens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoPickerActivity.launchWithChosen(host, null, 3, 2);
        Activity picker = openPicker(host, 2);

        cell(picker, 0).findViewById(R.id.capture_layout).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(picker).getNextStartedActivityForResult();
        // The capture tile starts an in-app capture screen under request code 101, and that screen
        // in turn starts the camera.
        assertEquals(101, capture.requestCode);
        Activity captureScreen = TestApp.open(capture.intent);

        // the camera writes the photo where the row it was handed names, and answers OK
        ShadowActivity.IntentForResult cameraCall = shadowOf(captureScreen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cameraCall.intent.getAction());
        // The camera's output is a content URI; querying it through DeviceMedia's by-id branch
        // gives the file path stored in the row the capture screen inserted.
        Uri output = cameraCall.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Cursor row = app.getContentResolver().query(output, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        assertTrue(row.moveToFirst());
        String photo = row.getString(0);
        // The file is created at that path, then an OK result with no Intent is handed to the
        // capture screen, which finishes.
        new File(photo).createNewFile();
        shadowOf(captureScreen).receiveResult(cameraCall.intent, Activity.RESULT_OK, null);
        assertTrue(captureScreen.isFinishing());
        // The capture screen's result is passed to the picker under request code 101.
        shadowOf(picker).receiveResult(capture.intent, shadowOf(captureScreen).getResultCode(), shadowOf(captureScreen).getResultIntent());

        // the new photo is picked and shown first, after the capture tile
        GridView grid = (GridView) picker.findViewById(R.id.pic_grid);
        // Item 0 is still the capture tile; the new photo is item 1, ahead of the three earlier
        // pictures.
        assertEquals(photo, ((Picture) grid.getAdapter().getItem(1)).path);
        TextView done = (TextView) picker.findViewById(R.id.done_btn);
        assertEquals("完成(1)", done.getText().toString());
        done.performClick();
        assertEquals(Arrays.asList(photo), PhotoPickerActivity.getPictureArray(shadowOf(picker).getResultIntent()));
    }

    @Test
    public void singlePickIsCroppedToASquare() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the user info screen picks an avatar
        PhotoPickerActivity.launchSinglePick(host, 190);
        Activity picker = openPicker(host, 190);

        // Position 1 is third; in single-pick mode a tap opens the crop screen under request code
        // 103 instead of the preview.
        cell(picker, 1).findViewById(R.id.img_avator).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(103, crop.requestCode);
        final Activity cropScreen = TestApp.open(crop.intent);
        TestApp.find(cropScreen.getWindow().getDecorView(), TextView.class, "完成").performClick();
        // The crop screen finishes asynchronously, so the test polls until it is finishing before
        // reading its result.
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return cropScreen.isFinishing();
            }
        });
        shadowOf(picker).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());

        assertTrue(picker.isFinishing());
        String cropped = PhotoPickerActivity.getFirstPicture(shadowOf(picker).getResultIntent());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the size, without loading the pixels; a width above 0
        // shows the file decoded, and equal sides show a square crop.
        BitmapFactory.decodeFile(cropped, options);
        assertTrue(options.outWidth > 0);
        assertEquals(options.outWidth, options.outHeight);
    }

    @Test
    public void fullPickRefusesTheCameraAndCancelLeavesWithNothing() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> chosen = new ArrayList<String>(Arrays.asList(first));
        // one picture allowed, and the caller's earlier pick already fills it
        PhotoPickerActivity.launchWithChosen(host, chosen, 1, 2);
        Activity picker = openPicker(host, 2);

        // Drains every start already recorded on the application, so the null check below sees
        // only what the capture click starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what was started before
        }
        cell(picker, 0).findViewById(R.id.capture_layout).performClick();
        // The earlier pick already fills the limit of 1, so the capture click shows only the limit
        // toast and starts nothing.
        assertEquals("你最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        TestApp.find(picker.getWindow().getDecorView(), TextView.class, "取消").performClick();
        assertTrue(picker.isFinishing());
        // Cancel finishes the picker with RESULT_CANCELED and hands back no pictures.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }
}
