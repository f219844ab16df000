/*
 * Represents one run of text in a cell-based text view, measured and painted with a Paint the
 * caller supplies. A layout asks each cell for its width and height, uses subCell to split a run
 * that crosses lines, then calls draw for each piece with that row's rectangle.
 */
package com.lanvevan.celltextview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * CellTextView中的一段文字。type的低8位是类别：0 普通文字（不可点击），其它可点击（3 用户名，4 链接）
 */
public class TextCell implements Serializable, Cloneable {

    private static final long serialVersionUID = 4323418203493452961L;

    protected int type;
    public String text;

    public TextCell() {
    }

    public TextCell(String text) {
        this(0, text);
    }

    public TextCell(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * @return 0 文字，可以在任意字符处换行；1 图片等整体，不能拆开
     */
    public int getCellType() {
        return 0;
    }

    public boolean isClickable() {
        // Only the low byte is tested, so higher bits never change the result: type 0x103 is
        // clickable (category 3) and 0x100 is not.
        return (type & 0xFF) != 0;
    }

    /**
     * @return 复制文字时是否包含这一段
     */
    public boolean isSelectable() {
        return true;
    }

    public float measureWidth(Paint mTextPaint) {
        String text = getText();
        return TextUtils.isEmpty(text) ? 0 : mTextPaint.measureText(text);
    }

    public int measureHeight(Paint mTextPaint) {
        Paint.FontMetricsInt fm = mTextPaint.getFontMetricsInt();
        // Ascent is negative in font metrics, so this is the full glyph box height: ascent -30 and
        // descent 8 give 38.
        return fm.descent - fm.ascent;
    }

    /**
     * 在rect中绘制
     *
     * @param lineTop     所在行的行高
     * @param color       这一段的颜色（可点击的段为链接色）
     * @param lineSpacing 行间距
     */
    public void draw(Canvas canvas, Paint mTextPaint, int lineTop, Rect rect, int color, int lineSpacing) {
        String text = this.text;
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Only one trailing newline is removed, so it is not painted as a glyph.
        if (text.endsWith("\n")) {
            text = text.substring(0, text.length() - 1);
        }
        mTextPaint.setColor(color);
        // Centers the font box in a row lineTop high: with lineTop 40, ascent -30 and descent 8,
        // (40 - 8 + 30) / 2 = 31 px below rect.top, which leaves 1 px above and 1 px below the
        // glyphs.
        int baseline = (int) ((lineTop - mTextPaint.descent() - mTextPaint.ascent()) / 2.0F) + rect.top;
        canvas.drawText(text, rect.left, baseline, mTextPaint);
    }

    /**
     * @return 作为文字处理时对应的TextCell
     */
    public TextCell asTextCell() {
        return this;
    }

    /**
     * 同一段内容的一部分文字，其它属性不变；一段文字跨行时按行拆开绘制
     */
    TextCell subCell(int start, int end) {
        try {
            // Cloning keeps the runtime class and its fields, so only the text is narrowed to
            // [start, end).
            TextCell cell = (TextCell) clone();
            cell.text = getText().substring(start, end);
            return cell;
        } catch (CloneNotSupportedException e) {
            return new TextCell(type, getText().substring(start, end));
        }
    }
}
