/*
 * Robolectric tests for questions and answers, run as user 31001 against TestApp's backend. The
 * static helpers drive the real screens and are also used by other test classes: ask goes from the
 * publish_question route through QuestionActivity to the question's detail page, and answer
 * publishes from that page's bottom bar. openAnswer and openOwnAnswer reach AnswerDetailsActivity,
 * and questionId reads the id the detail page was started with. Most tests chain these helpers, so
 * a later step works on data an earlier one created, as when editing needs the id returned by ask.
 * The two tests that bind adapters directly skip the screens and check that a reused row shows the
 * new item's fields.
 */
package com.tencent.mtgp.quora;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.model.TopicUserInfo;
import com.lanvevan.celltextview.CellTextView;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.router.ui.Routers;
import com.tencent.mtgp.forum.ForumScreens;
import com.tencent.mtgp.module.personal.PersonJobsTest;
import com.tencent.mtgp.quora.answer.AnswerDetailsActivity;
import com.tencent.mtgp.quora.answer.EventConstant;
import com.tencent.mtgp.quora.answer.publish.PublishAnswerActivity;
import com.tencent.mtgp.quora.publish.EditQuestionActivity;
import com.tencent.mtgp.quora.publish.QuestionActivity;
import com.tencent.mtgp.quora.question.QuestionDetailActivity;
import com.tencent.mtgp.quora.question.adapter.AnswerListAdapter;
import com.tencent.mtgp.quora.question.adapter.QuestionContentAdapter;
import com.tencent.mtgp.quora.question.data.AnswerData;
import com.tencent.mtgp.quora.question.data.BaseQuestionData;
import com.tencent.mtgp.quora.question.data.QuestionData;
import com.tencent.mtgp.quora.question.data.QuestionInfo;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

