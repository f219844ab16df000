/*
 * Robolectric tests that drive the video preview and player screens from a bare host activity,
 * with Robolectric's ShadowMediaPlayer told in advance how to treat each data source. A data
 * source is either known media of 20000 ms or one that throws an IOException. The preview is
 * started through startPreview, and the intent recorded on the host's shadow is handed to
 * TestApp.open, which yields the screen under test. Before playback starts, a click on play raises
 * a prompt whose "继续播放" button must be pressed. The last test attaches two player layouts to one
 * VideoErrorUIController to check which player a retry reaches.
 */
package com.tencent.mtgp.media.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bible.router.ui.Routers;
import com.tencent.mtgp.app.base.dialog.LoadingDialog;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.video.player.MTGPVideoPlayerLayout;
import com.tencent.mtgp.media.video.player.VideoErrorUIController;
import com.tencent.tgpmobile.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.List;

import static com.tencent.tgpmobile.TestApp.find;
import static com.tencent.tgpmobile.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The preview of a picked video, as the video publish screen opens it: the local file plays in
 * the program's player (the system player), and "删除" hands back an empty pick.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPreviewTest {

    @Test
    public void pickedVideoPlaysAndCanBeDropped() throws Exception {
        TestApp.pointAtBackend();
        // The file lies under DCIM/Camera of the emulated external storage, and its path is also
        // the key ShadowMediaPlayer matches on, so the registration below must use file.getPath()
        // unchanged.
        File file = TinyMp4.write(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/preview.mp4"), 20, 5);
        // the platform's player knows the file as a 20 second video
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(20000, 0));
        // Only the path and the file's byte length are set on the picked video handed to the
        // preview.
        VideoInfo info = new VideoInfo();
        info.path = file.getPath();
        info.size = file.length();

        // Robolectric records activity starts instead of running them, so the preview's intent is
        // read back from the host's shadow and opened explicitly.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPreviewActivity.startPreview(host, 4, info);
        // getNextStartedActivityForResult takes the recorded start off the shadow's queue, so a
        // second call would not return it again.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        final Activity preview = TestApp.open(started.intent);

        final MTGPVideoPlayerLayout player = (MTGPVideoPlayerLayout) preview.findViewById(R.id.video_layout);
        // The play click raises the prompt checked next; without it, getLatestDialog would give no
        // dialog or an older one.
        preview.findViewById(R.id.btn_play).performClick();
        // on mobile data the player asks first
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The button is searched in the dialog's own window, because the dialog is not part of the
        // preview's view tree.
        find(prompt.getWindow().getDecorView(), TextView.class, "继续播放").performClick();
        // The condition treats a player that does not exist yet as not met, so it keeps waiting
        // instead of failing on null.
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return player.getVideoPlayer() != null && player.getVideoPlayer().isPlaying();
            }
        });

        find(preview.getWindow().getDecorView(), TextView.class, "删除").performClick();
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        Intent result = shadowOf(preview).getResultIntent();
        // The extra is read as a Serializable and cast to List, so the dropped pick must come back
        // as an empty list; a missing extra would fail here with a NullPointerException.
        assertTrue(((List<?>) result.getSerializableExtra("preview_video_info")).isEmpty());
    }

    @Test
    public void loadingEndsWhenTheVideoGivesNoFrame() throws Exception {
        TestApp.pointAtBackend();
        // Unlike the first test, no media info is registered for this file.
        File file = TinyMp4.write(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/noframe.mp4"), 20, 5);
        VideoInfo info = new VideoInfo();
        info.path = file.getPath();
        info.size = file.length();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPreviewActivity.startPreview(host, 4, info);
        // the retriever finds no frame in the file: the loading shown at the start still ends
        TestApp.open(shadowOf(host).getNextStartedActivityForResult().intent);
        // The condition is met once no dialog shown so far is a LoadingDialog that is still
        // showing; it also holds at once if no loading dialog was ever shown.
        waitFor(new TestApp.Condition() {
            public boolean met() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog instanceof LoadingDialog && dialog.isShowing()) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    @Test
    public void aVideoThePlayerCannotOpenShowsTheError() throws Exception {
        TestApp.pointAtBackend();
        File file = TinyMp4.write(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/unsupported.mp4"), 20, 5);
        // the device's player can't open this file
        ShadowMediaPlayer.addException(DataSource.toDataSource(file.getPath()), new IOException("unsupported"));
        VideoInfo info = new VideoInfo();
        info.path = file.getPath();
        info.size = file.length();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPreviewActivity.startPreview(host, 4, info);
        final Activity preview = TestApp.open(shadowOf(host).getNextStartedActivityForResult().intent);

        // As in the first test, play must be confirmed in the prompt before the player tries to
        // open the file.
        preview.findViewById(R.id.btn_play).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "继续播放").performClick();
        // The shown retry button marks the failure; the null check covers the time before the
        // error view is in the tree.
        waitFor(new TestApp.Condition() {
            public boolean met() {
                View retry = preview.findViewById(R.id.btn_retry);
                return retry != null && retry.isShown();
            }
        });
    }

    @Test
    public void videoPlayerRoutePlaysTheVideoUrl() throws Exception {
        TestApp.pointAtBackend();
        // The shadow player is told to treat this exact string as 20 second media, so the route
        // must carry the same string.
        String url = "http://127.0.0.1:1/files/clip.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(20000, 0));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Uri.encode keeps the URL's ':' and '/' inside the single videoUrl query value.
        Routers.open(host, Uri.parse("tgpmobile://VideoPlayer?videoUrl=" + Uri.encode(url)), null);
        // The route starts the screen normally, not for result, so getNextStartedActivity is used
        // here.
        Activity screen = TestApp.open(shadowOf(host).getNextStartedActivity());

        final MTGPVideoPlayerLayout player = (MTGPVideoPlayerLayout) screen.findViewById(R.id.video_layout);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // No play click precedes this check, so the prompt is answered only when one is showing.
        if (prompt != null && prompt.isShowing()) {
            find(prompt.getWindow().getDecorView(), TextView.class, "继续播放").performClick();
        }
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return player.getVideoPlayer() != null && player.getVideoPlayer().isPlaying();
            }
        });
    }

    /** Two players share one error view: retry under the second player's error reloads that player, not the first. */
    @Test
    public void sharedErrorViewRetriesThePlayerThatFailedLast() throws Exception {
        TestApp.pointAtBackend();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout list = new LinearLayout(host);
        list.setOrientation(LinearLayout.VERTICAL);
        host.setContentView(list);
        VideoErrorUIController shared = new VideoErrorUIController();
        MTGPVideoPlayerLayout[] players = new MTGPVideoPlayerLayout[2];
        for (int i = 0; i < 2; i++) {
            // No file is written; each path only serves as the key for the exception registered
            // next.
            String path = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/broken" + i + ".mp4").getPath();
            // the device's player can't open either video
            ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("unsupported"));
            final MTGPVideoPlayerLayout player = new MTGPVideoPlayerLayout(host);
            // With the system player, opening the path fails through the IOException registered
            // for it.
            player.setUseSystemPlayer(true);
            player.setErrorUIController(shared);
            list.addView(player, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
            player.play(path, true);
            // Each play call raises its own prompt, which is answered before waiting for that
            // player's error.
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "继续播放").performClick();
            waitFor(new TestApp.Condition() {
                public boolean met() {
                    // findViewById on the layout searches only its descendants, so this is met
                    // only while an error view with a retry button sits inside this player.
                    View retry = player.findViewById(R.id.btn_retry);
                    return retry != null && retry.isShown();
                }
            });
            players[i] = player;
        }

        // Searched from the host, findViewById returns the first btn_retry in the tree, which the
        // assertions below expect to act on players[1].
        host.findViewById(R.id.btn_retry).performClick();
        // The states are compared as raw ints: the retried player must leave the value it held
        // after failing, while the first keeps it.
        assertEquals("the second player loads its video again", 0, players[1].getState());
        assertEquals("the first player keeps its error", 5, players[0].getState());
    }
}
