/*
 * Checks the editors' constraints instead of publishing: drafts kept per game and removed on
 * discard, the length cap on the body text, and the link check that gates the publish button. Each
 * test opens an editor directly with a game_id extra, edits fields, and settles so text watchers
 * run before views are read back. Leaving goes through the back button's draft menu. The menu
 * answer is given as a string resource and matched by its text.
 */
package com.tencent.game.publish;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pro.appmodulegame.R;
import com.tencent.game.GameScreens;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.tgpmobile.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules under publishing: a draft belongs to its game and is gone once discarded; text pasted
 * over the limit is cut to it; a link post needs a link.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishRulesTest {

    @Before
    public void signIn() throws Exception {
        TestApp.pointAtBackend();
        TestApp.signIn("20311");
    }

    @After
    public void closeScreens() {
        GameScreens.closeAll();
    }

    static Activity editor(long gameId) throws Exception {
        // Always opens the picture-text editor, with no router, so each call gives a new editor
        // instance even for the same game id.
        return GameScreens.openFocused(new Intent(RuntimeEnvironment.getApplication(), PublishPicTextActivity.class)
                .putExtra("game_id", gameId));
    }

    /** Leaves the editor by its back button and answers the draft menu. */
    static void leave(Activity editor, int answer) throws Exception {
        ((ActionBarActivity) editor).getTitleBar().getLeftButtonContainer().performClick();
        TestApp.settle();
        // The menu item is found by the text of the answer resource, so the answer passed in must
        // be one of the menu's labels.
        TestApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class,
                editor.getString(answer)).performClick();
        // Both save_draft_menu and unsave_draft_menu must finish the editor. An answer that leaves
        // it open fails here.
        assertTrue(editor.isFinishing());
    }

    static String text(Activity editor) {
        return ((EditText) editor.findViewById(R.id.pb_edit)).getText().toString();
    }

    @Test
    public void draftBelongsToItsGameAndIsGoneOnceDiscarded() throws Exception {
        Activity first = editor(10003);
        ((EditText) first.findViewById(R.id.pb_edit)).setText("只属于游戏2");
        TestApp.settle();
        // The draft saved under 10003 is the reference for the later editors for 10005 and 10003.
        leave(first, R.string.save_draft_menu);

        // another game's editor starts empty
        Activity other = editor(10005);
        TestApp.settle();
        // An empty field, and not the text saved for 10003, shows that drafts are not shared
        // between games.
        assertEquals("", text(other));

        final Activity again = editor(10003);
        // The draft may be filled in after the editor opens, so the field is polled.
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return "只属于游戏2".equals(text(again));
            }
        });
        // Discarding must also remove the stored draft, which is why the next editor for 10003 is
        // expected to open empty.
        leave(again, R.string.unsave_draft_menu);
        Activity last = editor(10003);
        TestApp.settle();
        assertEquals("", text(last));
    }

    @Test
    public void textPastedOverTheLimitIsCutToTheLimit() throws Exception {
        Activity editor = editor(10001);
        TestApp.settle();
        StringBuilder pasted = new StringBuilder();
        // 301 characters is one past the 300-character cap asserted below, so exactly one
        // character must be dropped.
        for (int i = 0; i < 301; i++) {
            pasted.append('字');
        }
        ((EditText) editor.findViewById(R.id.pb_edit)).setText(pasted);
        TestApp.settle();
        String kept = text(editor);
        // The text and the counter are both read before leave, because leaving finishes the
        // editor.
        String left = ((TextView) editor.findViewById(R.id.publish_number_txt)).getText().toString();
        leave(editor, R.string.unsave_draft_menu);
        // 300 characters at most: the text is cut to them and the counter shows none left
        assertEquals(300, kept.length());
        assertEquals("0", left);
    }

    @Test
    public void linkPostNeedsALink() throws Exception {
        Activity editor = GameScreens.openFocused(new Intent(RuntimeEnvironment.getApplication(), PublishOutlinkActivity.class)
                .putExtra("game_id", 10001L));
        TextView publish = TestApp.find(editor.getWindow().getDecorView(), TextView.class, editor.getString(R.string.publish_btn_title));
        ((EditText) editor.findViewById(R.id.edittext_url)).setText("不是链接");
        TestApp.settle();
        // Text that is not a link leaves the button disabled. Replacing it with an https link
        // enables the button after settling, so the check runs again on each edit.
        assertFalse(publish.isEnabled());
        ((EditText) editor.findViewById(R.id.edittext_url)).setText("https://example.com/a");
        TestApp.settle();
        assertTrue(publish.isEnabled());
    }
}
