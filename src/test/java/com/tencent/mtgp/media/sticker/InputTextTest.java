/*
 * Checks the text-input screen used for text stickers, driven as the sticker page drives it. The
 * test starts the screen for a result with a hint, then presses 完成 with no text and expects a
 * toast while the screen stays open. It then types eleven characters, sees ten kept, presses 完成
 * again and waits for the screen to close with the text in its result.
 */
package com.tencent.mtgp.media.sticker;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.tgpmobile.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.tencent.tgpmobile.TestApp.find;
import static com.tencent.tgpmobile.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The text of a text sticker, as the sticker page asks for it: typed, checked by the server and
 * handed back; empty text is refused, and more than ten characters are cut.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InputTextTest {

    @Test
    public void typedTextComesBackAfterTheCheck() throws Exception {
        // The check after 完成 needs the backend, so the app is pointed at it before any screen
        // opens.
        TestApp.pointAtBackend();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InputTextActivity.start(host, "~~单击输入文字~~", 1000);
        // start only asks the host to start the screen for a result, so the test takes that intent
        // and opens the screen itself through TestApp.open.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        final Activity input = TestApp.open(started.intent);
        EditText editor = find(input.getWindow().getDecorView(), EditText.class, null);
        assertEquals("~~单击输入文字~~", editor.getHint().toString());
        TextView done = find(input.getWindow().getDecorView(), TextView.class, "完成");

        // With nothing typed, the click shows the empty-text toast and must not finish the screen.
        done.performClick();
        assertEquals(input.getString(com.tencent.mtgp.media.R.string.sticker_input_text_empty_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(!input.isFinishing());

        editor.setText("今天也要开开心心的呀");
        // The typed text already has ten characters, so this eleventh one is dropped and the text
        // stays exactly ten characters long.
        editor.append("！");
        assertEquals("今天也要开开心心的呀", editor.getText().toString());
        done.performClick();
        // Finishing follows the backend's answer, not the click, so the test polls until the
        // screen is finishing.
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return input.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        // The accepted text comes back under the "__key_text" extra of the result intent.
        assertEquals("今天也要开开心心的呀", shadowOf(input).getResultIntent().getStringExtra("__key_text"));
    }
}
