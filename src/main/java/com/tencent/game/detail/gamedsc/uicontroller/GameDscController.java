/*
 * Shows a game's description module for one game id: media thumbnails, type tags and an expandable
 * text. onCreate inflates the layout, binds the views and wires both horizontal lists before it
 * requests data. Every manager request is given the shared callback, whose onResult leads to
 * bindInfo for code 1201. bindInfo attaches the root view on the first data, rebuilds the picture
 * list and refills both adapters. The dscInfo and pictures fields are shared between bindInfo and
 * the thumbnail click handler, which maps list positions onto picture indexes.
 */
package com.tencent.game.detail.gamedsc.uicontroller;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pro.appmodulegame.R;
import com.tencent.bible.ui.widget.BExpandableTextView;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerView;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.bible.utils.DensityUtil;
import com.tencent.game.detail.gamedsc.business.GameDscManager;
import com.tencent.game.detail.gamedsc.data.GameDscInfo;
import com.tencent.game.detail.gamedsc.data.GamePicItem;
import com.tencent.mtgp.app.base.BaseRefreshableViewController;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.media.photo.PhotoPreviewActivity;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.schema.Schemas;

import java.util.ArrayList;

public class GameDscController extends BaseRefreshableViewController {

    private static final String className = GameDscController.class.getSimpleName();
    private View rootView;

    private GameVideoAdapter videoAdapter;
    private GameTypeAdapter typeAdapter;
    /**
     * Game whose description is requested; set only through the factory.
     */
    private long gameId;
    /**
     * Latest info passed to bindInfo; the click handler does nothing while it is null.
     */
    private GameDscInfo dscInfo;
    private GameDscManager dscManager = new GameDscManager();

    //图片
    private ArrayList<Picture> pictures = new ArrayList<>();

    @BindView(R.id.videopic_recycler_view)
    FriendlyRecyclerView mVideoRecyclerView;

    @BindView(R.id.recycler_view)
    FriendlyRecyclerView mTypeRecyclerView;

    @BindView(R.id.expand_text_view)
    BExpandableTextView expandableTextView;

    private GameDscController(long gameId) {
        this.gameId = gameId;
    }

    /**
     * Only way to build the controller, since the constructor is private.
     */
    public static GameDscController newInstance(long gameId) {
        GameDscController controller = new GameDscController(gameId);
        return controller;
    }

    @Override
    public void refresh() {
        super.refresh();
        // After the base refresh, asks the manager again for this game's description, handing it
        // callback.
        dscManager.requestGameDsc(gameId, callback);
    }


