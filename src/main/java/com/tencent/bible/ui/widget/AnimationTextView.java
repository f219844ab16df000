/*
 * Lets AsyncImageSpan drawables inside the text redraw themselves. setText registers this view as
 * the callback of every such span, so a drawable's invalidation arrives at invalidateDrawable,
 * which finds the spans holding that drawable and reports them to the buffer's SpanWatchers as
 * changed over the same range. While that report runs, requestLayout is suppressed so redraws of a
 * span do not trigger a full relayout.
 */
package com.tencent.bible.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.util.AttributeSet;
import android.widget.TextView;

public class AnimationTextView extends TextView
{
    private CharSequence text;
    private boolean invalidating;

    public AnimationTextView(Context context)
    {
        super(context);
        invalidating = false;
    }

    public AnimationTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        invalidating = false;
    }

    public AnimationTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        invalidating = false;
    }

    public void setText(CharSequence text, BufferType type)
    {
        // Reference comparison: passing the exact object already shown skips both the update and
        // the callback wiring.
        if (getText() != text)
        {
            // Kept so invalidateDrawable can search the text as passed in for spans.
            this.text = text;
            super.setText(text, type);
            if (text instanceof Spannable)
            {
                Spannable buffer = (Spannable) text;
                AsyncImageSpan spans[] = buffer.getSpans(0, buffer.length(), AsyncImageSpan.class);
                for (int i = 0; i < spans.length; i++)
                    spans[i].setCallback(this);

            }
        }
    }

    public void invalidateDrawable(Drawable drawable)
    {
        super.invalidateDrawable(drawable);
        if (text instanceof Spannable)
        {
            Spannable buffer = (Spannable) text;
            AsyncImageSpan spans[] = buffer.getSpans(0, buffer.length(), AsyncImageSpan.class);
            if (spans != null && spans.length > 0)
            {
                invalidating = true;
                AsyncImageSpan as[] = spans;
                int i = as.length;
                for (int j = 0; j < i; j++)
                {
                    AsyncImageSpan span = as[j];
                    if (span.getDrawable() == drawable)
                        notifySpanChanged(span);
                }

                invalidating = false;
            }
        }
    }

    /**
     * Accepting every drawable lets invalidations from span drawables, which are not this view's
     * own drawables, reach invalidateDrawable.
     */
    protected boolean verifyDrawable(Drawable drawable)
    {
        super.verifyDrawable(drawable);
        return true;
    }

    public void requestLayout()
    {
        if (!invalidating)
            super.requestLayout();
    }

    /**
     * Sends onSpanChanged with identical old and new bounds, e.g. a span over 3..4 yields (3, 4,
     * 3, 4), so watchers see the span as changed in place.
     */
    private void notifySpanChanged(Object span)
    {
        CharSequence text = getText();
        if (text instanceof Spannable)
        {
            Spannable buffer = (Spannable) text;
            int spanStart = buffer.getSpanStart(span);
            int spanEnd = buffer.getSpanEnd(span);
            SpanWatcher spanWachters[] = buffer.getSpans(spanStart, spanEnd, SpanWatcher.class);
            if (spanWachters != null && spanWachters.length > 0)
            {
                SpanWatcher spanwatcher[] = spanWachters;
                int j = spanwatcher.length;
                for (int k = 0; k < j; k++)
                {
                    SpanWatcher spanWatcher = spanwatcher[k];
                    spanWatcher.onSpanChanged(buffer, span, spanStart, spanEnd, spanStart, spanEnd);
                }

            }
        }
    }
}
