/*
 * Holds two patterns, one for an img tag with a quoted src and one for a src attribute; the class
 * cannot be instantiated.
 */
package com.tencent.bible.richtext;

import java.util.regex.Pattern;

public class RichEditorTextBuilder {
    private static final Pattern imagePattern = Pattern.compile("<img\\s*src\\s*=\\s*\"(.+?)\"\\s*/>");
    private static final Pattern srcPattern = Pattern.compile("src=\"(.+?)\"");

    private RichEditorTextBuilder() {
    }
}
