/*
 * A LinearLayout subclass that adds no behavior; its three constructors pass straight to
 * LinearLayout, so it can be created in code or from layout XML.
 */
package com.tencent.game.addgame.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GameVideoView extends LinearLayout {
    public GameVideoView(Context context) {
        super(context);
    }

    public GameVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
