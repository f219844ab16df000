/*
 * Compound row view that shows one game's icon, name and checked mark. Every constructor inflates
 * the item layout into this LinearLayout and binds the annotated child fields, so setGameInfo can
 * fill them right away. The margin getters and setters only act when the view's layout params
 * carry margins.
 */
package com.tencent.mtgp.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.guide.data.GameInfo;
import com.tencent.tgpmobile.R;

public class GameItemView extends LinearLayout {

    @BindView(R.id.recommend_game_icon)
    MTGPAsyncImageView gameIcon;
    @BindView(R.id.recommend_game_name)
    TextView gameName;
    @BindView(R.id.recommend_game_layout)
    LinearLayout gameLayout;
    @BindView(R.id.game_check_icon)
    ImageView gameCheckIcon;

    /**
     * Last value passed to setGameInfo, including null; getGameInfo returns it as is.
     */
    private GameInfo gameInfo;

    public GameItemView(Context context) {
        super(context);
        initView();
    }

    public GameItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GameItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children here, and the binding must
        // come after it so the ids can be found.
        LayoutInflater.from(getContext()).inflate(R.layout.follow_game_item_layout, this);
        ButterKnife.bind(this);
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
        // A null GameInfo is stored, but the icon, name and check state keep showing the previous
        // game.
        if (this.gameInfo != null) {
            gameIcon.loadImage(this.gameInfo.iconUrl);
            gameName.setText(this.gameInfo.name);
            // The checked flag becomes the check icon's selected state.
            gameCheckIcon.setSelected(this.gameInfo.checked);
        }
    }

    public int getLeftMargin() {
        // Returns -1 when layout params are missing or carry no margins, for example before the
        // view has been given params.
        if (getLayoutParams() instanceof MarginLayoutParams) {
            return ((MarginLayoutParams) getLayoutParams()).leftMargin;
        }
        return -1;
    }

    public void setLeftMargin(int leftMargin) {
        if (getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            // Reassigning the params makes the view request a new layout; with params lacking
            // margins the whole call does nothing.
            setLayoutParams(layoutParams);
        }
    }

    public int getTopMargin() {
        if (getLayoutParams() instanceof MarginLayoutParams) {
            return ((MarginLayoutParams) getLayoutParams()).topMargin;
        }
        return -1;
    }

    public void setTopMargin(int topMargin) {
        if (getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
            layoutParams.topMargin = topMargin;
            setLayoutParams(layoutParams);
        }
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }
}
