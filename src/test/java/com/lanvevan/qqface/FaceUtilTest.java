/*
 * Checks how FaceUtil finds, measures and draws faces in text, using the face strings for indexes
 * 0 and 9 as samples. Finding reports each face's index and its span in the text. Length counting
 * treats each face as one character. Parsing puts a FaceImageSpan over each face, sized to the
 * face size.
 */
package com.lanvevan.qqface;

import android.app.Application;
import android.text.Spanned;

import com.tencent.bible.ComponentContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceUtilTest {

    private Application context;
    private String smile;
    private String cry;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The application is given to ComponentContext before any FaceUtil call.
        ComponentContext.setAppContext(context);
        smile = FaceUtil.getFaceString(context, 0);
        cry = FaceUtil.getFaceString(context, 9);
    }

    @Test
    public void facesAreFoundByTheirNamesOnly() {
        // A bracketed word that is not a face, and a stray [x just before the cry face, check that
        // only real face strings match.
        String text = "a" + smile + "[不是表情]" + "[x" + cry + "]";
        ArrayList<FaceUtil.FaceElement> faces = FaceUtil.findFaces(context, new StringBuilder(text));
        assertEquals(2, faces.size());
        assertEquals(0, faces.get(0).index);
        assertEquals(1, faces.get(0).start);
        // The end is exclusive: the smile starts at 1, after the a, and ends at 1 plus its length.
        assertEquals(1 + smile.length(), faces.get(0).end);
        // a stray "[" before a face doesn't hide it
        assertEquals(9, faces.get(1).index);
        assertEquals(text.indexOf(cry), faces.get(1).start);
    }

    @Test
    public void aFaceCountsAsOneCharacter() {
        // a, b, the smile and c make 4.
        assertEquals(4, FaceUtil.calculateLength("ab" + smile + "c"));
        assertEquals(FaceUtil.calculateLength("ab" + smile + "c"), FaceUtil.getTextLength("ab" + smile + "c"));
        // [x] is not a face, so all three characters count.
        assertEquals(3, FaceUtil.calculateLength("[x]"));
        assertTrue(FaceUtil.hasFace("x" + cry));
        assertFalse(FaceUtil.hasFace("[x]"));
    }

    @Test
    public void parsedTextCarriesAnImageSpanOverEachFace() {
        CharSequence parsed = FaceUtil.parseFace(context, "hi" + smile + cry);
        assertTrue(parsed instanceof Spanned);
        FaceImageSpan[] spans = ((Spanned) parsed).getSpans(0, parsed.length(), FaceImageSpan.class);
        assertEquals(2, spans.length);
        // The first span starts at 2, right after hi.
        assertEquals(2, ((Spanned) parsed).getSpanStart(spans[0]));
        int size = FaceUtil.getFaceSize(context);
        assertEquals(size, spans[0].getDrawable().getBounds().width());

        String plain = "no faces here";
        // Text without faces comes back as the same object, not a copy.
        assertSame(plain, FaceUtil.parseFace(context, plain));
    }
}
