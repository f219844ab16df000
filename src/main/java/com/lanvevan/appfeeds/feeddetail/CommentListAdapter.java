/*
 * Shows a list of CommentData rows in a RecyclerView, inflating feed_comment_item per holder and
 * filling it in bindDataViewHolder. Clicks are handed to three listeners stored through setters
 * and attached during binding, so the setters must run before rows bind. Each clicked view carries
 * a tag describing its target: a ReplyData on the row and on each reply line, and an Object[] on
 * the praise area. Reply lines are built as RichCellTextViews from TextCell lists produced by
 * buildCommentCells, whose content part comes from createTextCells splitting parsed rich text into
 * text and smiley cells.
 */
package com.lanvevan.appfeeds.feeddetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.tencent.bible.ui.widget.image.ExtendImageView;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichTextParser;
import com.tencent.mtgp.app.base.widget.richcelltextview.element.RichTextElement;
import com.tencent.mtgp.app.base.widget.richcelltextview.element.SmileyElement;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.data.ReplyData;
import com.lanvevan.appfeeds.feeddetail.widget.TagCell;
import com.lanvevan.appfeeds.util.DateUtil;
import com.lanvevan.celltextview.EmoCell;
import com.lanvevan.celltextview.TextCell;
import com.lanvevan.qqface.FaceUtil;

import java.util.ArrayList;

public class CommentListAdapter extends FriendlyRecyclerViewAdapter<CommentListAdapter.CommentListVH, CommentData> {

	/**
	 * Longest side of a comment image in pixels, from 288 via UITools.dpToPxDefault; also the square size used
	 * when the image size is unknown.
	 */
	private static final int thumbnailSize = UITools.dpToPxDefault(288.0F);
	/**
	 * Read at bind time, so rows bound before a setter call keep whatever listener, possibly null,
	 * was set then.
	 */
	private View.OnClickListener imageClickListener;
	private View.OnClickListener praiseClickListener;
	private View.OnClickListener commentClickListener;
	

