/*
 * Lets the user type a question title, shows suggestions from a SuggestManager, and checks the
 * title against the top suggestion before going on. When launch passes in a title (started for a
 * result), the screen returns the edited title to the caller. When no title is passed, it starts
 * QuestionActivity with the new title and closes. Both paths report an exposure on success, and
 * finish plays the exit animation that launch put in the intent. Back and the left button set
 * RESULT_CANCELED.
 */
package com.tencent.mtgp.quora.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.utils.Tools;
import com.tencent.mtgp.app.base.ActionBar;
import com.tencent.mtgp.app.base.widget.publish.BaseSuggestActivity;
import com.tencent.mtgp.app.base.widget.publish.SuggestItemData;
import com.tencent.mtgp.app.base.widget.publish.SuggestManager;
import com.tencent.mtgp.quora.R;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.statistics.report.ReportManager;

import java.util.Properties;

@Router("publish_question")
public class InputQuestionNameActivity extends BaseSuggestActivity {

    private String questionName;
    private int exitAnimation;

    /**
     * Extras are only added when present: a null title or an animation id of zero or less is left
     * out, so onCreate then reads null and -1.
     */
    public static void launch(Activity activity, String questionName, int exitAnimation, int requestCode) {
        Intent intent = new Intent(activity, InputQuestionNameActivity.class);
        if (questionName != null) {
            intent.putExtra(
                    "__question_name__", questionName);
        }
        if (exitAnimation > 0) {
            intent.putExtra("__exit_animation__", exitAnimation);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public String getPageName() {
        return "PUBLISH_QUESTION_TITLE_PAGE";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("输入问题标题");
        doneBtn.setText("继续");
        searchInput.setHint(R.string.publish_question_title_hint);
        // A non-empty title here switches onDoneClick to the path that returns a result instead of
        // starting QuestionActivity.
        questionName = getIntent().getStringExtra("__question_name__");
        exitAnimation = getIntent().getIntExtra("__exit_animation__", -1);

        if (!TextUtils.isEmpty(questionName)) {
            searchInput.setText(questionName);
            // Puts the cursor after the prefilled text; any failure from setSelection is ignored.
            try {
                searchInput.setSelection(questionName.length());
            } catch (Throwable t) {}
        }
        // Focus and the soft keyboard are requested half a second later, and the null check covers
        // a view that is gone by then.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (searchInput != null) {
                    searchInput.requestFocus();
                    Tools.showSoftInput(InputQuestionNameActivity.this, searchInput);
                }
            }
        }, 500);
    }

    @Override
    protected void onLeftButtonClick(ActionBar actionBar, View view) {
        super.onLeftButtonClick(actionBar, view);
        // RESULT_CANCELED makes QuestionActivity's onActivityResult close that screen as well.
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    protected void onDoneClick() {
        // The local variable hides the field that holds the title passed in.
        String questionName = searchInput.getText().toString();
        if (!TextUtils.isEmpty(questionName)) {
            if (!TextUtils.isEmpty(this.questionName)) {
                // An unchanged title is accepted without the duplicate check, so keeping the
                // original title never shows the duplicate toast, even when the top suggestion
                // matches it.
                if (this.questionName.equals(questionName) || !isDuplicateTitle(questionName)) {
                    Intent data = new Intent();
                    data.putExtra("__result_question_name__", questionName);
                    setResult(RESULT_OK, data);
                    finish();
                    ReportManager.getUserBehaviorReportAgent().startExposure(this, "QUESTION_TITLE_FINISH");
                } else {
                    showToastShort("问题已存在");
                }
            } else {
                // A new question goes on to QuestionActivity only if it does not match the top
                // suggestion.
                if (!isDuplicateTitle(questionName)) {
                    QuestionActivity.launch(InputQuestionNameActivity.this, questionName);
                    finish();
                    ReportManager.getUserBehaviorReportAgent().startExposure(this, "QUESTION_TITLE_FINISH");
                } else {
                    showToastShort("问题已存在");
                }
            }
        } else {
            showToastShort("请输入标题");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // exitAnimation is -1 when launch got no animation, so the default transition is kept.
        if (exitAnimation > 0) {
            overridePendingTransition(0, exitAnimation);
        }
    }

    /**
     * Compares only with the first suggestion, after dropping one trailing ASCII or full-width
     * question mark from both, so "How to win？" matches "How to win?". With no suggestions, or if
     * either side is empty after stripping, the title is not a duplicate.
     */
    private boolean isDuplicateTitle(String title) {
        if (adapter.getItemCount() > 0) {
            title = stripQuestionMark(title);
            String first = stripQuestionMark(adapter.getItem(0).name);
            return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(first) && title.equals(first);
        }
        return false;
    }

    /**
     * Removes at most one mark, so "Why??" becomes "Why?". The name must not be null.
     */
    private static String stripQuestionMark(String name) {
        if (name.endsWith("?") || name.endsWith("？")) {
            return name.substring(0, name.length() - 1);
        } else {
            return name;
        }
    }

    @Override
    protected SuggestManager createSuggestManager() {
        // The suggestion source is built with the argument 3.
        return new SuggestManager(3);
    }

    @Override
    protected void onSuggestItemClick(SuggestItemData item) {
        // Tapping a suggestion opens that existing question instead of creating one, and reports
        // its id.
        Schemas.QuestionDetail.openQuestionDetail(this, item.id);

        Properties prop = new Properties();
        prop.put("questionId", item.id);

        ReportManager.getUserBehaviorReportAgent().startExposureWithProperties(this, "CHOOSE_SUGGEST_QUESTION", prop);

    }
}
