/*
 * Drives the sticker screen end to end on the emulated device. setUp binds
 * CreateStickerRemoteServer in-process so that drawing stickers into pictures works under
 * Robolectric. The helpers build a decal package zip, install it as a finished download, open the
 * screen for a picture, and put the package's single decal on it through the face panel and its
 * dialog. The tests then finish and decode the drawn picture, page through two pictures, confirm
 * leaving an edited picture, and download a listed font package from a local HTTP server.
 */
package com.tencent.mtgp.media.sticker;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.mtgp.media.DeviceMedia;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.media.sticker.decals.manager.DecalsDataManager;
import com.tencent.mtgp.media.sticker.decals.util.DecalUtils;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackageInfo;
import com.tencent.mtgp.media.sticker.decals.down.DecalsDownloadView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.tencent.tgpmobile.TestApp.find;
import static com.tencent.tgpmobile.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Stickers on a picture: a face decal from an installed decal package put on the picture, and the
 * creation service drawing it into a new picture handed back to the caller; a listed package
 * downloaded from the board.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the screen as large as the pictures TestApp saves, so that the picture keeps its place on the page
@Config(qualifiers = "w720dp-h1280dp")
public class StickerTest {

    /**
     * The test application returned by TestApp, kept for granting permissions and registering the
     * service binder.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestApp.pointAtBackend();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent service = new Intent(app, CreateStickerRemoteServer.class);
        // Robolectric creates the service and calls its onBind, so the returned binder is the real
        // in-process implementation.
        IBinder binder = Robolectric.buildService(CreateStickerRemoteServer.class, service).create().get().onBind(service);
        // After this registration, bindService with this intent hands the screen that binder, so
        // the drawing runs inside the test.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service,
                new ComponentName(app, CreateStickerRemoteServer.class), binder);
    }

    private static byte[] png(int color) {
        // A 40 by 40 square of one colour, for covers and decals that are easy to spot after
        // drawing.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the colour comes back exact when the image is decoded again.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A decal package's zip as it is published: its index, its cover and one decal. */
    private static byte[] packageZip(String dpId, int type) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(bytes);
        out.putNextEntry(new ZipEntry("readIndex.txt"));
        // The index names cover.png, back.png and d1.png, so the entries written below must carry
        // exactly those names. type goes into decaltype: the tests use 1 for a face package and 2
        // for a font package.
        out.write(("{\"dpid\":\"" + dpId + "\",\"name\":\"小绿脸\",\"decaltype\":" + type + ",\"cover\":\"cover.png\",\"cover_back\":\"back.png\",\"version\":1,"
                + "\"decals\":[{\"did\":\"d1\",\"name\":\"d1.png\",\"desc\":\"笑\"}]}").getBytes("UTF-8"));
        out.putNextEntry(new ZipEntry("cover.png"));
        out.write(png(Color.GREEN));
        out.putNextEntry(new ZipEntry("back.png"));
        out.write(png(Color.BLACK));
        out.putNextEntry(new ZipEntry("d1.png"));
        out.write(png(Color.GREEN));
        // close writes the zip's central directory; without it the archive cannot be read back.
        out.close();
        return bytes.toByteArray();
    }

    /** A face decal package as a download leaves it: its zip in the package's folder, then imported. */
    private static void installFacePackage(String dpId) throws Exception {
        // The zip goes where a download of a type-1 package would leave it, and its folder is
        // created first.
        File zip = new File(DecalUtils.getZipPathByType(dpId, 1));
        zip.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(zip);
        out.write(packageZip(dpId, 1));
        out.close();
        // The import reads the index and the images from that zip, so after this the package
        // counts as installed.
        DecalsDataManager.getInstance().importDecalPackage(zip.getPath());
    }

    /** The sticker screen opened for the picture, as the show publish screen opens it. */
    private static Activity openSticker(String path) throws Exception {
        ArrayList<Picture> pictures = new ArrayList<Picture>();
        pictures.add(new Picture(path));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Picture index 0 is shown first, and 306 is the request code the host passes.
        StickerActivity.startWithPictures(host, pictures, 0, 306);
        return TestApp.open(shadowOf(host).getNextStartedActivityForResult().intent);
    }

    /** The sticker screen with the face decal put on the picture. */
    private static Activity stickerWithDecal(String path) throws Exception {
        // Installing before the screen opens lets the face panel list the package when it loads.
        installFacePackage("9001");
        final Activity sticker = openSticker(path);

        // the face panel lists the package; its decals open in a dialog, one is put on the picture
        final View board = sticker.findViewById(R.id.stick_decals_board);
        // The panel fills in after the screen opens, so the test waits until the package name
        // appears.
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return find(board, TextView.class, "小绿脸") != null;
            }
        });
        View item = find(board, TextView.class, "小绿脸");
        // The name is a label inside the package's item, so the loop climbs the parents up to the
        // view with id decal_package_view and clicks that item.
        while (item.getId() != R.id.decal_package_view) {
            item = (View) item.getParent();
        }
        item.performClick();
        final Dialog decals = ShadowDialog.getLatestDialog();
        waitFor(new TestApp.Condition() {
            public boolean met() {
                GridView grid = find(decals.getWindow().getDecorView(), GridView.class, null);
                // One grid child matches the single decal in the package index.
                return grid != null && grid.getChildCount() == 1;
            }
        });
        GridView grid = find(decals.getWindow().getDecorView(), GridView.class, null);
        // Picking position 0 puts d1, the green square, on the picture.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        return sticker;
    }

    @Test
    public void faceDecalIsDrawnIntoThePicture() throws Exception {
        // A white 320 by 240 picture, so any green pixel in the result can only come from the
        // decal.
        String path = DeviceMedia.writePicture("DCIM/Camera", "plain.jpg", 320, 240, Color.WHITE);
        final Activity sticker = stickerWithDecal(path);
        find(sticker.getWindow().getDecorView(), TextView.class, "完成").performClick();
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return sticker.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(sticker).getResultCode());
        // The drawn pictures come back through DataTransfer. A path different from the source
        // shows that a new file was written.
        ArrayList<Picture> stickered = DataTransfer.takePictures();
        assertNotEquals(path, stickered.get(0).path);
        Bitmap result = BitmapFactory.decodeFile(stickered.get(0).path);
        assertNotNull(result);
        // the decal sits in the middle of the picture
        int middle = result.getPixel(result.getWidth() / 2, result.getHeight() / 2);
        // Green above 200 with red and blue below 50 rules out the white background, whose red and
        // blue are 255.
        assertTrue(Color.green(middle) > 200 && Color.red(middle) < 50 && Color.blue(middle) < 50);
    }

    @Test
    public void picturesArePagedThrough() throws Exception {
        // Two pictures, white then blue, so the pager has two pages.
        ArrayList<Picture> pictures = new ArrayList<Picture>();
        pictures.add(new Picture(DeviceMedia.writePicture("DCIM/Camera", "one.jpg", 320, 240, Color.WHITE)));
        pictures.add(new Picture(DeviceMedia.writePicture("DCIM/Camera", "two.jpg", 320, 240, Color.BLUE)));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StickerActivity.startWithPictures(host, pictures, 0, 306);
        Activity sticker = TestApp.open(shadowOf(host).getNextStartedActivityForResult().intent);

        // the user turns to the second picture
        ViewPager pager = (ViewPager) sticker.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // settle lets the page change finish before the current item is read.
        TestApp.settle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(!sticker.isFinishing());
    }

    @Test
    public void leavingAnEditedPictureAsksFirst() throws Exception {
        String path = DeviceMedia.writePicture("DCIM/Camera", "edited.jpg", 320, 240, Color.WHITE);
        Activity sticker = stickerWithDecal(path);

        // A decal is on the picture, so back asks for confirmation instead of leaving.
        sticker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ExitConfirmDialog && confirm.isShowing());
        // Cancel only closes the dialog, and the screen stays open.
        confirm.findViewById(R.id.button_cancel).performClick();
        assertTrue(!sticker.isFinishing());

        sticker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back button of the dialog leaves the screen and reports RESULT_CANCELED.
        confirm.findViewById(R.id.button_back).performClick();
        assertTrue(sticker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sticker).getResultCode());
    }

    @Test
    public void boardDownloadsAListedFontPackage() throws Exception {
        // The font package is type 2, with dpId 9003, distinct from the face package's 9001.
        final byte[] zip = packageZip("9003", 2);
        // Port 0 lets the system pick a free port, and the real one is read back for the URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // Cover requests end in .png and get a blue square; every other path gets the
                // package zip.
                byte[] body = exchange.getRequestURI().getPath().endsWith(".png") ? png(Color.BLUE) : zip;
                // The body length is sent up front, so the response has a fixed length.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        try {
            // a font package known to the board but not on the device yet
            DecalPackageInfo font = new DecalPackageInfo();
            font.dpId = "9003";
            font.decalType = 2;
            font.name = "描边字";
            String site = "http://127.0.0.1:" + server.getAddress().getPort();
            font.cover = site + "/9003.png";
            font.coverback = site + "/9003b.png";
            font.downUrl = site + "/9003.zip";
            // Saved as listed but not downloaded, so the board shows a download view for it.
            DecalsDataManager.getInstance().savePackage(font);

            Activity sticker = openSticker(DeviceMedia.writePicture("DCIM/Camera", "font.jpg", 320, 240, Color.WHITE));
            // the user turns the board's pages to the font panel
            ViewPager pager = (ViewPager) sticker.findViewById(R.id.pagers_decals);
            // Pages are turned one at a time from the first until a download view is among the
            // pager's views, so the panel's position is not assumed.
            for (int i = 0; find(pager, DecalsDownloadView.class, null) == null; i++) {
                pager.setCurrentItem(i);
                TestApp.settle();
            }
            find(pager, DecalsDownloadView.class, null).performClick();
            waitFor(new TestApp.Condition() {
                public boolean met() {
                    // The test polls the stored info for 9003 until its status is 10.
                    return DecalsDataManager.getInstance().getPackageInfo("9003").status == 10;
                }
            });
            // its font and covers are unpacked in place
            assertTrue(DecalsDataManager.getInstance().isPackageUsable(font));
        } finally {
            // This sits in finally, so the server stops even when an assertion fails, and 0 means
            // no delay.
            server.stop(0);
        }
    }
}
