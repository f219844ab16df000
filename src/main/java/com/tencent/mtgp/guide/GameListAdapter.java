/*
 * RecyclerView adapter that shows a list of GameInfo rows, each a GameItemView built in code.
 * Every row shares the click listener passed to the constructor, and the holder's bind stores the
 * row's GameInfo as the view tag so that listener can tell which game was clicked.
 */
package com.tencent.mtgp.guide;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.mtgp.guide.data.GameInfo;

import java.util.List;

public class GameListAdapter extends FriendlyRecyclerViewAdapter<GameListAdapter.GameListHolder, GameInfo> {

    private int selectedPosition = 0;
    private View.OnClickListener itemClickListener;

    public GameListAdapter(Context context, View.OnClickListener itemClickListener) {
        super(context);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        GameItemView rowView = new GameItemView(getContext());
        GameListHolder gameListHolder = new GameListHolder(rowView);
        gameListHolder.itemView.setOnClickListener(itemClickListener);
        return gameListHolder;
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left as they are.
        if (holder instanceof GameListHolder) {
            GameListHolder gameListHolder = (GameListHolder) holder;
            gameListHolder.bind(getItem(position), position);
        }
    }

    public List<GameInfo> getItems() {
        // Hands back the adapter's own list reference, so changes made through it change the
        // adapter's data.
        return items;
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    public class GameListHolder extends RecyclerView.ViewHolder {

        private GameInfo gameInfo;
        private GameItemView gameItemView;

        public GameListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (itemView instanceof GameItemView) {
                // Kept only when the row is a GameItemView, as every row from
                // onCreateDataViewHolder is.
                gameItemView = (GameItemView) itemView;
            }
        }

        public void bind(GameInfo gameInfo, int gameIndex) {
            // A null item leaves the old tag and contents of a recycled row in place.
            if (gameInfo != null) {
                this.gameInfo = gameInfo;
                this.itemView.setTag(this.gameInfo);
                gameItemView.setGameInfo(gameInfo);
            }
        }

    }
}
