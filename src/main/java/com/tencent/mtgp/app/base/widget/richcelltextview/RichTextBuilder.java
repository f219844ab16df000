/*
 * Holds only the decoding step of the nickname escaping.
 */
package com.tencent.mtgp.app.base.widget.richcelltextview;

import android.text.TextUtils;

/**
 * 富文本元素的编码：昵称中的分隔符(% , })以%XX转义后写入 {uin:用户号,nickname:昵称}
 */
public class RichTextBuilder {

    /**
     * 还原转义过的昵称
     */
    public static String decode(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // %25 is replaced last, so an escaped percent such as %252C becomes %2C and is not turned
        // into a comma.
        return text.replace("%2C", ",").replace("%7D", "}").replace("%25", "%");
    }
}
