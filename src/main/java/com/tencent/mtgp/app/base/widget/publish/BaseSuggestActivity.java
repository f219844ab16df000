/*
 * Provides an abstract search-suggestion screen. Each edit to the input schedules a search 500 ms
 * later, and earlier pending searches are dropped. The search runs on the SuggestManager from
 * createSuggestManager, and results fill a pull-to-refresh list whose rows highlight the keyword.
 * lastRequest records the keyword and type of the latest search or page load, and requestCallback
 * ignores responses that do not match it. Load-more reuses the keyword and nextIndex of lastPage,
 * and subclasses handle item clicks and the Done action.
 */
package com.tencent.mtgp.app.base.widget.publish;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.bible.ui.widget.pulltorefresh.base.BasePullToRefresh;
import com.tencent.bible.ui.widget.pulltorefresh.listener.OnRefreshListener;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.common.LimitedEditText;
import com.tencent.mtgp.foundataion.R;

public abstract class BaseSuggestActivity extends ActionBarActivity {
    protected TextView doneBtn;
    protected LimitedEditText searchInput;
    protected ImageView deleteBtn;
    protected PullToRefreshRecyclerView listView;
    protected SuggestListAdapter adapter;
    private View searchBar;
    //动画效果的所有构件抽离出来
    private SearchBarAnimationHelper searchAnimHelper;

