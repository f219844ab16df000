/*
 * Shows rich text that folds to a few lines with a tap-to-toggle label once it runs long, and
 * keeps each item's fold state in a LongSparseArray the caller supplies, keyed by an id. The bind
 * method stores the map and key. When no state is recorded yet, bind hides the label, caps the
 * text and requests layout, and onLayout then counts the lines once and picks state 0 (fits, no
 * label) or posts state 1 (folded). After that, taps on the label switch between 1 and 2
 * (expanded) through applyState. That method writes the state back to the map and sets the label
 * text, its visibility and the line cap.
 */
package com.lanvevan.appfeeds.views;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v4.util.LongSparseArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.lanvevan.appfeeds.R;

/**
 * 可折叠的文字，文字过长时折叠显示
 */
public class CollapsibleTextView extends LinearLayout{

    private static final String TAG = CollapsibleTextView.class.getSimpleName();
    private RichCellTextView contentText;
    private TextView opText;
    /**
     * Text with at most this many lines is shown whole with no label; anything longer is folded.
     */
    private int maxShrinkLineCount =  8;
    /**
     * Lines kept in folded state, so with the defaults a 9-line text is cut to 6 lines plus the
     * label.
     */
    private int shrinkModeLineCount = 6;
    /**
     * False only between a bind that found no recorded state and the next onLayout, so the line
     * count is measured once per such bind.
     */
    private boolean isCountKnown = true;

    private Context context;

    /*展开 or 收起*/
    private String spreadStr, shrinkStr; //展开全部和收起

    /**
     * Used to defer folding until after the current layout pass.
     */
    private Handler handler = new Handler();

    private OnTextCollapsibleChangeListener listener;
    private boolean showShrinkStr = true;//收起字符串是否显示

    /**按键值保存的折叠状态*/
    private LongSparseArray<Integer> countMap;
    /**
     * Entry in countMap that belongs to the bound text; the map holds 0, 1 or 2 per key.
     */
    private long key;

