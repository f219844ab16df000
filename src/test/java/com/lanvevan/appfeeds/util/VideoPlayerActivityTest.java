/*
 * Opens the video player route with a URL and checks that it asks before playing on a mobile
 * network. No player exists until the dialog's continue button is pressed, and after that playback
 * starts. Robolectric's media player is told this URL's length beforehand, so the duration read
 * back shows that the routed URL is the one being played.
 */
package com.lanvevan.appfeeds.util;

import android.app.Activity;
import android.net.Uri;

import com.lanvevan.appfeeds.FeedsData;
import com.lanvevan.appfeeds.R;
import com.tencent.bible.router.ui.Routers;
import com.tencent.mtgp.media.video.player.MTGPVideoPlayerLayout;
import com.tencent.tgpmobile.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The feeds' video player (route VideoPlayer): on a mobile network it asks first, then plays the
 * video the route names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPlayerActivityTest {

    @Test
    public void playsTheVideoAfterTheMobileNetworkPrompt() throws Exception {
        TestApp.pointAtBackend();
        String url = "http://127.0.0.1:1/files/feeds-video.mp4";
        // the device's decoder, as Robolectric's media player stands in for it: a ten-second video
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 0));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Uri.encode keeps the URL's own colon and slashes inside the single videoUrl value.
        Routers.open(host, Uri.parse("tgpmobile://VideoPlayer?videoUrl=" + Uri.encode(url)), null);
        Activity player = TestApp.open(TestApp.nextStarted(host));
        final MTGPVideoPlayerLayout layout = (MTGPVideoPlayerLayout) player.findViewById(R.id.video_layout);
        assertNull("nothing plays before the user agrees", layout.getVideoPlayer());

        FeedsData.clickInDialog("继续播放");
        // Waits until the player has been created and is playing, both of which come after the
        // prompt is accepted.
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return layout.getVideoPlayer() != null && layout.getVideoPlayer().isPlaying();
            }
        });
        // 10000 milliseconds is the duration registered for this URL above.
        assertEquals(10000, layout.getVideoPlayer().getDuration());
    }
}
