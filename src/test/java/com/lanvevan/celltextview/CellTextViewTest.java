/*
 * Tests CellTextView's wrapping, line limit and tap handling using cells that draw nothing.
 * RecordingCell logs each piece it is asked to draw as text@top into a shared list, so wrapping
 * shows up as split texts and their line tops. The view and textWidth both use text size 20, so
 * widths taken from textWidth fall exactly where the tests mean. layout measures the view at an
 * exact width, lays it out and draws it once to fill the log.
 */
package com.lanvevan.celltextview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Runs on the plain Application class instead of the app's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CellTextViewTest {

    /**
     * Records the text it draws and the top of the line it is drawn on.
     */
    static class RecordingCell extends TextCell {
        final List<String> drawn;

        RecordingCell(int type, String text, List<String> drawn) {
            super(type, text);
            this.drawn = drawn;
        }

        @Override
        public void draw(Canvas canvas, Paint paint, int lineTop, Rect rect, int color, int lineSpacing) {
            drawn.add(text + "@" + rect.top);
        }
    }

    private Activity activity;
    private CellTextView view;
    /**
     * Shared by every RecordingCell in a test, so the order of the entries is the order of
     * drawing.
     */
    private final List<String> drawn = new ArrayList<String>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new CellTextView(activity);
        view.setTextSize(20);
    }

    private int textWidth(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(20);
        // Rounded up, so this width plus 1 just fits the text.
        return (int) Math.ceil(paint.measureText(text));
    }

    private void layout(int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Drawing onto an empty Canvas calls each cell's draw and fills the log.
        view.draw(new Canvas());
    }

    @Test
    public void cellsWrapAtTheWidthAndAtLineBreaks() {
        view.setText(Arrays.<TextCell>asList(new RecordingCell(0, "aaaa", drawn), new RecordingCell(0, "bbbb\ncc", drawn)));
        // The width is just enough for aaaabb, so the second cell's bbbb is split after two
        // letters.
        layout(textWidth("aaaabb") + 1);

        assertEquals(3, view.getLineCount());
        // "aaaa" and the start of the second cell share the first line; the rest of the cell
        // moves to the next line and the line break starts a third
        assertEquals(4, drawn.size());
        assertEquals("aaaa", drawn.get(0).split("@")[0]);
        assertEquals("bb", drawn.get(1).split("@")[0]);
        assertEquals(drawn.get(0).split("@")[1], drawn.get(1).split("@")[1]);
        assertEquals("bb", drawn.get(2).split("@")[0]);
        assertEquals("cc", drawn.get(3).split("@")[0]);
        assertTrue(Integer.parseInt(drawn.get(3).split("@")[1]) > Integer.parseInt(drawn.get(2).split("@")[1]));
    }

    @Test
    public void textPastTheMaxLinesEndsWithTheEllipsisCell() {
        List<String> ellipsisDrawn = new ArrayList<String>();
        view.setMaxLine(2);
        view.setEllipsisCell(new RecordingCell(0, "...", ellipsisDrawn));
        view.setText(Arrays.<TextCell>asList(new RecordingCell(0, "aaaaaaaaaaaaaaaaaaaaaaaa", drawn)));
        // Eight letters fit on a line, so the 24-letter cell would need three lines; the limit
        // cuts it at two and draws the ellipsis cell once.
        layout(textWidth("aaaaaaaa") + 1);

        assertEquals(2, view.getLineCount());
        assertEquals(1, ellipsisDrawn.size());
        // the second line gave up its tail for the ellipsis
        assertTrue(drawn.get(1).length() - drawn.get(1).indexOf('@') < drawn.get(0).length());
    }

    @Test
    public void tapOnAClickableCellReportsThatCellAndElsewhereClicksTheView() {
        final List<Object> clicked = new ArrayList<Object>();
        UrlCell link = new UrlCell("link", "http://127.0.0.1/");
        view.setText(Arrays.<TextCell>asList(new TextCell(0, "plain "), link));
        view.setOnCellClickListener(new CellTextView.OnCellClickListener() {
            @Override
            public void onCellClick(TextCell cell, View textView) {
                clicked.add(cell);
            }

            @Override
            public boolean onTextOperation(View textView, CellTextView.OnTextOperator operator) {
                clicked.add("operation");
                return true;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked.add("view");
            }
        });
        // At 1000 pixels both cells share one line, so y 5 is on that line.
        layout(1000);

        // Five pixels past the end of the plain text lands inside the link.
        tap(textWidth("plain ") + 5, 5);
        // Two pixels in lands on the plain text, so the tap goes to the view's own click listener.
        tap(2, 5);
        // Two entries, the link first and then the view; onTextOperation was never called.
        assertEquals(2, clicked.size());
        assertSame(link, clicked.get(0));
        assertEquals("view", clicked.get(1));
    }

    private void tap(float x, float y) {
        // Down and up at the same point, 50 ms apart, form one tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