import static com.tencent.tgpmobile.TestApp.find;
import static com.tencent.tgpmobile.TestApp.nextStarted;
import static com.tencent.tgpmobile.TestApp.open;
import static com.tencent.tgpmobile.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Questions and answers: asking, the question list, editing a question, answering it and reading
 * the answer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuoraJobsTest {

    /**
     * Runs before each test of this class only; when PersonJobsTest calls ask after its own
     * signIn, the question belongs to that test's user.
     */
    @Before
    public void signIn() throws Exception {
        TestApp.pointAtBackend();
        TestApp.signIn("31001");
    }

    /**
     * Same as PersonJobsTest.route: the test fails if Routers.open returns false, and the started
     * screen is returned.
     */
    public static Activity route(String url) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Routers.open(host, Uri.parse("tgpmobile://" + url), null));
        return open(nextStarted(host));
    }

    public static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Asks a question through the title page and the question page; gives its detail page. */
    public static Activity ask(String title, String body) throws Exception {
        // A null picture makes the three-argument form skip the photo picker.
        return ask(title, body, null);
    }

    /** Asks a question, with a picture of the given name picked in the photo picker when one is given. */
    static Activity ask(String title, String body, String picture) throws Exception {
        // The first page takes only the title, typed into its search_input box; 继续 moves on to
        // QuestionActivity for the body.
        Activity input = route("quora/publish_question");
        ((EditText) input.findViewById(R.id.search_input)).setText(title);
        find(screen(input), TextView.class, "继续").performClick();
        Activity ask = open(nextStarted(input));
        // The assertion makes a wrong screen fail here and not later at content_editor.
        assertTrue(ask instanceof QuestionActivity);
        ((EditText) ask.findViewById(R.id.content_editor)).setText(body);
        if (picture != null) {
            ForumScreens.pickPicture(ask, ask.findViewById(R.id.add_photo_btn), picture);
        }
        find(screen(ask), TextView.class, "发表").performClick();
        // Publishing starts the new question's detail page, whose intent carries question_id for
        // questionId.
        Activity detail = open(nextStarted(ask));
        assertTrue(detail instanceof QuestionDetailActivity);
        return detail;
    }

    public static long questionId(Activity detail) {
        // Returns 0 when the extra is absent, which askedQuestionShowsInItsDetail rules out by
        // requiring a positive id.
        return detail.getIntent().getLongExtra("question_id", 0);
    }

    /** The first shown cell text view (rich text) showing the text. */
    static CellTextView cellText(View view, String text) {
        // Unlike PersonJobsTest.shows, only a CellTextView matches, and only by whole-text
        // equality. String.equals is true only when getText returns a String with the same
        // characters, so a CharSequence of another class never matches.
        if (view instanceof CellTextView && view.isShown() && text.equals(((CellTextView) view).getText())) {
            return (CellTextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CellTextView found = cellText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that holds the view. */
    static View rowOf(View view) {
        // Precondition: the view must lie inside a RecyclerView; the RecyclerView's direct child
        // on the path is returned.
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void askedQuestionShowsInItsDetail() throws Exception {
        Activity detail = ask("怎么过第三关", "卡住了，求助", "question.png");
        assertTrue(questionId(detail) > 0);
        // The detail shows the typed title with a full-width "？" appended: "怎么过第三关" typed is found
        // as "怎么过第三关？".
        assertNotNull(find(screen(detail), TextView.class, "怎么过第三关？"));
        assertNotNull(cellText(screen(detail), "卡住了，求助"));
        // "参与回答" is the bar's label before the user has answered; after answering, openOwnAnswer
        // expects "我的回答".
        assertEquals("参与回答", ((TextView) detail.findViewById(R.id.my_answer)).getText().toString());
        // The picture picked as question.png must show on the detail in the colour passed here.
        TestApp.waitForPicture(screen(detail), Color.BLUE);
    }

    @Test
    public void questionListOpensTheAskedQuestion() throws Exception {
        long id = questionId(ask("哪个英雄最强", "新手求推荐"));
        Activity list = route("quora/question_list");
        // The list also shows the title with the appended "？", and clicking its row must open the
        // detail with the same question id.
        TextView title = find(screen(list), TextView.class, "哪个英雄最强？");
        assertNotNull(title);
        rowOf(title).performClick();
        Activity detail = open(nextStarted(list));
        assertEquals(id, questionId(detail));
    }

    @Test
    public void editedQuestionKeepsTheNewText() throws Exception {
        Activity detail = ask("装备怎么搭配", "求大神");
        long id = questionId(detail);
        Activity edit = route("quora/edit_question?question_id=" + id);
        assertTrue(edit instanceof EditQuestionActivity);
        // The edit screen shows the title with its appended "？" but the body exactly as typed.
        assertEquals("装备怎么搭配？", ((TextView) edit.findViewById(R.id.question_title)).getText().toString());
        assertEquals("求大神", ((EditText) edit.findViewById(R.id.content_editor)).getText().toString());
        ((EditText) edit.findViewById(R.id.content_editor)).setText("出门装求推荐");
        find(screen(edit), TextView.class, "发表").performClick();
        // The test waits for the edit screen to finish, then settles so the detail page opened
        // earlier has taken the change.
        waitFor(finished(edit));
        TestApp.settle();
        // the open question page takes the edit
        assertNotNull(cellText(screen(detail), "出门装求推荐"));

        // A second edit screen must load the new body, so the edit was stored and not only shown
        // on the open page.
        Activity again = route("quora/edit_question?question_id=" + id);
        assertEquals("出门装求推荐", ((EditText) again.findViewById(R.id.content_editor)).getText().toString());
    }

    /** Answers the question from its detail page's bottom bar. */
    public static void answer(Activity detail, String text) throws Exception {
        // Before the user has answered, this bar opens PublishAnswerActivity; openOwnAnswer relies
        // on the same layout opening the user's own answer afterwards.
        detail.findViewById(R.id.my_answer_layout).performClick();
        final Activity publish = open(nextStarted(detail));
        assertTrue(publish instanceof PublishAnswerActivity);
        find(screen(publish), EditText.class, null).setText(text);
        // settle runs between typing and publishing so the text is in place before 发表 is clicked.
        TestApp.settle();
        find(screen(publish), TextView.class, "发表").performClick();
        // The helper returns only once the publish screen is finishing.
        waitFor(finished(publish));
    }

    /** The answer detail opened from the question's answer list. */
    static Activity openAnswer(long questionId, String text) throws Exception {
        Activity question = route("quora/question_detail?question_id=" + questionId);
        View answer = cellText(screen(question), text);
        assertNotNull(answer);
        // The loop climbs from the matched text to the answer_item ancestor that takes the click,
        // and it needs such an ancestor to exist.
        while (answer.getId() != R.id.answer_item) {
            answer = (View) answer.getParent();
        }
        answer.performClick();
        Activity answerDetail = open(nextStarted(question));
        assertTrue(answerDetail instanceof AnswerDetailsActivity);
        return answerDetail;
    }

    /** One's own answer, opened from the question's bottom bar ("我的回答"). */
    static Activity openOwnAnswer(long questionId) throws Exception {
        Activity question = route("quora/question_detail?question_id=" + questionId);
        // The bar reads "我的回答" only once the signed-in user has answered, so this helper must
        // follow answer.
        assertEquals("我的回答", ((TextView) question.findViewById(R.id.my_answer)).getText().toString());
        question.findViewById(R.id.my_answer_layout).performClick();
        Activity answerDetail = open(nextStarted(question));
        assertTrue(answerDetail instanceof AnswerDetailsActivity);
        return answerDetail;
    }

    @Test
    public void answerPublishedShowsInTheQuestionAndItsDetail() throws Exception {
        Activity detail = ask("开局怎么打", "没思路");
        answer(detail, "先打野再推塔");
        // The same answer is reached two ways: once through the bar as one's own, then through the
        // question's answer list.
        assertNotNull(cellText(screen(openOwnAnswer(questionId(detail))), "先打野再推塔"));
        Activity answerDetail = openAnswer(questionId(detail), "先打野再推塔");
        assertNotNull(cellText(screen(answerDetail), "先打野再推塔"));
    }

    @Test
    public void editedAnswerShowsTheNewText() throws Exception {
        Activity detail = ask("补刀技巧", "总是漏刀");
        answer(detail, "多练习");
        // answer_id comes from the intent of the own answer's detail, and is 0 if absent.
        long answerId = openOwnAnswer(questionId(detail)).getIntent().getLongExtra("answer_id", 0);
        final Activity edit = route("quora/answer_edit?question_id=" + questionId(detail) + "&answer_id=" + answerId);
        EditText text = find(screen(edit), EditText.class, null);
        assertEquals("多练习", text.getText().toString());
        text.setText("看小地图，算好伤害");
        TestApp.settle();
        find(screen(edit), TextView.class, "发表").performClick();
        waitFor(finished(edit));
        assertNotNull(cellText(screen(openOwnAnswer(questionId(detail))), "看小地图，算好伤害"));
    }

    @Test
    public void commentOnAnswerShowsUnderItAndInOwnComments() throws Exception {
        Activity detail = ask("出装顺序", "求教");
        answer(detail, "先鞋子");
        Activity answerDetail = openOwnAnswer(questionId(detail));
        // The comment click opens the input; each settle lets the input appear before typing and
        // lets the sent comment show before the check.
        answerDetail.findViewById(R.id.comment).performClick();
        TestApp.settle();
        ((EditText) answerDetail.findViewById(R.id.editText01)).setText("学到了");
        answerDetail.findViewById(R.id.sendbutton).performClick();
        TestApp.settle();
        assertTrue(PersonJobsTest.shows(screen(answerDetail), "学到了"));

        Activity centre = route("self_person_center");
        // The centre's 评论 row lists the user's comments, including the one just sent on the
        // answer.
        rowOf(find(screen(centre), TextView.class, "评论")).performClick();
        Activity comments = open(nextStarted(centre));
        assertTrue(PersonJobsTest.shows(screen(comments), "学到了"));
    }

    @Test
    public void closedAnswerTakesNoMoreComments() throws Exception {
        Activity detail = ask("关掉以后", "还收评论吗");
        answer(detail, "不该再收");
        Activity answerDetail = openOwnAnswer(questionId(detail));
        // The answer's list is the RecyclerView parent of its row, and its item count is taken
        // before any screen closes.
        RecyclerView list = (RecyclerView) rowOf(cellText(screen(answerDetail), "不该再收")).getParent();
        int rows = list.getAdapter().getItemCount();
        // The closeAll call happens before the event is posted, so the comment for this answer id
        // reaches the answer screen only after it has closed.
        TestApp.closeAll();
        CommentData comment = new CommentData();
        comment.commentId = 1;
        comment.content = "关掉以后才到的评论";
        EventCenter.getInstance().post(new EventConstant.CommentAnswer(answerDetail.getIntent().getLongExtra("answer_id", 0), comment));
        TestApp.settle();
        // The closed answer's list must keep the row count it had before the event.
        assertEquals("rows of the closed answer", rows, list.getAdapter().getItemCount());
    }

    @Test
    public void recycledAnswerCardShowsTheNextAnswerWithoutUser() throws Exception {
        AnswerData signed = new AnswerData();
        signed.userInfo = new TopicUserInfo();
        signed.userInfo.nickname = "答主";
        signed.summary = "署名的回答";
        signed.praiseCount = 5;
        // The second answer has no userInfo, so the card reused for it must not keep the first
        // answer's user.
        AnswerData unsigned = new AnswerData();
        unsigned.summary = "没有署名的回答";
        unsigned.praiseCount = 2;
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // as the question screen builds its answer list
        AnswerListAdapter adapter = new AnswerListAdapter(screen);
        adapter.addAll(Arrays.asList(signed, unsigned));
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        // One holder is made with the first item's view type and bound to items 0 and then 1, as
        // when a RecyclerView reuses a row, so both items must share that view type.
        RecyclerView.ViewHolder card = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(card, 0);
        // the card scrolled out is used again for the next answer
        adapter.onBindViewHolder(card, 1);
        assertEquals("没有署名的回答", ((CellTextView) card.itemView.findViewById(R.id.answer_content)).getText());
        // praiseCount 2 must show as "2点赞"; a bind that kept the first answer's fields would leave
        // "5点赞".
        assertEquals("2点赞", ((TextView) card.itemView.findViewById(R.id.praise_answer)).getText().toString());
    }

    /** A question whose asker is unknown (anonymous or deleted) still shows its own title, not the one shown before. */
    @Test
    public void questionWithoutUserStillShowsItsTitle() throws Exception {
        QuestionInfo signed = new QuestionInfo();
        signed.userInfo = new TopicUserInfo();
        signed.userInfo.nickname = "提问者";
        signed.title = "署名的问题？";
        QuestionInfo unsigned = new QuestionInfo();
        unsigned.title = "没有署名的问题？";
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // as the question screen builds its content: the title row is view type 1
        QuestionContentAdapter adapter = new QuestionContentAdapter(screen, new ArrayList<BaseQuestionData>(), null);
        adapter.addAll(Arrays.<BaseQuestionData>asList(new QuestionData(signed, 1), new QuestionData(unsigned, 1)));
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        // As with the answer card, one holder of the first item's type is bound to both questions
        // in turn.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        assertEquals("署名的问题？", ((TextView) row.itemView.findViewById(R.id.question_title)).getText().toString());
        // the same title row is used again for the question without a user
        adapter.onBindViewHolder(row, 1);
        assertEquals("没有署名的问题？", ((TextView) row.itemView.findViewById(R.id.question_title)).getText().toString());
    }

    /**
     * Met once the activity is finishing, which is how each publish click's completion is awaited.
     */
    static TestApp.Condition finished(final Activity activity) {
        return new TestApp.Condition() {
            public boolean met() {
                return activity.isFinishing();
            }
        };
    }
}
