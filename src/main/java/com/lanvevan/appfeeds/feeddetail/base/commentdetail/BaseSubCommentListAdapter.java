/*
 * Renders the replies under one parent comment as a RecyclerView list of rich-text rows.
 * onCreateDataViewHolder inflates a row whose CommentListVH binds its views, and
 * bindDataViewHolder hands the position to bindPosition. bindPosition builds the text cells from
 * the child and parent comment, sets padding and the divider, and prepares a ReplyData for that
 * row. Taps on a user name cell and taps on the whole row go to the AdapterActionListener set
 * through setActionListener; neither does anything while it is null.
 */
package com.lanvevan.appfeeds.feeddetail.base.commentdetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichTextCellBuildHelper;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.feeddetail.base.AdapterActionListener;
import com.lanvevan.appfeeds.feeddetail.base.CommentListHelper;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.data.ReplyData;
import com.lanvevan.celltextview.CellTextView;
import com.lanvevan.celltextview.TextCell;
import com.lanvevan.celltextview.UserNameCell;

import java.util.ArrayList;

/**
 * 子评论列表的adapter
 */
public class BaseSubCommentListAdapter extends FriendlyRecyclerViewAdapter<BaseSubCommentListAdapter.CommentListVH, CommentData> {
    /**
     * Shared by every row: URL support on, with the CT0 color for links.
     */
    private RichTextCellBuildHelper.TextConfiguration textConfig;
    private CommentData parentComment;
    private AdapterActionListener actionListener;
    /**
     * Index of the parent comment, copied into each row's ReplyData.
     */
    private int parentIndex;

    public BaseSubCommentListAdapter(Context context, CommentData parentComment, int commentIndex) {
        super(context);
        this.parentComment = parentComment;
        // 设置linkcell属性
        textConfig = new RichTextCellBuildHelper.TextConfiguration();
        textConfig.needUrlSupport = true;
        textConfig.urlTextColor = getContext().getResources().getColor(R.color.CT0);
        this.parentIndex = commentIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent view, so the inflater does not apply layout params from the
        // row's root.
        return new CommentListVH(LayoutInflater.from(getContext()).inflate(R.layout.sub_comment_item_layout, null));
    }

    /**
     * Horizontal padding is always 12dp; the top is 9dp only on the first row and the bottom 9dp
     * only on the last, 3dp otherwise. With three replies row 0 gets 9/3, row 1 3/3 and row 2 3/9;
     * a single reply gets 9/9.
     */
    private void setItemPadding(RichCellTextView cellRichCellTextView, int position) {
        if (position == 0) {
            if (position == getDataCount() - 1) {
                cellRichCellTextView.setPadding(UITools.dpToPxDefault(12), UITools.dpToPxDefault(9),
                        UITools.dpToPxDefault(12), UITools.dpToPxDefault(9));
            } else {
                cellRichCellTextView.setPadding(UITools.dpToPxDefault(12), UITools.dpToPxDefault(9),
                        UITools.dpToPxDefault(12), UITools.dpToPxDefault(3));
            }
        } else {
            if (position == getDataCount() - 1) {
                cellRichCellTextView.setPadding(UITools.dpToPxDefault(12), UITools.dpToPxDefault(3),
                        UITools.dpToPxDefault(12), UITools.dpToPxDefault(9));
            } else {
                cellRichCellTextView.setPadding(UITools.dpToPxDefault(12), UITools.dpToPxDefault(3),
                        UITools.dpToPxDefault(12), UITools.dpToPxDefault(3));
            }
        }
    }


    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left untouched.
        if (holder instanceof CommentListVH) {
            ((CommentListVH) holder).bindPosition(position);
        }
    }

    private CellTextView.OnCellClickListener cellClickListener = new CellTextView.OnCellClickListener() {
        @Override
        public boolean onTextOperation(View root, CellTextView.OnTextOperator textOperator) {
            // Returns false for every text operation; only cell clicks are handled.
            return false;
        }

        @Override
        public void onCellClick(TextCell cell, View root) {
            // Only user name cells react; the uin is passed along with an empty string.
            if (cell instanceof UserNameCell && actionListener != null) {
                actionListener.onUserClick(getContext(), ((UserNameCell) cell).getUin(), "");
            }
        }
    };

    /*
    * 回复的holder类
    * */
    public class CommentListVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Built by bindPosition and handed over on click; null until a data item has been bound.
         */
        private ReplyData reply;
        private int position;
        @BindView(R.id.sub_comment)
        public RichCellTextView cellTextView;

        @BindView(R.id.divider)
        View dividerView;

        public CommentListVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            cellTextView.setTextColorLink(0);
            cellTextView.setTextColorLinkBackground(0);
            cellTextView.setOnClickListener(this);
            // The shared cellClickListener reports user name taps, while the row's own click
            // listener reports taps on the whole text.
            cellTextView.addOnCellClickListener(cellClickListener);
        }

        public void bindPosition(int position) {
            this.position = position;
            // A null item leaves the row and its reply as an earlier bind set them.
            CommentData childComment = getItem(position);
            if (childComment != null) {
                reply = new ReplyData();
                // The ReplyData fields are filled as they stand: replyId takes the parent's
                // commentId, type the parent index and likeCount this row's position.
                reply.replyId = parentComment.commentId;
                reply.type = parentIndex;
                reply.likeCount = position;
                // Without an author, userId, targetUserId and content keep their defaults.
                if (childComment.author != null) {
                    reply.userId = childComment.author.uid;
                    reply.targetUserId = childComment.replyId;
                    reply.content = "回复" + childComment.author.nickName;
                }

                // quoteContent is never null: missing or empty text becomes an empty string.
                if (!TextUtils.isEmpty(childComment.content)) {
                    reply.quoteContent = childComment.content;
                } else {
                    reply.quoteContent = "";
                }

                setItemPadding(cellTextView, position);
                // A null or empty cell list leaves the earlier text on a recycled view.
                ArrayList<TextCell> cells = CommentListHelper.buildCommentCells(getItem(position), parentComment, getContext(), textConfig);
                if (cells != null && cells.size() > 0) {
                    cellTextView.setText(cells);
                }

                // Only the last row shows its divider; of three rows, only position 2.
                if (position == getDataCount() - 1) {
                    dividerView.setVisibility(View.VISIBLE);
                } else {
                    dividerView.setVisibility(View.GONE);
                }
            }

        }

        /**
         * A plain tap on the row is reported through onReplyLongClick with this row's reply.
         */
        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                actionListener.onReplyLongClick(getContext(), reply);
            }
        }
    }

    public void setActionListener(AdapterActionListener listener) {
        this.actionListener = listener;
    }
}
