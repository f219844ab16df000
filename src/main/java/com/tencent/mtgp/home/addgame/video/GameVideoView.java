/*
 * A LinearLayout subclass that adds no behaviour. Its three constructors pass straight to the
 * parent, so it can be created in code or inflated from XML with attributes and a style.
 */
package com.tencent.mtgp.home.addgame.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GameVideoView extends LinearLayout{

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
