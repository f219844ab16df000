/*
 * Shows comments in a RecyclerView, each row with its author, time, praise state, text, optional
 * picture, first praiser and up to five replies. onCreateDataViewHolder inflates a row, and
 * CommentListVH binds its views and attaches a fixed set of shared click listeners once per
 * holder. bindDataViewHolder then stores per-item data in view tags and calls the bind helpers in
 * turn. The listeners read those tags back on click, run login first for reply and praise actions,
 * and pass the result to the AdapterActionListener given through setActionListener. Reply rows are
 * built with CommentListHelper.
 */
package com.lanvevan.appfeeds.feeddetail.base;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.ui.widget.image.ExtendImageView;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichTextCellBuildHelper;
import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.media.photo.view.Picture;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.data.ReplyData;
import com.lanvevan.appfeeds.util.DateUtil;
import com.lanvevan.appfeeds.util.ImagePreviewActivity;
import com.lanvevan.appfeeds.util.PraiseAnimHelper;
import com.lanvevan.appfeeds.util.UserAuthTitleSetHelper;
import com.lanvevan.celltextview.CellTextView;
import com.lanvevan.celltextview.TextCell;
import com.lanvevan.celltextview.UserNameCell;

import java.util.ArrayList;

public class CommentListAdapter extends FriendlyRecyclerViewAdapter<CommentListAdapter.CommentListVH, CommentData>{

    /**
     * Null until setActionListener is called; each use checks for null, so without a listener any
     * click that reports an action is dropped.
     */
    private AdapterActionListener actionListener;

    /**
     * Shared by all reply rows. Only user name cells react, passing the cell's uin to onUserClick
     * with an empty third argument; other cells are ignored, and text operations are declined by
     * returning false.
     */
    private CellTextView.OnCellClickListener cellClickListener = new CellTextView.OnCellClickListener() {
        @Override
        public void onCellClick(TextCell cell, View clickView) {
            if (cell instanceof UserNameCell && actionListener != null) {
                actionListener.onUserClick(getContext(), ((UserNameCell) cell).getUin(), "");
            }
        }

        @Override
        public boolean onTextOperation(View clickView, CellTextView.OnTextOperator listener) {
            return false;
        }
    };

    /**
     * Shared by the whole-comment area and by every reply row. The tag it reads is the ReplyData
     * set in bindDataViewHolder or bindReplies. Dispatch happens only in onLoginSuccess, so a
     * failed login drops the click.
     */
    private View.OnClickListener replyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            LoginManager.getInstance();
            LoginManager.login(getContext(), new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    // The whole-comment area is recognised by its ID and reports onReplyClick. Any
                    // CellTextView is treated as a reply row and reports onReplyLongClick; both
                    // calls pass the tag's ReplyData.
                    if (view.getId() == R.id.channel_comment_item) {
                        if (view.getTag() instanceof ReplyData) {
                            ReplyData replyData = (ReplyData) view.getTag();
                            if (actionListener != null) {
                                actionListener.onReplyClick(getContext(), replyData);
                            }
                        }
                    } else if (view instanceof CellTextView) {
                        if (view.getTag() instanceof ReplyData) {
                            ReplyData replyData = (ReplyData) view.getTag();
                            if (actionListener != null) {
                                actionListener.onReplyLongClick(getContext(), replyData);
                            }
                        }
                    }
                }