	public CommentListAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the item view itself.
		View inflaterView = LayoutInflater.from(getContext()).inflate(
				R.layout.feed_comment_item, parent, false);
		return new CommentListVH(inflaterView);
	}
	

	@Override
	public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {

		// Holders of any other type are skipped, and a null item returns early, leaving a recycled
		// row showing its previous content.
		CommentData data = getItem(position);
		if (holder instanceof CommentListVH) {

			if (data == null) {
				return;
			}

			// Click payload for the whole row: likeCount and targetUserId are -1, marking a reply to the
			// comment itself rather than to one of its replies.
			ReplyData replyData = new ReplyData();
			replyData.replyId = data.commentId;
			replyData.type = position;
			replyData.likeCount = -1;
			replyData.targetUserId = -1;
			if (data.author != null) {
				// Prefix is the literal 回复 plus the author nickname; with no author, content and userId stay
				// unset.
				replyData.content = "回复"+data.author.nickName;
				replyData.userId = data.author.uid;
			}
			((CommentListVH) holder).commentItem.setTag(replyData);
			((CommentListVH) holder).commentItem.setOnClickListener(commentClickListener);
			((CommentListVH) holder).imgComment.setOnClickListener(imageClickListener);
			((CommentListVH) holder).praiseIconLayout.setTag(new Object[]{data.commentId,(data.isTop? 2 : 1),position});
			((CommentListVH) holder).praiseIconLayout.setOnClickListener(praiseClickListener);
			
			// isTop picks the red or gray like icon; the number shown next to it is data.floor.
			if (data.isTop) {
				((CommentListVH) holder).praiseIcon.setImageDrawable(getContext()
						.getResources().getDrawable(R.drawable.ic_feed_like_red));
			} else {
				((CommentListVH) holder).praiseIcon.setImageDrawable(getContext()
						.getResources().getDrawable(R.drawable.ic_feed_like_gray));
			}
			((CommentListVH) holder).praiseCount.setText(data.floor + "");
			
			((CommentListVH) holder).commentFlag.setVisibility(View.GONE);
			((CommentListVH) holder).replayList.setVisibility(View.GONE);
			
			// With no author, avatar, name, time, role badge and comment text keep the values from
			// the row's last binding.
			if (data.author != null) {
				((CommentListVH) holder).userIcon.loadAvatar(data.author.avatarUrl);
				((CommentListVH) holder).userIcon.setTag(data.author.uid);
				((CommentListVH) holder).nickName.setText(data.author.nickName);
				((CommentListVH) holder).time.setText(DateUtil
						.formatTime(data.createTime * 1000L));
				if (!TextUtils.isEmpty(data.author.authTitle)) {
					((CommentListVH) holder).mFlagLayout.setVisibility(View.VISIBLE);
					((CommentListVH) holder).userRole.setText(data.author.authTitle);
				}else{
					((CommentListVH) holder).mFlagLayout.setVisibility(View.GONE);
				}
				((CommentListVH) holder).comment.setRichText(data.content.trim());
			}
			// Only the first mentioned user's nickname is displayed, however many are in the list.
			if(data.mentionedUsers!=null && data.mentionedUsers.size()>0){
				((CommentListVH) holder).praiseLayout.setVisibility(View.VISIBLE);
				((CommentListVH) holder).praiseUser.setText(data.mentionedUsers.get(0).nickName);
			}else{
				((CommentListVH) holder).praiseLayout.setVisibility(View.GONE);
			}
			
			
			if(!TextUtils.isEmpty(data.nickName)){//该评论有图
				((CommentListVH) holder).imgComment.setVisibility(View.VISIBLE);
				// praiseCount and replyCount are passed as the image width and height; the URL is
				// nickName followed by avatarUrl, and the tag handed to the image listener is
				// nickName alone.
				fitImageView(((CommentListVH) holder).imgComment, data.praiseCount, data.replyCount);
				((CommentListVH) holder).imgComment.loadImage(new StringBuilder(data.nickName).append(data.avatarUrl).toString());
				((CommentListVH) holder).imgComment.setTag(data.nickName);
			}else{
				((CommentListVH) holder).imgComment.setVisibility(View.GONE);
			}
			
			// Old reply views are removed only here; with no replies they stay attached but hidden
			// by the GONE set above.
			if(data.replies != null && data.replies.size()>0){
				((CommentListVH) holder).replayList.removeAllViews();
				for(int i=0;i<data.replies.size();i++){
					// A new view is created for every reply on every bind, not reused.
					RichCellTextView replyView = new RichCellTextView(getContext());
					// The reply is the origin and the row's comment the parent; the result is null
					// if either lacks an author.
					ArrayList<TextCell> list = buildCommentCells(data.replies.get(i), data,getContext());
					// The size value comes from dpToPxDefault, so 14 dp is converted to pixels
					// before being passed.
					replyView.setTextSize(UITools.dpToPxDefault(14.0F));
					replyView.setTextColorLink(0);
					replyView.setTextColorLinkBackground(0);
					replyView.setText(list);
					replyView.setOnClickListener(commentClickListener);
					ReplyData itemReplyData = new ReplyData();
					itemReplyData.replyId = data.commentId;
					itemReplyData.type = position;
					// Index of the reply inside this comment, with targetUserId holding the reply's own id,
					// so the listener can target the reply rather than the parent.
					itemReplyData.likeCount = i;
					// Without a reply author, userId, targetUserId and content are left unset
					// while likeCount still holds the index.
					if(data.replies.get(i).author != null){
						itemReplyData.userId = data.replies.get(i).author.uid;
						itemReplyData.targetUserId = data.replies.get(i).commentId;
						itemReplyData.content = "回复"+data.replies.get(i).author.nickName;
					}

					replyView.setTag(itemReplyData);
					// Top and right padding of 12 dp only, spacing reply lines apart vertically.
					replyView.setPadding(0, UITools.dpToPxDefault(12.0F), UITools.dpToPxDefault(12.0F), 0);
					((CommentListVH) holder).replayList.addView(replyView);
				}
				((CommentListVH) holder).replayList.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Scales the longer side to thumbnailSize and keeps the aspect ratio; e.g. w=600, h=300 takes
	 * the first branch, giving width thumbnailSize and height 300*(thumbnailSize/600), half of it.
	 * Equal sides take the else branch and both become thumbnailSize. A zero side produces only
	 * float infinities or NaN, not an exception, and those values are replaced by the square
	 * CENTER_CROP fallback.
	 */
	private void fitImageView(AsyncImageView view,int w,int h){
		float viewWidth = 0f;
		float viewHeight = 0f;
		if(h<w){//宽
			viewWidth = thumbnailSize;
			viewHeight = h*((float)thumbnailSize/w);
		}else{
			viewHeight = thumbnailSize;
			viewWidth = w*((float)thumbnailSize/h);
		}
		// The existing layout params object is edited in place.
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if(w==0||h==0){
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			lp.width = thumbnailSize;
			lp.height = thumbnailSize;
		}else{
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			lp.width = (int)viewWidth;
			lp.height = (int)viewHeight;
		}
	}

	public void setImageClickListener(View.OnClickListener listener){
		this.imageClickListener = listener;
	}
	
	public void setPraiseClickListener(View.OnClickListener listener){
		this.praiseClickListener = listener;
	}
	
	public void setCommentClickListener(View.OnClickListener listener){
		this.commentClickListener = listener;
	}
	
	
	/**
	 * Fields are package-private so the generated binder in this package can assign them.
	 */
	class CommentListVH extends RecyclerView.ViewHolder {
		@BindView(R.id.channel_comment_item)
		RelativeLayout commentItem;
		@BindView(R.id.detail_list_avatar)
		AvatarImageView userIcon;
		@BindView(R.id.detail_comment_nick)
		TextView nickName;
		
		@BindView(R.id.ll_replay_list)
		LinearLayout replayList;
		
		@BindView(R.id.detail_time)
		TextView time;
		@BindView(R.id.detail_comment)
		RichCellTextView comment;
		@BindView(R.id.detail_commenter_id)
		ExtendImageView commentFlag;
		@BindView(R.id.more_reply_text)
		TextView moreReply;
		@BindView(R.id.bottom_divider)
		View bottomDivder;
		
		@BindView(R.id.comment_pic)
		MTGPAsyncImageView imgComment;
		
		@BindView(R.id.comment_praise_icon)
		ImageView praiseIcon;
		@BindView(R.id.detail_comment_praise_num)
		TextView praiseCount;
		@BindView(R.id.praise_icon_layout)
		LinearLayout praiseIconLayout;
		@BindView(R.id.flag_layout)
		LinearLayout mFlagLayout;
		@BindView(R.id.user_flag_text)
		TextView userRole;
		@BindView(R.id.writer_praise_layout)
		LinearLayout praiseLayout;
		@BindView(R.id.praise_user)
		TextView praiseUser;

		public CommentListVH(View itemView) {
			super(itemView);
			// Triggers the generated ViewBinder, which throws if any annotated view is missing
			// from the layout.
			ButterKnife.bind(this, itemView);
		}
	}
	
	
    /**
     * Builds one reply line: author nickname, a TagCell if the author has an authTitle, then " 回复
     * " plus the replyTo nickname (with its own tag) only when replyTo differs from both the reply
     * author and the parent author, then the content cells. For example, B answering C under A's
     * comment gives B 回复 C : text, while B answering A gives B : text.
     */
    private ArrayList<TextCell> buildCommentCells(CommentData origin,CommentData comment, Context ctx) {

        if (comment == null||comment.author == null||origin==null||origin.author==null) {
            return null;
        }

        ArrayList<TextCell> list = new ArrayList<>();
        TextCell textCell = new TextCell(0, origin.author.nickName);
        list.add(textCell);
        if (!TextUtils.isEmpty(origin.author.authTitle)) {
			list.add(new TagCell(ctx));
		}
        if(origin.replyTo != null && !TextUtils.isEmpty(origin.replyTo.nickName)){
        	if(origin.author.uid != origin.replyTo.uid && origin.replyTo.uid != comment.author.uid){
        		list.add(new TextCell(0," 回复 "+origin.replyTo.nickName));
        		if (!TextUtils.isEmpty(origin.replyTo.authTitle)) {
        			list.add(new TagCell(ctx));
        		}
        	}
        }
        // The trimmed text is written back into the reply object itself.
        origin.content = origin.content.trim();

        ArrayList<TextCell> commentCell = createTextCells(ctx, " : " + origin.content, UITools.dpToPxDefault(14.0F));
        list.addAll(commentCell);
        return list;
    }
    /**
	* 创建可显示文字和表情的cell
	 */
	public static  ArrayList<TextCell> createTextCells(Context context, String content, int lineHeight) {
		ArrayList<TextCell> cells = new ArrayList<TextCell>();

		ArrayList<RichTextElement> list = RichTextParser.parse(context, content, false, false);

		if (list != null) {
			// Smiley height has a floor of 20 px, so a lineHeight of 14 becomes 20.
			lineHeight = Math.max(lineHeight, 20);
			int length = list.size();
			for (int i = 0; i < length; i++) {
				RichTextElement element = list.get(i);
				if (element != null) {

					switch (element.getType()) {
					case 4:
						// Type 4 is plain text; offsets startPosition..endPosition index into content, which includes
						// the " : " prefix.
						cells.add(new TextCell(0, content.subSequence(element.startPosition, element.endPosition).toString()));
						break;
					case 2:
						if (element instanceof SmileyElement) {
							EmoCell emoCell = new EmoCell();
							Drawable drawable = loadFaceDrawable(context, ((SmileyElement)element).smileyIndex);
							// A smiley whose drawable can't be loaded is dropped entirely,
							// including its text.
							if (drawable != null) {
								emoCell.text = ((SmileyElement)element).smileyText;
								emoCell.emoDrawable = drawable;
								// Bounds are square at lineHeight, so the drawable sizes to the
								// text line.
								drawable.setBounds(0, 0, lineHeight, lineHeight);
								cells.add(emoCell);
							}
						}
						break;
					default:
						break;
					}
				}
			}
		}
		return cells;

	}
	
	/**
	 * Looks faceId up in FaceUtil's resource table; an out-of-range index or failed resource load
	 * is caught and logged at debug level, and the null result makes createTextCells skip that
	 * smiley.
	 */
	private static Drawable loadFaceDrawable(Context ctx,int faceId) {
		Drawable faceDrawable = null;

		try {
			int[] resourceIds = FaceUtil.getFaceResIds();
			int drawableResId = resourceIds[faceId];
			faceDrawable = ctx.getResources().getDrawable(drawableResId);

		} catch (Exception ex) {
			Log.d("CellTextView", "getLocalEmoDrawable is error " + ex);
		}

		return faceDrawable;
	}
}
