/*
 * Turns a list of RecommFollowGameInfo into pager cards of two kinds: game cards with a
 * background, anchor feed and shortcut rows, and an add-game card. The item's gameType chooses the
 * holder. bindDataViewHolder tags the clickable views with the item, so the shared listeners can
 * open the game detail page or, on the add card, start the game picker after login and limit
 * checks. Sizing runs in two steps: adjustCardParam at creation trims the top view and records the
 * result in the holder, and updateCardHeight re-applies it on each bind.
 */
package com.tencent.mtgp.home.recomgame;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.ui.widget.image.AsyncImageView;
import com.tencent.bible.ui.widget.image.RoundingConfig;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.tencent.mtgp.guide.ManagerGameActivity;
import com.tencent.mtgp.home.HomeGameReport;
import com.tencent.mtgp.home.recomgame.data.GameFeedInfo;
import com.tencent.mtgp.home.recomgame.data.GameManagerInfo;
import com.tencent.mtgp.home.recomgame.data.RecommFollowGameInfo;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.schema.Jumper;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.tgpmobile.R;

import java.util.ArrayList;

public class GameCardViewPagerAdapter extends FriendlyRecyclerViewAdapter<GameCardViewPagerAdapter.IconViewHolder, RecommFollowGameInfo> {

    private static final String TAG = GameCardViewPagerAdapter.class.getSimpleName();
    /**
     * Corner radius in pixels for the top corners of card images; the constructor replaces the 20
     * with 12dp converted to pixels.
     */
    private float cardRadius = 20.0f;

    /**
     * Upper limit on added games; while it stays at -1 or 0, the gameSum checks in
     * isGameLimitReached are skipped.
     */
    private int gameSum = -1;
    //Card总高度
    private int cardHeight = 0;
    //最小顶部间距
    private int minTopMargin = 40;

    /**
     * The context must be an Activity if the add card is used, because its click handler casts
     * getContext() to Activity to start the picker.
     */
    public GameCardViewPagerAdapter(Context context) {
        super(context);

        cardRadius = DensityUtil.dip2px(context, 12.0f);
        minTopMargin = DensityUtil.dip2px(context, 20.0f);
    }

    public void setGameSum(int sum) {
        gameSum = sum;
    }

    /**
     * Only values below -1 change the layout, and they are read when a holder is created, so this
     * must be called before the first holder exists.
     */
    public void setCardHeight(int cardheight) {
        cardHeight = cardheight;
    }

    /**
     * Runs the creation-time sizing again on an existing holder; each call subtracts cardHeight
     * from the top view's current height once more, so repeated calls shrink it further.
     */
    public void adjustHolderHeight(GameCardBaseViewHolder holder) {
        adjustCardParam(holder, holder.getTopView(),holder.getBottomView(), cardHeight);
    }

    @Override
    public int getDataViewType(int position) {
        // The item's gameType becomes the view type, so 1 yields the add card and any other value
        // yields a game card; with no item, the base adapter's type is used.
        RecommFollowGameInfo info = getItem(position);
        if(info != null) {
            return info.gameType;
        }

        return super.getDataViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "GameCardViewPagerAdapter getViewHolder TYPE="+viewType);

        GameCardBaseViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = createIconViewHolder(parent);
                break;
            case 1:
                holder = createAddGameViewHolder(parent);
                break;
            // Unknown types fall back to a game card instead of failing.
            default:
                holder = createIconViewHolder(parent);
                break;
        }

        return holder;
    }

    private IconViewHolder createIconViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.recomm_game_item_layout, parent, false);
        IconViewHolder holder = new IconViewHolder(itemView);

        // Only the top two corners are rounded, matching the card's top edge, and the image is
        // cropped to fill it.
        RoundingConfig cfg = new RoundingConfig();
        cfg.setRadius(cardRadius,cardRadius,0,0);
        holder.gameBg.setRoundingConfig(cfg);
        holder.gameBg.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The three clickable areas share itemClickListener, which reads the item from each view's
        // tag; until bindDataViewHolder sets that tag, clicks do nothing.
        holder.gameBg.setOnClickListener(itemClickListener);
        //底部信息区域模块信息点击拉起详情页面
        holder.gameMoreInfoBtn.setOnClickListener(itemClickListener);
        holder.gameAnchorLayout.setOnClickListener(itemClickListener);

        adjustCardParam(holder, holder.getTopView(),holder.getBottomView(), cardHeight);
        return holder;
    }
    /**
     * Sizes a fresh holder from aHeight. Only a value below -1 acts: it is added to the top view's
     * layout height, and the new height is stored in holder.cardHeight for later binds. Example: a
     * height of 600 with aHeight -120 gives 480, which is kept in cardHeight. Values of 0 and -1
     * leave the holder unchanged.
     */
    private void adjustCardParam(GameCardBaseViewHolder holder, View topView,View bottomView, int aHeight) {

        DLog.debug(TAG, "adjustHeigt adjustCardParam aHeight=" + aHeight);

        if(aHeight <= 0) {
            //aHeight在这里不会大于0，此分支不会执行
            if (aHeight > 0) {
                if(topView != null) {
                    holder.topMargin = (int) (aHeight/3);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)topView.getLayoutParams();
                    holder.topMargin += params.topMargin;
                }
            }
            else if(aHeight < -1){
                if(topView != null) {
                    // This changes the view's own params object in place, without calling
                    // setLayoutParams.
                    ViewGroup.LayoutParams params = topView.getLayoutParams();
                    params.height += aHeight;
                    holder.cardHeight = params.height;
                }
            }
        }
    }

    /**
     * Called on every bind. A positive cardHeight skips the adjustment, while 0 and negative
     * values re-apply what adjustCardParam stored.
     */
    private void updateCardHeight(GameCardBaseViewHolder holder, View topView,View bottomView, int aHeight) {
        if(aHeight <= 0) {
            DLog.debug(TAG, "adjustHeigt adjustCardParam updateHeight aHeight=" + aHeight);
            updateAndAdjustHeight(holder, topView,bottomView, aHeight);
        }
    }

    private void updateAndAdjustHeight(GameCardBaseViewHolder holder, View topView,View bottomView, int aHeight){
        // topView must be non-null and laid out in a RelativeLayout, since its params are cast to
        // RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams)topView.getLayoutParams();
        boolean doAdjust = false;
        // The stored height is applied only when it exceeds 100 pixels and half the current
        // height, which keeps a zero value from an unadjusted holder from collapsing the view.
        // Example: a stored 480 over a current 600 passes, because 480 > 300.
        if(holder.cardHeight > 100 && holder.cardHeight > layParams.height/2) {
            layParams.height = holder.cardHeight;
            doAdjust = true;
        }

        //五个像素以内不处理
        if(holder.topMargin > 5 && holder.topMargin < layParams.height/2 && aHeight > minTopMargin) {
            layParams.setMargins(layParams.leftMargin, holder.topMargin
                    , layParams.rightMargin,layParams.bottomMargin);
            doAdjust = true;
        }

        // setLayoutParams, which requests a new layout, is called only when a value was applied.
        if(doAdjust) {
            topView.setLayoutParams(layParams);
        }

        DLog.debug(TAG, "adjustHeigt adjustCardParam updateAndAdjustHeight top=" + holder.cardHeight
                +",topM="+holder.topMargin+",bottom="+holder.bottomMargin+",h1="+layParams.height);
    }

    private AddGameViewHolder createAddGameViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.recomm_game_item_add_layout, parent, false);

        // game_item_add is both the click target and the carrier of the item tag; it is handed to
        // the holder so that bindDataViewHolder can tag it.
        View addItemView = itemView.findViewById(R.id.game_item_add);
        addItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag =  v.getTag();
                RecommFollowGameInfo info = null;
                if(tag != null && tag instanceof RecommFollowGameInfo) {
                    info = (RecommFollowGameInfo)tag;
                }

                // Logged-out users are sent to login instead. Logged-in users open the game picker
                // only while under the limit, so when the list is full the click does nothing.
                if(LoginManager.getInstance().isLogined()) {

                    if(!isGameLimitReached(info)) {
                        //进入选择游戏列表页面
                        ManagerGameActivity.start((Activity)GameCardViewPagerAdapter.this.getContext(), 1, 101);
                    }
                }
                else {
                    LoginManager.startLogin(getContext(), null);
                }
            }
        });

        AddGameViewHolder holder = new AddGameViewHolder(itemView,addItemView);

        adjustCardParam(holder, holder.getTopView(),holder.getBottomView(), cardHeight);
        return holder;
    }

    /**
     * Decides whether the add card blocks further additions, counting the data items minus the add
     * card itself. It returns true only when the user is logged in and one of three cases holds:
     * there is no item and gameSum is positive, a positive gameSum is reached, or the item's
     * positive gameAuroraNum is reached. Example: 3 games plus the add card make 4 items, so 3 >=
     * gameSum 3 gives true.
     */
    private boolean isGameLimitReached(RecommFollowGameInfo info) {
        DLog.debug(TAG, "checkGameSum gamesum = " + gameSum+",infosum="+ (info == null ? 0 : info.gameAuroraNum));
        boolean flag = false;
        if(LoginManager.getInstance().isLogined()) {
            //未登录不校验
            if(info == null && gameSum >0) {
                flag = true;
            }
            else if(gameSum > 0 && getDataCount() -1 >= gameSum) {
                //只判断是否大于等于最大添加限制数
                flag = true;
            }
            else if(info != null && getDataCount()-1 >= info.gameAuroraNum && info.gameAuroraNum > 0) {
                //判断是否大于等于帐号允许添加的最大数量， <=0不处理
                //减一是因为 getDataCount里面包括添加项了
                flag = true;
            }
        }

        return  flag;
    }

    /**
     * Views whose tag is not a RecommFollowGameInfo are ignored. A click opens the detail page for
     * the tagged game with the HOME_PAGE source, then reports the entrance click.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag =  v.getTag();
            if(tag != null && tag instanceof RecommFollowGameInfo) {
                RecommFollowGameInfo info = (RecommFollowGameInfo)tag;

                //点击跳转GameDetailed页面
                Schemas.Game.openGameDetail(getContext(), info.gameid, "HOME_PAGE");

                HomeGameReport.reportDetailEntranceClick(info.gameid);
            }
        }
    };

    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.getTag();
        }
    };

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder vh, int position) {
        // When the position has no item, nothing is bound and the holder keeps whatever it showed
        // before.
        RecommFollowGameInfo info = getItem(position);
        if(info == null || vh == null) {
            return;
        }

        Log.d(TAG, "GameCardViewPagerAdapter updateViewHolder TYPE="+info.gameType);

        if(vh instanceof IconViewHolder) {

            IconViewHolder holder = ((IconViewHolder)vh);

            holder.gameBg.getAsyncOptions().setClipSize(640,640);

            holder.gameBg.setAsyncImageUrl(info.gameBgUrl);
            // Tags are refreshed on every bind, so a recycled holder's listeners act on the
            // current item rather than the one it showed earlier.
            holder.gameBg.setTag(info);

            holder.gameMoreInfoBtn.setTag(info);
            holder.gameAnchorLayout.setTag(info);

            bindAnchorInfo(info.gameFeedInfo, holder);
            bindManagerList(info.gameManagerInfos, holder);

            // The height is re-applied after the content is bound, so a recycled holder keeps the
            // trimmed card height.
            updateCardHeight(holder, holder.getTopView(),holder.getBottomView(),cardHeight);
        }
        else if(vh instanceof AddGameViewHolder) {
            AddGameViewHolder  holder = ((AddGameViewHolder)vh);

            holder.addItemView.setTag(info);

            updateCardHeight(holder, holder.getTopView(),holder.getBottomView(), cardHeight);

            //推荐图片和显示
            if(TextUtils.isEmpty(info.gameBgUrl)) {
                //使用原先的Add图标
                holder.addImage.setVisibility(View.VISIBLE);
                holder.recommGameImage.setVisibility(View.GONE);
            }
            else {

                //推荐使用底板显示
                RoundingConfig cfg = new RoundingConfig();
                 cfg.setRadius(cardRadius,cardRadius,0,0);
                holder.recommGameImage.setRoundingConfig(cfg);
                holder.recommGameImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Both visibilities are set in each branch, so a recycled add card never shows the
                // add icon and the recommended image together.
                holder.addImage.setVisibility(View.GONE);
                holder.recommGameImage.setVisibility(View.VISIBLE);
                holder.recommGameImage.getAsyncOptions().setClipSize(640,640);
                holder.recommGameImage.setAsyncImageUrl(info.gameBgUrl);
            }

            // The same limit check as the click handler, so a full list swaps the more-info button
            // for the already-added view.
            if(isGameLimitReached(info)) {
                //Follow满额只显示Limited界面
                holder.moreInfoBtn.setVisibility(View.GONE);
                holder.alreadyAddedView.setVisibility(View.VISIBLE);
            }
            else {
                holder.moreInfoBtn.setVisibility(View.VISIBLE);
                holder.alreadyAddedView.setVisibility(View.GONE);
            }

            // Alpha is forced to 1 only when the add card is the sole item; otherwise this method
            // leaves alpha as it was.
            if(getDataCount() == 1) {
                //只有一个的时候，将卡片设置成不透明
                holder.itemView.setAlpha(1);
            }
        }
    }

    /**
     * With no feed info, the avatar and the info row are hidden. Otherwise the avatar is loaded
     * from feedUrl, the name from feedContent and the rich description from feedTitle, and the
     * title line shows feedPicUrl only when that text is non-empty.
     */
    private void bindAnchorInfo(GameFeedInfo info, IconViewHolder holder) {

        if(info != null) {
            holder.gameAnchorIcon.setVisibility(View.VISIBLE);
            holder.gameAnchorInfo.setVisibility(View.VISIBLE);
            holder.gameAnchorIcon.loadAvatar(info.feedUrl);
            holder.gameAnchorName.setText(info.feedContent);

            if (TextUtils.isEmpty(info.feedPicUrl)) {
                holder.gameAnchorTitle.setVisibility(View.GONE);
            } else {
                holder.gameAnchorTitle.setVisibility(View.VISIBLE);
                holder.gameAnchorTitle.setText(info.feedPicUrl);
            }

            holder.gameFeedDesc.setRichText(info.feedTitle);
        }
        else {
            holder.gameAnchorIcon.setVisibility(View.GONE);
            holder.gameAnchorInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定快捷方式运营位
     */
    private void bindManagerList(ArrayList<GameManagerInfo>managers, IconViewHolder holder) {

        //清除老的快捷方式项目
        holder.gameManagerLayout.removeAllViews();

        // A null list leaves the area empty after the clear; null entries are skipped, so there
        // can be fewer rows than list entries.
        if(managers != null) {
            for(GameManagerInfo mana:managers) {
                if(mana == null) {
                    continue;
                }

                // Inflating with attachToRoot false applies the container's layout params without
                // attaching the view; addView then appends it in list order.
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.home_game_manager_item, holder.gameManagerLayout, false);

                holder.gameManagerLayout.addView(itemView);
                ((AsyncImageView)itemView.findViewById(R.id.game_manager_icon)).setAsyncImageUrl(mana.managerDesc);
                ((TextView)itemView.findViewById(R.id.game_manager_name)).setText(mana.managerName);

                // Each row carries its GameManagerInfo as tag. A click opens the schema in
                // managerIcon and reports managerName; the row icon's URL comes from managerDesc.
                itemView.setTag(mana);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object tag = v.getTag();
                        if (tag != null && tag instanceof GameManagerInfo) {
                            GameManagerInfo mana = (GameManagerInfo) tag;
                            Jumper.openSchema(getContext(), mana.managerIcon);
                            HomeGameReport.reportOperationClick(mana.managerName);
                        }
                    }
                });

            }
        }
    }

    /**
     * Holds the per-holder sizing state that adjustCardParam writes and updateAndAdjustHeight
     * reads; subclasses name the views that form the card's top and bottom. bottomMargin is only
     * written to the debug log.
     */
    public abstract static class GameCardBaseViewHolder extends RecyclerView.ViewHolder {

        public int cardHeight = 0;
        public int topMargin = 0;
        public int bottomMargin = 0;
        public GameCardBaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract View getTopView();
        public abstract View getBottomView();
    }

    public static class IconViewHolder extends GameCardBaseViewHolder {
        /**
         * Game background image
         */
        @BindView(R.id.game_bg)
        AsyncImageView gameBg;

        /**  游戏介绍（字符串）
         */
        @BindView(R.id.game_introduce_text)
        TextView gameIntroduceText;

        @BindView(R.id.arrow_icon)
        View arrowIcon;

        @BindView(R.id.game_anchor_icon)
        AvatarImageView gameAnchorIcon;

        @BindView(R.id.game_anchor_name)
        TextView gameAnchorName;

        @BindView(R.id.game_anchor_title)
        TextView gameAnchorTitle;

        @BindView(R.id.game_feed_desc)
        RichCellTextView gameFeedDesc;

        //主播信息信息指示区域热点
        @BindView(R.id.game_anchor_info)
        LinearLayout gameAnchorInfo;


        //信息区域点击热点
        @BindView(R.id.game_more_info_btn)
        View gameMoreInfoBtn;

        //总体的主播信息区域
        @BindView(R.id.game_anchor_layout)
        RelativeLayout gameAnchorLayout;

        //快捷方式运营位区域
        @BindView(R.id.game_manager_layout)
        LinearLayout gameManagerLayout;

        public IconViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills every @BindView field from itemView, and a missing required view
            // throws here, so all fields are non-null once the constructor returns.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public View getTopView() {
            // The background image is the view that card sizing resizes, so its params must be
            // RelativeLayout params.
            return gameBg;
        }

        @Override
        public View getBottomView() {
            return gameAnchorLayout;
        }
    }

    /**
     * Views here are looked up by id by hand, so any id absent from the layout leaves its field
     * null.
     */
    public static class AddGameViewHolder extends GameCardBaseViewHolder {

        public View addTopLayout;
        public View addBottomLayout;
        public View addItemView;


        public ImageView addImage;
        public  AsyncImageView recommGameImage;

        //信息区域点击热点
        public View moreInfoBtn;
        public View alreadyAddedView;

        public AddGameViewHolder(View itemView, View itemSubView) {
            super(itemView);

            // The add target is passed in rather than looked up again, because the adapter already
            // found it to attach the click listener.
            addItemView = itemSubView;

            addTopLayout = itemView.findViewById(R.id.game_add_top_layout);
            addBottomLayout = itemView.findViewById(R.id.game_add_bottom_layout);
            addImage = (ImageView)itemView.findViewById(R.id.add_game_image);
            recommGameImage = (AsyncImageView)itemView.findViewById(R.id.recomm_game_image);

            moreInfoBtn = itemView.findViewById(R.id.game_more_info_btn);
            alreadyAddedView = itemView.findViewById(R.id.game_aready_add_all);
        }

        @Override
        public View getTopView() {
            return addTopLayout;
        }

        @Override
        public View getBottomView() {
            return addBottomLayout;
        }
    }
}
