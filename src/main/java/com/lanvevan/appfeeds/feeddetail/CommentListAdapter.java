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

/**
 * Adapter for comment rows; each row shows one comment, its praise state, an optional image and
 * its replies rebuilt as rich text cells.
 */
public class CommentListAdapter extends FriendlyRecyclerViewAdapter<CommentListAdapter.CommentListVH, CommentData> {

	/**
	 * Longest side of a comment image in pixels, from 288 via UITools.a; also the square size used
	 * when the image size is unknown.
	 */
	private static final int thumbnailSize = UITools.a(288.0F);
	private View.OnClickListener imageClickListener;
	private View.OnClickListener praiseClickListener;
	private View.OnClickListener commentClickListener;
	

	public CommentListAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	public RecyclerView.ViewHolder a(ViewGroup parent, int viewType) {
		View inflaterView = LayoutInflater.from(b()).inflate(
				R.layout.feed_comment_item, parent, false);
		CommentListVH vh = new CommentListVH(inflaterView);
		return vh;
	}
	

	@Override
	public void c(RecyclerView.ViewHolder holder, int position) {

		// Fetched before the holder type check; a null item leaves the recycled row showing its
		// old content.
		CommentData data = h(position);
		if (holder instanceof CommentListVH) {

			if (data == null) {
				return;
			}

			// Click payload for the whole row: reply index e and c are -1, marking a reply to the
			// comment itself rather than to one of its replies.
			ReplyData replyData = new ReplyData();
			replyData.a = data.a;
			replyData.d = position;
			replyData.e = -1;
			replyData.c = -1;
			if (data.n != null) {
				// Prefix is the literal 回复 plus the author nickname; with no author, f and b stay
				// unset.
				replyData.f = "回复"+data.n.a;
				replyData.b = data.n.c;
			}
			((CommentListVH) holder).commentItem.setTag(replyData);
			((CommentListVH) holder).commentItem.setOnClickListener(commentClickListener);
			((CommentListVH) holder).imgComment.setOnClickListener(imageClickListener);
			((CommentListVH) holder).praiseIconLayout.setTag(new Object[]{data.a,(data.k? 2 : 1),position});
			((CommentListVH) holder).praiseIconLayout.setOnClickListener(praiseClickListener);
			
			// Praise tag is {comment id, 2 if already praised else 1, position}, so the listener
			// can tell which action to send and which row to refresh.
			if (data.k) {
				((CommentListVH) holder).praiseIcon.setImageDrawable(b()
						.getResources().getDrawable(R.drawable.ic_feed_like_red));
			} else {
				((CommentListVH) holder).praiseIcon.setImageDrawable(b()
						.getResources().getDrawable(R.drawable.ic_feed_like_gray));
			}
			((CommentListVH) holder).praiseCount.setText(data.j + "");
			
			((CommentListVH) holder).commentFlag.setVisibility(View.GONE);
			((CommentListVH) holder).replayList.setVisibility(View.GONE);
			
			// Without author data, avatar, nickname, time, role tag and body keep values from the
			// previous binding of this recycled holder.
			if (data.n != null) {
				((CommentListVH) holder).userIcon.a(data.n.b);
				((CommentListVH) holder).userIcon.setTag(data.n.c);
				((CommentListVH) holder).nickName.setText(data.n.a);
				((CommentListVH) holder).time.setText(DateUtil
						.a(data.d * 1000L));
				if (!TextUtils.isEmpty(data.n.e)) {
					((CommentListVH) holder).mFlagLayout.setVisibility(View.VISIBLE);
					((CommentListVH) holder).userRole.setText(data.n.e);
				}else{
					((CommentListVH) holder).mFlagLayout.setVisibility(View.GONE);
				}
				((CommentListVH) holder).comment.a(data.e.trim());
			}
			// Only the first praising user's name is shown.
			if(data.l!=null && data.l.size()>0){
				((CommentListVH) holder).praiseLayout.setVisibility(View.VISIBLE);
				((CommentListVH) holder).praiseUser.setText(data.l.get(0).a);
			}else{
				((CommentListVH) holder).praiseLayout.setVisibility(View.GONE);
			}
			
			
			if(!TextUtils.isEmpty(data.f)){//该评论有图
				((CommentListVH) holder).imgComment.setVisibility(View.VISIBLE);
				// Sized before loading so the placeholder already has the final bounds.
				fitImageView(((CommentListVH) holder).imgComment, data.h, data.i);
				((CommentListVH) holder).imgComment.a(new StringBuilder(data.f).append(data.g).toString());
				((CommentListVH) holder).imgComment.setTag(data.f);
			}else{
				((CommentListVH) holder).imgComment.setVisibility(View.GONE);
			}
			
			// The reply list was hidden above; it is cleared and rebuilt only when replies exist,
			// so stale child views stay under the hidden layout otherwise.
			if(data.m != null && data.m.size()>0){
				((CommentListVH) holder).replayList.removeAllViews();
				for(int i=0;i<data.m.size();i++){
					RichCellTextView replyView = new RichCellTextView(b());
					// Returns null when the reply or the comment lacks author data; setText then
					// receives null.
					ArrayList<TextCell> list = buildCommentCells(data.m.get(i), data,b());
					replyView.setTextSize(UITools.a(14.0F));
					replyView.setTextColorLink(0);
					replyView.setTextColorLinkBackground(0);
					replyView.setText(list);
					replyView.setOnClickListener(commentClickListener);
					ReplyData itemReplyData = new ReplyData();
					itemReplyData.a = data.a;
					itemReplyData.d = position;
					// Index of the reply inside this comment, with c holding the reply's own id,
					// so the listener can target the reply rather than the parent.
					itemReplyData.e = i;
					if(data.m.get(i).n != null){
						itemReplyData.b = data.m.get(i).n.c;
						itemReplyData.c = data.m.get(i).a;
						itemReplyData.f = "回复"+data.m.get(i).n.a;
					}

					replyView.setTag(itemReplyData);
					replyView.setPadding(0, UITools.a(12.0F), UITools.a(12.0F), 0);
					((CommentListVH) holder).replayList.addView(replyView);
				}
				((CommentListVH) holder).replayList.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Scales the image so its longer side equals thumbnailSize, keeping aspect ratio; e.g. 576x288
	 * gives 288x144 (thumbnailSize 288).
	 */
	private void fitImageView(AsyncImageView view,int w,int h){
		float viewWidth = 0f;
		float viewHeight = 0f;
		// Square images go to the else branch, giving thumbnailSize on both sides.
		if(h<w){//宽
			viewWidth = thumbnailSize;
			viewHeight = h*((float)thumbnailSize/w);
		}else{
			viewHeight = thumbnailSize;
			viewWidth = w*((float)thumbnailSize/h);
		}
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// Unknown size falls back to a cropped square; the ratios above are then unused, even if
		// infinite or NaN from division by zero.
		if(w==0||h==0){
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			lp.width = thumbnailSize;
			lp.height = thumbnailSize;
		}else{
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			lp.width = (int)viewWidth;
			// Truncated toward zero; layout params are changed in place without requestLayout
			// here.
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
	 * Holder for R.layout.feed_comment_item; fields are injected by ButterKnife in the
	 * constructor.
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
			ButterKnife.bind(this, itemView);
		}
	}
	
	
    /**
     * Builds "author [tag] 回复 target [tag] : text" for one reply; origin is the reply and comment
     * is the parent.
     */
    private ArrayList<TextCell> buildCommentCells(CommentData origin,CommentData comment, Context ctx) {

        if (comment == null||comment.n == null||origin==null||origin.n==null) {
            return null;
        }

        ArrayList<TextCell> list = new ArrayList<>();
        TextCell textCell = new TextCell(0, origin.n.a);
        list.add(textCell);
        if (!TextUtils.isEmpty(origin.n.e)) {
			list.add(new TagCell(ctx));
		}
        if(origin.o != null && !TextUtils.isEmpty(origin.o.a)){
        	// The " 回复 target" part is omitted when the reply targets its own author or the parent
        	// comment's author, since that is implied.
        	if(origin.n.c != origin.o.c && origin.o.c != comment.n.c){
        		list.add(new TextCell(0," 回复 "+origin.o.a));
        		if (!TextUtils.isEmpty(origin.o.e)) {
        			list.add(new TagCell(ctx));
        		}
        	}
        }
        // Mutates the reply data itself, so later bindings see the trimmed text.
        origin.e = origin.e.trim();

        ArrayList<TextCell> commentCell = createTextCells(ctx, " : " + origin.e, UITools.dpToPxDefault(14.0F));
        list.addAll(commentCell);
        return list;
    }
    /**
	* 创建可显示文字和表情的cell
	 */
	public static  ArrayList<TextCell> createTextCells(Context context, String content, int lineHeight) {
		ArrayList<TextCell> cells = new ArrayList<TextCell>();

		ArrayList<RichTextElement> list = RichTextParser.a(context, content, false, false);

		if (list != null) {
			// Emoticons are at least 20 px square, whatever smaller line height is passed.
			lineHeight = Math.max(lineHeight, 20);
			int length = list.size();
			for (int i = 0; i < length; i++) {
				RichTextElement element = list.get(i);
				if (element != null) {

					switch (element.a()) {
					case 4:
						// Type 4 is plain text; offsets d..e index into content, which includes
						// the " : " prefix.
						cells.add(new TextCell(0, content.subSequence(element.d, element.e).toString()));
						break;
					case 2:
						if (element instanceof SmileyElement) {
							EmoCell emoCell = new EmoCell();
							// A face that cannot be resolved is dropped entirely, text included.
							Drawable drawable = loadFaceDrawable(context, ((SmileyElement)element).a);
							if (drawable != null) {
								emoCell.text = ((SmileyElement)element).b;
								emoCell.emoDrawable = drawable;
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
	
	private static Drawable loadFaceDrawable(Context ctx,int faceId) {
		Drawable faceDrawable = null;

		try {
			int[] resourceIds = FaceUtil.a();
			// An out-of-range faceId throws here and is caught below, giving null.
			int drawableResId = resourceIds[faceId];
			faceDrawable = ctx.getResources().getDrawable(drawableResId);

		} catch (Exception ex) {
			Log.d("CellTextView", "getLocalEmoDrawable is error " + ex);
		}

		return faceDrawable;
	}
}
