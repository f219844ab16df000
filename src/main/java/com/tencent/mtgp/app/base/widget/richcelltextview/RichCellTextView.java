/*
 * Cell-based text view that shows rich text and lets several click listeners share its
 * superclass's single cell-listener slot. Each constructor ends in initListeners(). That method
 * installs a dispatcher over cellClickListeners and adds a default handler that opens tapped URL
 * cells in the app web view. The setRichText methods build cells through RichTextCellBuildHelper,
 * display them and return them to the caller.
 */
package com.tencent.mtgp.app.base.widget.richcelltextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.bible.utils.Tools;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.celltextview.CellTextView;
import com.lanvevan.celltextview.TextCell;
import com.lanvevan.celltextview.UrlCell;

import java.util.ArrayList;
import java.util.List;

public class RichCellTextView extends CellTextView {

    static final String TAG = RichCellTextView.class.getSimpleName();


    /**
     * The dispatcher calls these in insertion order. Adding only appends, so a listener added
     * twice runs twice.
     */
    private List<OnCellClickListener> cellClickListeners = new ArrayList<>();

    public RichCellTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    public RichCellTextView(Context context) {
        this(context, null);
    }

    public RichCellTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initListeners() {
        setOnCellClickListener(new OnCellClickListener() {

            @Override
            public void onCellClick(TextCell item, View textView) {
                for (OnCellClickListener listener : cellClickListeners) {
                    listener.onCellClick(item, textView);
                }
            }

            @Override
            public boolean onTextOperation(View textView, OnTextOperator operator) {
                boolean isConsumeTouchEvent = false;
                // The loop does not stop at the first true. Every listener sees the operation, and
                // the event counts as consumed if any of them returns true.
                for (OnCellClickListener listener : cellClickListeners) {

                    if (listener.onTextOperation(textView, operator)) {
                        isConsumeTouchEvent = true;
                    }
                }
                return isConsumeTouchEvent;
            }
        });

        addOnCellClickListener(new OnCellClickListener() {
            @Override
            public void onCellClick(TextCell item, View textView) {
                // Taps that Tools.isDoubleClick() reports are ignored, so the link is not opened
                // again.
                if (Tools.isDoubleClick()) {
                    return;
                }

                if (item instanceof UrlCell) {
                    String url = ((UrlCell) item).getUrl();
                    if (!url.startsWith("http")) {
                        url = "http://" + url;
                    }
                    Schemas.WebView.openCommonWebView(RichCellTextView.this.getContext(), url);
                }
            }

            @Override
            public boolean onTextOperation(View textView, OnTextOperator operator) {
                return false;
            }
        });
    }


    public void addOnCellClickListener(OnCellClickListener listener) {
        cellClickListeners.add(listener);
    }


    /**
     * The default configuration has needUrlSupport false, so URLs stay plain text.
     * setRichTextWithOptions turns them into link cells.
     */
    public ArrayList<TextCell> setRichText(String richText) {
        return setRichTextWithConfiguration(richText, new RichTextCellBuildHelper.TextConfiguration());
    }

    /**
     * 向celltextview中添加RichText
     *
     * @param needUrlSupport             是否有url数据
     * @param urlPreviewTextForegroudnColor url预览的前景色
     */
    public ArrayList<TextCell> setRichTextWithOptions(String richText, boolean needUrlSupport, int urlPreviewTextForegroudnColor) {
        RichTextCellBuildHelper.TextConfiguration config = new RichTextCellBuildHelper.TextConfiguration();
        config.needUrlSupport = needUrlSupport;
        config.urlTextColor = urlPreviewTextForegroudnColor;

        return setRichTextWithConfiguration(richText, config);
    }

    public ArrayList<TextCell> setRichTextWithConfiguration(String richText, RichTextCellBuildHelper.TextConfiguration config) {
        // The emoji size is taken from the text size at call time, so a later text-size change
        // does not resize icons already built. The builder raises the size to at least 20.
        ArrayList<TextCell> cells = RichTextCellBuildHelper.buildCells(getContext(), richText, config, getEmoSize(getTextSize()));
        setText(cells);
        return cells;
    }


}