    /**
     * Runs on the main looper. Message 1 is the delayed search: empty input clears the list
     * instead of searching. Any other message returns false so it is not treated as handled.
     */
    private Handler searchHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            boolean flag = true;
            if (msg.what == 1) {
                String keyword = searchInput.getText().toString();
                if (!TextUtils.isEmpty(keyword)) {
                    suggestManager.search(keyword, requestCallback);
                    saveLastRequest(keyword, RequestType.Refresh);
                } else {
                    adapter.clearItems();
                }
            } else {
                flag = false;
            }
            return flag;
        }
    });

    private void saveLastRequest(String keyword, RequestType requestType) {
        // Replaces lastRequest with a new object instead of changing the current one.
        LastRequest lr = new LastRequest();
        lr.keyword = keyword;
        lr.requestType = requestType;
        lastRequest = lr;
    }

    /**
     * The most recently accepted page. It supplies the keyword and nextIndex for load-more.
     */
    private SuggestPageData<SuggestItemData> lastPage;
    private SuggestManager suggestManager;

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the item set in bindDataViewHolder.
            SuggestItemData data = (SuggestItemData) view.getTag();
            onSuggestItemClick(data);
        }
    };

    private UIManagerCallback<SuggestPageData<SuggestItemData>> requestCallback = new UIManagerCallback<SuggestPageData<SuggestItemData>>(this) {

        @Override
        protected void onResult(int requestId, RequestType type, SuggestPageData<SuggestItemData> data, Object... varArgs) {
            // Accepts when no request is recorded or its keyword is null, or when both type and
            // keyword match. Because && binds tighter than ||, this holds: if the user types "ab"
            // then "abc", lastRequest is ("abc", Refresh) and a late "ab" response is only logged.
            if (lastRequest == null ||
                    lastRequest.keyword == null ||
                    lastRequest.requestType == type && lastRequest.keyword.equals(data.keyword)) {
                lastPage = data;
                // Refresh replaces the rows and highlight keyword and enables load-more according
                // to hasMore. Load-more appends rows instead.
                if (type == RequestType.Refresh) {
                    adapter.setData(data.items);
                    adapter.setKeyword(data.keyword);
                    listView.onRefreshComplete(true, data.hasMore, "");
                    listView.setLoadMoreEnabled(data.hasMore);
                } else {
                    listView.onLoadMoreComplete(true, data.hasMore);
                    adapter.addAll(data.items);
                }
            } else {
                RLog.error("BaseSuggestActivity", "Ignore response as requestType or keyword not match lastRequestData.");
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType type, int retCode, String resultMsg, Object... version) {
            // Shows the message. A failed load-more also ends the footer with no further pages; a
            // failed refresh leaves the list unchanged.
            BaseSuggestActivity.this.showToast(resultMsg);
            if (type == RequestType.LoadMore) {
                listView.onLoadMoreComplete(false, false);
            }

        }
    };

    private LastRequest lastRequest;

    private static class LastRequest {
        public String keyword;
        public RequestType requestType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        doneBtn = addTextAction("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDoneClick();
            }
        });
        // Stays disabled until the input is non-empty.
        doneBtn.setEnabled(false);
        // Created before any search can be scheduled, since the handler uses it.
        suggestManager = createSuggestManager();

        setContentView(R.layout.activity_suggest);

        searchBar = findViewById(R.id.search_bar);
        listView = (PullToRefreshRecyclerView) findViewById(R.id.suggest_list);
        searchInput = (LimitedEditText) findViewById(R.id.search_input);
        searchInput.setLimitTips("最多可输入30字");
        deleteBtn = (ImageView) findViewById(R.id.delete_btn);

        searchAnimHelper = new SearchBarAnimationHelper(searchBar, searchInput, listView);

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });
        deleteBtn.setVisibility(View.GONE);

        // The 38 dp top padding offsets the first row, and with clipToPadding false, rows still
        // draw in that padding while scrolling.
        listView.getInnerRecyclerView().setClipToPadding(false);
        listView.getInnerRecyclerView().setPadding(0, UITools.dpToPxDefault(38), 0, 0);
        listView.getInnerRecyclerView()
                .setLayoutManager(new LinearLayoutManager(this) {
                    @Override
                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                        return new RecyclerView.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                });
        listView.setMode(2);
        adapter = new SuggestListAdapter(this, itemClickListener);
        listView.getInnerRecyclerView().setAdapter(adapter);
        listView.setOnRefreshListener(refreshListener);
        listView.getInnerRecyclerView().clickEnabled = false;

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onSearchTextChanged(s);
                if (!TextUtils.isEmpty(s.toString())) {
                    deleteBtn.setVisibility(View.VISIBLE);
                } else {
                    deleteBtn.setVisibility(View.GONE);
                }
                // Removing pending messages before resending keeps only the last edit within 500
                // ms. Typing "a", "ab" and "abc" quickly gives one search for "abc".
                searchHandler.removeMessages(1);
                searchHandler.sendEmptyMessageDelayed(1, 500);

                doneBtn.setEnabled(s.length() > 0);
                searchAnimHelper.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // After 500 ms the input is focused, the search bar animation is attached and the keyboard
        // is shown.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                searchInput.requestFocus();
                searchAnimHelper.attach();
                Tools.showSoftInput(BaseSuggestActivity.this, searchInput);
            }
        }, 500);

    }

    /**
     * Hook called on every edit, before the delayed search is scheduled; it does nothing by
     * default.
     */
    protected void onSearchTextChanged(CharSequence s) {

    }

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(BasePullToRefresh BasePullToRefresh) {
            /* do nothing */
        }

        @Override
        public void onLoadMore(BasePullToRefresh BasePullToRefresh) {
            // Needs an accepted page with a keyword; otherwise the load-more request is ignored.
            if (lastPage != null && lastPage.keyword != null) {
                suggestManager.loadPage(lastPage.keyword, lastPage.nextIndex, requestCallback);
                saveLastRequest(lastPage.keyword, RequestType.LoadMore);
            }
        }
    };

    protected abstract void onSuggestItemClick(SuggestItemData data);

    protected abstract void onDoneClick();

    protected abstract SuggestManager createSuggestManager();

    public static class SuggestListAdapter extends FriendlyRecyclerViewAdapter<SuggestVH, SuggestItemData> {

        private String keyword;
        private View.OnClickListener clickListener;

        public SuggestListAdapter(Context context, View.OnClickListener clickListener) {
            super(context);
            this.clickListener = clickListener;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
            // Rebinds every row so highlighting follows the new keyword.
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new SuggestVH(getContext());
        }

        @Override
        public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
            SuggestVH suggestVH = (SuggestVH) holder;
            // The listener is shared by all rows; the item is passed through the view tag.
            holder.itemView.setOnClickListener(clickListener);
            SuggestItemData itemData = getItem(position);
            if (itemData != null) {
                holder.itemView.setTag(itemData);
                suggestVH.titleText.setText(itemData.name);
                // Replaces the plain text just set with a highlighted version when the keyword
                // occurs. If the keyword or name is empty, the plain text stays.
                highlightKeyword(suggestVH.titleText, itemData.name, keyword);
            }
        }

        static void highlightKeyword(TextView textView, String text, String keyword) {
            if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(text)) {
                // Matching ignores case on both sides.
                int index = text.toLowerCase().indexOf(keyword.toLowerCase());
                if (index > -1) {
                    SpannableString spanContent = SpannableString.valueOf(text);
                    // Passes the resolved color value, despite the colorRes parameter name.
                    highlightFrom(spanContent, text, keyword, 0, textView.getResources().getColor(R.color.CT0));
                    textView.setText(spanContent);
                } else {
                    textView.setText(text);
                }
            }
        }

        private static void highlightFrom(SpannableString spannableString, String text, String keyword, int fromIndex, int colorRes) {
            // Marks every non-overlapping occurrence, ignoring case, by recursing from the end of
            // each match. For "abcAbc" and "ab" the spans are [0,2) and [3,5). It stops when no
            // match remains or the rest of the text is shorter than the keyword.
            if (!TextUtils.isEmpty(keyword) && fromIndex + keyword.length() <= text.length()) {
                int start = text.toLowerCase().indexOf(keyword.toLowerCase(), fromIndex);
                if (start > -1) {
                    ForegroundColorSpan span = new ForegroundColorSpan(colorRes);
                    spannableString.setSpan(span, start, start + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    highlightFrom(spannableString, text, keyword, start + keyword.length(), colorRes);
                }
            }
        }
    }

    protected static class SuggestVH extends RecyclerView.ViewHolder {

        TextView titleText;

        public SuggestVH(Context context) {
            // Inflating with a null parent is why the layout manager supplies default layout
            // params.
            super(LayoutInflater.from(context).inflate(R.layout.item_suggest, null));
            titleText = (TextView) itemView.findViewById(R.id.suggest_text);
        }
    }
}
