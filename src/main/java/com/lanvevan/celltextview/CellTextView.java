package com.lanvevan.celltextview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 由TextCell组成的文字控件：各段按宽度排成多行，可点击的段（用户名、链接等）点击时回调
 * OnCellClickListener，长按时回调onTextOperation，未被处理时弹出复制框
 */
public class CellTextView extends View implements IReMeasureableLayout {

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<TextCell> cells = new ArrayList<TextCell>();
    private TextCell ellipsisCell;

    private int textColor = Color.BLACK;
    private int linkColor = 0xFF4A90E2;
    private int linkBackgroundColor = 0;
    private int lineSpacing = 0;
    private int maxLine = Integer.MAX_VALUE;
    private int maxWidth = Integer.MAX_VALUE;
    private boolean canBreakInWord = true;

    private ArrayList<MeasuredLine> lines = new ArrayList<MeasuredLine>();
    /**
     * lines中各段对应的TextCell（跨行的段是拆开后的部分）
     */
    private final ArrayList<ArrayList<TextCell>> lineCells = new ArrayList<ArrayList<TextCell>>();
    private int measuredForWidth = -1;

    private OnCellClickListener cellClickListener;
    private Piece pressedPiece;
    private float downX;
    private float downY;
    private boolean longPressed;
    private final int touchSlop;
    private final Rect drawRect = new Rect();
    private final Paint backgroundPaint = new Paint();

    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            pressedPiece = null;
            invalidate();
            onTextLongClick();
        }
    };

    public CellTextView(Context context) {
        this(context, null);
    }

    public CellTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CellTextView, defStyle, 0);
            textPaint.setTextSize(a.getDimension(R.styleable.CellTextView_android_textSize, textPaint.getTextSize()));
            textColor = a.getColor(R.styleable.CellTextView_android_textColor, textColor);
            maxWidth = a.getDimensionPixelSize(R.styleable.CellTextView_android_maxWidth, maxWidth);
            maxLine = a.getInt(R.styleable.CellTextView_android_maxLines, maxLine);
            if (a.getBoolean(R.styleable.CellTextView_android_singleLine, false)) {
                maxLine = 1;
            }
            lineSpacing = a.getDimensionPixelSize(R.styleable.CellTextView_android_lineSpacingExtra, lineSpacing);
            canBreakInWord = a.getBoolean(R.styleable.CellTextView_canBreakInWord, canBreakInWord);
            String text = a.getString(R.styleable.CellTextView_android_text);
            a.recycle();
            if (!TextUtils.isEmpty(text)) {
                cells.add(new TextCell(0, text));
            }
        }
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    public void setText(String text) {
        ArrayList<TextCell> list = new ArrayList<TextCell>();
        if (!TextUtils.isEmpty(text)) {
            list.add(new TextCell(0, text));
        }
        setText(list);
    }

    public void setText(TextCell cell) {
        ArrayList<TextCell> list = new ArrayList<TextCell>();
        if (cell != null) {
            list.add(cell);
        }
        setText(list);
    }

    public void setText(List<TextCell> textCells) {
        cells.clear();
        if (textCells != null) {
            for (TextCell cell : textCells) {
                if (cell != null) {
                    cells.add(cell);
                }
            }
        }
        relayout();
    }

    /**
     * @return 所有可复制段的文字
     */
    public String getText() {
        StringBuilder sb = new StringBuilder();
        for (TextCell cell : cells) {
            if (cell.isSelectable() && cell.getText() != null) {
                sb.append(cell.getText());
            }
        }
        return sb.toString();
    }

    public void setTextSize(float textSizePx) {
        if (textPaint.getTextSize() != textSizePx) {
            textPaint.setTextSize(textSizePx);
            relayout();
        }
    }

    public float getTextSize() {
        return textPaint.getTextSize();
    }

    /**
     * @return 与这个字号一起显示的表情的边长
     */
    public int getEmoSize(float textSize) {
        return Math.round(textSize * 1.2f);
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setTextColorLink(int color) {
        linkColor = color;
        invalidate();
    }

    /**
     * 可点击段按下时的背景色
     */
    public void setTextColorLinkBackground(int color) {
        linkBackgroundColor = color;
    }

    public void setLineSpacing(int lineSpacing) {
        if (this.lineSpacing != lineSpacing) {
            this.lineSpacing = lineSpacing;
            relayout();
        }
    }

    public void setMaxLine(int maxLine) {
        if (this.maxLine != maxLine) {
            this.maxLine = maxLine;
            relayout();
        }
    }

    public int getMaxLineCount() {
        return maxLine;
    }

    /**
     * @return 显示的行数（不超过最大行数）
     */
    public int getLineCount() {
        return lines.size();
    }

    /**
     * 超过最大行数时，最后一行末尾显示的段，如“...全文”
     */
    public void setEllipsisCell(TextCell cell) {
        ellipsisCell = cell;
        relayout();
    }

    public void setOnCellClickListener(OnCellClickListener listener) {
        this.cellClickListener = listener;
    }

    private void relayout() {
        measuredForWidth = -1;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int available = widthMode == MeasureSpec.UNSPECIFIED ? maxWidth : Math.min(widthSize, maxWidth);
        int contentWidth = Math.max(available - getPaddingLeft() - getPaddingRight(), 0);
        if (contentWidth != measuredForWidth) {
            layoutCells(contentWidth);
        }
        int textWidth = 0;
        int textHeight = 0;
        for (int i = 0; i < lines.size(); i++) {
            MeasuredLine line = lines.get(i);
            textWidth = Math.max(textWidth, line.width);
            textHeight += line.height + (i > 0 ? lineSpacing : 0);
        }
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(textWidth + getPaddingLeft() + getPaddingRight(), available);
        int height = resolveSize(textHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * 按宽度排版；结果按（宽度、最大行数、内容）缓存在UiElementFixedCache中
     */
    private void layoutCells(int width) {
        measuredForWidth = width;
        String key = layoutKey();
        UiElementFixedCache.MeasuredTextResult cached = UiElementFixedCache.getInstance().get(width, maxLine, key);
        if (cached != null) {
            lines = cached.lines;
        } else {
            ArrayList<Integer> breakOffsets = new ArrayList<Integer>();
            lines = breakLines(width, breakOffsets);
            UiElementFixedCache.getInstance().put(width, maxLine, key,
                    new UiElementFixedCache.MeasuredTextResult(lines, breakOffsets, width));
        }
        resolveLineCells();
    }

    private String layoutKey() {
        StringBuilder sb = new StringBuilder();
        sb.append(textPaint.getTextSize()).append('|').append(canBreakInWord).append('|');
        appendCellKey(sb, ellipsisCell);
        for (TextCell cell : cells) {
            appendCellKey(sb, cell);
        }
        return sb.toString();
    }

    private static void appendCellKey(StringBuilder sb, TextCell cell) {
        if (cell != null) {
            sb.append(cell.getClass().getName()).append(':').append(cell.type).append(':')
                    .append(cell.getText()).append('\u0000');
        }
    }

    private ArrayList<MeasuredLine> breakLines(int width, ArrayList<Integer> breakOffsets) {
        ArrayList<MeasuredLine> result = new ArrayList<MeasuredLine>();
        LineBuilder line = new LineBuilder();
        int textOffset = 0;
        boolean truncated = false;
        outer:
        for (int index = 0; index < cells.size(); index++) {
            TextCell cell = cells.get(index);
            String text = cell.getText();
            if (cell.getCellType() != 0 || text == null) {
                int cellWidth = (int) Math.ceil(cell.measureWidth(textPaint));
                if (line.width + cellWidth > width && !line.pieces.isEmpty()) {
                    if (!line.finish(result, breakOffsets, textOffset)) {
                        truncated = true;
                        break;
                    }
                    line = new LineBuilder();
                }
                line.add(new Piece(index, 0, -1, line.width, cellWidth), cell.measureHeight(textPaint));
                textOffset += text != null ? text.length() : 0;
                continue;
            }
            int start = 0;
            while (start < text.length()) {
                int newline = text.indexOf('\n', start);
                int segmentEnd = newline >= 0 ? newline : text.length();
                int fit = fitChars(text, start, segmentEnd, width - line.width, line.pieces.isEmpty());
                if (fit > start) {
                    int pieceWidth = (int) Math.ceil(textPaint.measureText(text, start, fit));
                    line.add(new Piece(index, start, fit, line.width, pieceWidth), cell.measureHeight(textPaint));
                }
                textOffset += fit - start;
                start = fit;
                boolean lineBreak = newline >= 0 && start == newline;
                if (lineBreak) {
                    start++;
                    textOffset++;
                }
                if (lineBreak || start < segmentEnd) {
                    if (!line.finish(result, breakOffsets, textOffset)) {
                        truncated = true;
                        break outer;
                    }
                    line = new LineBuilder();
                }
            }
        }
        if (!truncated && !line.pieces.isEmpty()) {
            if (!line.finish(result, breakOffsets, textOffset)) {
                truncated = true;
            }
        }
        if (truncated && ellipsisCell != null && !result.isEmpty()) {
            appendEllipsis(result, width);
        }
        return result;
    }

    /**
     * 最后一行去掉末尾放不下的部分，接上省略段
     */
    private void appendEllipsis(ArrayList<MeasuredLine> result, int width) {
        MeasuredLine last = result.get(result.size() - 1);
        int ellipsisWidth = (int) Math.ceil(ellipsisCell.measureWidth(textPaint));
        ArrayList<Piece> pieces = new ArrayList<Piece>(last.pieces);
        int lineWidth = last.width;
        while (!pieces.isEmpty() && lineWidth + ellipsisWidth > width) {
            Piece tail = pieces.remove(pieces.size() - 1);
            lineWidth = tail.left;
            TextCell cell = cells.get(tail.cellIndex);
            if (tail.end > tail.start + 1 && cell.getCellType() == 0) {
                int keep = fitChars(cell.getText(), tail.start, tail.end, width - ellipsisWidth - tail.left, false);
                if (keep > tail.start) {
                    int keepWidth = (int) Math.ceil(textPaint.measureText(cell.getText(), tail.start, keep));
                    pieces.add(new Piece(tail.cellIndex, tail.start, keep, tail.left, keepWidth));
                    lineWidth = tail.left + keepWidth;
                }
            }
        }
        pieces.add(new Piece(Piece.ELLIPSIS, 0, -1, lineWidth, ellipsisWidth));
        int height = Math.max(last.height, ellipsisCell.measureHeight(textPaint));
        result.set(result.size() - 1, new MeasuredLine(pieces, lineWidth + ellipsisWidth, height));
    }

    /**
     * @return 从start开始能放进available宽度的文字的结束位置；行首时至少放一个字
     */
    private int fitChars(String text, int start, int end, int available, boolean lineStart) {
        if (start >= end) {
            return start;
        }
        int count = textPaint.breakText(text, start, end, true, Math.max(available, 0), null);
        int fit = start + count;
        if (fit < end && !canBreakInWord && fit > start && isWordChar(text.charAt(fit)) && isWordChar(text.charAt(fit - 1))) {
            int wordStart = fit;
            while (wordStart > start && isWordChar(text.charAt(wordStart - 1))) {
                wordStart--;
            }
            if (wordStart > start) {
                fit = wordStart;
            }
        }
        if (fit == start && lineStart) {
            fit = start + 1;
        }
        return fit;
    }

    private static boolean isWordChar(char c) {
        return c < 0x80 && Character.isLetterOrDigit(c);
    }

    private void resolveLineCells() {
        lineCells.clear();
        for (MeasuredLine line : lines) {
            ArrayList<TextCell> list = new ArrayList<TextCell>(line.pieces.size());
            for (Piece piece : line.pieces) {
                list.add(resolveCell(piece));
            }
            lineCells.add(list);
        }
    }

    private TextCell resolveCell(Piece piece) {
        if (piece.cellIndex == Piece.ELLIPSIS) {
            return ellipsisCell;
        }
        TextCell cell = cells.get(piece.cellIndex);
        if (piece.end < 0 || (piece.start == 0 && piece.end == cell.getText().length())) {
            return cell;
        }
        return cell.subCell(piece.start, piece.end);
    }

    private TextCell originalCell(Piece piece) {
        return piece.cellIndex == Piece.ELLIPSIS ? ellipsisCell : cells.get(piece.cellIndex);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measuredForWidth < 0) {
            layoutCells(Math.max(getWidth() - getPaddingLeft() - getPaddingRight(), 0));
        }
        int top = getPaddingTop();
        int left = getPaddingLeft();
        for (int i = 0; i < lines.size(); i++) {
            MeasuredLine line = lines.get(i);
            ArrayList<TextCell> drawCells = lineCells.get(i);
            for (int j = 0; j < line.pieces.size(); j++) {
                Piece piece = line.pieces.get(j);
                TextCell cell = drawCells.get(j);
                TextCell original = originalCell(piece);
                drawRect.set(left + piece.left, top, left + piece.left + piece.width, top + line.height);
                if (piece == pressedPiece && linkBackgroundColor != 0) {
                    backgroundPaint.setColor(linkBackgroundColor);
                    canvas.drawRect(drawRect, backgroundPaint);
                }
                cell.draw(canvas, textPaint, line.height, drawRect, original.isClickable() ? linkColor : textColor,
                        lineSpacing);
            }
            top += line.height + lineSpacing;
        }
    }

    private Piece findPiece(float x, float y) {
        int top = getPaddingTop();
        float localX = x - getPaddingLeft();
        for (MeasuredLine line : lines) {
            if (y >= top && y < top + line.height + lineSpacing) {
                for (Piece piece : line.pieces) {
                    if (localX >= piece.left && localX < piece.left + piece.width) {
                        return piece;
                    }
                }
                return null;
            }
            top += line.height + lineSpacing;
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                longPressed = false;
                Piece piece = findPiece(downX, downY);
                pressedPiece = piece != null && originalCell(piece).isClickable() ? piece : null;
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    removeCallbacks(longPressRunnable);
                    if (pressedPiece != null) {
                        pressedPiece = null;
                        invalidate();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP: {
                removeCallbacks(longPressRunnable);
                Piece piece = pressedPiece;
                pressedPiece = null;
                invalidate();
                if (longPressed) {
                    return true;
                }
                if (piece != null && piece == findPiece(event.getX(), event.getY())) {
                    if (cellClickListener != null) {
                        cellClickListener.onCellClick(originalCell(piece), this);
                    }
                } else if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                    performClick();
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                pressedPiece = null;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void onTextLongClick() {
        OnTextOperator operator = new OnTextOperator() {
            @Override
            public void onCopy() {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, getText()));
                }
            }

            @Override
            public void onCancel() {
            }
        };
        if (cellClickListener == null || !cellClickListener.onTextOperation(this, operator)) {
            CopyDialog.show(getContext(), operator);
        }
    }

    /**
     * 排好的一行：各段的位置，行宽和行高。排版结果会被缓存共用，创建后不再修改
     */
    public static class MeasuredLine {
        final ArrayList<Piece> pieces;
        final int width;
        final int height;

        MeasuredLine(ArrayList<Piece> pieces, int width, int height) {
            this.pieces = pieces;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * 一行中的一段：cells中的下标，文字范围[start, end)（end为-1表示整段），在行中的位置和宽度
     */
    static class Piece {
        static final int ELLIPSIS = -1;

        final int cellIndex;
        final int start;
        final int end;
        final int left;
        final int width;

        Piece(int cellIndex, int start, int end, int left, int width) {
            this.cellIndex = cellIndex;
            this.start = start;
            this.end = end;
            this.left = left;
            this.width = width;
        }
    }

    private class LineBuilder {
        final ArrayList<Piece> pieces = new ArrayList<Piece>();
        int width;
        int height;

        void add(Piece piece, int pieceHeight) {
            pieces.add(piece);
            width = piece.left + piece.width;
            height = Math.max(height, pieceHeight);
        }

        /**
         * @return false表示已到最大行数，后面还有内容放不下
         */
        boolean finish(ArrayList<MeasuredLine> result, ArrayList<Integer> breakOffsets, int textOffset) {
            if (result.size() >= maxLine) {
                return false;
            }
            if (height == 0) {
                Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
                height = fm.descent - fm.ascent;
            }
            result.add(new MeasuredLine(pieces, width, height));
            breakOffsets.add(textOffset);
            return true;
        }
    }

    public interface OnTextOperator {
        void onCopy();

        void onCancel();
    }

    public interface OnCellClickListener {
        void onCellClick(TextCell cell, View textView);

        /**
         * 长按文字
         *
         * @return true表示已处理，不再弹出复制框
         */
        boolean onTextOperation(View textView, OnTextOperator operator);
    }
}
