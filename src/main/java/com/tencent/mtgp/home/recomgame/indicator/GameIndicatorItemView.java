/*
 * One icon cell in the indicator strip: it inflates the item layout, shows a built-in add-game
 * image for type 1 entries or loads the entry's image URL otherwise, and animates itself between a
 * full and a dimmed, shrunk state when the strip's selection changes.
 */
package com.tencent.mtgp.home.recomgame.indicator;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.mtgp.app.base.widget.image.MTGPGameImageView;
import com.tencent.tgpmobile.R;

public class GameIndicatorItemView extends LinearLayout {

    private IndicatorInfo info;
    private MTGPGameImageView iconView;
    /**
     * Index this cell holds in the strip, compared with the selected index in setItemSelecte.
     */
    private int index = 0;

    public GameIndicatorItemView(Context context, int index, IndicatorInfo info) {
        super(context);
        this.index = index;
        this.info = info;
        initView(context);
    }

    public void initView(Context context) {
        // Inflated without a parent, so any layout params on the XML root are dropped and the
        // match-parent params below are used.
        View itemView = LayoutInflater.from(context).inflate(R.layout.home_game_indicator_item_layout, null);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(itemView, layoutParams);

        iconView = (MTGPGameImageView) this.findViewById(R.id.game_icon);
        if (info != null) {
            // type 1 is the trailing "add game" entry
            if (info.type == 1) {
                iconView.setImageResource(R.drawable.add_game_icon);
            } else {
                iconView.loadImage(info.imageUrl);
            }
        }
    }

    public void setItemSelecte(int curIndex) {
        // The selected cell goes to full opacity and scale; every other cell goes to half opacity
        // and 85% size.
        if (curIndex == this.index) {
            PropertyValuesHolder scalea = PropertyValuesHolder.ofFloat("alpha", 1f);
            PropertyValuesHolder scalex = PropertyValuesHolder.ofFloat("scaleX", 1f);
            PropertyValuesHolder scaley = PropertyValuesHolder.ofFloat("scaleY", 1f);
            // A 10 ms duration makes the change nearly instant while still animating from the
            // icon's current values.
            ObjectAnimator.ofPropertyValuesHolder(iconView, scalea, scalex, scaley).setDuration(10).start();
        } else {
            PropertyValuesHolder scalea = PropertyValuesHolder.ofFloat("alpha", 0.5f);
            PropertyValuesHolder scalex = PropertyValuesHolder.ofFloat("scaleX", 0.85f);
            PropertyValuesHolder scaley = PropertyValuesHolder.ofFloat("scaleY", 0.85f);
            ObjectAnimator.ofPropertyValuesHolder(iconView, scalea, scalex, scaley).setDuration(10).start();
        }
    }
}
