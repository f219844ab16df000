/*
 * Exercises RichTextEditorView's list of rich-text items directly, without an activity. Each test
 * builds a fresh editor on the application context and reads the list through contents(), which
 * renders every item as [type:text]. In these assertions type 0 is a text item and type 1 is an
 * image item. The tests cover appending, inserting at an index and at the cursor, and switching
 * preview mode on and off.
 */
package com.tencent.bible.richtext;

import android.app.Application;

import com.tencent.bible.ComponentContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Editing the rich-text content: inserting text and pictures at the cursor, merging and splitting
 * text, preview mode and the pictures still to upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RichTextEditorViewTest {

    private RichTextEditorView editor;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The app context is registered first because the editor is created right after on it.
        ComponentContext.setAppContext(app);
        editor = new RichTextEditorView(app);
    }

    /**
     * Flattens the editor's items into one string so a whole layout can be compared in one
     * assertion. For example, a text item followed by an image item gives [0:he][1:/sdcard/x.jpg].
     */
    private String contents() {
        StringBuilder sb = new StringBuilder();
        for (RichTextEditorView.AbsRichText item : editor.getAllRichText()) {
            sb.append('[').append(item.getType()).append(':').append(item.getText()).append(']');
        }
        return sb.toString();
    }

    @Test
    public void writingTextAndPicturesBuildsTheContent() {
        editor.appendText("第一段");
        // Inserting at the current size of the list puts the image after the last item.
        editor.insertImage("/sdcard/a.jpg", editor.getAllRichText().size());
        editor.appendText("第二段");
        editor.insertImage("http://img.example/b.jpg", editor.getAllRichText().size());

        assertEquals("[0:第一段][1:/sdcard/a.jpg][0:第二段][1:http://img.example/b.jpg]", contents());
        // Only the path without a scheme counts as a local image. The http image does not, but
        // getAllImage counts both.
        assertEquals(Arrays.asList("/sdcard/a.jpg"), editor.getLocalImageUrls());
        assertEquals(2, editor.getAllImage().size());
    }

    @Test
    public void insertionsFollowTheCursor() {
        editor.appendText("hello");
        RichTextEditorView.Text text = (RichTextEditorView.Text) editor.getAllRichText().get(0);

        // A picture inside the text splits it at the cursor.
        text.cursorOffset = 2;
        // Both the text item's character cursor and the adapter's item cursor are set by hand, so
        // insertRichText sees the cursor at offset 2 inside hello. The returned 1 is the index
        // where the image landed, between he and llo.
        editor.adapter.cursorPosition = 0;
        assertEquals(1, editor.insertRichText(new RichTextEditorView.Image("/sdcard/x.jpg"), 0));
        assertEquals("[0:he][1:/sdcard/x.jpg][0:llo]", contents());

        // Text right after text is joined on a new line.
        editor.insertText("world", 3);
        assertEquals("[0:he][1:/sdcard/x.jpg][0:llo\nworld]", contents());
        assertEquals(2, editor.getCursorPostion());
    }

    @Test
    public void pictureAfterEmptyTextGoesBeforeItAndPreviewIsReadOnly() {
        editor.appendText("");
        // The image was asked for index 1, after the empty text, yet it lands in front of that
        // text.
        editor.insertRichText(new RichTextEditorView.Image("/sdcard/y.jpg"), 1);
        assertEquals("[1:/sdcard/y.jpg][0:]", contents());

        RichTextEditorView preview = new RichTextEditorView(RuntimeEnvironment.getApplication());
        preview.appendRichText(new RichTextEditorView.Image("/sdcard/z.jpg"));
        preview.setIsPreviewMode(true);
        // In preview mode the insert is refused with -1, and the list is left as it was.
        assertEquals(-1, preview.insertRichText(new RichTextEditorView.Text("more"), 0));
        assertEquals(1, preview.getAllRichText().size());

        // Leaving preview puts an editable text after a trailing picture.
        preview.setIsPreviewMode(false);
        List<RichTextEditorView.AbsRichText> items = preview.getAllRichText();
        assertEquals(2, items.size());
        assertTrue(items.get(1) instanceof RichTextEditorView.Text);
    }
}
