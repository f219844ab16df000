/*
 * Renders a reposted forum post inside a feed as a rich-text line, made of a name cell followed by
 * the title, plus the post's pictures. setRepaste and setData both pass their data to setContent,
 * which builds the cells and hands the pictures to ForumImagesView. A tap anywhere on the view
 * opens the repaste's source schema and reports the click with the ids stored by setRepaste. Taps
 * on the name cell go to cellClickListener instead.
 */
package com.lanvevan.appfeeds.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichTextCellBuildHelper;
import com.tencent.mtgp.schema.Jumper;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.ForumItem;
import com.lanvevan.appfeeds.model.ForumPicture;
import com.lanvevan.appfeeds.model.TopicForumRepaste;
import com.lanvevan.appfeeds.util.FeedReportHelper;
import com.lanvevan.appfeeds.util.UserNameTextCell;
import com.lanvevan.celltextview.CellTextView;
import com.lanvevan.celltextview.TextCell;

import java.util.ArrayList;

/**
 * 帖子类型转发微博
 */
public class TopicForumRepasteView extends LinearLayout {
    final static String TAG = TopicForumRepasteView.class.getSimpleName();

    private TopicForumRepaste repaste;
    private CellTextView titleText;
    private ForumImagesView imagesView;

    private long feedId;
    private long topicId;

    private CellTextView.OnCellClickListener cellClickListener = new CellTextView.OnCellClickListener() {
        @Override
		public boolean onTextOperation(View textView, CellTextView.OnTextOperator textOperator) {
			return false;
		}

		@Override
		public void onCellClick(TextCell cell, View textView) {
            // A disabled view ignores cell taps. A UserNameTextCell opens the guest person center
            // only when its uin is non-zero, and both setRepaste and setData pass uin 0.
            if(!isEnabled()){
                return;
            }
            if(cell instanceof  UserNameTextCell){
                UserNameTextCell nameTextCell = (UserNameTextCell)cell;
                if(nameTextCell.getUin() != 0){
                    Schemas.Person.openGuestPersonCenter(textView.getContext(), nameTextCell.getUin());
                }
            }
        }
    };

    private OnClickListener repasteClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Does nothing until setRepaste has stored a non-null repaste. The report sends feedId
            // and topicId, plus the repaste's own topicId as forumFeedId.
            if(repaste != null){
                Jumper.openSchema(getContext(), repaste.sourceText);

                FeedReportHelper.report(getContext(), "GAME_DEV_FEED_FORUM_REPASTE_CLICK", FeedReportHelper.buildParams(feedId, topicId).put("forumFeedId", repaste.topicId).build());


            }
        }
    };

    public TopicForumRepasteView(Context context) {
        super(context);
        initView();
    }

    public TopicForumRepasteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        setOrientation(VERTICAL);

        LayoutInflater.from(getContext()).inflate(R.layout.view_topic_forum_repaste, this);
        titleText = (CellTextView)findViewById(R.id.tv_title);
        imagesView = (ForumImagesView)findViewById(R.id.forum_images_view);
        imagesView.setImageClickable(false);
        imagesView.setImageForeground(new ColorDrawable(0));
        // Only the bottom gets padding: 12dp converted to pixels for the screen density.
        setPadding(0, 0, 0, DensityUtil.dip2px(getContext(), 12));
        setOnClickListener(repasteClickListener);
        titleText.setOnCellClickListener(cellClickListener);
        setBackgroundResource(R.drawable.selector_common_list_item_bg_gray);
    }

    public void setWidthFilterThemeColor(boolean enable) {
        imagesView.setWidthFilterThemeColor(enable);
    }

    /**
     * Shows the reposted post as setData shows a forum post: its author's name, with no uin as the
     * repaste carries none, then its title. A null repaste leaves the old content on screen but
     * clears the click target.
     */
    public void setRepaste(TopicForumRepaste repaste, long topicId, long feedId){
        if(repaste != null){
            setContent(0, repaste.author, repaste.sourceTitle, repaste.reposterName, repaste.pictures);
        }
        this.repaste = repaste;
        this.feedId = feedId;
        this.topicId = topicId;
    }

    public void setData(ForumItem forum){
        DLog.debug(TAG, "setData:" + forum);
        // A forum without a user returns before setContent, so the previous content stays on
        // screen.
        if(forum == null || forum.user == null){
            return;
        }
        setContent(0, forum.user.nickname, forum.title, forum.content, forum.pictures);
    }

    public void setContent(long uin, String userName, String title, String content, ArrayList<ForumPicture> pictures) {
        ArrayList<TextCell> cells = new ArrayList<>();
        String displayUserName = null;
        // Names longer than 10 characters are cut and marked: a 12-character name shows its first
        // 10 characters plus "...:". A null name skips the colon and gives the cell null text.
        if (userName != null) {
            if (userName.length() > 10) {
                displayUserName = userName.substring(0, 10) + "...";
            } else {
                displayUserName = userName;
            }
            displayUserName += ":";
        }
        // The name cell is added first so it precedes the title in the same CellTextView. The
        // title is parsed into rich cells sized to the view's current text size.
        cells.add(new UserNameTextCell(getContext(), displayUserName, uin));
        cells.addAll(RichTextCellBuildHelper.buildCellsDefault(getContext(), title, (int) titleText.getTextSize()));

        titleText.setText(cells);
        // The picture list goes to ForumImagesView unchanged, including null.
        imagesView.setData(pictures);
    }

}
