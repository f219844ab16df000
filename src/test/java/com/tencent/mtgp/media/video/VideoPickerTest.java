/*
 * Drives the video picker and its edit screen on the emulated device. setUp waits for the start
 * request to bring the upload limits. It then writes a six-minute TinyMp4 clip, registers it as a
 * device video, and feeds Robolectric's metadata retriever its duration and frames, since there is
 * no real decoder. One test picks the clip, scrolls the frame strip one minute on, finishes,
 * passes the edit result back to the picker and measures the cut file. The other checks that an
 * over-long video is refused with a toast and that a short one comes back uncut.
 */
package com.tencent.mtgp.media.video;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.mtgp.app.AppConfig;
import com.tencent.mtgp.media.DeviceMedia;
import com.tencent.mtgp.start.StartManager;
import com.tencent.mtgp.media.R;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import static com.tencent.tgpmobile.TestApp.find;
import static com.tencent.tgpmobile.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video picker as the publish screens open it: the device's videos, one picked, trimmed to
 * the longest clip allowed on the edit screen (mp4 cut with isoparser) and handed back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the screen as wide as the pictures TestApp saves, so that the frames strip is laid out as the code sizes it
@Config(qualifiers = "w720dp-h1280dp")
public class VideoPickerTest {

    private Application app;
    /**
     * The six-minute clip, registered as device video 1 for every test.
     */
    private File video;

    @Before
    public void setUp() throws Exception {
        app = TestApp.pointAtBackend();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeviceMedia.install();
        // the start request brings the upload limits that the picker checks
        StartManager.start();
        // The picker checks videos against the upload limits, so the test waits until the upload
        // time has arrived.
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return AppConfig.VideoUploadConfig.getUploadTime() > 0;
            }
        });
        // six minutes, a key frame every 30 seconds
        video = TinyMp4.write(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/clip.mp4"), 360, 30);
        // Registered with id 1, a duration of 360000 ms and a size of 320 by 240.
        DeviceMedia.addVideo(1, video, 360000, 320, 240);
        // what the platform's decoder would tell of it
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "360000");
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, frame());
        for (long ms = 0; ms < 360000; ms += 30000) {
            // Frame times are in microseconds, hence ms * 1000; this registers twelve frames, at 0
            // through 330 seconds. A frame at time 1 is registered as well.
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), ms * 1000, frame());
        }
    }

    private static Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        // Any solid colour serves; the frames only need to exist for the strip.
        bitmap.eraseColor(0xff336699);
        return bitmap;
    }

    @Test
    public void pickedVideoIsTrimmedToTheChosenClip() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPickerActivity.show(host, 8);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The request code given to show comes back on the started intent.
        assertEquals(8, started.requestCode);
        Activity picker = TestApp.open(started.intent);

        GridView grid = (GridView) picker.findViewById(R.id.pic_grid);
        assertEquals(1, grid.getAdapter().getCount());
        // The click goes to the item's mask view and opens the edit screen with request code 105.
        grid.getChildAt(0).findViewById(R.id.mask).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(105, edit.requestCode);
        final Activity editor = TestApp.open(edit.intent);

        // five minutes of the six are chosen; the frames strip moves the clip one minute on
        final View root = editor.getWindow().getDecorView();
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return find(root, TextView.class, "拖动选择视频片段，已选取300秒（00:00-05:00）") != null;
            }
        });
        final RecyclerView frames = find(root, RecyclerView.class, null);
        waitFor(new TestApp.Condition() {
            public boolean met() {
                // The strip fills in asynchronously, and it must hold all twelve items before
                // scrolling.
                return frames.getAdapter().getItemCount() == 12;
            }
        });
        TestApp.settle();
        // The visible window is the screen width minus 30 dp on each side and spans the five
        // chosen minutes. A scroll of a fifth of it therefore moves the clip one minute, to
        // 01:00-06:00.
        int window = root.getWidth() - 2 * (int) (30 * app.getResources().getDisplayMetrics().density);
        frames.scrollBy(window / 5, 0);
        assertTrue(find(root, TextView.class, "拖动选择视频片段，已选取300秒（01:00-06:00）") != null);

        find(root, TextView.class, "完成").performClick();
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return editor.isFinishing();
            }
        });
        // Robolectric does not deliver activity results by itself, so the editor's result is
        // handed to the picker under the edit intent.
        shadowOf(picker).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<VideoInfo> videos = (ArrayList<VideoInfo>) shadowOf(picker).getResultIntent()
                .getSerializableExtra(VideoPickerActivity.EXTRA_KEY_VIDEO_PATH);
        String trimmed = videos.get(0).path;
        // The cut clip is a new file, and the source stays as it was.
        assertTrue(!trimmed.equals(video.getPath()));
        // cut on key frames: from 1:00 to the last key frame at 5:30
        assertEquals(270, TinyMp4.seconds(trimmed), 0.001);
    }

    @Test
    public void tooLongVideoIsRefusedAndAShortOneComesBackWhole() throws Exception {
        // Both files are short in fact. The picker goes by the durations registered below, so
        // long.mp4 counts as eleven minutes.
        File tooLong = TinyMp4.write(new File(Environment.getExternalStorageDirectory(), "Movies/long.mp4"), 4, 2);
        File shortOne = TinyMp4.write(new File(Environment.getExternalStorageDirectory(), "Movies/short.mp4"), 40, 10);
        // the newest first: the short one, then one longer than the upload limit (10 minutes)
        DeviceMedia.addVideo(2, tooLong, 11 * 60 * 1000, 320, 240);
        // With video 1 from setUp the grid holds three entries, listed newest first.
        DeviceMedia.addVideo(3, shortOne, 40000, 320, 240);
        ShadowMediaMetadataRetriever.addMetadata(shortOne.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "40000");
        ShadowMediaMetadataRetriever.addFrame(shortOne.getPath(), 1, frame());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPickerActivity.show(host, 2);
        Activity picker = TestApp.open(shadowOf(host).getNextStartedActivityForResult().intent);
        GridView grid = (GridView) picker.findViewById(R.id.pic_grid);
        assertEquals(3, grid.getAdapter().getCount());

        // Drains the activities started so far, so the null check below sees only what the next
        // click starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what was started before
        }
        grid.getChildAt(1).findViewById(R.id.mask).performClick();
        // The over-long entry is refused with a toast and nothing is started.
        assertEquals("只能选择10分钟以内200MB以下的视频", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        grid.getChildAt(0).findViewById(R.id.mask).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(picker).getNextStartedActivityForResult();
        final Activity editor = TestApp.open(edit.intent);
        final View root = editor.getWindow().getDecorView();
        waitFor(new TestApp.Condition() {
            public boolean met() {
                // All 40 seconds are selected, since the video is shorter than the five-minute
                // clip.
                return find(root, TextView.class, "拖动选择视频片段，已选取40秒（00:00-00:40）") != null;
            }
        });
        find(root, TextView.class, "完成").performClick();
        // With nothing to cut, the editor finishes at once and returns the original path and
        // duration under "preview_video_info".
        assertTrue(editor.isFinishing());
        VideoInfo picked = (VideoInfo) shadowOf(editor).getResultIntent().getSerializableExtra("preview_video_info");
        assertEquals(shortOne.getPath(), picked.path);
        assertEquals(40000, picked.duration);
    }
}
