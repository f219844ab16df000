/*
 * Converts a bracket-tagged post script into rich text editor parts. parseRichText scans the
 * script with the combined regex for image, link and video blocks, and turns the plain text
 * between matches into Text parts. It sends each match, by its opening tag, to makeImagePart,
 * makeOutlinkPart or makeVideoPart. Those builders call the extract helpers on the single matched
 * block. Each extract helper takes the first match of its pattern and cuts fixed-length prefixes
 * and suffixes off m.group() instead of reading capture groups.
 */
package com.tencent.mtgp.forum.publish;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.tencent.bible.richtext.RichTextEditorView;
import com.tencent.bible.richtext.outlink.Outlink;
import com.tencent.bible.utils.log.DLog;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicContentAnalysisTool {
    public static String TAG =  TopicContentAnalysisTool.class.getSimpleName();
    /**
     * Lazy match, so "[img]a.png[/img][img]b.png[/img]" yields two separate matches rather than
     * one spanning both.
     */
    public static String IMAGE_REGEX = "\\[img\\](.+?)\\[/img\\]";
    public static String URL_REGEX = "\\[url=(http(s?)://.*?)\\](.+?)\\[/url\\]";
    /**
     * The url attribute is any non-whitespace run, the type must be tencent or address, and the
     * cover attribute is optional but must be an http or https link.
     */
    public static String VIDEO_REGEX = "\\[video url=(\\S+?) type=(tencent|address)( cover=(http(s?)://.*?))?\\](.*?)\\[/video\\]";
    /**
     * Every alternative begins with its own tag text, so each match starts with IMAGE_TAG, URL_TAG
     * or VIDEO_TAG, and parseRichText dispatches on that prefix.
     */
    public static String RICH_TEXT_REGEX = IMAGE_REGEX + "|" + URL_REGEX + "|" + VIDEO_REGEX;
    public static String TITLE_REGEX = "\\](.+?)\\[";
    /**
     * The trailing space is required, and VIDEO_REGEX always puts a space between the url value
     * and "type=".
     */
    public static String VIDEO_URL_REGEX = "url=(\\S+?) ";
    public static String OUTLINK_URL_REGEX = "url=(\\S+?)\\]";

    public static String IMAGE_TAG = "[img";
    public static String URL_TAG = "[url";
    public static String VIDEO_TAG = "[video";

    public static String extractTitle(String scripts){
        String result = "";
        if(TextUtils.isEmpty(scripts)){
            return result;
        }
        Matcher m = Pattern.compile(TITLE_REGEX).matcher(scripts);
        if (m.find()){
            String title = m.group();
            // For example, "]a.png[" has length 7, and substring(1, 6) gives "a.png". An empty
            // title such as "[video url=x type=address][/video]" finds no match and returns "".
            if(!TextUtils.isEmpty(title) && title.length() > 2){
                DLog.debug(TAG, "TITLE:  " + title.substring(1, title.length() - 1));
                return title.substring(1, title.length() - 1);
            }
        }
        return result;
    }

    public static String extractVideoUrl(String scripts){
        String result = "";
        if(TextUtils.isEmpty(scripts)){
            return result;
        }
        Matcher m = Pattern.compile(VIDEO_URL_REGEX).matcher(scripts);
        if (m.find()){
            String video_url = m.group();
            // "url=" is 4 characters and the trailing space is 1. So "url=abc " (length 8) gives
            // substring(4, 7) = "abc", and length > 5 means at least one character remains.
            if(!TextUtils.isEmpty(video_url) && video_url.length() > 5){
                DLog.debug(TAG, "VIDEO_URL:  " + video_url.substring(4, video_url.length() - 1));
                return video_url.substring(4, video_url.length() - 1);
            }
        }
        return result;
    }

    public static String extractVideoCover(String scripts){
        String result = "";
        if(TextUtils.isEmpty(scripts)){
            return result;
        }
        Matcher m = Pattern.compile(" cover=(\\S+?)\\]").matcher(scripts);
        if (m.find()){
            String video_cover = m.group();
            if(!TextUtils.isEmpty(video_cover) && video_cover.length() > 8){
                DLog.debug(TAG, "VIDEO_COVER:  " + video_cover.substring(7, video_cover.length() - 1));
                return video_cover.substring(7, video_cover.length() - 1);
            }
        }
        return result;
    }

    public static String extractOutlinkUrl(String scripts){
        String result = "";
        if(TextUtils.isEmpty(scripts)){
            return result;
        }
        Matcher m = Pattern.compile(OUTLINK_URL_REGEX).matcher(scripts);
        if (m.find()){
            String outlink_url = m.group();
            if(!TextUtils.isEmpty(outlink_url) && outlink_url.length() > 5){
                DLog.debug(TAG, "OUTLINK_URL:  " + outlink_url.substring(4, outlink_url.length() - 1));
                return outlink_url.substring(4, outlink_url.length() - 1);
            }
        }
        return result;
    }


    public static ArrayList<RichTextEditorView.AbsRichText> parseRichText(String scripts, String forumId){
        // Null or empty input returns null rather than an empty list, so callers have to check for
        // null.
        if(TextUtils.isEmpty(scripts)){
            return null;
        }
        ArrayList<RichTextEditorView.AbsRichText> text = new ArrayList<RichTextEditorView.AbsRichText>();
        Matcher m = Pattern.compile(RICH_TEXT_REGEX).matcher(scripts);
        // Marks where the previous tag ended, so the gap up to the next tag's start becomes a
        // plain text part.
        int last_end = 0;
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            // Adjacent tags leave an empty gap, which makeTextPart turns into null, so no Text is
            // added for it.
            String text_part = scripts.substring(last_end, start);
            RichTextEditorView.Text t = makeTextPart(text_part);
            if(t != null){
                text.add(t);
            }
            String match_String = m.group();
            if(!TextUtils.isEmpty(match_String)){
                if(match_String.startsWith(IMAGE_TAG)){
                    RichTextEditorView.Image image_part = makeImagePart(match_String, forumId);
                    if(image_part != null){
                        text.add(image_part);
                    }
                } else if(match_String.startsWith(URL_TAG)){
                    Outlink outlink_part =  makeOutlinkPart(match_String);
                    if(outlink_part != null){
                        text.add(outlink_part);
                    }
                } else if(match_String.startsWith(VIDEO_TAG)){
                    Outlink video_part = makeVideoPart(match_String);
                    if(video_part != null){
                        text.add(video_part);
                    }
                }
            }
            DLog.debug(TAG, m.group());
            last_end = end;
        }
        // Text after the last tag, or the whole script when nothing matched, becomes the final
        // text part.
        String text_part = scripts.substring(last_end, scripts.length());
        RichTextEditorView.Text t = makeTextPart(text_part);
        if(t != null){
            text.add(t);
        }
        // If the list ends with an image, link or video, a single-space Text is added after it.
        // For example, "[img]a.png[/img]" gives [Image, Text(" ")]. Since the input is non-empty,
        // the list is never empty here.
        if(text.size() > 0 && !(text.get(text.size() - 1) instanceof RichTextEditorView.Text)){
            t = new RichTextEditorView.Text(" ");
            text.add(t);
        }
        return text;
    }

    /**
     * Returns null for null or empty input so that parseRichText can skip empty gaps.
     */
    public static RichTextEditorView.Text makeTextPart(String scripts){
        RichTextEditorView.Text t = null;
        DLog.debug(TAG, scripts);
        if(!TextUtils.isEmpty(scripts)){
            t = new RichTextEditorView.Text(scripts);
        }
        return t;
    }

    public static RichTextEditorView.Image makeImagePart(String scripts, String forumId){
        RichTextEditorView.Image image_part = null;
        DLog.debug(TAG, scripts);
        if(!TextUtils.isEmpty(scripts)){
            // For an image block, the text between its tags is the image url.
            String url = extractTitle(scripts);
            image_part = new RichTextEditorView.Image(url);
            image_part.b(forumId);
        }
        return image_part;
    }

    public static Outlink makeOutlinkPart(String scripts){
        Outlink outlink = null;
        DLog.debug(TAG, scripts);
        if(!TextUtils.isEmpty(scripts)){
            String title = extractTitle(scripts);
            String url = extractOutlinkUrl(scripts);
            outlink = new Outlink(title, url);
        }
        return outlink;
    }

    public static Outlink makeVideoPart(String scripts){
        Outlink outlink = null;
        DLog.debug(TAG, scripts);
        if(!TextUtils.isEmpty(scripts)){
            String title = extractTitle(scripts);
            String url = extractVideoUrl(scripts);
            // Title, url and cover are each read independently from the same block, and any
            // missing one is "".
            String cover = extractVideoCover(scripts);
            // Network urls become kind 2; anything else, such as a bare id, becomes kind 1 and is
            // also stored in summary.
            if(URLUtil.isNetworkUrl(url)){
                outlink = new Outlink(title, url, 2);
                outlink.coverUrl = cover;
            } else {
                outlink = new Outlink(title, url, 1);
                outlink.coverUrl = cover;
                outlink.summary = url;
            }
        }
        return outlink;
    }
}
