/*
 * Publishes, reads, edits and comments on articles through the app's routes as a signed-in user.
 * publishArticle is the shared setup. It fills the publish screen, answers the picture picker with
 * one picture, presses the publish button, and learns the new article's id from the success event.
 * The other tests then open article_detail or edit_article for that id. Text that loads after a
 * screen opens is checked with waitShows instead of being read once.
 */
package com.tencent.mtgp.article;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.mtgp.article.publish.article.PublishArticleManager;
import com.tencent.mtgp.forum.ForumScreens;
import com.tencent.mtgp.richtext.RichTextEditorView;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import static com.tencent.mtgp.forum.ForumScreens.openRoute;
import static com.tencent.mtgp.forum.ForumScreens.waitShows;
import static com.tencent.tgpmobile.TestApp.find;
import static com.tencent.tgpmobile.TestApp.settle;
import static org.robolectric.Shadows.shadowOf;

/**
 * The articles' jobs as a user does them, against the stand-in backend: writing an article with a
 * picture, reading it, editing it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleJobsTest {

    @Before
    public void signIn() throws Exception {
        TestApp.pointAtBackend();
        TestApp.signIn("20003");
    }

    /** Writes and publishes an article with one picture; the id the backend gave it. */
    private static long publishArticle(String title, String body) throws Exception {
        // A one-element array lets the anonymous subscriber write the id back, since a captured
        // local must be final and cannot be reassigned.
        final long[] id = new long[1];
        Subscriber<PublishArticleManager.PublishArticleSuccessEvent> subscriber = new Subscriber<PublishArticleManager.PublishArticleSuccessEvent>() {
            @Override
            public void onEvent(PublishArticleManager.PublishArticleSuccessEvent event) {
                id[0] = event.feed.topic.base.topicId;
            }
        };
        // The subscriber is registered before the screen opens, so the success event cannot be
        // posted before anyone listens. The finally block unregisters it even when a step throws,
        // so no subscriber is left behind for later tests.
        EventCenter.getInstance().register(subscriber, PublishArticleManager.PublishArticleSuccessEvent.class);
        try {
            final Activity publish = openRoute("article/publish_article");
            ((EditText) publish.findViewById(R.id.topic_title_editor)).setText(title);
            RichTextEditorView editor = (RichTextEditorView) publish.findViewById(R.id.rich_text_edit);
            ((EditText) editor.getCursorTextView()).setText(body);
            // The picture button starts a picker. The test answers that intent with RESULT_OK and
            // one picture path under picture_array; ArticleRulesTest shows an article is refused
            // without such media.
            publish.findViewById(R.id.toolbar_add_pic).performClick();
            Intent picker = TestApp.nextStarted(publish);
            ArrayList<String> pictures = new ArrayList<String>();
            pictures.add(ForumScreens.picture(publish, "article.png"));
            shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picture_array", pictures));
            settle();
            find(publish.getWindow().getDecorView(), TextView.class, "发表").performClick();
            // Both conditions are needed. Finishing alone does not prove the event has arrived,
            // and 0 is the array's starting value, so a non-zero id marks that the event was
            // handled.
            TestApp.waitFor(new TestApp.Condition() {
                public boolean met() {
                    return publish.isFinishing() && id[0] != 0;
                }
            });
            return id[0];
        } finally {
            EventCenter.getInstance().unregister(subscriber);
        }
    }

    @Test
    public void publishedArticleOpensWithItsTitleAndBody() throws Exception {
        long id = publishArticle("我的文章", "文章的正文");
        Activity detail = openRoute("article/article_detail?article_id=" + id);
        waitShows(detail, "文章的正文");
        waitShows(detail, "我的文章");
    }

    @Test
    public void editedArticleShowsTheNewText() throws Exception {
        long id = publishArticle("要改的文章", "原来的正文");
        final Activity edit = openRoute("article/edit_article?article_id=" + id);
        final EditText title = (EditText) edit.findViewById(R.id.topic_title_editor);
        // The edit screen fills in the existing title after it opens. Waiting for the old title
        // first keeps that load from overwriting the new title set next.
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return "要改的文章".equals(title.getText().toString());
            }
        });
        title.setText("改过的文章");
        settle();
        find(edit.getWindow().getDecorView(), TextView.class, "发表").performClick();
        // Finishing is taken as the sign that the edit was accepted before the detail screen is
        // reopened.
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return edit.isFinishing();
            }
        });
        Activity detail = openRoute("article/article_detail?article_id=" + id);
        waitShows(detail, "改过的文章");
    }

    @Test
    public void commentOnAnArticleShowsUnderIt() throws Exception {
        long id = publishArticle("等评论的文章", "文章评论区");
        Activity detail = openRoute("article/article_detail?article_id=" + id);
        waitShows(detail, "文章评论区");
        detail.findViewById(R.id.comment).performClick();
        // Settling lets the comment input that the comment button brings up lay out before
        // editText01 is looked up.
        settle();
        ((EditText) detail.findViewById(R.id.editText01)).setText("文章的第一条评论");
        detail.findViewById(R.id.sendbutton).performClick();
        waitShows(detail, "文章的第一条评论");
        // A freshly opened detail screen must also show the comment, so it is kept beyond the
        // screen that sent it.
        Activity again = openRoute("article/article_detail?article_id=" + id);
        waitShows(again, "文章的第一条评论");
    }
}
