/*
 * Turns a stored rich-text string into an ordered list of AbsRichText items. parseRichText scans
 * the source with the combined image, link and video pattern. Plain text before each match, and
 * after the last one, becomes a Text item through createTextSegment. Each match is sent by its
 * opening tag to createImage, createOutlink or createVideo. Those builders pull fields out of the
 * matched markup with the extract helpers and take sizes from image query parameters through
 * PicInfo; every method is static and shares only the pattern strings.
 */
package com.tencent.mtgp.richtext;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.tencent.bible.utils.StringUtils;
import com.tencent.bible.utils.UrlParser;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.richtext.base.NonText;
import com.tencent.mtgp.richtext.image.Image;
import com.tencent.mtgp.richtext.outlink.Outlink;
import com.tencent.mtgp.richtext.text.Text;
import com.tencent.mtgp.richtext.uploadvideo.UploadVideoInfo;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 将存储好的富文本字符串解析为RichText对象
 */
public class RichContentAnalysisTool {
	public static String LOG_TAG = "RichContentAnalysisTool";

	/**
	 * Each tag pattern also swallows one optional CR and one optional LF before and after the tag,
	 * so a line break around an embedded item is not left in the neighbouring text.
	 */
	public static String IMG_PATTERN = "\r?\n?\\[img\\](.+?)\\[/img\\]\r?\n?";
	public static String URL_PATTERN = "\r?\n?\\[url=(http(s?)://.*?)\\](.+?)\\[/url\\]\r?\n?";
	/**
	 * Group 1 is the video id or address and group 2 its type. The optional cover must start with
	 * http or https, and the text before the closing tag is the description, which may be empty.
	 */
	public static String VIDEO_PATTERN = "\r?\n?\\[video url=(\\S+?) type=(tencent|address|upload)( cover=(http(s?)://.*?))?\\](.*?)\\[/video\\]\r?\n?";
	/**
	 * Alternatives are tried in this order at each position, so one find() returns whichever tag
	 * starts first in the source.
	 */
	public static String RICH_PATTERN = IMG_PATTERN+"|"+URL_PATTERN+"|"+VIDEO_PATTERN;
	public static String TITLE_PATTERN = "\\](.+?)\\[";
	public static String VIDEO_URL_PATTERN = "url=(\\S+?) ";
	public static String OUTLINK_URL_PATTERN = "url=(\\S+?)\\]";

	public static String TAG_IMG = "[img";
	public static String TAG_URL = "[url";
	public static String TAG_VIDEO = "[video";
	
	/**
	 * Holds an image URL without its query, plus the width and height carried in that query. All
	 * fields keep their defaults of 0 and an empty string unless parse gets a non-empty network
	 * URL.
	 */
	public static class PicInfo{
		public int width = 0;
		public int height = 0;
		public String url = "";
		
		/**
		 * Width is read from the query key "#w" and height from "h"; when the parser returns no
		 * map, both stay 0 while the stripped URL is still kept.
		 */
		public static PicInfo parse(String imgUrl){
			PicInfo picInfo = new PicInfo();
			if(!TextUtils.isEmpty(imgUrl) && URLUtil.isNetworkUrl(imgUrl)){
				picInfo.url = UrlParser.stripQuery(imgUrl);
				Map<String, String> queryParamMap = UrlParser.parseQueryParams(imgUrl);
				if(queryParamMap != null){
					picInfo.width = StringUtils.toInt(queryParamMap.get("#w"), 0);
					picInfo.height = StringUtils.toInt(queryParamMap.get("h"), 0);
				}
			}
			return picInfo;
		}
	}

	public static String extractTitle(String line){
		String title = "";
		if(!TextUtils.isEmpty(line)){
			Pattern pattern = Pattern.compile(TITLE_PATTERN);
			Matcher matcher = pattern.matcher(line);
			if(matcher.find()){
				String matched = matcher.group();
				if(!TextUtils.isEmpty(matched) && matched.length() > 2){
					title = matched.substring(1, matched.length() - 1);
					DLog.debug(LOG_TAG, "TITLE:  " + title);
				}
			}
		}
		return title;
	}

