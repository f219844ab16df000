/*
 * Drives the game's publishing editors under Robolectric as signed-in user 20301 and checks that
 * what is sent shows on the game page. openEditor starts an editor class with the game's id as its
 * game_id extra; publish clicks the publish button found by its text, waits for the success toast
 * and expects the editor to finish. pickVideo answers the video editor's picker with a file
 * written to the cache dir, which the video tests need before they can publish. The draft tests
 * leave through the title bar's left button and the save-draft menu, then open the same editor for
 * the same game and wait until the text comes back.
 */
package com.tencent.game.publish;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import com.pro.appmodulegame.R;
import com.tencent.game.GameScreens;
import com.tencent.game.publish.draft.DraftManager;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.media.video.VideoInfo;
import com.tencent.mtgp.media.video.VideoPickerActivity;
import com.tencent.tgpmobile.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing to a game's page: a picture-text post and a link post reach the game's page; a draft
 * left unsent comes back when the editor opens again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishJobsTest {

    /**
     * Runs before each test: the backend is chosen first, then user 20301 signs in.
     */
    @Before
    public void signIn() throws Exception {
        TestApp.pointAtBackend();
        TestApp.signIn("20301");
    }

    /**
     * Closes every game screen after each test so none carries over into the next.
     */
    @After
    public void closeScreens() {
        GameScreens.closeAll();
    }

    /**
     * The id goes in as a long extra named game_id, and the editor is opened through
     * GameScreens.openFocused and returned to the caller.
     */
    static Activity openEditor(Class<? extends Activity> editor, long gameId) throws Exception {
        return GameScreens.openFocused(new Intent(RuntimeEnvironment.getApplication(), editor).putExtra("game_id", gameId));
    }

    /**
     * The publish button is found by its label text inside the window's decor view, not by id; the
     * test then waits for the publish_succuss toast and requires the editor to be finishing, so a
     * publish that fails or leaves the editor open fails here.
     */
    static void publish(final Activity editor) throws Exception {
        TestApp.find(editor.getWindow().getDecorView(), TextView.class, editor.getString(R.string.publish_btn_title)).performClick();
        GameScreens.waitForToast(editor.getString(R.string.publish_succuss));
        assertTrue(editor.isFinishing());
    }

    /**
     * The text typed into pb_edit must show on game 10001's page once published.
     */
    @Test
    public void picTextPostShowsOnTheGamePage() throws Exception {
        Activity editor = openEditor(PublishPicTextActivity.class, 10001);
        ((EditText) editor.findViewById(R.id.pb_edit)).setText("第一次发图文");
        publish(editor);
        GameScreens.waitForText(GameScreens.openGame(10001), "第一次发图文");
    }

    /**
     * The link and its text are set, then pending work is run before publish clicks the button.
     */
    @Test
    public void linkPostShowsOnTheGamePage() throws Exception {
        Activity editor = openEditor(PublishOutlinkActivity.class, 10003);
        ((EditText) editor.findViewById(R.id.edittext_url)).setText("http://example.com/news");
        ((EditText) editor.findViewById(R.id.pb_edit)).setText("一条外链");
        TestApp.settle();
        publish(editor);
        GameScreens.waitForText(GameScreens.openGame(10003), "一条外链");
    }

    /** Answers the video editor's picker with a file of this machine. */
    static void pickVideo(Activity editor, String name) throws Exception {
        // The next started intent must be the picker; the result below is sent back against that
        // same intent.
        Intent picker = TestApp.nextStarted(editor);
        assertEquals(VideoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The file holds 64 * 1024 = 65536 zero bytes, and the size given to the VideoInfo is read
        // from the file, so it is 65536 as well.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[64 * 1024]);
        out.close();
        VideoInfo video = new VideoInfo();
        video.path = file.getAbsolutePath();
        video.size = file.length();
        ArrayList<VideoInfo> picked = new ArrayList<VideoInfo>();
        picked.add(video);
        // receiveResult delivers RESULT_OK to the editor as if the picker had returned, with the
        // one-item list under the video_path extra.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("video_path", picked));
    }

    /**
     * Unlike publish, this test waits for no toast: it checks right after the click that the
     * editor is finishing, then waits on the game page for the post's text.
     */
    @Test
    public void videoPostIsUploadedAndShowsOnTheGamePage() throws Exception {
        Activity editor = openEditor(PublishVideoActivity.class, 10001);
        // the editor asks for a video first
        pickVideo(editor, "clip.mp4");
        ((EditText) editor.findViewById(R.id.pb_edit)).setText("一段视频");
        TestApp.find(editor.getWindow().getDecorView(), TextView.class, editor.getString(R.string.publish_btn_title)).performClick();
        assertTrue(editor.isFinishing());
        GameScreens.waitForText(GameScreens.openGame(10001), "一段视频");
    }

    /**
     * A settle after typing and after the title bar click lets the menu dialog appear; the
     * save-draft item is found in the latest dialog by its text. Reopening the editor for game
     * 10005 must put the same text back, which is polled for.
     */
    @Test
    public void unsentTextIsKeptAsDraftAndRestored() throws Exception {
        Activity editor = openEditor(PublishPicTextActivity.class, 10005);
        ((EditText) editor.findViewById(R.id.pb_edit)).setText("没写完的草稿");
        TestApp.settle();
        ((ActionBarActivity) editor).getTitleBar().getLeftButtonContainer().performClick();
        TestApp.settle();
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        TestApp.find(menu.getWindow().getDecorView(), TextView.class, editor.getString(R.string.save_draft_menu)).performClick();
        assertTrue(editor.isFinishing());
        final Activity again = openEditor(PublishPicTextActivity.class, 10005);
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return "没写完的草稿".equals(((EditText) again.findViewById(R.id.pb_edit)).getText().toString());
            }
        });
    }

    /** A video draft saved for one game is still there after posting a video to another game. */
    @Test
    public void videoPostToAnotherGameKeepsThisGamesVideoDraft() throws Exception {
        // A picture-text post to game 10001 is published before any video editor is opened in this
        // test.
        Activity picText = openEditor(PublishPicTextActivity.class, 10001);
        ((EditText) picText.findViewById(R.id.pb_edit)).setText("先发一条图文");
        publish(picText);
        // a video for game 10001 is left as a draft
        Activity kept = openEditor(PublishVideoActivity.class, 10001);
        pickVideo(kept, "kept.mp4");
        ((EditText) kept.findViewById(R.id.pb_edit)).setText("留着以后发的视频");
        TestApp.settle();
        ((ActionBarActivity) kept).getTitleBar().getLeftButtonContainer().performClick();
        TestApp.settle();
        TestApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, kept.getString(R.string.save_draft_menu)).performClick();
        assertTrue(kept.isFinishing());
        // DraftManager must hold a draft for game 10001 under the second argument 4 right after
        // saving, before the other video is posted.
        assertNotNull(DraftManager.getInstance().getDraft(10001, 4));
        // a video is posted to game 10003 and its upload finishes
        Activity editor = openEditor(PublishVideoActivity.class, 10003);
        pickVideo(editor, "other.mp4");
        ((EditText) editor.findViewById(R.id.pb_edit)).setText("发到另一个游戏");
        // The other video is published without waiting for a toast; the test waits on game 10003's
        // page for its text instead.
        TestApp.find(editor.getWindow().getDecorView(), TextView.class, editor.getString(R.string.publish_btn_title)).performClick();
        GameScreens.waitForText(GameScreens.openGame(10003), "发到另一个游戏");
        // game 10001's video editor still opens with the draft
        final Activity again = openEditor(PublishVideoActivity.class, 10001);
        // Reopening game 10001's video editor must restore the draft text, polled until it
        // appears.
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return "留着以后发的视频".equals(((EditText) again.findViewById(R.id.pb_edit)).getText().toString());
            }
        });
    }
}
