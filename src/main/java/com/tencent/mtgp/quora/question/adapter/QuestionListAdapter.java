/*
 * Shows questions in a RecyclerView, one row per QuestionInfo, with a bold title, the asker, a
 * game name and the answer count. Every row inflates the same item layout. bindDataViewHolder
 * fills a row from the item at its position and empties the optional fields when their data is
 * missing, so recycled rows keep no stale text.
 */
package com.tencent.mtgp.quora.question.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.mtgp.quora.R;
import com.tencent.mtgp.quora.question.data.QuestionInfo;

public class QuestionListAdapter extends FriendlyRecyclerViewAdapter<QuestionListAdapter.QuestionViewHolder, QuestionInfo> {

    public QuestionListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // The same row layout is used for every viewType.
        return new QuestionViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.item_question_list, null));
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {

        QuestionInfo questionInfo = getItem(position);
        QuestionViewHolder viewHolder = (QuestionViewHolder)holder;
        viewHolder.titleText.setText(questionInfo.title);
        // Example: the nickname "abc" shows as "abc问" ("abc asked"); a missing user or an empty
        // nickname empties the field.
        if (questionInfo.userInfo != null && !TextUtils.isEmpty(questionInfo.userInfo.nickname)) {
            viewHolder.authorText.setText(String.format("%s问", questionInfo.userInfo.nickname));
        } else {
            viewHolder.authorText.setText("");
        }

        if (questionInfo.gameInfo != null && !TextUtils.isEmpty(questionInfo.gameInfo.name)) {
            viewHolder.gameNameText.setText(questionInfo.gameInfo.name);
        }else {
            viewHolder.gameNameText.setText("");
        }

        // Always set, so a question with no answers shows "0人答" ("0 people answered").
        viewHolder.answerCountText.setText(String.format("%d人答", questionInfo.answerCount));
    }

    /**
     * Looks up the four TextViews once per row, so binding needs no further lookups.
     */
    class QuestionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView authorText;
        public TextView answerCountText;
        public TextView gameNameText;



        public QuestionViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.question_title);
            // Bold is set on the paint once here and holds for every question the row shows.
            titleText.getPaint().setFakeBoldText(true);
            authorText = (TextView) itemView.findViewById(R.id.question_author);
            answerCountText = (TextView) itemView.findViewById(R.id.answer_count);
            gameNameText = (TextView) itemView.findViewById(R.id.game_name_tv);
        }
    }
}
