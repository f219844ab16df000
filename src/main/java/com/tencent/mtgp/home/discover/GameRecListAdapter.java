/*
 * Shows recommended games as list rows, each with a follow button that sends follow requests and
 * updates its own row. The constructor registers GameRecViewHolder as view type 0, and
 * onViewHolderCreated hands every such holder the shared tagClickListener. bindData stores a
 * TagInfo with the row position and item on the follow button. A click reads that tag and calls
 * FollowGameManager with followCallback. The callback finds the item by game id, flips its isNew
 * flag, redraws the row and posts a GameFollow event. In this adapter isNew is the flag that marks
 * a game as followed.
 */
package com.tencent.mtgp.home.discover;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.ui.widget.image.RoundingConfig;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.game.gameinfo.FollowGameManager;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.tgpmobile.R;

import java.util.List;

public class GameRecListAdapter extends BaseViewTypeAdapter<GameRecInfo> implements UIRequester {

    /**
     * Created once in the constructor and shared by every click, so all follow requests report
     * back to the same followCallback.
     */
    private FollowGameManager followManager;

    private View.OnClickListener tagClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the TagInfo set in bindData, so the click sees the position and item of
            // the row's latest bind, not of the row's first bind.
            if (v.getTag() instanceof TagInfo) {
                TagInfo tagInfo = (TagInfo) v.getTag();
                if (tagInfo != null && tagInfo.gameInfo != null) {
                    // A followed item (isNew true) asks for cancellation; any other item asks to
                    // follow. Both pass the game id and row position, and followCallback gets the
                    // result.
                    if (tagInfo.gameInfo.isNew) {
                        followManager.cancelFollowGame(tagInfo.gameInfo.gameId, tagInfo.position, followCallback);
                    } else {
                        DLog.verbose("uin", "userId:" + LoginManager.getInstance().getCurrentUserId() + "gameId:" + tagInfo.gameInfo.gameId);
                        followManager.followGame(tagInfo.gameInfo.gameId, tagInfo.position, followCallback);
                    }
                }
            }
        }
    };

    /**
     * Built with this adapter as requester, so the adapter's isFinishing answers whether the
     * owning activity is going away.
     */
    private UIManagerCallback<Integer> followCallback = new UIManagerCallback<Integer>(this) {

        @Override
        protected void onResult(int requestCode, RequestType type, Integer result, Object... params) {
            // The Integer result is ignored. The game id is read from params[0], and the flag is
            // flipped rather than set from the response.
            if (params != null) {
                long gameId = (Long) params[0];
                if (getDataList() != null) {
                    for (int i = 0; i < getDataList().size(); i++) {
                        GameRecInfo item = getItem(i);
                        // Only the first row with a matching game id is changed, because of the
                        // break. For example, if game 7 is not followed and its follow succeeds,
                        // isNew becomes true, the row redraws with the followed label, and
                        // GameFollow is posted with 1 and id 7. A later cancel posts 2.
                        if (item != null && gameId == item.gameId) {
                            item.isNew = !item.isNew;
                            notifyItemChanged(i);
                            if (item.isNew) {
                                UITools.showToast("关注成功！");
                                EventCenter.getInstance().post("GameFollow", 1, item.gameId);
                            } else {
                                UITools.showToast("取消关注成功！");
                                EventCenter.getInstance().post("GameFollow", 2, item.gameId);
                            }
                            break;
                        }
                    }
                }
            }
        }

        @Override
        protected void onCodedResult(int requestCode, RequestType type, int errorCode, String errorMsg, Object... params) {
            super.onCodedResult(requestCode, type, errorCode, errorMsg, params);
            UITools.showToast(errorMsg);
        }
    };

    public GameRecListAdapter(Context context, List<GameRecInfo> datas) {
        super(context, datas);
        registerViewType(0, GameRecViewHolder.class);
        followManager = new FollowGameManager();
    }

    @Override
    public boolean isFinishing() {
        // The cast throws ClassCastException if the adapter was built with a context that is not
        // an Activity.
        return ((Activity) getContext()).isFinishing();
    }


    @Override
    protected void onViewHolderCreated(ViewTypeViewHolder viewHolder) {
        super.onViewHolderCreated(viewHolder);
        // Only GameRecViewHolder rows get the follow listener. Any other registered type is left
        // without one.
        if (viewHolder instanceof GameRecViewHolder) {
            ((GameRecViewHolder) viewHolder).setClickListener(tagClickListener);
        }
    }

    /**
     * Holds the views of one list row. onCreate finds them once, and bindData refills them each
     * time the row is reused.
     */
    public static class GameRecViewHolder extends ViewTypeViewHolder<GameRecInfo> {

        TextView descView;
        TextView nameView;
        TextView followView;
        MTGPAsyncImageView coverView;
        ImageView newTagView;
        View.OnClickListener clickListener;

        @Override
        protected void onCreate() {
            super.onCreate();
            inflateView(R.layout.fragment_discover_item_layout);
            descView = (TextView) findView(R.id.game_desc);
            nameView = (TextView) findView(R.id.game_name);
            followView = (TextView) findView(R.id.game_follow);
            newTagView = (ImageView) findView(R.id.new_game);
            coverView = (MTGPAsyncImageView) findView(R.id.cover_bg);

            // The name is drawn in fake bold through its Paint, and the cover gets corners of 4dp
            // converted to pixels.
            nameView.getPaint().setFakeBoldText(true);
            RoundingConfig config = new RoundingConfig();
            config.setRadius(UITools.dpToPxDefault(4f));
            coverView.setRoundingConfig(config);
        }

        public void setClickListener(View.OnClickListener listener) {
            this.clickListener = listener;
        }

        @Override
        public void bindData(int position, GameRecInfo recInfo) {
            // A null item returns early and leaves every view as the previous bind left it. A null
            // cover likewise keeps whatever image the reused view last loaded.
            if (recInfo != null) {
                if (TextUtils.isEmpty(recInfo.subtitle)) {
                    descView.setVisibility(View.GONE);
                } else {
                    descView.setTextColor(getContext().getResources().getColor(com.pro.appmodulegame.R.color.CT8));
                    descView.setText(recInfo.subtitle);
                    descView.setVisibility(View.VISIBLE);
                }
                nameView.setText(recInfo.gameName);
                if (recInfo.cover != null) {
                    coverView.loadImage(recInfo.cover.url);
                }

                followView.setSelected(recInfo.isNew);
                // A followed game shows a disabled button on a white background. An unfollowed
                // game shows an enabled button with the follow-shape drawable. The selected state
                // mirrors isNew so the button's drawables can react to it.
                if (recInfo.isNew) {
                    followView.setText("已关注");
                    followView.setBackgroundColor(Color.WHITE);
                    followView.setVisibility(View.VISIBLE);
                    followView.setEnabled(false);
                } else {
                    followView.setText("+ 关注");
                    followView.setVisibility(View.VISIBLE);
                    followView.setEnabled(true);
                    followView.setBackgroundResource(R.drawable.game_follow_shape);
                }
                // A fresh TagInfo is set on every bind, because recycled rows move to new
                // positions and items.
                followView.setTag(new TagInfo(position, recInfo));
                if (clickListener != null) {
                    followView.setOnClickListener(clickListener);
                }
                // The small new-game badge follows isFollowed, a separate flag from the isNew flag
                // that drives the follow button.
                if (recInfo.isFollowed) {
                    newTagView.setVisibility(View.VISIBLE);
                } else {
                    newTagView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Pairs a row position with its item so the click listener can pass both to FollowGameManager.
     */
    public static class TagInfo {

        GameRecInfo gameInfo;
        int position;

        public TagInfo(int position, GameRecInfo gameInfo) {
            this.gameInfo = gameInfo;
            this.position = position;
        }
    }

}
