/*
 * Drives the video_fullscreen route from a bare host activity and checks that the full-screen
 * player ends up playing. The media player shadow learns about the clip's URL before the route
 * opens, so the player's data source resolves to a known clip. The router only records the started
 * intent on the host's shadow; GameScreens.open turns that intent into a live screen. An optional
 * confirmation dialog is clicked through before the test polls the player.
 */
package com.tencent.game.detail.gamedsc;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.widget.TextView;

import com.tencent.bible.router.ui.Routers;
import com.tencent.game.GameScreens;
import com.tencent.mtgp.media.video.player.MTGPVideoPlayerLayout;
import com.tencent.tgpmobile.R;
import com.tencent.tgpmobile.TestApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

/**
 * "video_fullscreen": a game's video plays full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GameVideoActivityTest {

    @After
    public void closeScreens() {
        GameScreens.closeAll();
    }

    @Test
    public void gameVideoPlaysFullScreen() throws Exception {
        TestApp.pointAtBackend();
        String url = "http://127.0.0.1:1/files/game_video.mp4";
        // MediaInfo(20000, 0) gives the clip a 20000 ms duration and no preparation delay, so
        // prepare finishes at once under Robolectric. It must be registered before the player sets
        // this source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(20000, 0));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Routers.open(host, Uri.parse("tgpmobile://video_fullscreen?game_id=10001&video_url=" + Uri.encode(url)), null);
        Activity screen = GameScreens.open(shadowOf(host).getNextStartedActivity());

        final MTGPVideoPlayerLayout player = (MTGPVideoPlayerLayout) screen.findViewById(R.id.video_layout);
        // not on wifi: the player asks first
        Dialog prompt = ShadowDialog.getLatestDialog();
        if (prompt != null && prompt.isShowing()) {
            // The dialog's button is found by its visible text, so a change to that wording breaks
            // the lookup.
            TestApp.find(prompt.getWindow().getDecorView(), TextView.class, "继续播放").performClick();
        }
        // The player object may only exist after the screen has set it up, so both the null check
        // and isPlaying are polled together.
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return player.getVideoPlayer() != null && player.getVideoPlayer().isPlaying();
            }
        });
    }
}