	/**
	 * Takes the first "url=" value that is ended by a space. substring(4, len - 1) drops the four
	 * characters of "url=" and the space, so "[video url=abc type=upload]" gives "abc".
	 */
	public static String extractVideoUrl(String line){
		String url = "";
		if(!TextUtils.isEmpty(line)){
			Pattern pattern = Pattern.compile(VIDEO_URL_PATTERN);
			Matcher matcher = pattern.matcher(line);
			if(matcher.find()){
				String matched = matcher.group();
				if(!TextUtils.isEmpty(matched) && matched.length() > 5){
					url = matched.substring(4, matched.length() - 1);
					DLog.debug(LOG_TAG, "VIDEO_URL:  " + url);
				}
			}
		}
		return url;
	}

	public static String extractVideoCover(String line){
		String cover = "";
		if(!TextUtils.isEmpty(line)){
			Pattern pattern = Pattern.compile(" cover=(\\S+?)\\]");
			Matcher matcher = pattern.matcher(line);
			if(matcher.find()){
				String matched = matcher.group();
				if(!TextUtils.isEmpty(matched) && matched.length() > 8){
					cover = matched.substring(7, matched.length() - 1);
					DLog.debug(LOG_TAG, "VIDEO_COVER:  " + cover);
				}
			}
		}
		return cover;
	}

	public static String extractOutlinkUrl(String line){
		String url = "";
		if(!TextUtils.isEmpty(line)){
			Pattern pattern = Pattern.compile(OUTLINK_URL_PATTERN);
			Matcher matcher = pattern.matcher(line);
			if(matcher.find()){
				String matched = matcher.group();
				if(!TextUtils.isEmpty(matched) && matched.length() > 5){
					url = matched.substring(4, matched.length() - 1);
					DLog.debug(LOG_TAG, "OUTLINK_URL:  " + url);
				}
			}
		}
		return url;
	}
	
	/**
	 * Returns null for a null or empty source; otherwise the list holds at least the whole source
	 * as one Text when no tag matches. entryStartOffset is the end of the previous match, so each
	 * pass first emits the text between that match and this one.
	 */
	public static ArrayList<AbsRichText> parseRichText(String source, String suffix, Map<String, Integer> statusMap){
		ArrayList<AbsRichText> items = null;

		if(!TextUtils.isEmpty(source)){

			items = new ArrayList<>();

			int entryStartOffset = 0;
			Pattern pattern = Pattern.compile(RICH_PATTERN);
			Matcher matcher = pattern.matcher(source);

			while (matcher.find()){
				int start = matcher.start();
				int size = items.size();
				// The last item is passed on so that a line break right after an image, link or
				// video can be dropped.
				AbsRichText preItem = size > 0 ? items.get(size - 1) : null;

				// 1 取出pattern之前的纯文本内容部分
				Text text = createTextSegment(preItem, source.substring(entryStartOffset, start));

				if(text != null){
					items.add(text);
				}

				// 2 处理match到的部分
				String match = matcher.group();
				if(!TextUtils.isEmpty(match)){
					// The checks run in this order, so a match is classified by the first of these
					// tag strings it contains anywhere, its body included.
					if(match.contains(TAG_IMG)){
						Image image = createImage(match, suffix);
						if(image != null){
							items.add(image);
						}
					} else if(match.contains(TAG_URL)){
						Outlink outlink = createOutlink(match);
						if(outlink != null){
							items.add(outlink);
						}
					} else if(match.contains(TAG_VIDEO)){
						AbsRichText uploadVideo = createVideo(match, statusMap);
						if(uploadVideo != null){
							items.add(uploadVideo);
						}
					}
				}

				DLog.debug(LOG_TAG, matcher.group());
				entryStartOffset = matcher.end();
			}

			int length = source.length();

			// 3 处理最后一部分文本内容
			int size = items.size();
			// Text after the final match, or the whole source when nothing matched, is emitted the
			// same way as the segments inside the loop.
			AbsRichText preItem = size > 0 ? items.get(size - 1) : null;
			Text text = createTextSegment(preItem, source.substring(entryStartOffset, length));
			if(text != null){
				items.add(text);
			}
		}

		return items;
	}

