package com.tencent.mtgp.schema;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.bible.router.ui.Routers;
import com.tencent.bible.utils.StringUtils;
import com.tencent.bible.utils.log.DLog;

@SuppressWarnings("unused")
public interface Schemas {

    interface CommonParams {

    }

    /**
     * 首页
     */
    class Main {

        public static void openHomeGame(Context context, String jumpUrl){
            SchemaBuilder schemaBuilder = new SchemaBuilder();
            schemaBuilder.appendPath("home_game")
                    .appendParam("splahs_jump_url", jumpUrl);
            Jumper.open(context, schemaBuilder.build());
        }
    }

    /**
     * 登录相关
     */
    interface Login {

    }

    class WebView {

        /**
         * web_url goes through appendEncodedParam, so an empty or null URL is dropped entirely,
         * while a non-empty one reaches the query encoded twice.
         */
        public static void openCommonWebView(Context context, String webUrl) {
            SchemaBuilder schemaBuilder = new SchemaBuilder();
            schemaBuilder.appendPath("common_webview")
                    .appendEncodedParam("web_url", webUrl);
            Jumper.open(context, schemaBuilder.build());
        }

        /**
         * Same route plus web_title. The title uses plain appendParam, so it is encoded once and
         * omitted only when null; an empty title still appears as web_title=.
         */
        public static void openCommonWebView(Context context, String webUrl, String title) {
            SchemaBuilder schemaBuilder = new SchemaBuilder();
            schemaBuilder.appendPath("common_webview")
                    .appendEncodedParam("web_url", webUrl).appendParam("web_title", title);
            Jumper.open(context, schemaBuilder.build());
        }
    }

    /**
     * 主要是游戏部分
     */
    class Game {

        /**
         * @param context context
         */
        public static void openGameDetail(Context context, long gameId) {
            // Callers without a source page are recorded as from=OTHER.
            openGameDetail(context, gameId, "OTHER");
        }

        /**
         * @param context  context
         * @param gameId   gameId
         * @param fromPage 来源页面
         */
        public static void openGameDetail(Context context, long gameId, String fromPage) {
            SchemaBuilder schema = new SchemaBuilder();
            schema.appendPath("gamedetail")
                    .appendParam("gameid", gameId)
                    .appendParam("from", fromPage);
            Jumper.open(context, schema.build());
        }

        /**
         * Encodes the page URL as WebView.openCommonWebView does, and carries the id as gameid,
         * the same key gamedetail uses.
         */
        public static void openGameWebView(Context context, String webUrl, long gameId) {
            SchemaBuilder schemaBuilder = new SchemaBuilder();
            schemaBuilder.appendPath("game_webview")
                    .appendEncodedParam("web_url", webUrl)
                    .appendParam("gameid", gameId);
            Jumper.open(context, schemaBuilder.build());
        }

        /**
         * Here the id travels as game_id rather than gameid. videoUrl is appended without
         * pre-encoding, so a null URL is skipped but an empty one is sent.
         */
        public static void openVideoFullscreen(Context context, String videoUrl, long gameId) {
            SchemaBuilder schemaBuilder = new SchemaBuilder();
            schemaBuilder.appendPath("video_fullscreen")
                    .appendParam("video_url", videoUrl)
                    .appendParam("game_id", gameId);
            Jumper.open(context, schemaBuilder.build());
        }

        /**
         * Opens the chooseGame route for a result with the caller's requestCode. This route name
         * differs from choose_game, which ChooseGame.openChooseGame opens without waiting for a
         * result.
         */
        public static void openChooseGame(Activity activity, int requestCode) {
            SchemaBuilder schemaBuilder = new SchemaBuilder();
            schemaBuilder.appendPath("chooseGame");
            Jumper.openForResult(activity, schemaBuilder.build(), requestCode);
        }

    }

    /**
     * 设置相关
     */
    class Setting {

        public static void openSetting(Context context) {
            SchemaBuilder schema = new SchemaBuilder();
            schema.appendPath("setting");
            Jumper.open(context, schema.build());
        }

