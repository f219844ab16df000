/*
 * Shows a game's developers as a horizontal row of cards between a header and a footer, or shows
 * an empty-state text when there are none. onCreate inflates the layout, builds the adapter and
 * the list, then sets loaded and calls updateViews. onGameInfoLoaded stores the data and also
 * calls updateViews, so the list fills on whichever of the two arrives last. Tapping a card opens
 * that developer's guest profile and reports the click with the game id. Request errors are
 * ignored.
 */
package com.tencent.game.gameinfo.controller;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pro.appmodulegame.R;
import com.tencent.bible.ui.widget.image.RoundingConfig;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerView;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.bible.utils.DensityUtil;
import com.tencent.game.GameReportHelper;
import com.tencent.game.gameinfo.IReqGameInfoListener;
import com.tencent.game.gameinfo.data.GameInfoData;
import com.tencent.mtgp.app.base.BaseRefreshableViewController;
import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.schema.Schemas;

import java.util.ArrayList;

public class GameInfoDeveloperCtrl extends BaseRefreshableViewController
        implements IReqGameInfoListener {

    /**
     * After updateViews runs, this points at the same list object as gameInfo.developerInfoList.
     */
    private ArrayList<GameInfoData.DeveloperInfo> developers;
    private FriendlyRecyclerViewAdapter adapter;
    private FriendlyRecyclerView recyclerView;
    private GameInfoData gameInfo;
    private TextView emptyText;
    private View rootView;
    /**
     * Guards updateViews against running before the views and adapter exist.
     */
    private boolean loaded = false;

    @Override
    protected void onCreate() {
        super.onCreate();

        rootView = View.inflate(getActivity(), R.layout.view_game_info_developer, null);
        recyclerView = (FriendlyRecyclerView) ViewUtils.findView(rootView, R.id.recycler_view);
        emptyText = (TextView) ViewUtils.findView(rootView, R.id.empty_text_view);
        // setupAdapter must run first, because setupRecyclerView attaches the adapter field; in
        // the reverse order that field would still be null when attached.
        setupAdapter();
        setupRecyclerView();

        // Set only after the views and adapter exist, so any data that arrived earlier is shown by
        // the call below.
        loaded = true;
        updateViews();

        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(params);

        recyclerView.setOnItemClickListenner(new FriendlyRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FriendlyRecyclerView mRecyclerView, View task, RecyclerView.ViewHolder holder, int position) {
                // the first position is taken by the header view
                if (adapter != null && (position - 1) < adapter.getDataCount() && (position - 1) >= 0) {

                    // Example: with the header at position 0, a tap on position 1 reads data item
                    // 0. The check above skips the header at position 0 and any position beyond
                    // the data count.
                    GameInfoData.DeveloperInfo developer  = (GameInfoData.DeveloperInfo) adapter.getItem(position - 1);
                    if (developer != null) {
                        // Opens the profile first, then reports the tap with the developer uid and
                        // the stored game id.
                        Schemas.Person.openGuestPersonCenter(getActivity(), developer.uid);
                        GameReportHelper.reportGameDeveloperListClick(getActivity(), developer.uid, gameInfo.gameId);
                    }
                }
            }
        });

        setView(rootView);
    }

    private void updateViews(){
        // Returns without doing anything unless both the data and the views exist; the later call
        // from onCreate or onGameInfoLoaded then does the work.
        if (gameInfo != null && loaded == true) {
            this.developers = gameInfo.developerInfoList;
            // A null or empty list shows the empty text and leaves the adapter's current items as
            // they are.
            if (this.developers == null || this.developers.isEmpty()) {
                emptyText.setVisibility(View.VISIBLE);

            } else {
                // Clearing before addAll keeps a second load from appending to the items of the
                // first one.
                adapter.clearItems();
                adapter.addAll(this.developers);
                emptyText.setVisibility(View.GONE);
            }
        }
    }

    private void setupRecyclerView() {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The layout is horizontal and not reversed, so cards scroll sideways starting from the
        // left.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    private void setupAdapter() {
        // Creates one GameDeveloperViewHolder per data item and fills it from the DeveloperInfo at
        // that data position.
        adapter = new FriendlyRecyclerViewAdapter(getActivity()) {
            @Override
            public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
                return GameDeveloperViewHolder.create(GameInfoDeveloperCtrl.this.getActivity(), R.layout.item_gameinfo_developer);
            }
            @Override
            public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Only developer holders are filled and sized; other holder types pass through
                // unchanged.
                if (holder instanceof GameDeveloperViewHolder) {
                    if (getItem(position) != null) {
                        GameInfoData.DeveloperInfo developerInfo = (GameInfoData.DeveloperInfo)getItem(position);
                        // The three counters take status, type and gameCount, in that order, each
                        // passed through formatCount. The same iconUrl feeds both the avatar and
                        // the background image.
                        if (developerInfo != null) {
                            ((GameDeveloperViewHolder) holder).avatar.setAsyncImageUrl(developerInfo.iconUrl);
                            ((GameDeveloperViewHolder) holder).nikeName.setText(developerInfo.name);
                            // An empty or null desc hides the role line with INVISIBLE, so the
                            // line still takes up its space.
                            if(!TextUtils.isEmpty(developerInfo.desc)){
                                ((GameDeveloperViewHolder) holder).roleName.setText(developerInfo.desc);
                                ((GameDeveloperViewHolder) holder).roleName.setVisibility(View.VISIBLE);
                            }else{
                                ((GameDeveloperViewHolder) holder).roleName.setVisibility(View.INVISIBLE);
                            }
                            ((GameDeveloperViewHolder) holder).commentNum.setText(formatCount(developerInfo.status));
                            ((GameDeveloperViewHolder) holder).topicNum.setText(formatCount(developerInfo.type));
                            ((GameDeveloperViewHolder) holder).dynamicNum.setText(formatCount(developerInfo.gameCount));
                            ((GameDeveloperViewHolder) holder).bgImage.setAsyncImageUrl(developerInfo.iconUrl);
                        }
                    }

                    // Each card is fixed at 255 dp wide, with 8 dp to its right and 16 dp below.
                    // These params are set even when the item is null.
                    RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                            DensityUtil.dip2px(GameInfoDeveloperCtrl.this.getActivity(), 255.0f),
                            RecyclerView.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = DensityUtil.dip2px(GameInfoDeveloperCtrl.this.getActivity(), 8.0f);
                    params.bottomMargin = DensityUtil.dip2px(GameInfoDeveloperCtrl.this.getActivity(), 16.0f);
                    holder.itemView.setLayoutParams(params);
                }
            }
        };

        View footer = View.inflate(getActivity(), R.layout.view_banner_footer, null);
        // The header takes adapter position 0, which is why the click listener subtracts one from
        // the tapped position.
        adapter.addHeaderView(View.inflate(getActivity(), R.layout.view_banner_header, null));
        adapter.addFooterView(footer);
        adapter.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    // counts above 9999 are shown in units of ten thousand
    private String formatCount(int count) {
        // Example: 12345 becomes 1.2345 and prints as 1.23万, while 9999 prints as 9999 and 10000
        // as 1.00万. The decimal separator follows the default locale.
        return count > 9999 ? String.format("%.2f万", ((float) count / 10000.0f)) :   String.valueOf(count);
    }

    @Override
    public void onGameInfoLoaded(GameInfoData gameInfo) {
        // This may arrive before or after onCreate, and updateViews handles both cases through the
        // loaded flag.
        this.gameInfo = gameInfo;
        updateViews();
    }

    @Override
    public void onRequestError(int errorResultCode, String errorMsg) {

    }


    /**
     * Holds one developer card's views, looked up once when the holder is built.
     */
    public static class GameDeveloperViewHolder extends RecyclerView.ViewHolder {
        public AvatarImageView avatar;
        public MTGPAsyncImageView bgImage;
        public TextView nikeName;
        public TextView roleName;
        public TextView commentNum;
        public TextView topicNum;
        public TextView dynamicNum;

        public GameDeveloperViewHolder(View contentView) {
            super(contentView);
            avatar = (AvatarImageView) ViewUtils.findView(contentView, R.id.avatar_image);

            bgImage = (MTGPAsyncImageView) ViewUtils.findView(contentView, R.id.bg_image_view);
            // Two of the four corner radii are 4 dp and the other two are 0.
            bgImage.setRoundingConfig(RoundingConfig.fromCornersRadii(DensityUtil.dip2px(contentView.getContext(), 4.0f),
                    DensityUtil.dip2px(contentView.getContext(), 4.0f),
                    0.0f,
                    0.0f));
            // Sets the black_p20 color resource as the foreground, a default user image, and
            // center-crop scaling for the background.
            bgImage.setForeground(R.color.black_p20);
            bgImage.setAsyncDefaultImage(R.drawable.user_default_img);
            bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            nikeName = (TextView) ViewUtils.findView(contentView, R.id.nike_name);
            roleName = (TextView) ViewUtils.findView(contentView, R.id.tv_role_name);
            commentNum = (TextView) ViewUtils.findView(contentView, R.id.comment_num);
            topicNum = (TextView) ViewUtils.findView(contentView, R.id.topic_num);
            dynamicNum = (TextView) ViewUtils.findView(contentView, R.id.dynamic_num);
        }

        public static GameDeveloperViewHolder create(Context context, int contentLayoutId) {
            // Inflates the layout with no parent, so the item's size comes from the params set in
            // bindDataViewHolder.
            View contentView = View.inflate(context, contentLayoutId, null);
            GameDeveloperViewHolder holder = new GameDeveloperViewHolder(contentView);
            return holder;
        }
    }
}
