package com.tencent.mtgp.msgcenter;

import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;

/**
 * Relative size span that shifts the baseline so smaller text sits vertically centred on the
 * original line.
 */
class SupprtAlignCenterRelativeSizeSpan extends RelativeSizeSpan {

    /**
     * Sets the size of the span relative to the original text size
     *
     * @param proportion the ratio by which to scale the text size
     *                   relative to the original text size.
     */
    public SupprtAlignCenterRelativeSizeSpan(float proportion) {
        super(proportion);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        float oldTextSize = paint.getTextSize();
        // Captured before super changes the paint's text size.
        float oldAsent = paint.ascent();

        super.updateDrawState(paint);

        float newAsent = paint.ascent();

        // Uses the more negative, taller ascent of the two.
        if (oldAsent > newAsent) {
            oldAsent = newAsent;
        }

        // Example: old size 40, ascent -37, new size 20: -37 + 40 - 10 = -7, then truncated to an
        // int shift.
        newAsent = oldAsent + oldTextSize - (oldTextSize - paint.getTextSize()) / 2;

        paint.baselineShift = (int) (newAsent);
    }

}