        public static void openFeedback(Context context) {
            SchemaBuilder schema = new SchemaBuilder();
            schema.appendPath("feedback");
            Jumper.open(context, schema.build());
        }

        public static void openUserInfo(Context context) {
            SchemaBuilder schema = new SchemaBuilder();
            schema.appendPath("userinfo");
            Jumper.open(context, schema.build());
        }
    }

    class Share {

        public static void openShare(Context context, int shareType, String shareTarget, String shareTitle,
                                     String shareDescript, String shareImgUrl) {
            SchemaBuilder schema = new SchemaBuilder();
            schema.appendPath("share")
                    .appendParam("SHARE_TYPE", shareType)
                    .appendEncodedParam("ShareActivity_SHARE_TARGET_URL", shareTarget)
                    .appendParam("ShareActivity_SHARE_TITLE", shareTitle)
                    .appendParam("ShareActivity_SHARE_DESCRIPT", shareDescript)
                    .appendEncodedParam("ShareActivity_SHARE_IMG_URL", shareImgUrl);
            Jumper.open(context, schema.build());
        }

        /**
         * Same as the image-URL variant, except the last parameter is a drawable resource id under
         * ShareActivity_SHARE_DRAWABLE_ID, always appended since it is an int.
         */
        public static void openShare(Context context, int shareType, String shareTarget, String shareTitle,
                                     String shareDescript, int shareDefaultDrawableResId) {
            SchemaBuilder schema = new SchemaBuilder();
            schema.appendPath("share")
                    .appendParam("SHARE_TYPE", shareType)
                    .appendEncodedParam("ShareActivity_SHARE_TARGET_URL", shareTarget)
                    .appendParam("ShareActivity_SHARE_TITLE", shareTitle)
                    .appendParam("ShareActivity_SHARE_DESCRIPT", shareDescript)
                    .appendParam("ShareActivity_SHARE_DRAWABLE_ID", shareDefaultDrawableResId);
            Jumper.open(context, schema.build());
        }
    }

    class PublishVideo {

        /**
         * comeFrom, topicId and topicName map to come_from, topic_id and topic_name.
         * EditTopic.openPublishVideoWithSource reaches the same publish_video route with come_from
         * fixed at 3.
         */
        public static void openPublishVideo(Context context, int comeFrom, long topicId, String topicName) {
            SchemaBuilder schemaBuilder = new SchemaBuilder();
            schemaBuilder.appendPath("publish_video")
                    .appendParam("come_from", comeFrom)
                    .appendParam("topic_id", topicId)
                    .appendParam("topic_name", topicName);
            Jumper.open(context, schemaBuilder.build());
        }
    }

    class Search {

    }

    class MsgCenter {

        public static void openMsgCenter(Context context){
            SchemaBuilder topicSchema = new SchemaBuilder();
            topicSchema.appendPath("msgcenter");
            Jumper.open(context, topicSchema.build());
        }

    }

    class Forum {
        /**
         * 游戏论坛(包括全局论坛)
         *
         * @param forumId 论坛Id
         * @param gameId  游戏ID
         */
        public static void openForumHome(Context context, long forumId, long gameId) {
            SchemaBuilder forumSchema = new SchemaBuilder();
            forumSchema.setHost("forum").appendPath("home").appendParam("forum_id", forumId)
                    .appendParam("game_id", gameId);
            Jumper.open(context, forumSchema.build());
        }

        public static void openForumPost(Context context, long forumId) {
            SchemaBuilder forumSchema = new SchemaBuilder();
            // Same forum host, with path post and only forum_id.
            forumSchema.setHost("forum").appendPath("post").appendParam("forum_id", forumId);
            Jumper.open(context, forumSchema.build());
        }

