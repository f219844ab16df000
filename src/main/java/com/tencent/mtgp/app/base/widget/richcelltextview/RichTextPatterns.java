package com.tencent.mtgp.app.base.widget.richcelltextview;

import java.util.regex.Pattern;

/**
 * 富文本中可识别元素的正则
 */
public class RichTextPatterns {

    /**
     * 用户昵称，格式为 {uin:用户号,nickname:昵称}
     */
    public static final Pattern NICKNAME_PATTERN = Pattern.compile("\\{uin:\\d+,nickname:[^\\}]*\\}");

    /**
     * 表情，格式为 [表情名]，group(1)为表情名
     */
    public static final Pattern SMILEY_PATTERN = Pattern.compile("\\[([^\\[\\]\\s]{1,8})\\]");

    /**
     * 网址
     */
    public static final Pattern URL_PATTERN = Pattern.compile("(https?|ftp)://[\\w\\-.~:/?#@!$&'()*+,;=%]+", Pattern.CASE_INSENSITIVE);
}