	/**
	 * Returns null for empty text. When the previous item is not a Text, one leading '\n' is
	 * removed, and a segment that is only that newline yields null. Example: in
	 * "[img]u[/img]\n\nbye" the match already takes the first newline, the segment "\nbye" follows
	 * an Image, and the item becomes "bye".
	 */
	public static Text createTextSegment(AbsRichText preItem, String entryText){
		Text text = null;
		DLog.debug(LOG_TAG, entryText);
		if(!TextUtils.isEmpty(entryText)){
			// 非文本项之后紧跟的换行符被丢弃
			if(entryText.startsWith("\n") && preItem != null && !(preItem instanceof Text)){
				if(entryText.length() > 1){
					entryText = entryText.substring(1);
				}else{
					return null;
				}
			}

			text = new Text(entryText);
		}
		return text;
	}

	/**
	 * The constructor gets the full URL from the tag body. setUrl then replaces it with the
	 * query-stripped form from PicInfo, which is empty when the body is not a network URL; width
	 * and height default to 0.
	 */
	public static Image createImage(String match, String suffix){
		Image image = null;
		DLog.debug(LOG_TAG, match);
		if(!TextUtils.isEmpty(match)){
			String url = extractTitle(match);
			image = new Image(url);
			PicInfo picInfo = PicInfo.parse(url);
			image.width = picInfo.width;
			image.height = picInfo.height;
			image.setUrl(picInfo.url);
			image.setSuffix(suffix);
		}
		return image;
	}

	/**
	 * The tag body becomes the display text passed first, and the url= value becomes the second
	 * constructor argument.
	 */
	public static Outlink createOutlink(String match){
		Outlink outlink = null;
		DLog.debug(LOG_TAG, match);
		if(!TextUtils.isEmpty(match)){
			String url = extractTitle(match);
			String outlinkUrl = extractOutlinkUrl(match);
			outlink = new Outlink(url, outlinkUrl);
		}
		return outlink;
	}

	/**
	 * type=upload gives an UploadVideoInfo whose videoId is the url value, with a status looked up
	 * in statusMap by that id when both exist. Other types give an Outlink built from the
	 * description, with third argument 2 for a network URL; otherwise the argument is 1 and the
	 * raw value is also stored as description. Either way the cover URL and size come from
	 * PicInfo, and an empty match returns null.
	 */
	public static AbsRichText createVideo(String match, Map<String, Integer> statusMap){

		NonText temp = null;
	
		DLog.debug(LOG_TAG, match);
		if(!TextUtils.isEmpty(match)){
			String desc = extractTitle(match);
			String url = extractVideoUrl(match);
			PicInfo picInfo = PicInfo.parse(extractVideoCover(match));
			if(match.contains(" type=upload")){
				UploadVideoInfo videoInfo = new UploadVideoInfo();
				videoInfo.thumbnail = picInfo.url;
				videoInfo.height = picInfo.height;
				videoInfo.width = picInfo.width;
				videoInfo.videoId = url;
				if(!TextUtils.isEmpty(url) && statusMap != null){
					Integer status = statusMap.get(url);
					if(status != null)videoInfo.status = status.intValue();
				}

				temp = videoInfo;
			} else {
				Outlink outlink;
				if(URLUtil.isNetworkUrl(url)){
					outlink = new Outlink(desc, url, 2);
				} else {
					outlink = new Outlink(desc, url, 1);
					outlink.description = url;
				}

				outlink.imageUrl = picInfo.url;
				outlink.imageHeight = picInfo.height;
				outlink.imageWidth = picInfo.width;

				temp = outlink;
			}
		}

		return temp;
	}
}
