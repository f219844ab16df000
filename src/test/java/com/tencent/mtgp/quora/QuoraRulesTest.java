/*
 * Checks what the question and answer screens refuse or keep, reusing QuoraJobsTest's ask, route
 * and screen under a separate user. A refusal shows as the latest toast, with the page left open
 * and nothing started. A draft shows up again when the answer page reopens.
 */
package com.tencent.mtgp.quora;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.tencent.mtgp.quora.QuoraJobsTest.route;
import static com.tencent.mtgp.quora.QuoraJobsTest.screen;
import static com.tencent.tgpmobile.TestApp.find;
import static com.tencent.tgpmobile.TestApp.nextStarted;
import static com.tencent.tgpmobile.TestApp.open;
import static com.tencent.tgpmobile.TestApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What asking a question refuses: no title, a title that is already asked (a trailing question mark
 * aside), a blank body; an answer left unsent is kept as a draft of its question.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuoraRulesTest {

    @Before
    public void signIn() throws Exception {
        TestApp.pointAtBackend();
        TestApp.signIn("31011");
    }

    @Test
    public void titleMustBeGivenAndNew() throws Exception {
        // Asks this title first, so the second attempt below hits an existing question. The stored
        // title is "回城键在哪？", yet the bare typed title still counts as taken.
        QuoraJobsTest.ask("回城键在哪", "找不到");
        Activity input = route("quora/publish_question");
        find(screen(input), TextView.class, "继续").performClick();
        // With no title, the toast reads "请输入标题" (enter a title).
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        ((EditText) input.findViewById(R.id.search_input)).setText("回城键在哪");
        settle();
        find(screen(input), TextView.class, "继续").performClick();
        // "问题已存在" (question already exists); the page stays open and no activity is started.
        assertEquals("问题已存在", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        assertEquals(null, shadowOf(input).getNextStartedActivity());
    }

    @Test
    public void unsentAnswerIsKeptAsDraftOfItsQuestion() throws Exception {
        Activity detail = QuoraJobsTest.ask("大招什么时候放", "总是放空");
        // A second question, so the draft can be shown to belong to the first one only.
        Activity other = QuoraJobsTest.ask("怎么练手速", "太慢了");
        detail.findViewById(R.id.my_answer_layout).performClick();
        Activity publish = open(nextStarted(detail));
        find(screen(publish), EditText.class, null).setText("等对面交闪现");
        settle();
        // Backing out of a non-empty answer brings up a dialog; "保存草稿" (save draft) keeps the text
        // and closes the page.
        publish.onBackPressed();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "保存草稿").performClick();
        settle();
        assertTrue(publish.isFinishing());

        detail.findViewById(R.id.my_answer_layout).performClick();
        assertEquals("等对面交闪现", find(screen(open(nextStarted(detail))), EditText.class, null).getText().toString());
        other.findViewById(R.id.my_answer_layout).performClick();
        // The other question's answer page opens empty, so the draft is tied to its own question.
        assertEquals("", find(screen(open(nextStarted(other))), EditText.class, null).getText().toString());
    }

    @Test
    public void blankBodyIsRefused() throws Exception {
        Activity input = route("quora/publish_question");
        ((EditText) input.findViewById(R.id.search_input)).setText("无内容的问题");
        find(screen(input), TextView.class, "继续").performClick();
        Activity ask = open(nextStarted(input));
        ((EditText) ask.findViewById(R.id.content_editor)).setText(" \n \n ");
        find(screen(ask), TextView.class, "发表").performClick();
        settle();
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(ask.isFinishing());
    }
}