        /**
         * 转发到游戏论坛
         *
         * @param feed       转发的内容
         * @param jsCallback js回调
         */
        public static void openForumRepost(Context context, long gameId, Parcelable feed, String jsCallback) {
            Bundle bundle = new Bundle();
            // The feed object goes into the extra Bundle passed to Jumper.open, not into the URI.
            // jsCallback is a query parameter and is dropped when null. EditTopic.openRepost opens
            // the same forum/repost route, but stores its object under topic_info and waits for a
            // result.
            bundle.putParcelable("feed", feed);
            SchemaBuilder forumSchema = new SchemaBuilder();
            forumSchema.setHost("forum").appendPath("repost").appendParam("game_id", gameId)
                    .appendParam("js_callback", jsCallback);
            Jumper.open(context, forumSchema.build(), bundle);
        }

    }

    class ChooseGame {

        public static void openChooseGame(Context context, int from) {
            SchemaBuilder schema = new SchemaBuilder();
            // Route choose_game carries the caller's from value as source.
            schema.appendPath("choose_game").appendParam("source", from);
            Jumper.open(context, schema.build());
        }

    }

    class ManagerGame {

        public static void openManagerGame(Context context) {
            SchemaBuilder schema = new SchemaBuilder();
            schema.appendPath("manager_game");
            Jumper.open(context, schema.build());
        }

    }

    class QuestionDetail {

        public static void openQuestionDetail(Context context, long questionId) {
            // Delegates with algorithmId 0, which is still sent in the URI as algorithmId=0.
            openQuestionDetail(context, questionId, 0); //可以理解为没有算法ID
        }


        public static void openQuestionDetail(Context context, long questionId, long algorithmId) {
            SchemaBuilder builder = new SchemaBuilder();
            builder.setHost("quora")
                    .appendPath("question_detail")
                    .appendParam("question_id", questionId)
                    .appendParam("algorithmId", algorithmId);
            Jumper.open(context, builder.build());
        }

    }

    class DevFeedDetail {

        public static void openDevFeedDetail(Context context, long topicId, long commentId, long videoPosition, boolean needShowPanel, Parcelable parcelable) {
            openDevFeedDetail(context, topicId, commentId, videoPosition, needShowPanel, 0, parcelable); //可以理解为没有算法ID
        }

        public static void openDevFeedDetail(Context context, long topicId, long commentId, long videoPosition, boolean needShowPanel, long algorithmId, Parcelable parcelable) {
            Bundle bundle = new Bundle();
            // The Parcelable goes into the extra Bundle under TOPIC, and booleans are sent in
            // their toString form. topicId 3, commentId 0, videoPosition 0, needShowPanel true and
            // no algorithm give
            // dev_feed_detail?topic_id=3&comment_id=0&video_position=0&NEED_SHOW_PANEL=true&algorithmId=0.
            bundle.putParcelable("TOPIC", parcelable);

            SchemaBuilder builder = new SchemaBuilder();
            builder.appendPath("dev_feed_detail")
                    .appendParam("topic_id", topicId)
                    .appendParam("comment_id", commentId)
                    .appendParam("video_position", videoPosition)
                    .appendParam("NEED_SHOW_PANEL", needShowPanel)
                    .appendParam("algorithmId", algorithmId);
            Jumper.open(context, builder.build(),bundle);
        }

    }

    class FeedCommentDetail {

        public static void openFeedCommentDetail(Context context, long commentId, Parcelable parcelable, Parcelable parcelable2, Parcelable parcelable3) {
            // The three Parcelables ride in the extra Bundle under comment_data, topic and
            // role_info, in argument order; only comment_id goes into the URI.
            Bundle bundle = new Bundle();
            bundle.putParcelable("comment_data", parcelable);
            bundle.putParcelable("topic", parcelable2);
            bundle.putParcelable("role_info", parcelable3);
            SchemaBuilder builder = new SchemaBuilder();
            builder.appendPath("feed_comment_detail")
                    .appendParam("comment_id", commentId);
            Jumper.open(context, builder.build(),bundle);
        }

    }

    class AnswerDetail {

        public static void openAnswerDetail(Context context, long questionId, long answerId, long commentId) {
            openAnswerDetail(context, questionId, answerId, commentId, 0); //可以理解为没有算法ID
        }


