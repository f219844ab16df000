/*
 * Shows a game's screenshots and video entries as a horizontal row and opens the image preview
 * screen when one is tapped. onCreate measures the item sizes, builds the adapter and the list,
 * sets bound and calls updateViews, and onGameInfoLoaded stores the data and also calls
 * updateViews. updateViews puts picBack first when it is a type 2 or 3 entry, builds the preview
 * list in the same order as the adapter data, and hands the list to the adapter. Tapping item n
 * passes the preview list and n to ImagePreviewActivity and reports the click.
 */
package com.tencent.game.gameinfo.controller;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.pro.appmodulegame.R;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerView;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.log.RLog;
import com.tencent.game.GameReportHelper;
import com.tencent.game.gameinfo.IReqGameInfoListener;
import com.tencent.game.gameinfo.data.GameInfoData;
import com.tencent.mtgp.app.base.BaseRefreshableViewController;
import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.media.photo.view.Picture;
import com.lanvevan.appfeeds.util.ImagePreviewActivity;

import java.util.ArrayList;

public class GameInfoPicCtrl extends BaseRefreshableViewController
                                implements IReqGameInfoListener {
    /**
     * Refers to gameInfo.screenShotPics itself, so inserting picBack here inserts it into that
     * list; both the adapter data and isWideLayout read this list.
     */
    private ArrayList<GameInfoData.GamePicInfo> picInfos;
    private FriendlyRecyclerViewAdapter adapter;
    private FriendlyRecyclerView recyclerView;
    private GameInfoData gameInfo;
    /**
     * Built alongside previewPictures in the same loop, but without a leading type 2 or 3 entry.
     */
    private ArrayList<Picture> pictures;
    /**
     * Index i matches adapter item i, which lets a tap position be passed straight to the preview
     * screen.
     */
    private ArrayList<ImagePreviewActivity.Picture> previewPictures;
    private View rootView;
    /**
     * Pixel values that setupAdapter computes from the activity's density and dimension resources.
     */
    private int itemSpacing = 0;
    private int normalItemWidth = 0;
    private int normalItemHeight = 0;
    private int wideItemWidth = 0;
    private int wideItemHeight = 0;
    /**
     * Set once the list and adapter exist; before that, updateViews does nothing.
     */
    private boolean bound = false;

    @Override
    protected void onCreate() {
        super.onCreate();

        rootView = View.inflate(getActivity(), R.layout.view_game_info_pic, null);
        recyclerView = (FriendlyRecyclerView) ViewUtils.findView(rootView, R.id.recycler_view);
        // setupAdapter must come first, because setupRecyclerView attaches the adapter field and
        // the bind code uses the item sizes it sets.
        setupAdapter();
        setupRecyclerView();
        bound = true;
        updateViews();
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(params);
        setView(rootView);
    }

    private void updateViews(){
        if (gameInfo != null && bound == true) {
            this.picInfos = gameInfo.screenShotPics;

            // picBack goes first only when it is type 2 or 3 and there is at least one screenshot;
            // with no screenshots, nothing is added.
            if (gameInfo.picBack != null &&
                    (gameInfo.picBack.picType == 2 || gameInfo.picBack.picType == 3) &&
                    this.picInfos != null && !this.picInfos.isEmpty()) {
                this.picInfos.add(0, gameInfo.picBack);
            }

            if (picInfos != null) {
                this.pictures = new ArrayList<Picture>();
                this.previewPictures = new ArrayList<>();
                for (GameInfoData.GamePicInfo picInfo : picInfos) {
                    Picture picture = new Picture(picInfo.url);
                    pictures.add(picture);
                    previewPictures.add(toPreviewPicture(picInfo));
                }

                // Example: a type 3 picBack plus two screenshots gives three adapter items and
                // three preview pictures, but only the two screenshots in pictures.
                if (picInfos.size() > 0) {
                    GameInfoData.GamePicInfo gpi = picInfos.get(0);

                    if (gpi != null && (gpi.picType == 3 || gpi.picType == 2)){
                        pictures.remove(0);
                    }
                }
            }

            // The adapter receives the same list instance that the loop above read.
            adapter.setData(picInfos);
        }
    }

    /**
     * Maps one entry to a preview picture. Types 2 and 3 become picType 1 with a video, any other
     * type becomes picType 0 with only the image url, and a null entry yields an unfilled Picture.
     */
    private ImagePreviewActivity.Picture toPreviewPicture(GameInfoData.GamePicInfo info) {
        ImagePreviewActivity.Picture picture = new ImagePreviewActivity.Picture();
        if (info != null) {
            if (info.picType == 2 || info.picType == 3) {
                // an http(s) address is played as a plain video, anything else as a video id
                if (URLUtil.isHttpsUrl(info.videoUrl) || URLUtil.isHttpUrl(info.videoUrl)) {
                    picture.picType = 1;
                    picture.videoType = 1;
                    picture.videoUrl = info.videoUrl;
                    // Both video branches keep info.url as the picture's image.
                    picture.url = info.url;
                }else{
                    picture.picType = 1;
                    picture.videoType = 0;
                    picture.txVideoId = info.videoUrl;
                    picture.url = info.url;
                }
            }else{
                picture.picType = 0;
                picture.url = info.url;
            }
        }

        return picture;
    }

    private void setupRecyclerView() {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListenner(new FriendlyRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FriendlyRecyclerView mRecyclerView, View task, RecyclerView.ViewHolder holder, int position) {
                // Any exception from the lookup, the report or the preview start is logged at
                // debug level, and the tap is dropped.
                try {

                    // This adapter has no header, so the tap position is used directly as the data
                    // index, unlike the developer list, which subtracts one.
                    GameInfoData.GamePicInfo info = (GameInfoData.GamePicInfo)adapter.getItem(position);
                    if (info != null) {
                        GameReportHelper.reportGameScreenShotClick(getActivity(), gameInfo.gameId);

                        // previewPictures and position line up because both follow the order of
                        // picInfos.
                        ImagePreviewActivity.start(getActivity(), previewPictures, position, gameInfo.gameId);

                        // A video entry reports a second event after the preview has started.
                        if (info.picType == 3 || info.picType == 2) {
                            GameReportHelper.reportGameVideoPlayClick(getActivity(), gameInfo.gameId);
                        }
                    }
                } catch (Exception ex) {
                    RLog.debug("GameInfoPicCtrl", "" + ex);
                }
            }
        });
    }

    private void setupAdapter() {
        // Spacing comes from the D2 dimension resource; the four item sizes are dp values
        // converted to pixels.
        itemSpacing = (int)getActivity().getResources().getDimension(R.dimen.D2);
        normalItemWidth = DensityUtil.dip2px(getActivity(), 250.0f);
        normalItemHeight = DensityUtil.dip2px(getActivity(), 140.0f);
        wideItemWidth = DensityUtil.dip2px(getActivity(), 130.0f);
        wideItemHeight = DensityUtil.dip2px(getActivity(), 195.0f);
        adapter = new FriendlyRecyclerViewAdapter(getActivity()) {
            @Override
            public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
                View view = View.inflate(GameInfoPicCtrl.this.getActivity(), R.layout.item_gameinfo_screenshot, null);
                return new GamePicViewHolder(view);
            }

            @Override
            public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
                GameInfoData.GamePicInfo gp = (GameInfoData.GamePicInfo)getItem(position);
                if (gp != null) {
                    RecyclerView.LayoutParams params;
                    // Every item in the row takes the same size: 250x140 dp normally, or 130x195
                    // dp when isWideLayout finds any type 1 or 3 entry at bind time.
                    if (!isWideLayout()) {
                        params = new RecyclerView.LayoutParams(
                                normalItemWidth,
                                normalItemHeight);
                    } else {
                        params = new RecyclerView.LayoutParams(
                                wideItemWidth,
                                wideItemHeight);
                    }

                    // The bottom margin is twice the right margin.
                    params.rightMargin = itemSpacing;
                    params.bottomMargin = itemSpacing * 2;
                    GamePicViewHolder pHolder = (GamePicViewHolder) holder;
                    pHolder.itemView.setLayoutParams(params);

                    pHolder.image.setAsyncImageUrl(gp.url);

                    // Types 2 and 3 show the play button; for other types INVISIBLE hides it while
                    // keeping its space.
                    if (gp.picType == 2 || gp.picType == 3) {
                        pHolder.playButton.setVisibility(View.VISIBLE);
                    } else {
                        pHolder.playButton.setVisibility(View.INVISIBLE);
                    }
                }
            }
        };

        View footer = View.inflate(getActivity(), R.layout.view_banner_footer, null);
        // Only a footer is added and no header, so data positions start at 0.
        adapter.addFooterView(footer);
        adapter.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    /**
     * Scans every entry without stopping early; a single type 1 or 3 entry makes the result true,
     * and a null or empty list gives false.
     */
    private boolean isWideLayout() {
        boolean isVideo = false;
        if (picInfos != null && !picInfos.isEmpty()) {
            for (GameInfoData.GamePicInfo picInfo: picInfos) {
                if (picInfo.picType == 1 || picInfo.picType == 3) {
                    isVideo = true;
                }
            }
        }

        return isVideo;
    }

    @Override
    public void onGameInfoLoaded(GameInfoData gameInfo) {
        // This can arrive before onCreate; updateViews then waits until bound is set.
        this.gameInfo = gameInfo;
        updateViews();
    }

    @Override
    public void onRequestError(int errorResultCode, String errorMsg) {

    }


    /**
     * Holds the image and the play-button overlay for one item, looked up once by id.
     */
    public static class GamePicViewHolder extends RecyclerView.ViewHolder {
        public final MTGPAsyncImageView image;
        public final ImageView playButton;

        public GamePicViewHolder(View contentView) {
            super(contentView);
            image = (MTGPAsyncImageView) contentView.findViewById(R.id.image);
            playButton = (ImageView) contentView.findViewById(R.id.video_play_btn);
        }
    }
}
