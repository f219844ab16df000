/*
 * Splits a string into ordered display elements. Regex matches for emoji codes, user-name markup
 * and URLs are collected, sorted and trimmed so that no two overlap. The spans between and around
 * them become content elements. parse() then swaps each name markup for the bare name in a working
 * copy and moves that element's positions to fit the shorter text.
 */
package com.tencent.mtgp.app.base.widget.richcelltextview;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mtgp.app.base.widget.richcelltextview.element.ContentElement;
import com.tencent.mtgp.app.base.widget.richcelltextview.element.NickNameElement;
import com.tencent.mtgp.app.base.widget.richcelltextview.element.RichTextElement;
import com.tencent.mtgp.app.base.widget.richcelltextview.element.SmileyElement;
import com.tencent.mtgp.app.base.widget.richcelltextview.element.UrlElement;
import com.lanvevan.qqface.FaceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;

public class RichTextParser {

    /**
     * 分析nickname
     */
    private static NickNameElement parseNickName(String match) {
        NickNameElement element = null;
        String uinType = "uin:";
        String nickNameType = ",nickname:";
        // The uin is the text between "uin:" and ",nickname:". The name runs from after
        // ",nickname:" to just before the last character. So a match shaped like
        // {uin:42,nickname:Ann} gives uin "42" and name "Ann".
        int uinPositionStart = match.indexOf(uinType) + uinType.length();
        int uinPositionEnd = match.indexOf(nickNameType);
        if (uinPositionStart != -1 && uinPositionEnd != -1) {
            String uin = match.substring(uinPositionStart, uinPositionEnd);
            String nickName = match.substring(uinPositionEnd + nickNameType.length(), match.length() - 1);
            element = new NickNameElement();
            element.nickName = RichTextBuilder.decode(nickName);
            // A uin that is not a number leaves uin at its previous value, and the element is
            // still returned.
            try {
                element.uin = Long.parseLong(uin);
            } catch (Exception e) {
            }
        }
        return element;
    }

    public static ArrayList<NickNameElement> parseNickNames(StringBuilder text) {
        ArrayList<NickNameElement> result = new ArrayList<NickNameElement>();
        Matcher matcher = RichTextPatterns.NICKNAME_PATTERN.matcher(text);
        while (matcher.find()) {
            int startPosition = matcher.start();
            int endPosition = matcher.end();
            String match = matcher.group();
            NickNameElement element = parseNickName(match);
            if (element != null) {
                element.startPosition = startPosition;
                element.endPosition = endPosition;
                // Priority is the number of characters lost when the markup is replaced by the
                // name: 22 characters of markup around a 3-character name give 19. parse() uses it
                // to shift the nicknames that come later.
                element.priority = match.length() - element.nickName.length();
                result.add(element);
            }
        }
        return result;
    }

    /**
     * 拿出里面所有的表情
     */
    public static ArrayList<SmileyElement> parseSmileys(Context context, StringBuilder text) {
        ArrayList<SmileyElement> result = new ArrayList<SmileyElement>();
        Matcher matcher = RichTextPatterns.SMILEY_PATTERN.matcher(text);
        while (matcher.find()) {
            int startPosition = matcher.start();
            int endPosition = matcher.end();
            String match = matcher.group();
            // Group 1 is wrapped in brackets and looked up in the face-name list. The index found
            // is later used to pick the drawable. Unknown codes are skipped and end up inside
            // plain content.
            int smileyIndex = FaceUtil.getFaceNames(context).indexOf("[" + matcher.group(1) + "]");
            if (smileyIndex != -1) {
                SmileyElement se = new SmileyElement(2);
                se.startPosition = startPosition;
                se.endPosition = endPosition;
                se.smileyCode = match;
                se.smileyIndex = smileyIndex;
                result.add(se);
            }
        }

        return result;
    }

    public static ArrayList<UrlElement> parseUrls(StringBuilder text) {
        ArrayList<UrlElement> result = new ArrayList<UrlElement>();
        Matcher matcher = RichTextPatterns.URL_PATTERN.matcher(text);
        while (matcher.find()) {
            UrlElement element = new UrlElement();

            // The whole match is the URL; no scheme is added here.
            element.url = matcher.group();
            element.startPosition = matcher.start();
            element.endPosition = matcher.end();
            result.add(element);
        }
        return result;
    }

