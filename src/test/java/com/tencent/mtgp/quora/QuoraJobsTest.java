package com.tencent.mtgp.quora;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.bible.router.ui.Routers;
import com.tencent.mtgp.quora.publish.QuestionActivity;
import com.tencent.mtgp.quora.question.QuestionDetailActivity;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.tencent.tgpmobile.TestApp.find;
import static com.tencent.tgpmobile.TestApp.nextStarted;
import static com.tencent.tgpmobile.TestApp.open;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuoraJobsTest {

    @Before
    public void signIn() throws Exception {
        TestApp.pointAtBackend();
        TestApp.signIn("20001");
    }

    static Activity route(String url) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Routers.open(host, Uri.parse("tgpmobile://" + url), null));
        return open(nextStarted(host));
    }

    @Test
    public void askQuestionOpensItsDetail() throws Exception {
        Activity input = route("quora/publish_question");
        ((EditText) input.findViewById(R.id.search_input)).setText("怎么过第三关");
        find(input.getWindow().getDecorView(), TextView.class, "继续").performClick();
        Activity ask = open(nextStarted(input));
        assertTrue(ask instanceof QuestionActivity);
        ((EditText) ask.findViewById(R.id.content_editor)).setText("卡住了，求助");
        find(ask.getWindow().getDecorView(), TextView.class, "发表").performClick();
        Activity detail = open(nextStarted(ask));
        assertTrue(detail instanceof QuestionDetailActivity);
        assertNotNull(find(detail.getWindow().getDecorView(), TextView.class, "怎么过第三关？"));
    }
}
