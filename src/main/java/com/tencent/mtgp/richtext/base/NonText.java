/*
 * Rich-text item that is not text and carries a selection flag.
 */
package com.tencent.mtgp.richtext.base;

public abstract class NonText extends AbsRichText {

        //图片和视频的状态，选中或者没选中
        public boolean selected = true;

    }