    public static interface OnTextCollapsibleChangeListener{
        public void onCollapseChanged(boolean expanded);
    }

    
    public CollapsibleTextView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CollapsibleTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init(){
        setOrientation(LinearLayout.VERTICAL);
        // Default labels; setSpreadStr and setShrinkStr replace them, but the label text only
        // changes on the next applyState.
        spreadStr = "展开全部";shrinkStr = "收起";
        inflate(context, R.layout.collapsible_textview, this);
        contentText = (RichCellTextView) findViewById(R.id.tv_text);
        opText = (TextView) findViewById(R.id.tv_op);
        // This handler is replaced if setOpClickListener is called, which also stops the listener
        // callback.
        opText.setOnClickListener(opClickHandler);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 使用默认值 8
     * @param maxShrinkLineCount 不折叠时允许的最大行数
     */
    public void setMaxShrinkLineCount(int maxShrinkLineCount) {
        this.maxShrinkLineCount = maxShrinkLineCount;
    }

    /**
     * 使用默认值 6
     * @param shrinkModeLineCount 折叠态显示行数
     */
    public void setShrinkModeLineCount(int shrinkModeLineCount) {
        this.shrinkModeLineCount = shrinkModeLineCount;
    }
    
    public void setSpreadStr(String spreadStr) {
        this.spreadStr = spreadStr;
    }

    public void setShrinkStr(String shrinkStr) {
        this.shrinkStr = shrinkStr;
    }
    
    public void setShowShrinkStr(boolean showShrinkStr){
        this.showShrinkStr = showShrinkStr;
    }

    public void setOnTextCollapsibleChangeListener(OnTextCollapsibleChangeListener listener){
        this.listener = listener;
    }

    /**
     * 绑定文字和键值对
     *
     * @param text 文字
     * @param dataMap 折叠状态集合
     * @param resumeRuleId 折叠状态的键值
     */
    public void bind(String text,LongSparseArray<Integer> dataMap,long resumeRuleId){
        // The map is read at once below, so bind needs a non-null map.
        this.countMap = dataMap;
        this.key = resumeRuleId;

        contentText.setRichTextWithOptions(text, true, getResources().getColor(R.color.C0));
        if (dataMap.get(key) == null) {
            isCountKnown = false;
            opText.setVisibility(GONE);
            // One line over the limit is enough for onLayout to tell whether the text is too long:
            // with the default 8 the cap is 9, and any count above 8 means folding.
            contentText.setMaxLine(maxShrinkLineCount + 1);//+1以触发layout
            requestLayout();
        } else {
            isCountKnown = true;
            // A recorded state is reapplied directly, so a view bound again to the same key
            // restores its fold state without measuring.
            applyState(dataMap.get(key));
        }
    }

    //view的点击事件，open or hide
    public void setOpClickListener(OnClickListener listener){
        if (opText != null) {
            opText.setOnClickListener(listener);
        }
    }

    private View.OnClickListener opClickHandler = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps before bind, or before a state has been recorded for the key, are ignored.
            if (countMap == null) {
                return;
            }
            Integer state = countMap.get(key);
            if (state == null) {
                return;
            }
            // State 1 goes to 2 and reports expanded=true; state 2 goes to 1 and reports false;
            // state 0 shows no label and does nothing.
            switch (state) {
                case 1:
                    applyState(2);
                    if (listener != null) {
                        listener.onCollapseChanged(true);
                    }
                    break;
                case 2:
                    applyState(1);
                    if (listener != null) {
                        listener.onCollapseChanged(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /***
     * 展开/折叠文字设置
     * 可设置状态0，比如 text行数 <= maxShrinkLineCount
     *
     * @param state 0,1,2，表示不显示 折叠 展开 三种状态
     */
    private void applyState(int state) {
        // Written before the views change, so the map always holds the state being shown.
        countMap.put(key, state);
        switch (state) {
            case 0:
                if (opText.getVisibility() != GONE) {
                    opText.setVisibility(GONE);
                }
                setContentTvMaxLine(maxShrinkLineCount);
                break;
            case 1://隐藏
                if (opText.getVisibility() != VISIBLE) {
                    opText.setVisibility(VISIBLE);
                }
                opText.setText(spreadStr);
                setContentTvMaxLine(shrinkModeLineCount);
                break;
            case 2://展开
                // With showShrinkStr false the label is hidden once expanded, so the text cannot
                // be folded again from this view.
                if (!showShrinkStr){
                    if (opText.getVisibility() != GONE) {
                        opText.setVisibility(GONE);
                    }
                }else {
                    if (opText.getVisibility() != VISIBLE) {
                        opText.setVisibility(VISIBLE);
                    }
                }
                opText.setText(shrinkStr);//"收起"
                // Integer.MAX_VALUE removes the line cap.
                setContentTvMaxLine(Integer.MAX_VALUE);
                break;
            default:
                break;
        }
    }
    
    private void setContentTvMaxLine(int maxLine){
        // From Jelly Bean the current cap is compared first, so an unchanged cap triggers no
        // relayout; on older versions the cap is always set and a relayout requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (contentText.getMaxLineCount() != maxLine) {
                contentText.setMaxLine(maxLine);
                contentText.requestLayout();
            }
        } else {
            contentText.setMaxLine(maxLine);
            contentText.requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The flag is cleared before applyState runs, so the layout that applyState requests does
        // not repeat the check.
        if (!isCountKnown) {
            isCountKnown = true;
            if (contentText.getLineCount() <= maxShrinkLineCount) {
                applyState(0);
            } else {
                // Folding is posted instead of applied here, so the new line cap and the layout it
                // requests take effect after this layout pass.
                handler.post(collapseRunnable);
            }
        }
    }

    private Runnable collapseRunnable = new Runnable() {
        @Override
        public void run() {
            applyState(1);
        }
    };

}