    private static ArrayList<RichTextElement> parseElements(Context context, StringBuilder text,
                                                            boolean isTextHasLink,
                                                            boolean needUserSeeLink) {
        ArrayList<RichTextElement> meetList = new ArrayList<RichTextElement>();
        // Emoji are always collected. Names are collected only when needUserSeeLink is set, and
        // URLs only when isTextHasLink is set.
        ArrayList<SmileyElement> smileyList = parseSmileys(context, text);
        meetList.addAll(smileyList);
        if (needUserSeeLink) {
            ArrayList<NickNameElement> userSeeList = parseNickNames(text);
            meetList.addAll(userSeeList);
        }
        if (isTextHasLink) {
            ArrayList<UrlElement> urlList = parseUrls(text);
            meetList.addAll(urlList);
        }
        // The sort order is defined by RichTextElement. The steps below treat the sorted list as
        // ascending by position.
        Collections.sort(meetList);

        // 删除与前一个元素重叠的元素
        for (int i = 0; i < meetList.size(); i++) {
            // Each kept element removes every following one that starts before it ends. After
            // [0,10), an element at [5,8) is removed, but one at [10,12) stays, since ends are
            // exclusive.
            while (i < meetList.size() - 1 && meetList.get(i).endPosition > meetList.get(i + 1).startPosition) {
                meetList.remove(i + 1);
            }
        }

        ArrayList<RichTextElement> entries = new ArrayList<RichTextElement>();
        // With nothing matched, the whole text becomes a single content element.
        if (meetList.size() == 0) {
            ContentElement text1 = new ContentElement();
            text1.startPosition = 0;
            text1.endPosition = text.length();
            text1.content = text.toString();
            entries.add(text1);
        } else {
            int size = meetList.size();
            int ts = text.length();
            for (int i = 0; i < size; i++) {
                RichTextElement item = meetList.get(i);
                // Content elements fill the part before the first element, each gap between
                // neighbours and whatever follows the last one, so the entries cover the text from
                // start to end.
                if (i == 0 && item.startPosition != 0) {
                    ContentElement text1 = new ContentElement();
                    text1.startPosition = 0;
                    text1.endPosition = item.startPosition;
                    text1.content = text.substring(text1.startPosition, text1.endPosition);
                    entries.add(text1);
                }
                entries.add(item);
                if (i < size - 1) {
                    RichTextElement itemNext = meetList.get(i + 1);
                    int gap = itemNext.startPosition - item.endPosition;
                    if (gap > 0) {
                        ContentElement text1 = new ContentElement();
                        text1.startPosition = item.endPosition;
                        text1.endPosition = itemNext.startPosition;
                        text1.content = text.substring(text1.startPosition, text1.endPosition);
                        entries.add(text1);
                    }
                } else if (item.endPosition < ts) {
                    ContentElement text1 = new ContentElement();
                    text1.startPosition = item.endPosition;
                    text1.endPosition = ts;
                    text1.content = text.substring(text1.startPosition, text1.endPosition);
                    entries.add(text1);
                }
            }
        }
        return entries;
    }

    public static ArrayList<RichTextElement> parse(Context context, String text, boolean needUrlSupport, boolean needUserSeeLink) {
        ArrayList<RichTextElement> elements = null;
        // Empty or null text returns null, not an empty list.
        if (!TextUtils.isEmpty(text)) {
            StringBuilder ssb = new StringBuilder(text);
            elements = parseElements(context, ssb, needUrlSupport, needUserSeeLink);
            int extra = 0; // 前面的元素替换后累计缩短的长度
            // Only nickname elements are rewritten. Each moves back by the shrink from earlier
            // elements, its markup in ssb is replaced by the name, and its end becomes start plus
            // name length. With a 19-character shrink earlier, markup at [40,62) around a
            // 3-character name becomes [21,24). Other elements keep their original positions.
            for (RichTextElement element : elements) {
                switch (element.getType()) {
                    case 1: {
                        element.startPosition = element.startPosition - extra;
                        element.endPosition = element.endPosition - extra;
                        NickNameElement userSeeElement = (NickNameElement) element;
                        ssb.replace(userSeeElement.startPosition, userSeeElement.endPosition, userSeeElement.nickName);
                        int inc = userSeeElement.startPosition + userSeeElement.nickName.length();
                        userSeeElement.endPosition = inc;
                    }
                    break;
                    default:
                        break;
                }
                // Every element adds its priority, not only nicknames. So the shift a later
                // nickname receives includes whatever priority the other element types carry.
                extra += element.priority;
            }
        }
        return elements;
    }
}
