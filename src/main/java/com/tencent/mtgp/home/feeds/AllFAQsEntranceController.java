/*
 * Shows a tappable entry that opens the question list, with a question count, only when the loaded
 * data has inWhiteList set. On creation it inflates the layout and shows whatever the manager has
 * cached, then requests fresh data; refresh() repeats that request. Cached data, network results
 * and errors all go through showEntrance, which hides the entry unless it has non-null,
 * white-listed data.
 */
package com.tencent.mtgp.home.feeds;

import android.view.View;
import android.widget.TextView;

import com.tencent.bible.controller.RefreshableViewController;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.tgpmobile.R;

import java.util.Locale;

class AllFAQsEntranceController extends RefreshableViewController {
    static final String TAG = AllFAQsEntranceController.class.getSimpleName();
    private View entranceView;
    private TextView questionCountView;
    private AllFAQsEntranceManager faqsEntranceManager;

    @Override
    protected void onCreate() {
        super.onCreate();
        inflateView(R.layout.view_controller_all_faqs_entrance);

        ((TextView) findView(R.id.tv_all_question)).getPaint().setFakeBoldText(true);
        // This root view is both the click target and the view that showEntrance hides or shows.
        entranceView = findView(com.tencent.mtgp.show.R.id.root);
        questionCountView = (TextView) findView(R.id.tv_question_count);

        faqsEntranceManager = new AllFAQsEntranceManager();

        entranceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Schemas.Quora.openQuestionList(getActivity());
            }
        });

        // show cached data first
        showCachedEntrance();
        // The cached data is shown before the request so the entry can appear at once; the network
        // result or error then replaces it.
        loadFaqData();
    }

    private void showCachedEntrance() {
        AllFAQsEntranceManager.Data data = faqsEntranceManager.getCachedData();
        showEntrance(data);
    }

    @Override
    public void refresh() {
        super.refresh();
        loadFaqData();
    }

    private void showEntrance(AllFAQsEntranceManager.Data data) {
        DLog.debug(TAG, "data:"+data);
        // Null covers both an empty cache and a failed request, so either case hides the entry.
        if (data == null || !data.inWhiteList) {
            ViewUtils.hide(entranceView);
        } else {
            ViewUtils.show(entranceView);
            // For example, a questionCount of 12 is shown as "12个问题 >".
            questionCountView.setText(String.format(Locale.getDefault(), "%d个问题 >", data.questionCount));
        }
    }

    private void loadFaqData() {
        faqsEntranceManager.requestRefresh(new UIManagerCallback<AllFAQsEntranceManager.Data>(null) {
            @Override
            protected void onResult(int requestCode, RequestType requestType, AllFAQsEntranceManager.Data data, Object... extras) {
                showEntrance(data);
            }

            @Override
            protected void onCodedResult(int requestCode, RequestType requestType, int errorCode, String errorMsg, Object... extras) {
                super.onCodedResult(requestCode, requestType, errorCode, errorMsg, extras);
                // An error hides the entry even if cached data was showing it.
                showEntrance(null);
            }
        });
    }
}