        public static void openAnswerDetail(Context context, long questionId, long answerId, long commentId, long algorithmId) {
            SchemaBuilder builder = new SchemaBuilder();
            // All four long ids are always appended, in this order, after the quora host and the
            // answer_detail path; the shorter overload supplies algorithmId 0.
            builder.setHost("quora")
                    .appendPath("answer_detail")
                    .appendParam("question_id", questionId)
                    .appendParam("answer_id", answerId)
                    .appendParam("comment_id", commentId)
                    .appendParam("algorithmId", algorithmId);
            Jumper.open(context, builder.build());
        }

    }

    class AnswerPublish {

        public static void openAnswerPublish(Activity activity, long questionId, long gameId, String title) {
            SchemaBuilder builder = new SchemaBuilder();
            builder.setHost("quora")
                    .appendPath("answer_publish")
                    .appendParam("question_id", questionId)
                    .appendParam("game_id", gameId)
                    .appendParam("game_name", title)
            ;
            // Passes the fixed request code 100 to Jumper.openForResult; the title argument is
            // sent under game_name.
            Jumper.openForResult(activity, builder.build(), 100);
        }

    }

    class AnswerEdit {

        public static void openAnswerEdit(Context context, long questionId, long answerId) {
            Jumper.open(context, new SchemaBuilder().setHost("quora")
                    .appendPath("answer_edit")
                    .appendParam("question_id", questionId)
                    .appendParam("answer_id", answerId)
                    .build());
        }

    }

    class Quora {

        /**
         * question_list, publish_question and edit_question all sit under the quora host; only
         * edit_question carries a parameter, question_id.
         */
        public static void openQuestionList(Context context) {
            Jumper.open(context,new SchemaBuilder()
                    .setHost("quora").appendPath("question_list").build());
        }

        public static void openPublishQuestion(Context context) {
            Jumper.open(context,new SchemaBuilder()
                    .setHost("quora").appendPath("publish_question").build());
        }

        public static void openEditQuestion(Context context, long questionId) {
            Jumper.open(context,new SchemaBuilder()
                    .setHost("quora").appendPath("edit_question").appendParam("question_id",questionId).build());
        }

    }

    class Person {

        /**
         * 打开自己的个人页面.
         */
        public static void openSelfPersonCenter(Context context) {
            SchemaBuilder topicSchema = new SchemaBuilder();
            topicSchema.appendPath("self_person_center");
            Jumper.open(context, topicSchema.build());
        }

        /**
         * 打开别人的个人页面.
         */
        public static void openGuestPersonCenter(Context context, long personUid) {
            // Another user's profile: the uid goes in personuid, on the route guestpersoncenter.
            SchemaBuilder topicSchema = new SchemaBuilder();
            topicSchema.appendPath("guestpersoncenter").appendParam("personuid", personUid);
            Jumper.open(context, topicSchema.build());
        }
    }

    class TopicCommentDetail {

        public static void openTopicCommentDetail(Context context, long commentId, int commentPos, Parcelable mData,
                                                  Parcelable videoParams) {
            // The comment object and the video parameters go in the extra Bundle under
            // comment_data and video_info; comment_id and the int comment_pos go in the URI.
            Bundle bundle = new Bundle();
            bundle.putParcelable("comment_data", mData);
            bundle.putParcelable("video_info", videoParams);
            SchemaBuilder builder = new SchemaBuilder();
            builder.appendPath("topic_comment_detail")
                    .appendParam("comment_id", commentId)
                    .appendParam("comment_pos", commentPos);
            Jumper.open(context, builder.build(), bundle);
        }


    }


    class EditTopic {


        /**
         * Every opener in this class puts its Parcelable under topic_info and calls
         * Jumper.openForResult with request code 101. The caller therefore cannot tell these
         * launches apart by request code alone; only the route differs.
         */
        public static void openPublishVideoFromTopic(Activity activity, Parcelable parcelable) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("topic_info", parcelable);
            Jumper.openForResult(activity, new SchemaBuilder().appendPath("publish_video").build(),
                    bundle, 101);
        }

