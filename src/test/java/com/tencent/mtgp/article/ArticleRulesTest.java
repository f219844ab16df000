/*
 * Checks that the publish screen refuses an article with only a title and body text. Pressing the
 * publish button must show a toast with the rule's message and leave the screen open. Sign-in
 * happens inside the test because this class has no shared setup.
 */
package com.tencent.mtgp.article;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mtgp.richtext.RichTextEditorView;
import com.tencent.tgpmobile.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.tencent.mtgp.forum.ForumScreens.openRoute;
import static com.tencent.tgpmobile.TestApp.find;
import static com.tencent.tgpmobile.TestApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The articles' rule: an article needs a picture, an outlink video or a video.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleRulesTest {

    @Test
    public void articleWithoutMediaIsNotSent() throws Exception {
        TestApp.pointAtBackend();
        TestApp.signIn("20008");
        Activity publish = openRoute("article/publish_article");
        ((EditText) publish.findViewById(R.id.topic_title_editor)).setText("只有字的文章");
        ((EditText) ((RichTextEditorView) publish.findViewById(R.id.rich_text_edit)).getCursorTextView()).setText("没有图");
        // Settling before the press lets the text changes be processed. Settling after it lets the
        // toast be posted before it is read.
        settle();
        find(publish.getWindow().getDecorView(), TextView.class, "发表").performClick();
        settle();
        assertEquals("每帖最少需要1个图片、外链或视频", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }
}