    /**
     * Created as a field initializer, so it already exists before onCreate or refresh passes it to
     * the manager.
     */
    private UIManagerCallback<GameDscInfo> callback = new UIManagerCallback<GameDscInfo>(this) {
        @Override
        protected void onResult(int resultCode, RequestType requestType, GameDscInfo result, Object... object) {
            switch (resultCode) {
                // Only result code 1201 reaches bindInfo; every other code falls to default and is
                // dropped.
                case 1201:
                    if (RequestType.Refresh == requestType) {
                        setRefreshing(true);
                    }
                    bindInfo(result);
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onCodedResult(int resultCode, RequestType requestType, int code, String ret, Object... object) {
            // Failures end the matching progress state: a refresh stops its indicator, and a
            // load-more finishes unsuccessfully with the ret text.
            if (RequestType.Refresh == requestType) {
                setRefreshing(false);
            } else if (RequestType.LoadMore == requestType) {
                finishLoadMore(false,false,ret);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // After this pictures is null, so bindInfo and the thumbnail click handler must not run
        // once the controller is destroyed.
        if (pictures != null) {
            if (pictures.size() > 0)
            pictures.clear();
            pictures = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views are bound before requestData, so a result that reaches bindInfo finds the lists
        // and adapters in place.
        initViews();
        requestData();
    }

    private void initViews() {
        // Inflated without a parent; it is attached only by setView when the first info arrives.
        rootView = View.inflate(getActivity(), R.layout.game_dsc_dsc_module, null);
        // Fills the three @BindView fields from rootView; every later use of them depends on this
        // call.
        ButterKnife.bind(this, rootView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mVideoRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mVideoRecyclerView.setLayoutManager(layoutManager);
        videoAdapter = new GameVideoAdapter(getActivity());
        mVideoRecyclerView.setAdapter(videoAdapter);
        mVideoRecyclerView.setOnItemClickListenner(new FriendlyRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FriendlyRecyclerView recyclerView, View item, RecyclerView.ViewHolder holder, int position) {
                if (dscInfo == null) return;
                // Without a jump url every thumbnail is a picture, so positions match picture
                // indexes one to one.
                if (TextUtils.isEmpty(dscInfo.videoJumpUrl)) {
                    PhotoPreviewActivity.launch(getActivity(), pictures, position);
                } else {
                    // With a jump url, position 0 is the video cover and pictures lacks it, so
                    // later positions shift down by one: with four items, tapping position 2
                    // previews picture index 1.
                    if (position == 0) {
                        Schemas.Game.openVideoFullscreen(getActivity(), dscInfo.videoJumpUrl, gameId);
                    } else {
                        PhotoPreviewActivity.launch(getActivity(), pictures, position - 1);
                    }
                }
            }
        });

        LinearLayoutManager typeLayoutManager = new LinearLayoutManager(getActivity());
        typeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // The type tags get their own horizontal layout manager, since a layout manager serves
        // only one RecyclerView.
        mTypeRecyclerView.setLayoutManager(typeLayoutManager);
        mTypeRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        typeAdapter = new GameTypeAdapter(getActivity());
        mTypeRecyclerView.setAdapter(typeAdapter);

    }

    private void requestData() {
        // Both manager calls are handed the same callback, so whatever each reports goes through
        // onResult into bindInfo.
        dscManager.loadGameDsc(gameId, callback);
        dscManager.requestGameDsc(gameId, callback);
    }

    private void bindInfo(GameDscInfo info) {
        dscInfo = info;
        if (info != null) {
            // The module's view is set only on the first non-null info, so the screen stays
            // without this content until data exists.
            if (null == getContent()){
                setView(rootView);
            }
            // An empty list hides the thumbnail row and leaves pictures and the video adapter as
            // they were.
            if (info.videoUrlList.size() > 0) {
                pictures.clear();
                for (GamePicItem item : info.videoUrlList) {
                    Picture picture = new Picture(item.url);
                    pictures.add(picture);
                }
                //如果有视频，则将第一项排除掉。因为第一项是图片，将作为视频显示
                if(!TextUtils.isEmpty(info.videoJumpUrl)){
                    // The size check above ensures an element exists here; five items with a jump
                    // url leave four pictures for preview.
                    pictures.remove(0);
                }

                mVideoRecyclerView.setVisibility(View.VISIBLE);
                // Set before the items go in, because binding a row reads dscInfo.videoJumpUrl
                // from the adapter.
                videoAdapter.setDscInfo(info);
                videoAdapter.clearItems();
                videoAdapter.addAll(info.videoUrlList);
            } else {
                mVideoRecyclerView.setVisibility(View.GONE);
            }

            // An empty description leaves whatever text the view already shows.
            if (!TextUtils.isEmpty(info.gameDescrib)) {
                expandableTextView.setText(info.gameDescrib);
            }

            // Clearing first makes each result replace the tags rather than append to them.
            typeAdapter.clearItems();
            typeAdapter.addAll(info.typeNameList);

        }
    }


    /**
     * Horizontal list of media thumbnails; the first item shows the play icon whenever the info has a
     * video jump url.
     */
    static class GameVideoAdapter extends FriendlyRecyclerViewAdapter<GameVideoAdapter.GameVideoViewHolder, GamePicItem> {

        private Context context;
        /**
         * Read by every row bind, so setDscInfo must be called before the first row is bound.
         */
        private GameDscInfo dscInfo;

        GameVideoAdapter(Context context) {
            super(context);
            this.context = context;
        }

        public void setDscInfo(GameDscInfo dscInfo) {
            this.dscInfo = dscInfo;
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.game_dsc_vidoe_item, parent, false);
            // Each cell wraps its content and gets an 8 dp right margin, converted to pixels, as
            // spacing between thumbnails.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DensityUtil.dip2px(context, 8);
            rootView.setLayoutParams(params);
            GameVideoViewHolder holder = new GameVideoViewHolder(rootView);
            return holder;
        }

        @Override
        public void bindDataViewHolder(RecyclerView.ViewHolder holder, int i) {
            if (holder != null) {
                GameVideoViewHolder videoHolder = (GameVideoViewHolder) holder;
                // Rows with an empty url skip the image load.
                GamePicItem item = getItem(i);
                if (!TextUtils.isEmpty(item.url)) {
                    videoHolder.mGameVideoPic.loadImage(item.url);
                }

                if (i != 0 || TextUtils.isEmpty(dscInfo.videoJumpUrl)) {
                    videoHolder.mPlayIconImg.setVisibility(View.GONE);
                } else {
                    videoHolder.mPlayIconImg.setVisibility(View.VISIBLE);
                }

                // The cast requires the image view to sit in a FrameLayout; any other parent makes
                // it throw.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoHolder.mGameVideoPic.getLayoutParams();
                layoutParams.height = DensityUtil.dip2px(context, 150);
                // Height is fixed at 150 dp and width follows the item's ratio: at density 2 the
                // height is 300 px, so a ratio of 1.5 gives 450 px.
                layoutParams.width = (int) (item.ratio * layoutParams.height);
                videoHolder.mGameVideoPic.setLayoutParams(layoutParams);

            }
        }

        static class GameVideoViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.game_detail_video_pic)
            MTGPAsyncImageView mGameVideoPic;

            @BindView(R.id.icon_play)
            ImageView mPlayIconImg;


            GameVideoViewHolder(View rootView) {
                super(rootView);
                ButterKnife.bind(this, rootView);

            }
        }

    }

    /**
     * Horizontal list of type-name tags, one TextView per String item.
     */
    static class GameTypeAdapter extends FriendlyRecyclerViewAdapter<GameTypeAdapter.TypeViewHolder, String> {

        public GameTypeAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent's context, taking layout params from the parent without
            // attaching the view to it.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View rootView = inflater.inflate(R.layout.game_dsc_typename_item, parent, false);

            RecyclerView.ViewHolder holder = new TypeViewHolder(rootView);

            return holder;
        }


        @Override
        public void bindDataViewHolder(RecyclerView.ViewHolder holder, int i) {
            if (holder != null) {
                TypeViewHolder viewHolder = (TypeViewHolder) holder;
                String typeName = getItem(i);
                viewHolder.mTypeTxt.setText(typeName);
            }

        }

        static class TypeViewHolder extends RecyclerView.ViewHolder {


            @BindView(R.id.game_type_name)
            TextView mTypeTxt;

            TypeViewHolder(View rootView) {
                super(rootView);
                ButterKnife.bind(this, rootView);

            }
        }

    }


}
