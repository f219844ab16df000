/*
 * Drives the download button on a game's page through its two flows. For a game with a package,
 * the label moves from button_download to button_install once the file is downloaded and the
 * package manager's shadow reports it as an archive. A further click then starts an install
 * intent. For a game that is not out yet, the label switches between order and ordered on each
 * click. waitForButton polls the label for each step, because each change shows up only after the
 * click has returned.
 */
package com.tencent.mtgp.downloadbtn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.game.GameScreens;
import com.tencent.tgpmobile.R;
import com.tencent.tgpmobile.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game page's download button: a game with a package downloads it and offers to install it;
 * a game that is not out yet is reserved and the reservation taken back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadBtnTest {

    @Before
    public void signIn() throws Exception {
        TestApp.pointAtBackend();
        TestApp.signIn("20901");
        // a phone with a memory card and room on it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // registerStats(path, 10000, 10000, 10000) gives the card 10000 blocks in all, every one
        // free and available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
    }

    @After
    public void closeScreens() {
        GameScreens.closeAll();
    }

    static TextView button(Activity detail) {
        // The label lives in a TextView nested inside the download_btn view. Clicks go to the
        // outer view, and text is read from the inner one.
        return (TextView) detail.findViewById(R.id.download_btn).findViewById(R.id.down_btn);
    }

    static void waitForButton(final Activity detail, final int text) throws InterruptedException {
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                // the download button adds the package size after its word
                return button(detail).isShown() && button(detail).getText().toString().startsWith(detail.getString(text));
            }
        });
    }

    @Test
    public void packageIsDownloadedThenInstalled() throws Exception {
        Activity detail = GameScreens.openGame(10005);
        waitForButton(detail, R.string.button_download);
        detail.findViewById(R.id.download_btn).performClick();
        TestApp.settle();
        // not on wifi: the user agrees to go on
        Dialog notice = ShadowDialog.getLatestDialog();
        if (notice != null && notice.isShowing()) {
            TestApp.find(notice.getWindow().getDecorView(), TextView.class, detail.getString(R.string.gono_download)).performClick();
        }
        // Idling the main looper runs whatever the click or the dialog answer posted, before the
        // file path is read.
        shadowOf(Looper.getMainLooper()).idle();
        // the phone reads the downloaded file as the game's package (checked 200 ms after the download)
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game3";
        String file = ((DownloadBtn) detail.findViewById(R.id.download_btn)).getDownLoadInfo().getAbsoultFilePath();
        // The path comes from the button's own download info, so the shadow package manager
        // answers for exactly the file the button checks.
        shadowOf(detail.getPackageManager()).setPackageArchiveInfo(file, game);
        waitForButton(detail, R.string.button_install);

        detail.findViewById(R.id.download_btn).performClick();
        Intent install = TestApp.nextStarted(detail);
        // ACTION_VIEW with the package-archive MIME type and an .apk data path is the standard
        // form of an install intent.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith(".apk"));
    }

    @Test
    public void gameIsReservedAndTheReservationTakenBack() throws Exception {
        Activity detail = GameScreens.openGame(10003);
        waitForButton(detail, R.string.order);
        // Each click flips the reservation. The first turns order into ordered, and the second
        // brings order back.
        detail.findViewById(R.id.download_btn).performClick();
        waitForButton(detail, R.string.ordered);
        detail.findViewById(R.id.download_btn).performClick();
        waitForButton(detail, R.string.order);
    }
}