                @Override
                public void onLoginFailure() {

                }
            });
        }
    };

    /**
     * The tag is the picture URL set by bindImage. It is wrapped as a one-item list and the
     * preview opens at index 0; without a String tag the click does nothing.
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getTag() instanceof String) {
                String url = (String)view.getTag();
                ArrayList<Picture> pictureList = new ArrayList<>();
                Picture picture = new Picture(url);
                pictureList.add(picture);
                ImagePreviewActivity.start(getContext(), ImagePreviewActivity.toPreviewPictures(pictureList), 0);
            }
        }
    };

    /**
     * Set on both the avatar and the nickname. bindUserInfo tags them with the author uid, or with
     * 0L when there is no author, and only a Long tag is reported.
     */
    private View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getTag() instanceof Long && actionListener != null) {
                actionListener.onUserClick(getContext(), (Long)view.getTag(), "");
            }
        }
    };

    /**
     * The tag is the three-item array from bindDataViewHolder: comment ID, then 1 for not praised
     * or 2 for praised, then the position. The work runs in notifyLoggedIn; onLoginSuccess and
     * onLoginFailure do nothing here.
     */
    private View.OnClickListener praiseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            LoginManager.getInstance();
            LoginManager.login(getContext(), new LoginListener() {
                @Override
                public void onLoginSuccess() {

                }

                @Override
                public void onLoginFailure() {

                }

                @Override
                public void notifyLoggedIn() {
                    // A value of 2 in slot 1 (set when isPraised is true) is passed as true to
                    // onLikeClick.
                    if (view.getTag() instanceof Object[]) {
                        Object[] objects = (Object[])view.getTag();
                        if (objects != null && objects.length >= 3 && actionListener != null) {
                            actionListener.onLikeClick(getContext(), (Long)objects[0], (Integer)objects[1] == 2, (Integer)objects[2]);
                        }

                        // The icon is looked up inside the clicked layout and flipped from the
                        // bound state. A slot 1 value of 1 shows the praised icon, while any other
                        // value or a short array shows the unpraised one; then the animation
                        // plays. For example, a tag of {id, 2, 4} switches the icon to the
                        // unpraised one. If the icon is not found, no image is set.
                        View icon = view.findViewById(R.id.comment_praise_icon);
                        if (objects == null || objects.length < 3 || (Integer)objects[1] != 1) {
                            if (icon instanceof ImageView) {
                                ((ImageView)icon).setImageResource(getUnpraisedIconRes());
                            }
                        } else if (icon instanceof ImageView){
                            ((ImageView)icon).setImageResource(getPraisedIconRes());
                        }
                        PraiseAnimHelper.playPraiseAnimation(icon);
                    }
                }
            });

        }
    };


    /**
     * One configuration is shared by the rich text build of every reply row; the constructor turns
     * on URL support and sets the link color.
     */
    private RichTextCellBuildHelper.TextConfiguration textConfiguration = new RichTextCellBuildHelper.TextConfiguration();

    public CommentListAdapter(Context context) {
        super(context);
        textConfiguration.needUrlSupport = true;
        // getContext can be used here because super(context) has already run.
        textConfiguration.urlTextColor = getContext().getResources().getColor(R.color.CT0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.feed_comment_item, parent, false);
        return new CommentListVH(itemView);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows whose item is null, and holders of another type, are left untouched.
        CommentData comment = getItem(position);
        if (holder instanceof CommentListVH && comment != null) {
            // This is the tag for a click on the whole comment. type carries the adapter position,
            // and likeCount and targetUserId are both -1, whereas reply rows store their index 0
            // to 4 in likeCount.
            ReplyData data = new ReplyData();
            data.replyId = comment.commentId;
            data.type = position;
            data.likeCount = -1;
            data.targetUserId = -1L;
            if (!TextUtils.isEmpty(comment.content)) {
                data.quoteContent = comment.content;
            } else {
                data.quoteContent = "";
            }
            // Without an author, content and userId keep whatever ReplyData starts with.
            if (comment.author != null) {
                data.content = "回复" + comment.author.nickName;
                data.userId = comment.author.uid;
            }
            ((CommentListVH) holder).commentItem.setTag(data);
            ((CommentListVH) holder).praiseIconLayout.setTag(new Object[]{comment.commentId, comment.isPraised ? 2 : 1, position});
            ((CommentListVH) holder).commentFlag.setVisibility(View.GONE);
            ((CommentListVH) holder).replayList.setVisibility(View.GONE);
            bindUserInfo(comment, (CommentListVH) holder);
            bindPraise(comment, (CommentListVH) holder);
            bindContent(comment, (CommentListVH) holder);
            bindImage(comment, (CommentListVH) holder);
            bindPraisers(comment, (CommentListVH) holder);
            bindReplies(comment, (CommentListVH) holder, position);
            // Only the last data item hides its divider; for example, with 10 comments that is
            // position 9.
            if (position == getDataCount() - 1) {
                ((CommentListVH) holder).bottomDivder.setVisibility(View.GONE);
            } else {
                ((CommentListVH) holder).bottomDivder.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void bindUserInfo(CommentData comment, CommentListVH holder) {
        if (comment == null || holder == null) {
            return;
        }
        if (comment.author != null) {
            holder.userIcon.loadAvatar(comment.author.avatarUrl);
            holder.userIcon.setTag(comment.author.uid);
            holder.nickName.setText(comment.author.nickName);
            holder.nickName.setTag(comment.author.uid);
            // createTime is multiplied by 1000, so it is read as seconds and passed on as
            // milliseconds.
            holder.time.setText(DateUtil.formatTime(comment.createTime * 1000L));
            UserAuthTitleSetHelper.setUserAuthTitle(holder.userRole, comment.author.userType, comment.author.authTitle);
        } else {
            holder.userIcon.loadAvatar(null);
            holder.userIcon.setTag(0L);
            holder.nickName.setText("null");
            holder.time.setText(DateUtil.formatTime(comment.createTime * 1000L));
            holder.userRole.setVisibility(View.GONE);
        }
    }

    protected void bindContent(CommentData comment, CommentListVH holder) {
        if (comment == null || holder == null) {
            return;
        }
        if (comment.content != null) {
            // The text is trimmed before display, and links use the same color as the reply
            // configuration.
            holder.comment.setRichTextWithOptions(comment.content.trim(), true, getContext().getResources().getColor(R.color.CT0));
        }
    }

    protected void bindPraise(CommentData comment, CommentListVH holder) {
        if (comment == null || holder == null) {
            return;
        }
        // isPraised picks the red icon and praiseCount is shown; a count of zero or less hides it.
        if (comment.isPraised) {
            holder.praiseIcon.setImageDrawable(getContext().getResources().getDrawable(getPraisedIconRes()));
        } else {
            holder.praiseIcon.setImageDrawable(getContext().getResources().getDrawable(getUnpraisedIconRes()));
        }

        if (comment.praiseCount > 0) {
            holder.praiseCount.setVisibility(View.VISIBLE);
            holder.praiseCount.setText("" + comment.praiseCount);
        } else {
            holder.praiseCount.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first praising user's nickname is shown.
     */
    protected void bindPraisers(CommentData comment, CommentListVH holder) {
        if (comment == null || holder == null) {
            return;
        }
        if (comment.praiseUsers != null && comment.praiseUsers.size() > 0) {
            holder.praiseLayout.setVisibility(View.VISIBLE);
            holder.praiseUser.setText(comment.praiseUsers.get(0).nickName);
        } else {
            holder.praiseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * picUrl is loaded into the comment image, sized by picWidth and picHeight; the tag holds the
     * URL for the preview.
     */
    protected void bindImage(CommentData comment, CommentListVH holder) {
        if (comment == null || holder == null) {
            return;
        }
        // A null or empty URL hides the picture. Otherwise the size is fitted by
        // CommentListHelper.fitImageSize before loading, so the view already has its final bounds.
        if (!TextUtils.isEmpty(comment.picUrl)) {
            holder.imgComment.setVisibility(View.VISIBLE);
            CommentListHelper.fitImageSize(holder.imgComment, comment.picWidth, comment.picHeight);
            holder.imgComment.loadImage(comment.picUrl);
            holder.imgComment.setTag(comment.picUrl);
        } else {
            holder.imgComment.setVisibility(View.GONE);
        }
    }

    protected void bindReplies(final CommentData comment, CommentListVH holder, final int position) {
        // With no replies the method returns before touching the list, which stays hidden from
        // bindDataViewHolder.
        if (comment == null || holder == null || comment.replies == null || comment.replies.size() <= 0) {
            return;
        }
        // Rows are rebuilt from scratch on every bind; without clearing, a recycled holder would
        // still show the previous comment's reply rows.
        holder.replayList.removeAllViews();
        //最多显示5条回复
        int count = comment.replies.size() > 5 ? 5 : comment.replies.size();
        // Example: with 8 replies, count is 5, so the replies at indexes 0 to 4 are considered.
        for (int i = 0; i < count; i ++) {
            RichCellTextView replayText = new RichCellTextView(getContext());
            replayText.setBackgroundResource(R.drawable.sub_comment_selector);
            ReplyData replayData = new ReplyData();
            replayData.replyId = comment.commentId;
            replayData.type = position;
            replayData.likeCount = i;
            // Without a reply author, userId, targetUserId and content keep their defaults.
            // buildCommentCells also returns null in that case, so such a reply gets no row.
            if (comment.replies.get(i).author != null) {
                replayData.userId = comment.replies.get(i).author.uid;
                replayData.targetUserId = comment.replies.get(i).replyId;
                replayData.content = "回复" + comment.replies.get(i).author.nickName;
            }
            if (!TextUtils.isEmpty(comment.replies.get(i).content)) {
                replayData.quoteContent = comment.replies.get(i).content;
            } else {
                replayData.quoteContent = "";
            }

            ArrayList<TextCell> replayTexts = CommentListHelper.buildCommentCells(comment.replies.get(i), comment, getContext(), textConfiguration);
            // A skipped reply still uses one of the five slots, so fewer rows than count can
            // appear.
            if (replayTexts == null || replayTexts.size() <= 0) {
                continue;
            }

            replayText.setTextSize(UITools.dpToPxDefault(14.0F));
            replayText.setTextColorLink(0);
            replayText.setTextColorLinkBackground(0);
            replayText.setText(replayTexts);
            replayText.setOnClickListener(replyClickListener);
            replayText.setTag(replayData);


            // Each row gets 3dp of padding top and bottom. The first row gets 9dp on top, and the
            // row at the last reply index gets 9dp at the bottom only when no "more" row follows
            // it.
            int topPadding = UITools.dpToPxDefault(3.0F);
            int bottomPadding = UITools.dpToPxDefault(3.0F);
            if (i == 0) {
                topPadding = UITools.dpToPxDefault(9.0F);
            }
            if (i == comment.replies.size() - 1 && !comment.hasMoreReplies) {
                bottomPadding = UITools.dpToPxDefault(9.0F);
            }
            replayText.addOnCellClickListener(cellClickListener);
            replayText.setPadding(UITools.dpToPxDefault(12.0F), topPadding, UITools.dpToPxDefault(12.0F), bottomPadding);
            holder.replayList.addView(replayText);
        }
        // The "more" row shows replyCount minus 5; for example, 12 replies give 7. A tap on the
        // row and a tap on its cell both report onCommentOperate with the comment, its ID and the
        // position.
        if (comment.hasMoreReplies) {
            CellTextView cellTextView = new CellTextView(getContext());

            UserNameCell userNameCell = new UserNameCell(3, String.format("查看剩余%1d条评论", comment.replyCount - 5));
            userNameCell.setBold(false);
            // The cell's uin is 0 and its own listener handles taps, so the shared
            // cellClickListener is not involved.
            userNameCell.setUin(0L);
            userNameCell.setTextColor(getContext().getResources().getColor(R.color.C0));

            cellTextView.setText(userNameCell);
            cellTextView.setTextSize(UITools.dpToPxDefault(14.0F));
            cellTextView.setPadding(UITools.dpToPxDefault(12.0F), UITools.dpToPxDefault(3.0F), UITools.dpToPxDefault(12.0F), UITools.dpToPxDefault(9.0F));
            cellTextView.setBackgroundResource(R.drawable.sub_comment_selector);
            cellTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null && comment != null) {
                        actionListener.onCommentOperate(getContext(), comment.commentId, position, comment);
                    }
                }
            });
            cellTextView.setOnCellClickListener(new CellTextView.OnCellClickListener() {
                @Override
                public void onCellClick(TextCell cell, View clickView) {
                    if (actionListener != null && comment != null) {
                        actionListener.onCommentOperate(getContext(), comment.commentId, position, comment);
                    }
                }

                @Override
                public boolean onTextOperation(View clickView, CellTextView.OnTextOperator listener) {
                    return false;
                }
            });

            holder.replayList.addView(cellTextView);
        }
        holder.replayList.setVisibility(View.VISIBLE);
    }

    /**
     * The fields are filled by ButterKnife in the constructor and read by the bind helpers.
     * Listeners are attached once per holder, and per-item data reaches them through view tags.
     */
    public class CommentListVH extends RecyclerView.ViewHolder {
        @BindView(R.id.channel_comment_item)
        public RelativeLayout commentItem;
        @BindView(R.id.detail_list_avatar)
        public AvatarImageView userIcon;
        @BindView(R.id.detail_comment_nick)
        public TextView nickName;
        @BindView(R.id.ll_replay_list)
        public LinearLayout replayList;
        @BindView(R.id.detail_time)
        public TextView time;
        @BindView(R.id.detail_comment)
        public RichCellTextView comment;
        @BindView(R.id.detail_commenter_id)
        public ExtendImageView commentFlag;
        @BindView(R.id.more_reply_text)
        public TextView moreReply;
        @BindView(R.id.bottom_divider)
        public View bottomDivder;
        @BindView(R.id.comment_pic)
        public MTGPAsyncImageView imgComment;


        @BindView(R.id.comment_praise_icon)
        public ImageView praiseIcon;
        @BindView(R.id.detail_comment_praise_num)
        public TextView praiseCount;
        @BindView(R.id.praise_icon_layout)
        public LinearLayout praiseIconLayout;

        @BindView(R.id.user_flag_text)
        public TextView userRole;

        @BindView(R.id.writer_praise_layout)
        public LinearLayout praiseLayout;
        @BindView(R.id.praise_user)
        public TextView praiseUser;


        public CommentListVH(View view) {
            super(view);
            // Binding has to come first, because the listener lines below dereference the bound
            // fields.
            ButterKnife.bind(this, view);
            userIcon.setAsyncDefaultImage(com.tencent.mtgp.foundataion.R.drawable.user_default_img);
            userIcon.setOnClickListener(avatarClickListener);
            nickName.setOnClickListener(avatarClickListener);
            commentItem.setOnClickListener(replyClickListener);
            imgComment.setOnClickListener(imageClickListener);
            praiseIconLayout.setOnClickListener(praiseClickListener);
        }
    }

    /**
     * Protected, so a subclass can swap the icons; both bindPraise and the praise click handler go
     * through these two methods.
     */
    @DrawableRes
    protected int getPraisedIconRes() {
        return R.drawable.ic_feed_like_red;
    }

    @DrawableRes
    protected int getUnpraisedIconRes() {
        return R.drawable.ic_feed_like_gray;
    }

    /**
     * Can be called at any time, because the listeners read the field on each click.
     */
    public void setActionListener(AdapterActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
