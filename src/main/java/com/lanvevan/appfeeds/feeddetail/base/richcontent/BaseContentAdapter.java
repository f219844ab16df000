/*
 * Shows a feed's rich content in a RecyclerView, one holder per item: text, picture, outlink,
 * video, outlink video, a fixed upgrade notice and dividers. Each holder builds its views in
 * onCreate and fills them in bindData. One CommonVideoPlayHelper is shared by the adapter and
 * every video holder: the constructor attaches it to the list, onViewHolderCreated hands it to
 * each VideoViewHolder, and the pause, release, detach and unregister methods let the owning
 * controller drive it. The first bind of the last data item reports a HAS_READ_CONTENT exposure
 * once.
 */
package com.lanvevan.appfeeds.feeddetail.base.richcontent;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.XLog;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.tencent.mtgp.media.video.player.base.VideoPlayerLayout;
import com.tencent.mtgp.richtext.image.Image;
import com.tencent.mtgp.richtext.outlink.Outlink;
import com.tencent.mtgp.richtext.text.Text;
import com.tencent.mtgp.richtext.uploadvideo.UploadVideoInfo;
import com.tencent.mtgp.schema.Jumper;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.feedsvideoplayer.CommonVideoPlayHelper;
import com.lanvevan.appfeeds.feedsvideoplayer.FeedsVideoPlayer;
import com.lanvevan.appfeeds.util.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class BaseContentAdapter extends BaseViewTypeAdapter<BaseRichContentData> {
    /**
     * Latches to true on the first bind of the last data item, so the read report fires at most
     * once unless setHasReadContent clears it.
     */
    private boolean hasReadContent = false;
    /**
     * Properties sent with the read report. While null, the last-item bind still sets
     * hasReadContent but reports nothing, so extras set afterwards are not sent unless the flag is
     * cleared.
     */
    private Properties reportExtras;

    /**
     * The parent of recyclerView is cast to ViewGroup and given to the play helper together with
     * iv_cover, the cover id inflated by VideoViewHolder. A context that listens for full-screen
     * changes is registered here and removed by unregisterFullScreenListener. initContent runs
     * last, after the player is attached.
     */
    public BaseContentAdapter(Context context, List<BaseRichContentData> list, PullToRefreshRecyclerView recyclerView ) {
        super(context, list);
        videoPlayHelper.attachTo(context, recyclerView, (ViewGroup) recyclerView.getParent(), this, R.id.iv_cover);
        if(context instanceof VideoPlayerLayout.OnVideoViewFullScreenChangedListener){
            videoPlayHelper.getVideoPlayer().addFullScreenListener((VideoPlayerLayout.OnVideoViewFullScreenChangedListener) context);
        }
        initContent();
    }

    /**
     * Declared below the constructor, but Java runs this initializer before the constructor body,
     * so the helper is already set when the constructor uses it.
     */
    private CommonVideoPlayHelper videoPlayHelper = new CommonVideoPlayHelper();

    /**
     * Empty hook for subclasses, called at the end of the constructor.
     */
    protected void initContent(){

    }

    public void pauseVideo() {
        if (videoPlayHelper != null) {
            videoPlayHelper.pause();
        }
    }

    /**
     * Calls releasePlay; the controller calls it on destroy.
     */
    public void releaseVideo() {
        if (videoPlayHelper != null) {
            videoPlayHelper.releasePlay();
        }
    }

    /**
     * Undoes the constructor's registration under the same instanceof check, so nothing is removed
     * when the context is not a listener.
     */
    public void unregisterFullScreenListener(){
        if (getContext() instanceof VideoPlayerLayout.OnVideoViewFullScreenChangedListener &&
                videoPlayHelper != null) {
            videoPlayHelper.getVideoPlayer().removeFullScreenListener((VideoPlayerLayout.OnVideoViewFullScreenChangedListener) getContext());
        }
    }

    /**
     * Takes the player out of its parent with removeFromParent. The controller calls this before new content is
     * bound.
     */
    public void releaseVideoPlayer(){
        if(videoPlayHelper != null
                && videoPlayHelper.getVideoPlayer() != null){
            videoPlayHelper.getVideoPlayer().removeFromParent();
        }
    }

    /**
     * 缩放高度
     */
    public static int scaleHeight(int oldHeight, int oldWidth, int newWidth){
        // With oldWidth of at least 200 the aspect ratio is kept: scaleHeight(300, 400, 800) gives
        // 800/400*300 = 600, truncated to int. Below 200 it returns newWidth itself, so
        // scaleHeight(300, 150, 800) gives 800; an oldWidth of 0 also takes that branch, so no
        // division by zero occurs.
        if(oldWidth >= 200){
            return (int)((float)newWidth/oldWidth*oldHeight);
        }else{
            return newWidth;
        }

    }

    @Override
    protected void onViewHolderCreated(ViewTypeViewHolder holder){
        super.onViewHolderCreated(holder);
        // OutLinkVideoViewHolder matches too, being a subclass. Without the helper, the play
        // clicks of these holders do nothing, because they check playHelper for null.
        if(holder instanceof VideoViewHolder){
            ((VideoViewHolder) holder).setPlayHelper(videoPlayHelper);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // getDataCount() - 1 is the last data item. The check runs on every bind but only acts
        // until hasReadContent is set.
        if(position == getDataCount() - 1
                && !hasReadContent) {
            // The flag is set before the context and extras check, so a bind with null extras or a
            // context that is not a CommonControlActivity still uses up the single report.
            hasReadContent = true;

            if(getContext() instanceof CommonControlActivity && reportExtras != null) {
                DLog.debug("BaseContentAdapter", "reportEvent : HAS_READ_CONTENT");
                CommonControlActivity common = (CommonControlActivity) getContext();
                ReportManager.getUserBehaviorReportAgent().startExposureWithProperties(common, "HAS_READ_CONTENT", reportExtras);
            }
        }
    }

    /**
     * Setting false lets the next bind of the last item report again.
     */
    public void setHasReadContent(boolean hasReadContent) {
        this.hasReadContent = hasReadContent;
    }

    public boolean getHasReadContent(){
        return  hasReadContent;
    }

    public void setReportExtras(Properties reportExtras) {
        this.reportExtras = reportExtras;
    }

    /***************************视图的Holder*******************************/

    public static abstract class BaseViewHolder extends ViewTypeViewHolder<BaseRichContentData> {

        /**
         * Bound from feed_content_container; subclasses add their own views to it once
         * super.onCreate() has returned.
         */
        @BindView(R.id.feed_content_container)
        public LinearLayout container;

        /**
         * Subclasses call super.onCreate() first, because container only exists after this layout
         * is inflated.
         */
        @Override
        protected void onCreate() {
            super.onCreate();
            inflateView(R.layout.feed_content_container);
        }

    }

    //文本视图
    public static class TextViewHolder extends BaseViewHolder{

        RichCellTextView richTextView;

        @Override
        protected void onCreate() {
            super.onCreate();
            // The rich text view is built in code, styled with colour CT1 and 9dp line spacing,
            // and appended to the shared container.
            richTextView = new RichCellTextView(getContext());
            richTextView.setTextSize(DensityUtil.dip2px(getContext(), 16));
            richTextView.setTextColor(getContext().getResources().getColor(R.color.CT1));
            richTextView.setLineSpacing(UITools.dpToPxDefault(9));
            container.addView(richTextView);
        }

        @Override
        public void bindData(int position, BaseRichContentData data) {
            if (data instanceof ContentItemData) {
                ContentItemData contentData = (ContentItemData) data;
                // Only a type-0 Text with non-empty text is shown; in every other case setRichText
                // is not called and the view keeps its previous content.
                if (contentData != null && contentData.richText != null &&
                        (contentData.richText instanceof Text) &&
                        contentData.richText.getType() == 0) {
                    Text richText = (Text) contentData.richText;
                    if (richText == null || TextUtils.isEmpty(richText.text)) {
                        return;
                    }
                    richTextView.setRichText(richText.text);
                }
            }
        }
    }

    //图片视图
    public static class PicViewHolder extends BaseViewHolder implements View.OnClickListener{

        MTGPAsyncImageView image;
        /**
         * Item kept for onClick, replaced on every bind of a ContentItemData whatever its rich
         * text type.
         */
        private ContentItemData contentData;

        @Override
        protected void onCreate() {
            super.onCreate();
            image = new MTGPAsyncImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image starts full width and 189dp tall with centre crop, and bindData may resize
            // it from the Image's size fields.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    UITools.dpToPxDefault(189));
            container.addView(image, params);
            image.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, BaseRichContentData data) {
            if (data instanceof ContentItemData) {
                ContentItemData contentData = (ContentItemData) data;
                this.contentData = contentData;
                if (contentData != null && contentData.richText != null &&
                        contentData.richText.getType() == 1) {
                    if(contentData.richText instanceof Image) {
                        Image richImage = (Image) contentData.richText;
                        // Resizing is skipped when height or scale is not positive or display
                        // metrics are missing; the view then keeps its current layout size and
                        // only the image is loaded.
                        if (richImage.height > 0 && richImage.scale > 0) {
                            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
                            if (dm != null) {
                                // width is the screen width less 32dp.
                                int width = dm.widthPixels - UITools.dpToPxDefault(32);
                                int height = scaleHeight(width, richImage.height, richImage.scale);
                                ViewGroup.LayoutParams pictureLayoutParams = image.getLayoutParams();
                                pictureLayoutParams.width = richImage.height < 200 ?
                                        richImage.height :
                                        width;
                                pictureLayoutParams.height = height;
                                DLog.debug("PicViewHolder", " width = " + width + "  one Image size:(" + pictureLayoutParams.width + ", " + pictureLayoutParams.height + ")");
                                image.measure(View.MeasureSpec.makeMeasureSpec(pictureLayoutParams.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(pictureLayoutParams.height, View.MeasureSpec.EXACTLY));
                                image.setLayoutParams(pictureLayoutParams);
                            }

                        }
                        // Loading uses getText(), while the click preview uses getUrl().
                        image.loadImage(contentData.richText.getText());
                    }
                }
            }

        }


        @Override
        public void onClick(View v) {
            // Opens ImagePreviewActivity with a one-picture list at index 0. Nothing happens
            // before the first bind or when the bound item is not an Image.
            if(contentData != null && contentData.richText != null){
                ArrayList<ImagePreviewActivity.Picture> picList = new ArrayList<>();
                if(contentData.richText instanceof Image) {
                    Image image = (Image) contentData.richText;
                    ImagePreviewActivity.Picture pic = new ImagePreviewActivity.Picture();
                    pic.url = image.getUrl();
                    picList.add(pic);
                    ImagePreviewActivity.start(getContext(), picList, 0);
                }
            }

        }

    }

    //外链视图
    public static class OutLinkViewHolder extends BaseViewHolder implements View.OnClickListener{

        TextView titleText;
        ImageView icon;
        private Outlink outlink;

        @Override
        protected void onCreate() {
            super.onCreate();
            // The container becomes a horizontal, vertically centred row: a 15dp icon, then the
            // title with a 4dp left margin. The whole row is the click target.
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(Gravity.CENTER_VERTICAL);
            icon = new ImageView(getContext());
            icon.setImageResource(R.drawable.toolbar_outline);
            container.addView(icon, new LinearLayout.LayoutParams(UITools.dpToPxDefault(15),
                    UITools.dpToPxDefault(15)));
            titleText = new TextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = UITools.dpToPxDefault(4);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleText.setTextColor(getContext().getResources().getColor(R.color.CT0));
            container.addView(titleText, params);
            container.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, BaseRichContentData data) {
            if(data instanceof ContentItemData) {
                ContentItemData contentData = (ContentItemData) data;
                if (contentData != null && contentData.richText != null
                        && contentData.richText.getType() == 2) {
                    // The cast assumes every rich text of type 2 is an Outlink; any other class
                    // throws ClassCastException here.
                    this.outlink = (Outlink) contentData.richText;
                    titleText.setText(outlink.title);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // A missing or empty url makes the click do nothing; otherwise Jumper opens the url
            // through openSchema.
            if(outlink != null && !TextUtils.isEmpty(outlink.url)) {
                Jumper.openSchema(getContext(), outlink.url);
            }

        }

    }

    //视频视图
    public static class VideoViewHolder extends BaseViewHolder{

        /**
         * Cover from view_video_cover; its id iv_cover is the id the adapter passes to the play
         * helper's attachTo.
         */
        MTGPAsyncImageView coverImage;
        ImageView playIcon;
        private UploadVideoInfo videoInfo;
        /**
         * Shared helper set by the adapter right after creation. It is null until then, which the
         * listeners check.
         */
        CommonVideoPlayHelper playHelper;
        LinearLayout stateContainer;
        /**
         * Position of the last bind. As text it becomes the VideoInfo title that ties the playing
         * video to this row.
         */
        public int position;

        /**
         * 播放视屏监听器
         */
        private View.OnClickListener playClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A holder bound at position 4 plays VideoInfo("4", thumbnail, videoId). Nothing
                // happens while the helper is unset or no UploadVideoInfo has been bound.
                if(playHelper != null && videoInfo != null) {
                    playHelper.play(new CommonVideoPlayHelper.VideoInfo("" + position, videoInfo.thumbnail, videoInfo.videoId),
                            position);
                }
            }
        };
        /**
         * 点击触摸监听器
         */
        private View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN can be consumed, and only while this row's video is active and
                // the player is shown. Returning true keeps the cover from handling that touch,
                // and every other event passes through.
                return event.getAction() == MotionEvent.ACTION_DOWN && isCurrentFeedPlaying() && canStartPlayback();
            }
        };

        /**
         * True only when the helper's current VideoInfo title equals this position as text and the
         * player reports active playback. For example, title "4" matches a holder bound at 4 but
         * not one rebound at 5.
         */
        private boolean isCurrentFeedPlaying() {
            boolean flag = false;
            CommonVideoPlayHelper.VideoInfo currentPlayingFeed = null;
            if(playHelper != null){
                // The return value of getVideoInfo is used as the item that is currently
                // playing.
                currentPlayingFeed = playHelper.getVideoInfo();
            }
            if(currentPlayingFeed != null && currentPlayingFeed.title != null){
                XLog.log(" currentPlayingFeed.id =  ", currentPlayingFeed.title, "  pos = ", position);
                if(currentPlayingFeed.title.equals("" + position)){
                    FeedsVideoPlayer curPlayer = playHelper.getVideoPlayer();
                    if(curPlayer != null){
                        flag = curPlayer.isPlaybackActive();
                    }
                }
            }
            return flag;
        }

        private boolean canStartPlayback() {
            // Reached only after isCurrentFeedPlaying returned true, which needs a non-null
            // playHelper, so no null check is needed here.
            return playHelper.isPlayerShown();
        }


        @Override
        protected void onCreate() {
            super.onCreate();
            // With attachToRoot true, inflate returns container itself, so the lookups below
            // search the whole container.
            View videoview = LayoutInflater.from(getContext()).inflate(R.layout.view_video_cover, container, true);
            coverImage = (MTGPAsyncImageView) videoview.findViewById(R.id.iv_cover);
            playIcon = (ImageView) videoview.findViewById(R.id.iv_play);
            stateContainer = (LinearLayout) videoview.findViewById(R.id.ll_video_state_container);
            playIcon.setOnClickListener(playClickListener);
            coverImage.setOnTouchListener(touchListener);
            // A click listener makes the state container clickable, so taps on it stop there and
            // do nothing.
            stateContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }

        @Override
        public void bindData(int position, BaseRichContentData data) {
            if (data instanceof ContentItemData) {
                ContentItemData contentData = (ContentItemData) data;
                // Only UploadVideoInfo items are bound. position is recorded so the click and
                // touch checks match this row.
                if (contentData != null && contentData.richText instanceof UploadVideoInfo) {
                    this.position = position;
                    videoInfo = (UploadVideoInfo) contentData.richText;
                    UploadVideoInfo videoInfo = (UploadVideoInfo) contentData.richText;
                    coverImage.loadImage(videoInfo.thumbnail);
                    // Any non-zero status shows the state container, and 0 hides it.
                    if(videoInfo.status != 0){
                        stateContainer.setVisibility(View.VISIBLE);
                    }else{
                        stateContainer.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Called from the adapter's onViewHolderCreated.
         */
        public void setPlayHelper(CommonVideoPlayHelper playHelper){
            this.playHelper = playHelper;
        }
    }

    /**
     * Video row for outlinks: it reuses the cover, touch check and state container of
     * VideoViewHolder, adds a title bar above them, and plays from the Outlink instead of an
     * UploadVideoInfo.
     */
    public static class OutLinkVideoViewHolder extends VideoViewHolder{

        private Outlink outlink;
        TextView titleText;

        /**
         * 播放视屏监听器
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imageUrl serves as the thumbnail and description takes the videoId slot. The
                // title is the row position, as in the base holder, so isCurrentFeedPlaying still
                // matches.
                if(playHelper != null && outlink != null) {
                    playHelper.play(new CommonVideoPlayHelper.VideoInfo("" + position, outlink.imageUrl, outlink.description),
                            position);
                }
            }
        };

        @Override
        protected void onCreate() {
            super.onCreate();
            titleText = new TextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UITools.dpToPxDefault(36));
            titleText.setGravity(Gravity.CENTER_VERTICAL);
            titleText.setTextColor(getContext().getResources().getColor(R.color.CT1));
            titleText.setBackgroundColor(getContext().getResources().getColor(R.color.C5));
            titleText.setPadding(UITools.dpToPxDefault(16),0,UITools.dpToPxDefault(16),0);
            titleText.setLines(1);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            // Index 0 places the 36dp single-line, end-ellipsized title above the inflated cover.
            container.addView(titleText, 0, params);
            // Replaces the base play listener, since videoInfo is never set for this holder.
            playIcon.setOnClickListener(clickListener);
        }

        @Override
        public void bindData(int position, BaseRichContentData data) {
            if(data instanceof ContentItemData) {
                ContentItemData contentData = (ContentItemData) data;
                if (contentData != null && contentData.richText != null
                        && (contentData.richText instanceof Outlink)) {
                    Outlink link = (Outlink) contentData.richText;
                    this.outlink = link;
                    this.position = position;
                    titleText.setText(link.title);
                    coverImage.loadImage(link.imageUrl);
                }
            }
        }

    }

    //未知视图
    public static class UnknowTypeViewHolder extends ViewTypeViewHolder<BaseRichContentData> {

        @BindView(R.id.unkonw_text)
        TextView textView;

        @Override
        protected void onCreate() {
            super.onCreate();
            // The notice is set once at creation, and bindData ignores its data because the text
            // never changes.
            inflateView(R.layout.feed_content_unkown_layout);
            textView.setText("当前版本过低，不支持该内容\n" +
                    "请升级到最新版本后查看");
        }

        @Override
        public void bindData(int position, BaseRichContentData data) {

        }
    }

    //分割线视图
    public static  class DividerViewHolder extends BaseViewTypeAdapter.ViewTypeViewHolder<BaseRichContentData> {

        View divider;

        @Override
        protected void onCreate() {
            super.onCreate();
            divider = new View(getContext());
            divider.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    UITools.dpToPxDefault(1)));
            // The divider is the holder's whole content, 1dp tall until bound.
            setContentView(divider);
        }

        @Override
        public void bindData(int position, BaseRichContentData data) {
            if (data instanceof DividerData) {
                // Colour and height come from DividerData; other data leave the divider as it was.
                divider.setBackgroundResource(((DividerData) data).colorResId);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) divider.getLayoutParams();
                // heightDp is converted to pixels, so a heightDp of 16 gives a 16dp line.
                layoutParams.height = UITools.dpToPxDefault(((DividerData) data).heightDp);
                divider.setLayoutParams(layoutParams);
            }
        }

    }
}
