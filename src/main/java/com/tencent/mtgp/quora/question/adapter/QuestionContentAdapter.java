/*
 * Renders a question's detail as a list of typed rows: a title, body text, pictures, an answer
 * count, a divider and a notice for unsupported content. The constructor maps each view-type
 * number to a holder class. Each holder builds its views in onCreate and fills them in bindData,
 * which skips items of the wrong data class. The follow listener given to the constructor goes
 * only to title holders, through onViewHolderCreated. Tapping a picture opens a preview of all the
 * pictures at the tapped index and, from a CommonControlActivity, reports a PIC_CLICK event with
 * the question id.
 */
package com.tencent.mtgp.quora.question.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.widget.image.MTGPMarkImageView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.tencent.mtgp.quora.question.data.BaseQuestionData;
import com.tencent.mtgp.quora.question.data.DividerData;
import com.tencent.mtgp.quora.question.data.QuestionData;
import com.tencent.mtgp.quora.question.data.QuestionInfo;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Picture;
import com.lanvevan.appfeeds.util.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class QuestionContentAdapter extends BaseViewTypeAdapter<BaseQuestionData> {

    /**
     * Caller's listener; it is attached only to each title holder's follow button.
     */
    private View.OnClickListener clickListener;

    public QuestionContentAdapter(Context context, List<BaseQuestionData> datas, View.OnClickListener listener) {
        super(context, datas);
        this.clickListener = listener;

        registerViewTypes();
    }

    /**
     * The numbers are the row types that data items select; 0 maps to the holder that shows an
     * upgrade notice.
     */
    private void registerViewTypes() {
        registerViewType(2, TextViewHolder.class);
        registerViewType(3, PicViewHolder.class);
        registerViewType(1, TitleViewHolder.class);
        registerViewType(4, BottomViewholder.class);
        registerViewType(0, UnknowTypeViewHolder.class);
        registerViewType(5, DividerViewHolder.class);
    }

    @Override
    protected void onViewHolderCreated(ViewTypeViewHolder holder) {
        super.onViewHolderCreated(holder);
        // Only TitleViewHolder has a follow button, so other holders get no listener.
        // setFollowClickListener dereferences btnFollow, so the holder's views must already be
        // bound at this point.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder)holder).setFollowClickListener(clickListener);
        }
    }

    /**
     * Shared base for the text and picture rows. It inflates a common layout whose container
     * subclasses fill after calling super.onCreate.
     */
    public abstract static class BaseViewHolder extends ViewTypeViewHolder<BaseQuestionData> {
        @BindView(R.id.feed_content_container)
        LinearLayout container;

        @Override
        protected void onCreate() {
            super.onCreate();

            // Subclasses add their views to container, so they must call super.onCreate before
            // doing so.
            inflateView(R.layout.feed_content_container);
        }
    }

    /**
     * Shows the question's body as rich text, built in code and appended to the shared container.
     */
    public static class TextViewHolder extends BaseViewHolder {
        RichCellTextView contentView;

        @Override
        protected void onCreate() {
            super.onCreate();

            contentView = new RichCellTextView(getContext());
            contentView.setTextSize(DensityUtil.dip2px(getContext(), 14));
            contentView.setTextColor(getContext().getResources().getColor(com.tencent.mtgp.quora.R.color.content_color));
            contentView.setLineSpacing(UITools.dpToPxDefault(4));
            container.addView(contentView);
        }

        @Override
        public void bindData(int position, BaseQuestionData baseQuestionData) {
            if (baseQuestionData instanceof QuestionData) {
                QuestionInfo questionInfo = ((QuestionData) baseQuestionData).questionInfo;
                if (questionInfo != null) {
                    // Null or empty content sets an empty string, so a recycled holder does not
                    // keep the previous question's text; other content is trimmed of surrounding
                    // whitespace first.
                    if (!TextUtils.isEmpty(questionInfo.content)) {
                        contentView.setRichText(questionInfo.content.trim());
                    }else {
                        contentView.setRichText("");
                    }
                }
            }
        }
    }

    /**
     * Shows up to three of the question's pictures and opens a full preview when one is tapped;
     * the holder is the click listener for all three image views.
     */
    public static class PicViewHolder extends BaseViewHolder implements View.OnClickListener{

        View imageLayout;
        /**
         * Fixed at three slots; pictures beyond the third are not shown here but still go to the
         * preview.
         */
        MTGPMarkImageView images[];
        /**
         * The last question bound, kept so onClick can read its pictures and question id.
         */
        QuestionInfo questionInfo;
        @Override
        protected void onCreate() {
            super.onCreate();
            initImageViews();
        }

        private void initImageViews() {
            // Inflated with a null parent, so the layout params are supplied when it is added to
            // container below.
            imageLayout = LayoutInflater.from(getContext()).inflate(com.tencent.mtgp.quora.R.layout.answer_image_layout ,null);
            images = new MTGPMarkImageView[3];
            images[0] = (MTGPMarkImageView) imageLayout.findViewById(com.tencent.mtgp.quora.R.id.imange_content_1);
            images[1] = (MTGPMarkImageView) imageLayout.findViewById(com.tencent.mtgp.quora.R.id.imange_content_2);
            images[2] = (MTGPMarkImageView) imageLayout.findViewById(com.tencent.mtgp.quora.R.id.imange_content_3);

            container.addView(imageLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            for (int i = 0; i < images.length; i++) {
                images[i].setOnClickListener(this);
                // The tag holds the slot index, which onClick reads back as the preview's starting
                // position.
                images[i].setTag(i);
            }
        }

        @Override
        public void bindData(int position, BaseQuestionData baseQuestionData) {
            if (baseQuestionData instanceof QuestionData) {
                QuestionInfo data = ((QuestionData) baseQuestionData).questionInfo;
                // Stored before the null check, so a null questionInfo also makes onClick ignore
                // taps.
                this.questionInfo = data;
                if (data != null) {
                    //图片
                    if (data.pictures != null && data.pictures.size() > 0) {
                        imageLayout.setVisibility(View.VISIBLE);
                        // Example: with two pictures count is 2, so slots 0 and 1 load and slot 2
                        // becomes INVISIBLE, which hides it but keeps its space.
                        int count = data.pictures.size();
                        for (int j = 0; j < images.length; j++) {
                            if (j < count) {
                                images[j].setVisibility(View.VISIBLE);
                                // The address passed to loadImage is url and middleUrl joined as
                                // plain strings.
                                images[j].loadImage(data.pictures.get(j).url + data.pictures.get(j).middleUrl);
                            } else {
                                images[j].setVisibility(View.INVISIBLE);
                            }

                        }
                    }else {
                        // With a null or empty picture list, the whole image block becomes GONE
                        // and takes no space.
                        imageLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
        /**
         * Copies only each picture's url into a preview entry, keeping the order; a null list
         * throws at size(), and onClick passes only non-null lists.
         */
        public static ArrayList<ImagePreviewActivity.Picture> toPreviewPictures(List<Picture> pictures) {
            ArrayList<ImagePreviewActivity.Picture> previewPictures = new ArrayList<>();
            for (int i = 0; i < pictures.size(); i++) {
                ImagePreviewActivity.Picture previewPicture = new ImagePreviewActivity.Picture();
                previewPicture.url = pictures.get(i).url;
                previewPictures.add(previewPicture);
            }
            return previewPictures;
        }
        @Override
        public void onClick(View v) {
            // Taps do nothing until a question with a non-null picture list has been bound.
            if (v.getTag() instanceof Integer && questionInfo != null && questionInfo.pictures != null) {
                int index = (int) v.getTag();
                // The preview gets every picture, not just the three shown, and starts at the
                // tapped slot.
                ImagePreviewActivity.start(getContext(), PicViewHolder.toPreviewPictures(questionInfo.pictures), index);
                // Reporting needs this activity type; from any other context the preview still
                // opens but nothing is reported.
                if (getContext() instanceof CommonControlActivity) {
                    DLog.debug("QuestionContentAdapter"," reportEvent : PIC_CLICK");
                    CommonControlActivity commonControlActivity = (CommonControlActivity) getContext();
                    ReportManager.getUserBehaviorReportAgent().startExposureWithProperties(commonControlActivity, "PIC_CLICK", ReportManager.PropertiesBuilder.create().putLong("questionId", questionInfo.questionId).build());
                }
            }
        }
    }

    /**
     * Header row showing a bold title, the asker, a game tag and a follow toggle whose clicks go
     * to the adapter's listener.
     */
    public static class TitleViewHolder extends ViewTypeViewHolder<BaseQuestionData> {
        @BindView(com.tencent.mtgp.quora.R.id.question_title)
        TextView questionTitle;
        @BindView(com.tencent.mtgp.quora.R.id.user_name)
        TextView userName;
        @BindView(com.tencent.mtgp.quora.R.id.question_tag)
        TextView questionTag;
        @BindView(com.tencent.mtgp.quora.R.id.btn_follow)
        TextView btnFollow;

        private View.OnClickListener clickListener;
        @Override
        protected void onCreate() {
            super.onCreate();
            inflateView(com.tencent.mtgp.quora.R.layout.question_title_layout);

            // Bold is set on the paint once, at creation, so it applies to every question this
            // holder later shows.
            this.questionTitle.getPaint().setFakeBoldText(true);
        }

        @Override
        public void bindData(int position, BaseQuestionData baseQuestionData) {
            if (baseQuestionData instanceof QuestionData) {
                QuestionInfo questionInfo = ((QuestionData) baseQuestionData).questionInfo;
                if (questionInfo != null) {
                    questionTitle.setText(questionInfo.title);
                    if (questionInfo.userInfo != null) {
                        userName.setText(String.format("%1s问", questionInfo.userInfo.nickname));
                    }
                    if (questionInfo.gameInfo != null) {
                        questionTag.setText(questionInfo.gameInfo.name);
                    }else {
                        // Cleared explicitly so a recycled holder does not show the last
                        // question's game name.
                        questionTag.setText("");
                    }
                    // Selected state and label follow followFlag: selected shows "已关注"
                    // ("followed") and unselected shows "+ 关注" ("+ follow").
                    if (questionInfo.followFlag) {
                        this.btnFollow.setSelected(true);
                        this.btnFollow.setText("已关注");
                    }else {
                        this.btnFollow.setSelected(false);
                        this.btnFollow.setText("+ 关注");
                    }
                }
            }

        }

        /**
         * Stores the listener and attaches it straight to the follow button; the adapter calls
         * this from onViewHolderCreated.
         */
        public void setFollowClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            this.btnFollow.setOnClickListener(this.clickListener);
        }
    }

    /**
     * Footer row showing the answer count, hidden when there are no answers.
     */
    public static class BottomViewholder extends ViewTypeViewHolder<BaseQuestionData> {
        @BindView(com.tencent.mtgp.quora.R.id.answer_info)
        TextView contentText;
        @Override
        protected void onCreate() {
            super.onCreate();
            inflateView(com.tencent.mtgp.quora.R.layout.question_bottom_layout);
        }

        @Override
        public void bindData(int position, BaseQuestionData baseQuestionData) {
            if (baseQuestionData instanceof QuestionData) {
                QuestionInfo info = ((QuestionData) baseQuestionData).questionInfo;
                if (info != null) {
                    if (info.answerCount > 0) {
                        contentText.setVisibility(View.VISIBLE);
                        // Example: 5 answers and no top-liked user gives "5个回答" ("5 answers");
                        // with such a user, a bracketed note adds that this user's answer got the
                        // most likes.
                        if (info.mostPraiseUser == null) {
                            contentText.setText(String.format("%1d个回答", info.answerCount));
                        }else {
                            contentText.setText(String.format("%1d个回答 （%2s的回答获得最多点赞）", info.answerCount, info.mostPraiseUser.nickname));
                        }
                    }else {
                        // GONE rather than INVISIBLE, so a question with zero answers leaves no
                        // empty line.
                        contentText.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    /**
     * Blank spacer row whose background and height come from each DividerData item.
     */
    public static class DividerViewHolder extends ViewTypeViewHolder<BaseQuestionData> {
        View dividerView;
        @Override
        protected void onCreate() {
            super.onCreate();

            dividerView = new View(getContext());
            // The height set here is only the initial value; bindData replaces it with the
            // item's height.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, UITools.dpToPxDefault(1));
            dividerView.setLayoutParams(layoutParams);
            setContentView(dividerView);
        }

        @Override
        public void bindData(int position, BaseQuestionData baseQuestionData) {
            if (baseQuestionData instanceof DividerData) {
                // backgroundRes is used as a resource id for the background.
                dividerView.setBackgroundResource(((DividerData) baseQuestionData).backgroundRes);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) dividerView.getLayoutParams();
                // The stored height is treated as dp and converted to pixels before it is written
                // back into the same params object.
                layoutParams.height = UITools.dpToPxDefault(((DividerData) baseQuestionData).height);
                dividerView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Fallback row telling the user that this content needs a newer app version.
     */
    public static class UnknowTypeViewHolder extends ViewTypeViewHolder<BaseQuestionData> {
        @BindView(R.id.unkonw_text)
        TextView textView;
        @Override
        protected void onCreate() {
            super.onCreate();

            inflateView(R.layout.feed_content_unkown_layout);

            // The notice text is fixed, so it is set once here and bindData has nothing to update.
            textView.setText("当前版本过低，不支持该内容\n请升级到最新版本后查看");
        }

        @Override
        public void bindData(int position, BaseQuestionData baseQuestionData) {

        }
    }
}
