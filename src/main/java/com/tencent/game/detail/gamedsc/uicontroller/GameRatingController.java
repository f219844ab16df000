/*
 * Shows a game's rating module: average score, star bar, rater count and one bar per rate value
 * sized by its share of all ratings. onCreate inflates and binds the views, sets up the vertical
 * list, subscribes to comment events and requests data; results with code 1202 reach showRating
 * through the shared callback. showRating sorts the rate items and totals their counts, hands the
 * total to the adapter and then refills it, so each row's bar width and percentage come from its
 * count over that total. Comment events 1 and 2 trigger refresh, and onDestroy removes the
 * subscription.
 */
package com.tencent.game.detail.gamedsc.uicontroller;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pro.appmodulegame.R;
import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerView;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.game.detail.gamedsc.business.GameDscManager;
import com.tencent.game.detail.gamedsc.data.GameRatingInfo;
import com.tencent.game.detail.gamedsc.data.GameRatingItem;
import com.tencent.mtgp.app.base.BaseRefreshableViewController;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GameRatingController extends BaseRefreshableViewController implements Observer {
    private static final String className = GameRatingController.class.getSimpleName();
    private long gameId;
    private View rootView;
    private GameRatingAdapter ratingAdapter;

    private GameDscManager dscManager = new GameDscManager();

    @BindView(R.id.rating_score_txt)
    TextView mRatingScoreTxt;

    @BindView(R.id.rating_num_txt)
    TextView mRatingNumTxt;

    @BindView(R.id.ratingbar_game)
    RatingBar mRatingBar;

    @BindView(R.id.rating_recycler_view)
    FriendlyRecyclerView mRecyclerView;


    private GameRatingController(long gameId) {
        this.gameId = gameId;
    }

    /**
     * Only way to build the controller, since the constructor is private.
     */
    public static GameRatingController newInstance(long gameId) {
        GameRatingController controller = new GameRatingController(gameId);
        return controller;
    }


    @Override
    public void refresh() {
        super.refresh();
        // Re-requests the ratings after the base refresh, handing the manager callback.
        dscManager.requestGameRating(gameId, callback);
    }

    /**
     * Field initializer, so the callback exists before onCreate or refresh hands it to the
     * manager.
     */
    private UIManagerCallback<GameRatingInfo> callback = new UIManagerCallback<GameRatingInfo>(this) {
        @Override
        protected void onResult(int resultCode, RequestType requestType, GameRatingInfo result, Object... object) {
            switch (resultCode) {
                // Only result code 1202 reaches showRating; other codes fall to default and are
                // ignored.
                case 1202:
                    if (RequestType.Refresh == requestType) {
                        setRefreshing(true);
                    }
                    showRating(result);
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onCodedResult(int resultCode, RequestType requestType, int code, String ret, Object... object) {
            // A failed refresh stops its indicator; a failed load-more finishes unsuccessfully
            // with the ret text.
            if (RequestType.Refresh == requestType) {
                setRefreshing(false);
            } else if (RequestType.LoadMore == requestType) {
                finishLoadMore(false,false,ret);
            }

        }
    };


    @Override
    protected void onDestroy() {
        // Must mirror the addObserver call made in initViews so that no events reach a destroyed
        // controller.
        EventCenter.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
        requestData();
    }

    private void initViews() {
        // Inflated without a parent and attached by setView only when the first rating info
        // arrives.
        rootView = View.inflate(getActivity(), R.layout.game_dsc_rating_module, null);
        ButterKnife.bind(this, rootView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setLayoutManager(layoutManager);
        ratingAdapter = new GameRatingAdapter(getActivity());
        mRecyclerView.setAdapter(ratingAdapter);

        // Subscribes to event ids 1 and 2 of the GameDetailComment source; onNotify filters on the
        // same name and ids.
        EventCenter.getInstance().addObserver(this, "GameDetailComment", 1, 2);
    }

    private void requestData() {
        // Both manager calls share callback, so each result they report runs through onResult into
        // showRating.
        dscManager.loadGameRating(gameId, callback);
        dscManager.requestGameRating(gameId, callback);
    }

    @Override
    public void onNotify(Event event) {
        if (event.source.name.equals("GameDetailComment")) {
            switch (event.what) {
                // Both ids fall through to refresh and then to the default break, so each such
                // event re-requests the ratings once.
                case 1:
                case 2:
                    refresh();
                default:
                    break;
            }
        }
    }

    private void showRating(GameRatingInfo ratingInfo) {
        if (ratingInfo != null) {
            // The module view is set on the first non-null info only, keeping the screen empty
            // until data exists.
            if (null == getContent()){
                setView(rootView);
            }

            mRatingScoreTxt.setText(String.valueOf(ratingInfo.evaScore));
            // ratingCount is formatted with %d, so it must be an integer type or String.format
            // throws.
            mRatingNumTxt.setText(String.format("%d人", ratingInfo.ratingCount));
            mRatingBar.setRating(ratingInfo.evaRating);

            // The list is sorted in place before it goes to the adapter, so rows appear in that
            // order.
            int totalCount = sortAndCountTotal(ratingInfo.ratingItemList);
            // The total is set before the items are added, so rows bound afterwards divide by the
            // new total.
            ratingAdapter.setTotalCount(totalCount);

            ratingAdapter.clearItems();
            ratingAdapter.addAll(ratingInfo.ratingItemList);
        }
    }

    private int sortAndCountTotal(List<GameRatingItem> list) {
        int totalCount = 0;
        // A null or empty list returns 0 and is not sorted.
        if (list != null && list.size() != 0) {

            for (GameRatingItem item : list) {
                totalCount += item.count;
            }

            // Orders items by rate from highest to lowest, and items with equal rate keep their
            // order because Collections.sort is stable; rates 3, 5, 4 become 5, 4, 3.
            Collections.sort(list, new Comparator() {

                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareByRate((GameRatingItem) lhs, (GameRatingItem) rhs);
                }

                public int compareByRate(GameRatingItem first, GameRatingItem last) {
                    int flag = 0;

                    if (first.rate == last.rate) {
                        flag = 0;
                    } else if (first.rate > last.rate) {
                        flag = -1;
                    } else {
                        flag = 1;
                    }
                    return flag;
                }
            });
        }
        return totalCount;
    }

    public static class GameRatingAdapter extends FriendlyRecyclerViewAdapter<GameRatingAdapter.GameRatingViewHolder, GameRatingItem> {
        private Context context;
        /**
         * Sum of all item counts from the current info, used as the divisor for each row's share.
         */
        private int totalCount;

        public GameRatingAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.game_dsc_rating_score_item, parent, false);
            GameRatingViewHolder holder = new GameRatingViewHolder(rootView);
            return holder;
        }

        @Override
        public void bindDataViewHolder(RecyclerView.ViewHolder holder, int i) {
            if (holder != null) {
                GameRatingViewHolder viewHolder = (GameRatingViewHolder) holder;
                GameRatingItem item = getItem(i);
                bindItem(viewHolder, item);
            }
        }

        public void setTotalCount(int count) {
            this.totalCount = count;
        }

        private void bindItem(GameRatingViewHolder viewHolder, GameRatingItem item) {
            if (viewHolder != null && item != null) {

                viewHolder.mRatingTxt.setText(String.valueOf(item.rate));
                // Share of this rate in all ratings; when every count is 0, 0 / 0 gives NaN in
                // float, which the int casts below turn into 0.
                float ratio = (item.count) * 1.0f / totalCount;

                // A full share spans 270 px: counts 30 and 10 (total 40) give 202 px and 75% for
                // the first row, 67 px and 25% for the second.
                float width = ratio * 270;
                // The cast requires the bar to sit in a RelativeLayout; another parent type makes
                // it throw.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.mRatingProgressBar.getLayoutParams();
                layoutParams.width = (int) width;
                viewHolder.mRatingProgressBar.setLayoutParams(layoutParams);

                // The percentage is truncated, not rounded, so three equal shares each read 33%
                // and the labels can sum to less than 100.
                String percent = String.valueOf((int) (ratio * 100));
                viewHolder.mRatingScaleTxt.setText(percent + "%");
            }
        }

        static class GameRatingViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.rating_item_txt)
            TextView mRatingTxt;

            @BindView(R.id.rating_progress_view)
            View mRatingProgressBar;

            @BindView(R.id.rating_scale)
            TextView mRatingScaleTxt;

            GameRatingViewHolder(View rootView) {
                super(rootView);
                // Fills the three row fields from the item view.
                ButterKnife.bind(this, rootView);
            }
        }
    }
}
