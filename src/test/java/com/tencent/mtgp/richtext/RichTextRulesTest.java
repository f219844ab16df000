/*
 * Round-trips a list of rich-text items through RichTextUtils.toBbcode and
 * RichContentAnalysisTool.parseRichText. It also drives the post screen's RichTextEditorView to
 * see how the body hint and the item split react to an inserted outlink. The editor tests reach
 * the post screen through ForumScreens after signing in, and both add the link through insertLink.
 */
package com.tencent.mtgp.richtext;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.tencent.mtgp.forum.ForumScreens;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.richtext.image.Image;
import com.tencent.mtgp.richtext.outlink.Outlink;
import com.tencent.mtgp.richtext.text.Text;
import com.tencent.tgpmobile.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.tencent.tgpmobile.TestApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rich text's rules: what a post's items become as BBCode and what BBCode becomes again, and
 * the body's hint that shows only while the body is one empty row.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RichTextRulesTest {

    @Test
    public void itemsSurviveTheTripThroughBbcode() {
        Image image = new Image("http://127.0.0.1/p/a.jpg");
        // the upload's width is kept in height and its height in scale
        image.height = 640;
        image.scale = 480;
        List<AbsRichText> items = new ArrayList<AbsRichText>();
        items.add(new Text("第一段"));
        items.add(image);
        items.add(new Outlink("链接名", "http://127.0.0.1/page"));
        items.add(new Text("第二段"));

        String bbcode = RichTextUtils.toBbcode(items);
        List<AbsRichText> parsed = RichContentAnalysisTool.parseRichText(bbcode, "", new HashMap<String, Integer>());

        assertEquals(4, parsed.size());
        // Text items are trimmed before comparing, so whitespace the BBCode may put around a
        // paragraph does not fail the test.
        assertEquals("第一段", parsed.get(0).getText().trim());
        Image back = (Image) parsed.get(1);
        assertEquals("http://127.0.0.1/p/a.jpg", back.getUrl());
        // Worked through: height 640 went out and comes back as width 640, and scale 480 comes
        // back as height 480.
        assertEquals(640, back.width);
        assertEquals(480, back.height);
        Outlink link = (Outlink) parsed.get(2);
        assertEquals("http://127.0.0.1/page", link.getUrl());
        assertEquals("链接名", link.getDisplayName());
        assertEquals("第二段", parsed.get(3).getText().trim());
        // An empty list gives null, not an empty string.
        assertNull(RichTextUtils.toBbcode(new ArrayList<AbsRichText>()));
    }

    @Test
    public void bodyHintShowsOnlyWhileTheBodyIsOneEmptyRow() throws Exception {
        TestApp.pointAtBackend();
        TestApp.signIn("20007");
        Activity post = ForumScreens.openRoute("forum/post?forum_id=" + ForumScreens.FORUM);
        RichTextEditorView editor = (RichTextEditorView) post.findViewById(R.id.rich_text_edit);
        EditText body = (EditText) editor.getCursorTextView();
        // A freshly opened post screen has one empty text row, so the hint is set.
        assertEquals("正文，5000字以内", String.valueOf(body.getHint()));

        // The outlink splits the body into more than one item, and that clears the hint.
        insertLink(post);
        assertTrue(editor.getAllRichText().size() > 1);
        assertNull(body.getHint());
    }

    @Test
    public void linkInsertedMidTextKeepsTheTextAroundIt() throws Exception {
        TestApp.pointAtBackend();
        TestApp.signIn("20007");
        Activity post = ForumScreens.openRoute("forum/post?forum_id=" + ForumScreens.FORUM);
        RichTextEditorView editor = (RichTextEditorView) post.findViewById(R.id.rich_text_edit);
        EditText body = (EditText) editor.getCursorTextView();
        body.setText("后半\n末行\n");
        body.setSelection(0);
        // The cursor sat at 0, and text inserted at the cursor pushes it forward. After this line
        // it stands between the prefix and the original text, and the split checked below relies
        // on that.
        body.getText().insert(0, "前半");
        settle();

        insertLink(post);
        List<AbsRichText> items = editor.getAllRichText();
        // The three items are the text before the cursor, the outlink, and the rest with its line
        // breaks kept.
        assertEquals(3, items.size());
        assertEquals("前半", items.get(0).getText());
        assertTrue(items.get(1) instanceof Outlink);
        assertEquals("后半\n末行\n", items.get(2).getText());
    }

    /**
     * Opens the outlink dialog from the toolbar, fills in the URL and name, and confirms. It then
     * settles so the editor has taken the new item before the caller reads it.
     */
    private static void insertLink(Activity post) throws Exception {
        post.findViewById(R.id.toolbar_outline).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_outlink)).setText("http://127.0.0.1/link");
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("插入的链接");
        dialog.findViewById(R.id.sure).performClick();
        settle();
    }
}