        public static void openEditTopicOutlink(Activity activity, Parcelable parcelable) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("topic_info", parcelable);
            Jumper.openForResult(activity, new SchemaBuilder().appendPath("edit_topic_outlink").build(),
                    bundle, 101);
        }


        public static void openEditTopicPic(Activity activity, Parcelable parcelable) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("topic_info", parcelable);
            Jumper.openForResult(activity, new SchemaBuilder().appendPath("edit_topic_pic").build(),
                    bundle, 101);

        }


        public static void openRepost(Activity activity, Parcelable parcelable) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("topic_info", parcelable);
            Jumper.openForResult(activity, new SchemaBuilder().setHost("forum").appendPath("repost").build(),
                    bundle, 101);
        }


        public static void openPublishVideoWithSource(Activity activity, Parcelable parcelable) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("topic_info", parcelable);
            // Same publish_video route as openPublishVideoFromTopic, plus come_from=3.
            Jumper.openForResult(activity, new SchemaBuilder().appendPath("publish_video").appendParam("come_from", 3).build(),
                    bundle, 101);
        }
    }

    class VideoTopic {

        public static void openVideoTopic(Context context, long topicId) {
            SchemaBuilder schemaBuilder = new SchemaBuilder();
            schemaBuilder.appendPath("video_topic").appendParam("topic_id", topicId);
            Jumper.open(context, schemaBuilder.build());
        }

    }

    class VideoTopicDetail {

        public static void openVideoTopicDetail(Context context, long topicId, long commentId, boolean needShowPanel, Parcelable parcelable) {
            // Without a position this passes videoPosition -1, which is still sent as
            // video_position=-1.
            openVideoTopicDetail(context, topicId, commentId, -1, needShowPanel, parcelable);
        }

        public static void openVideoTopicDetail(Context context, long topicId, long commentId, long videoPosition, boolean needShowPanel, Parcelable parcelable) {
            Bundle bundle = new Bundle();
            // The Parcelable rides in the extra Bundle under forum_item, unlike the TOPIC key that
            // DevFeedDetail uses.
            bundle.putParcelable("forum_item", parcelable);
            SchemaBuilder builder = new SchemaBuilder();
            builder.appendPath("video_topic_detail")
                    .appendParam("topic_id", topicId)
                    .appendParam("comment_id", commentId)
                    .appendParam("video_position", videoPosition)
                    .appendParam("NEED_SHOW_PANEL", needShowPanel);
            Jumper.open(context, builder.build(), bundle);
        }
    }

    class VideoTopicRepaste {

        public static void openVideoTopicRepaste(@NonNull Context context, long gameId, Parcelable videoTopicInfo) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("video_topic_info", videoTopicInfo);
            SchemaBuilder schemaBuilder = new SchemaBuilder();
            // The game id is sent under the camel-case key gameId; the topic info goes in the
            // Bundle.
            schemaBuilder.appendPath("video_topic_repaste").appendParam("gameId", gameId);
            Jumper.open(context, schemaBuilder.build(), bundle);
        }
    }

    class Utils {

        /**
         * 如果当前Activity是外部应用点击起来的，返回true
         */
        public static boolean isExternalIntent(Activity activity) {

            // A null activity or a null intent yields false.
            if (activity != null) {
                Intent intent = activity.getIntent();

                if (intent != null) {
                    // The direct extra must be exactly the string "true"; any other value falls
                    // through to the raw-URL check.
                    boolean isExternal = "true".equals(intent.getStringExtra("__external_flag__"));
                    if (!isExternal) {
                        // Otherwise the flag is sought in the query of the URL stored under
                        // Routers.KEY_RAW_URL, the same query form that appendExternalFlag
                        // produces.
                        String url = intent.getStringExtra(Routers.KEY_RAW_URL);
                        if (!TextUtils.isEmpty(url)) {
                            Uri uri = Uri.parse(url);
                            if (uri != null) {
                                // getBooleanQueryParameter gives false for a missing key or for
                                // "false" or "0", and true for other values, so
                                // ...?__external_flag__=true yields true.
                                isExternal = uri.getBooleanQueryParameter("__external_flag__", false);
                            }
                        }
                    }
                    return isExternal;
                }
            }
            return false;
        }

        public static Uri withExternalFlag(Uri uri) {
            if (uri != null) {
                String newUrl = Schemas.Utils.appendExternalFlag(uri.toString());
                if (newUrl != null) {
                    uri = Uri.parse(newUrl);
                }
            }
            return uri;
        }

        /**
         * schema里添加一个带有外部标志的字段
         */
        public static String appendExternalFlag(String url) {
            // Null or empty input is returned unchanged.
            if (!TextUtils.isEmpty(url)) {
                int index = url.indexOf("?");
                if (index > 0) {
                    url = url.replace("?", String.format("?%1$s=%2$s&", "__external_flag__", true));
                } else {
                    url = String.format("%1$s?%2$s=%3$s", url, "__external_flag__", true);
                }
                DLog.debug("Schema.Utils", url);
            }
            return url;
        }
    }

    /**
     * 文章
     */
    class Article {
        /**
         * 发表文章
         */
        public static void openPublishArticle(Context context) {
            SchemaBuilder builder = new SchemaBuilder();
            builder.setHost("article").appendPath("publish_article");
            Jumper.open(context, builder.build());
        }

        /**
         * 编辑文章
         *
         * @param articleId 文章ID
         */
        public static void openEditArticle(Context context, long articleId) {
            SchemaBuilder builder = new SchemaBuilder();
            builder.setHost("article").appendPath("edit_article").appendParam("article_id", articleId);
            Jumper.open(context, builder.build());
        }
    }
    /**
     * 秀秀
     */
    class ModuleShow {
        /**
         * 秀秀首页
         *
         * @param gameId  游戏ID
         */
        public static void openPhotoShowHome(Context context, long gameId) {
            SchemaBuilder builder = new SchemaBuilder();
            // The gameId argument is sent under show_id, the key the next two show openers also
            // use.
            builder.appendPath("photo_show_home").appendParam("show_id", gameId);
            Jumper.open(context, builder.build());
        }

        /**
         * 秀秀详情页
         * @param gameId    游戏id
         * @param feedId    动态ID
         * @param gameName  游戏名字
         */
        public static void openPhotoShowDetails(Context context, long gameId, long feedId, String gameName) {
            SchemaBuilder builder = new SchemaBuilder();
            // Appended in separate statements on the same builder, which has the same effect as
            // chaining; the game name goes in as show_title_name and is dropped when null.
            builder.appendPath("photo_show_details");
            builder.appendParam("show_id", gameId);
            builder.appendParam("feed_id", feedId);
            builder.appendParam("show_title_name", gameName);
            Jumper.open(context, builder.build());
        }

        public static void openPhotoShowPublish(Context context, long gameId, String gameName, String algorithmId) {
            SchemaBuilder builder = new SchemaBuilder();
            // The string algorithmId is converted by StringUtils.toLong and sent as a number under
            // algorithmId; gameName goes in as show_game_name.
            long sourceId = StringUtils.toLong(algorithmId);
            builder.appendPath("photo_show_publish").appendParam("show_id", gameId)
                    .appendParam("show_game_name", gameName).appendParam("algorithmId", sourceId);
            Jumper.open(context, builder.build());
        }

        /**
         * 编辑秀秀帖子
         *
         * @param showEditTopic 秀秀编辑的数据
         */
        public static void openPhotoShowPublishEdit(Context context, Parcelable showEditTopic) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("show_edit_topic", showEditTopic);

            SchemaBuilder builder = new SchemaBuilder();
            // Marks the launch as an edit with show_pub_edit=true; the topic to edit travels in
            // the Bundle under show_edit_topic.
            builder.appendPath("photo_show_publish_edit")
                    .appendParam("show_pub_edit", true);
            Jumper.open(context, builder.build(), bundle);
        }
    }
}
