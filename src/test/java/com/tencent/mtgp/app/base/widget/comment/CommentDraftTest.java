package com.tencent.mtgp.app.base.widget.comment;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lanvevan.qqface.QQFaceGridView;
import com.tencent.tgpmobile.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The floating comment panel keeps what the user typed and did not send as a draft of the item
 * it was written for, and gives it back when the panel opens again for that item.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentDraftTest {

    /**
     * A screen that opens its comment panel for the item. Its window has the focus, as the one the
     * user works in does: keys are delivered to the focused window only.
     */
    private static BaseFloatCommentPanelHelper openPanel(String item) throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        BaseFloatCommentPanelHelper panel = new BaseFloatCommentPanelHelper(screen);
        panel.setDraftKey(item);
        panel.show();
        TestApp.settle();
        return panel;
    }

    private static String typed(BaseFloatCommentPanelHelper panel) {
        return panel.commentView.getCommentPanel().getEditText().getText().toString();
    }

    @Test
    public void unsentCommentIsGivenBackForItsItemOnly() throws Exception {
        BaseFloatCommentPanelHelper panel = openPanel("topic-31");
        panel.commentView.getCommentPanel().getEditText().setText("还没写完的评论");
        // The user touches the screen outside the panel.
        long now = SystemClock.uptimeMillis();
        panel.maskView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        TestApp.settle();
        assertEquals(View.GONE, panel.commentView.getVisibility());

        assertEquals("还没写完的评论", typed(openPanel("topic-31")));
        assertEquals("", typed(openPanel("topic-32")));
    }

    @Test
    public void faceDeleteTakesBackTheLastCharacterBeforeAnyInputMethod() throws Exception {
        BaseFloatCommentPanelHelper panel = openPanel("topic-33");
        EditText field = panel.commentView.getCommentPanel().getEditText();
        field.setText("好评");
        field.setSelection(field.length());
        // The user opens the face panel and taps the delete key, the last cell of its first page;
        // no input method has connected to the field.
        panel.commentView.faceButton.performClick();
        TestApp.settle();
        QQFaceGridView faces = TestApp.find(panel.commentView.facePanel, QQFaceGridView.class, null);
        int delete = faces.getCount() - 1;
        faces.performItemClick(faces.getChildAt(delete), delete, 0);
        TestApp.settle();

        assertEquals("好", typed(panel));
    }
}
