package backend;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.proto.tgpmobile_proto.FanUserInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.FollowUserInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.SubjectInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TBBSPicture;
import com.tencent.mtgp.proto.tgpmobile_proto.TBriefUserInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TCommentUserInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumFeed;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumFeedUser;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumNormalFeed;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumReplyInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumShareInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumSubreplyInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumTopicDetailInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumTopicHashTag;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumTopicPicture;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameDetailInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameDownLoadInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameSimpleInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TMsgBaseInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TMsgInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TSenderInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TShow;
import com.tencent.mtgp.proto.tgpmobile_proto.TShowSubject;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicAnswerInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicBaseInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentReplyInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicExtraInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicForumRepost;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicGame;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicOuterLinkBriefInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicPictextInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicQAInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicQuestionInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicUserInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicVideoInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TUGCArticle;
import com.tencent.mtgp.proto.tgpmobile_proto.TUserInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TVideoSubjectRepost;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import fenrivia.ExpressMsg;

/**
 * Part of the stand-in for the app's backend: the stored items as the app's messages. Each field
 * is filled as the app's readers take it (several messages carry one value under more than one
 * field; all of them are filled).
 */
final class Views {

    /** ExpressMsg type of the new-message notice the message centre subscribes to. */
    static final int PUSH_NEW_MESSAGE = 1002;
    /** TTopicVideoInfo.type: played from its url. */
    static final int VIDEO_PLAY_URL = 1;

    private Views() {
    }

    static String str(String value) {
        return value != null ? value : "";
    }

    /** The page of a topic: questions and answers have their own, the others the feed detail. */
    static String topicSchema(Store.Topic topic) {
        if (topic.type == Store.TOPIC_QUESTION) {
            return "tgpmobile://quora/question_detail?question_id=" + topic.id;
        }
        if (topic.type == Store.TOPIC_ANSWER) {
            return "tgpmobile://quora/answer_detail?question_id=" + topic.parentId + "&answer_id=" + topic.id;
        }
        return "tgpmobile://dev_feed_detail?topic_id=" + topic.id;
    }

    static String threadSchema(long threadId) {
        return "tgpmobile://video_topic_detail?topic_id=" + threadId;
    }

    // ------------------------------------------------------------ users

    static TUserInfo userInfo(Store.User user) {
        TUserInfo info = new TUserInfo();
        info.uid = user.uid;
        info.userId = user.uid;
        info.nickname = user.nickname;
        info.headUrl = user.avatar;
        info.sex = user.gender;
        info.signature = user.mood;
        info.lastLoginTime = user.qq;
        return info;
    }

    static TTopicUserInfo topicUser(Store.User user) {
        TTopicUserInfo info = new TTopicUserInfo();
        if (user != null) {
            info.userId = user.uid;
            info.nickName = user.nickname;
            info.avatarUrl = user.avatar;
            info.province = user.mood;
        }
        return info;
    }

    static TBriefUserInfo briefUser(Store.User user) {
        TBriefUserInfo info = new TBriefUserInfo();
        if (user != null) {
            info.userId = user.uid;
            info.nickname = user.nickname;
            info.nickName = user.nickname;
            info.avatarUrl = user.avatar;
        }
        return info;
    }

    static TCommentUserInfo commentUser(Store.User user) {
        TCommentUserInfo info = new TCommentUserInfo();
        info.user = briefUser(user);
        info.baseInfo = info.user;
        if (user != null) {
            info.nickname = user.nickname;
            info.avatarUrl = user.avatar;
        }
        return info;
    }

    static TForumFeedUser feedUser(Store.User user) {
        TForumFeedUser info = new TForumFeedUser();
        if (user != null) {
            info.uid = user.uid;
            info.nickname = user.nickname;
            info.nickName = user.nickname;
            info.faceUrl = user.avatar;
            info.headUrl = user.avatar;
            info.gender = user.gender;
            info.region = user.mood;
            info.signature = user.mood;
            info.followCount = user.following.size();
            info.fanCount = user.fans.size();
        }
        return info;
    }

    /** An entry of a follow list. */
    static FollowUserInfo followUser(Store.User user) {
        FollowUserInfo info = new FollowUserInfo();
        info.user = briefUser(user);
        info.userInfo = info.user;
        info.nickName = user.nickname;
        info.avatarUrl = user.avatar;
        return info;
    }

    static FanUserInfo fanUser(Store.User user) {
        FanUserInfo info = new FanUserInfo();
        info.user = briefUser(user);
        info.userInfo = info.user;
        info.nickName = user.nickname;
        info.avatarUrl = user.avatar;
        return info;
    }

    // ------------------------------------------------------------ pictures and videos

    /**
     * A picture is answered as a base address (url, the file's address and "/") and a size part
     * that readers append to it (TPicItem picId, desc, suffix and urlSuffix; TBBSPicture middleUrl):
     * the file at its full size. The file server serves it under both; fields read whole hold the
     * file's address.
     */
    static final String SIZE_PART = "0";

    /** The stored file's address, without a base's "/" and size part that came back in a request. */
    static String fileUrl(String url) {
        int files = url.indexOf(FileServer.FILES_PATH);
        int slash = files >= 0 ? url.indexOf('/', files + FileServer.FILES_PATH.length()) : -1;
        return slash >= 0 ? url.substring(0, slash) : url;
    }

    static TPicItem pic(Store.Pic pic) {
        TPicItem item = new TPicItem();
        if (pic != null) {
            item.thumbUrl = fileUrl(pic.url);
            item.url = item.thumbUrl + "/";
            item.picId = SIZE_PART;
            item.desc = SIZE_PART;
            item.suffix = SIZE_PART;
            item.urlSuffix = SIZE_PART;
            item.width = pic.width;
            item.height = pic.height;
        }
        return item;
    }

    static TPicItem pic(String url) {
        return url != null && url.length() > 0 ? pic(new Store.Pic(url, 0, 0)) : null;
    }

    static TPicItem[] pics(List<Store.Pic> pics) {
        TPicItem[] items = new TPicItem[pics.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = pic(pics.get(i));
        }
        return items;
    }

    static TBBSPicture[] bbsPics(List<Store.Pic> pics) {
        TBBSPicture[] items = new TBBSPicture[pics.size()];
        for (int i = 0; i < items.length; i++) {
            Store.Pic pic = pics.get(i);
            TBBSPicture item = new TBBSPicture();
            item.thumbUrl = fileUrl(pic.url);
            item.url = item.thumbUrl + "/";
            item.middleUrl = SIZE_PART;
            item.bigUrl = item.thumbUrl;
            item.title = item.thumbUrl;
            item.description = item.thumbUrl;
            item.picUrl = item.thumbUrl;
            item.imageUrl = item.thumbUrl;
            item.width = pic.width;
            item.height = pic.height;
            item.quality = i;
            items[i] = item;
        }
        return items;
    }

    /** The feeds read the title from videoId and the video id from description. */
    static TTopicVideoInfo video(Store.Video video, String title) {
        TTopicVideoInfo info = new TTopicVideoInfo();
        // the post's text: read from videoId (the editor) and description (the lists and the detail)
        info.videoId = str(title);
        info.title = video.title;
        info.description = info.videoId;
        info.url = video.url;
        info.playUrl = video.url;
        info.duration = video.duration;
        info.cover = pic(new Store.Pic(video.cover, video.width, video.height));
        info.type = VIDEO_PLAY_URL;
        return info;
    }

    static TTopicVideoInfo[] videos(List<Store.Video> videos) {
        TTopicVideoInfo[] infos = new TTopicVideoInfo[videos.size()];
        for (int i = 0; i < infos.length; i++) {
            infos[i] = video(videos.get(i), videos.get(i).title);
        }
        return infos;
    }

    // ------------------------------------------------------------ games

    static TGameSimpleInfo game(Store.Game game, Store.User viewer) {
        TGameSimpleInfo info = new TGameSimpleInfo();
        info.gameId = game.id;
        info.publishTime = game.id;
        info.gameName = game.name;
        info.name = game.name;
        info.title = game.name;
        info.developer = game.developer;
        info.summary = game.summary;
        info.detail = game.summary;
        info.hot = viewer != null && viewer.games.contains(game.id);
        info.subtitle = game.state;
        if (!game.packageUrl.isEmpty()) {
            TGameDownLoadInfo download = new TGameDownLoadInfo();
            download.downloadUrl = game.packageUrl;
            download.url = game.packageUrl;
            download.packageName = game.packageName;
            download.version = game.packageVersion;
            download.md5 = game.packageMd5;
            download.size = game.packageSize;
            download.fileSize = game.packageSize;
            info.downloadInfo = download;
        }
        TPicItem icon = pic(game.icon);
        TPicItem banner = pic(game.banner);
        info.icon = icon;
        info.coverPic = icon;
        info.thumbnail = icon;
        info.banner = banner;
        info.bannerPic = banner;
        info.background = banner;
        return info;
    }

    static TGameDetailInfo gameDetail(Store store, Store.Game game, Store.User viewer) {
        TGameDetailInfo info = new TGameDetailInfo();
        info.simpleInfo = game(game, viewer);
        info.baseInfo = info.simpleInfo;
        boolean followed = viewer != null && viewer.games.contains(game.id);
        info.enabled = followed;
        info.followed = followed;
        info.followCount = followers(store, game.id);
        return info;
    }

    static int followers(Store store, long gameId) {
        int count = 0;
        for (Store.User user : store.users.values()) {
            if (user.games.contains(gameId)) {
                count++;
            }
        }
        return count;
    }

    static TTopicGame topicGame(Store.Game game) {
        TTopicGame info = new TTopicGame();
        info.gameId = game.id;
        info.gameName = game.name;
        info.name = game.name;
        return info;
    }

    // ------------------------------------------------------------ topics

    static TTopicItem topicItem(Store store, Store.Topic topic, Store.User viewer) {
        TTopicItem item = new TTopicItem();
        item.itemType = 3;
        item.type = topic.type;
        item.data = MessageNano.toByteArray(topicInfo(store, topic, viewer));
        return item;
    }

    static TTopicItem[] topicItems(Store store, List<Store.Topic> topics, Store.User viewer) {
        TTopicItem[] items = new TTopicItem[topics.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = topicItem(store, topics.get(i), viewer);
        }
        return items;
    }

    static TTopicInfo topicInfo(Store store, Store.Topic topic, Store.User viewer) {
        TTopicInfo info = new TTopicInfo();
        TTopicBaseInfo base = new TTopicBaseInfo();
        base.topicId = topic.id;
        base.author = topicUser(store.user(topic.author));
        base.user = base.author;
        base.status = (int) topic.time;
        base.time = topic.time;
        base.publishTime = topic.time;
        base.flags = topic.type;
        base.feedType = topic.type;
        base.type = topic.type;
        byte[] payload = MessageNano.toByteArray(payload(store, topic));
        base.payload = payload;
        base.data = payload;
        base.content = payload;
        base.feedData = payload;
        info.baseInfo = base;
        info.topic = base;
        info.extraInfo = topicExtra(store, topic, viewer);
        info.extInfo = info.extraInfo;
        List<Store.Comment> comments = store.commentsOf(topic.id, 0);
        List<Store.Comment> latest = Store.newestFirst(comments).subList(0, Math.min(3, comments.size()));
        info.comments = new TTopicCommentInfo[latest.size()];
        for (int i = 0; i < latest.size(); i++) {
            info.comments[i] = comment(store, latest.get(i), viewer);
        }
        return info;
    }

    static TTopicExtraInfo topicExtra(Store store, Store.Topic topic, Store.User viewer) {
        TTopicExtraInfo extra = new TTopicExtraInfo();
        Store.Game game = store.game(topic.gameId);
        if (game != null) {
            extra.game = topicGame(game);
            extra.gameInfo = game(game, viewer);
        }
        int comments = store.commentCount(topic.id);
        extra.count = topic.praisers.size();
        extra.praiseCount = topic.praisers.size();
        extra.replyCount = comments;
        extra.commentCount = comments;
        extra.readCount = topic.reads;
        extra.imageCount = topic.pics.size();
        boolean praised = viewer != null && topic.praisers.contains(viewer.uid);
        extra.isPraised = praised;
        extra.praiseFlag = praised ? 1 : 0;
        extra.isTop = topic.top;
        extra.isFavorite = viewer != null && viewer.favorites.containsKey(topic.id);
        extra.jumpUrl = topicSchema(topic);
        extra.shareUrl = store.files.pageUrl("topic", topic.id);
        int followers = 0;
        for (Store.User user : store.users.values()) {
            followers += user.followedQuestions.contains(topic.id) ? 1 : 0;
        }
        extra.followCount = followers;
        boolean following = viewer != null && viewer.followedQuestions.contains(topic.id);
        extra.followFlag = following ? 1 : 0;
        extra.isFollow = following;
        if (topic.type == Store.TOPIC_QUESTION) {
            List<Store.Topic> answers = store.childrenOf(topic.id, Store.TOPIC_ANSWER);
            extra.answerCount = answers.size();
            Store.Topic best = null;
            for (Store.Topic answer : answers) {
                if (viewer != null && answer.author == viewer.uid) {
                    extra.myAnswerId = answer.id;
                }
                if (best == null || answer.praisers.size() > best.praisers.size()) {
                    best = answer;
                }
            }
            if (best != null) {
                extra.mostPraiseUser = topicUser(store.user(best.author));
            }
        }
        if (topic.type == Store.TOPIC_SUBJECT) {
            // the viewer's shows in it (and the newest of them), and how many users showed
            Set<Long> authors = new HashSet<Long>();
            for (Store.Topic show : Store.newestFirst(store.childrenOf(topic.id, Store.TOPIC_SHOW))) {
                authors.add(show.author);
                if (viewer != null && show.author == viewer.uid) {
                    if (extra.showCount == 0) {
                        extra.subjectId = show.id;
                    }
                    extra.showCount++;
                }
            }
            extra.attendUserCount = authors.size();
            extra.titleLabels = topic.title;
        }
        if (!topic.praisers.isEmpty()) {
            extra.user = topicUser(store.user(topic.praisers.iterator().next()));
        }
        return extra;
    }

    private static MessageNano payload(Store store, Store.Topic topic) {
        switch (topic.type) {
            case Store.TOPIC_PICTEXT: {
                TTopicPictextInfo info = new TTopicPictextInfo();
                info.text = topic.text;
                info.pics = pics(topic.pics);
                return info;
            }
            case Store.TOPIC_OUTLINK: {
                TTopicOuterLinkBriefInfo info = new TTopicOuterLinkBriefInfo();
                info.url = topic.link;
                info.title = topic.link;
                info.description = topic.text;
                info.source = topic.text;
                info.picture = topic.pics.isEmpty() ? null : pic(topic.pics.get(0));
                return info;
            }
            case Store.TOPIC_VIDEO:
                return topic.videos.isEmpty() ? new TTopicVideoInfo() : video(topic.videos.get(0), topic.text);
            case Store.TOPIC_FORUM_REPOST: {
                TTopicForumRepost info = new TTopicForumRepost();
                Store.Thread thread = store.threads.get(topic.parentId);
                // read as: the reposter's text, the thread's author, the reposter, the thread's
                // time, title and body
                info.topicId = topic.parentId;
                info.title = topic.text;
                info.summary = str(nickname(store, thread != null ? thread.author : 0));
                info.author = str(nickname(store, topic.author));
                info.forumId = thread != null ? thread.time : 0;
                info.url = thread != null ? thread.title : "";
                info.body = thread != null ? thread.content : "";
                info.jumpUrl = threadSchema(topic.parentId);
                List<Store.Pic> threadPics = thread != null ? thread.pics : topic.pics;
                info.pictures = new TForumTopicPicture[threadPics.size()];
                for (int i = 0; i < info.pictures.length; i++) {
                    info.pictures[i] = new TForumTopicPicture();
                    info.pictures[i].picture = pic(threadPics.get(i));
                    info.pictures[i].index = i;
                }
                return info;
            }
            case Store.TOPIC_SUBJECT_REPOST: {
                TVideoSubjectRepost info = new TVideoSubjectRepost();
                info.id = topic.parentId;
                info.title = topic.title;
                info.summary = topic.text;
                info.senderId = topic.author;
                info.nickName = str(nickname(store, topic.author));
                info.videoInfo = topic.videos.isEmpty() ? new TTopicVideoInfo() : video(topic.videos.get(0), topic.text);
                return info;
            }
            case Store.TOPIC_QUESTION: {
                TTopicQAInfo info = new TTopicQAInfo();
                info.question = question(store, topic);
                return info;
            }
            case Store.TOPIC_ANSWER: {
                TTopicQAInfo info = new TTopicQAInfo();
                Store.Topic question = store.topics.get(topic.parentId);
                info.question = question != null ? question(store, question) : new TTopicQuestionInfo();
                TTopicAnswerInfo answer = new TTopicAnswerInfo();
                answer.answerId = topic.id;
                answer.content = topic.text;
                answer.text = topic.text;
                answer.description = topic.title;
                answer.summary = excerpt(topic.text);
                answer.pictures = pics(topic.pics);
                answer.videos = videos(topic.videos);
                info.answer = answer;
                return info;
            }
            case Store.TOPIC_SHOW: {
                TShow info = new TShow();
                info.picItem = topic.pics.isEmpty() ? null : pic(topic.pics.get(0));
                info.pics = pics(topic.pics);
                info.videos = videos(topic.videos);
                Store.Topic subject = store.subjects.get(topic.parentId);
                if (subject != null) {
                    info.subject = subject(subject);
                } else {
                    info.subject = new TShowSubject();
                    info.subject.title = topic.title;
                    info.subject.showTime = topic.time;
                    info.subject.cover = info.picItem;
                    info.subject.ownerUserId = topic.author;
                }
                return info;
            }
            case Store.TOPIC_SUBJECT:
                return subject(topic);
            case Store.TOPIC_ARTICLE: {
                TUGCArticle info = new TUGCArticle();
                info.title = topic.title;
                info.summary = topic.text;
                info.coverUrl = excerpt(topic.text);
                info.pics = pics(topic.pics);
                info.videos = videos(topic.videos);
                return info;
            }
            default:
                return new TTopicPictextInfo();
        }
    }

    private static TShowSubject subject(Store.Topic subject) {
        TShowSubject info = new TShowSubject();
        info.subjectId = subject.id;
        info.title = subject.title;
        info.showTime = subject.time;
        info.cover = subject.pics.isEmpty() ? null : pic(subject.pics.get(0));
        info.ownerUserId = subject.author;
        return info;
    }

    private static TTopicQuestionInfo question(Store store, Store.Topic topic) {
        TTopicQuestionInfo info = new TTopicQuestionInfo();
        info.questionId = topic.id;
        info.title = topic.title;
        info.content = topic.text;
        info.summary = excerpt(topic.text);
        info.pics = pics(topic.pics);
        info.pictures = info.pics;
        info.createTime = topic.time;
        int answers = store.childrenOf(topic.id, Store.TOPIC_ANSWER).size();
        info.answerCount = answers;
        // read as the question's author name and its answer count
        info.viewCount = str(nickname(store, topic.author));
        info.updateTime = answers;
        return info;
    }

    static String nickname(Store store, long uid) {
        Store.User user = store.user(uid);
        return user != null ? user.nickname : "";
    }

    /** Plain text of the first part of a text that may hold [tag] markup. */
    static String excerpt(String text) {
        String plain = str(text).replaceAll("\\[[^\\]]*\\]", "").trim();
        return plain.length() > 100 ? plain.substring(0, 100) : plain;
    }

    // ------------------------------------------------------------ comments

    static TTopicCommentInfo comment(Store store, Store.Comment comment, Store.User viewer) {
        TTopicCommentInfo info = new TTopicCommentInfo();
        info.commentId = comment.id;
        info.topicId = comment.topicId;
        info.author = commentUser(store.user(comment.author));
        info.content = comment.content;
        if (comment.pic != null) {
            info.picture = pic(comment.pic);
            info.picInfo = info.picture;
        }
        info.praiseCount = comment.praisers.size();
        info.likeCount = comment.praisers.size();
        info.isPraised = viewer != null && comment.praisers.contains(viewer.uid);
        List<Store.Comment> replies = store.commentsOf(comment.topicId, comment.id);
        info.replyCount = replies.size();
        int shown = Math.min(5, replies.size());
        info.replies = new TTopicCommentReplyInfo[shown];
        for (int i = 0; i < shown; i++) {
            info.replies[i] = reply(store, replies.get(i));
        }
        int praisers = Math.min(10, comment.praisers.size());
        info.praiseUsers = new TCommentUserInfo[praisers];
        int i = 0;
        for (Long uid : comment.praisers) {
            if (i == praisers) {
                break;
            }
            info.praiseUsers[i++] = commentUser(store.user(uid));
        }
        return info;
    }

    static TTopicCommentReplyInfo reply(Store store, Store.Comment reply) {
        TTopicCommentReplyInfo info = new TTopicCommentReplyInfo();
        info.replyId = reply.id;
        info.parentId = reply.parentId;
        info.author = commentUser(store.user(reply.author));
        info.content = reply.content;
        if (reply.toUser != 0 && store.user(reply.toUser) != null) {
            info.replyTo = commentUser(store.user(reply.toUser));
            info.replyToUser = info.replyTo;
        }
        return info;
    }

    // ------------------------------------------------------------ forum

    static TForumFeed forumFeed(Store store, Store.Thread thread) {
        TForumNormalFeed normal = new TForumNormalFeed();
        normal.feedId = thread.id;
        normal.title = thread.title;
        normal.summary = thread.content;
        normal.pictures = bbsPics(thread.pics);
        normal.location = threadSchema(thread.id);
        // read as reply count, view count, author id, status and top flag
        normal.type = store.repliesOf(thread.id, 0).size();
        normal.status = thread.views;
        normal.viewCount = thread.author;
        normal.rank = thread.type;
        normal.pinned = thread.top;
        normal.praiseCount = thread.likers.size();
        normal.createTime = thread.time;
        normal.updateTime = thread.time;
        TForumFeed feed = new TForumFeed();
        feed.user = feedUser(store.user(thread.author));
        feed.feedType = 1;
        feed.content = MessageNano.toByteArray(normal);
        feed.summary = excerpt(thread.content);
        return feed;
    }

    static TForumFeed[] forumFeeds(Store store, List<Store.Thread> threads) {
        TForumFeed[] feeds = new TForumFeed[threads.size()];
        for (int i = 0; i < feeds.length; i++) {
            feeds[i] = forumFeed(store, threads.get(i));
        }
        return feeds;
    }

    static TForumTopicDetailInfo threadDetail(Store store, Store.Thread thread, Store.User viewer) {
        TForumTopicDetailInfo info = new TForumTopicDetailInfo();
        info.topicId = thread.id;
        info.forumId = thread.forumId;
        info.gameId = thread.gameId;
        info.createTime = thread.time;
        info.lastUpdateTime = thread.time;
        info.author = feedUser(store.user(thread.author));
        info.title = thread.title;
        info.body = thread.content;
        info.pictures = bbsPics(thread.pics);
        info.replyCount = store.repliesOf(thread.id, 0).size();
        info.viewCount = thread.views;
        info.type = thread.type;
        info.isTop = thread.top;
        info.praiseCount = thread.likers.size();
        info.isFavorite = viewer != null && viewer.favorites.containsKey(thread.id);
        info.likeUsers = new TForumFeedUser[thread.likers.size()];
        int i = 0;
        for (Long uid : thread.likers) {
            info.likeUsers[i++] = feedUser(store.user(uid));
        }
        Store.Forum forum = store.forums.get(thread.forumId);
        if (forum != null && forum.videoSubject) {
            TForumTopicHashTag tag = new TForumTopicHashTag();
            tag.id = forum.id;
            tag.name = forum.name;
            info.hashTags = new TForumTopicHashTag[]{tag};
        }
        TForumShareInfo share = new TForumShareInfo();
        share.title = thread.title;
        share.shareTitle = thread.title;
        share.content = excerpt(thread.content);
        info.shareInfo = share;
        return info;
    }

    /** SubjectInfo.type: a video subject not started yet, running, ended. */
    private static final int SUBJECT_NOT_STARTED = 1;
    private static final int SUBJECT_RUNNING = 2;
    private static final int SUBJECT_ENDED = 3;

    static SubjectInfo videoSubject(Store store, Store.Forum subject) {
        List<Store.Thread> posts = ForumCommands.threadsOf(store, subject.id);
        Set<Long> members = new LinkedHashSet<Long>();
        for (Store.Thread post : posts) {
            members.add(post.author);
        }
        SubjectInfo info = new SubjectInfo();
        // read as: description, banner picture, state, number of posts and of members, member
        // avatars, the colours (background, text, highlight), the screen-capture icon and page,
        // and the share address
        info.subjectId = subject.id;
        info.title = subject.name;
        info.cover = subject.description;
        info.intro = subject.icon;
        long now = Store.now();
        info.type = now < subject.start ? SUBJECT_NOT_STARTED : now > subject.end ? SUBJECT_ENDED : SUBJECT_RUNNING;
        info.startTime = subject.start;
        info.endTime = subject.end;
        info.status = posts.size();
        info.sortOrder = members.size();
        info.tags = new String[members.size()];
        int i = 0;
        for (Long uid : members) {
            Store.User user = store.user(uid);
            info.tags[i++] = user != null ? user.avatar : "";
        }
        info.banner = "#2b2b33";
        // the text colour is not pure white, which the subject page reads as no colour
        info.link = "#eeeeee";
        info.creator = "#ffc000";
        info.remark = store.files.pageUrl("video_topic", subject.id);
        return info;
    }

    static TForumReplyInfo forumReply(Store store, Store.Reply reply, Store.User viewer) {
        TForumReplyInfo info = new TForumReplyInfo();
        info.replyId = reply.id;
        info.floor = reply.floor;
        info.authorUid = reply.author;
        info.author = feedUser(store.user(reply.author));
        info.content = reply.content;
        info.pictures = bbsPics(reply.pics);
        info.createTime = reply.time;
        info.praiseCount = reply.praisers.size();
        info.likeCount = reply.praisers.size();
        info.hasPraised = viewer != null && reply.praisers.contains(viewer.uid);
        info.praiseUsers = new String[Math.min(10, reply.praisers.size())];
        int p = 0;
        for (Long uid : reply.praisers) {
            if (p == info.praiseUsers.length) {
                break;
            }
            info.praiseUsers[p++] = nickname(store, uid);
        }
        List<Store.Reply> subs = store.repliesOf(reply.threadId, reply.id);
        info.subReplyCount = subs.size();
        int shown = Math.min(5, subs.size());
        info.subReplies = new TForumSubreplyInfo[shown];
        for (int i = 0; i < shown; i++) {
            info.subReplies[i] = forumSubreply(store, subs.get(i));
        }
        return info;
    }

    static TForumSubreplyInfo forumSubreply(Store store, Store.Reply reply) {
        TForumSubreplyInfo info = new TForumSubreplyInfo();
        info.subreplyId = reply.id;
        info.subReplyId = reply.id;
        info.replyId = reply.parentId;
        info.author = feedUser(store.user(reply.author));
        info.fromUser = info.author;
        info.content = reply.content;
        if (reply.toUser != 0 && store.user(reply.toUser) != null) {
            info.replyToUser = feedUser(store.user(reply.toUser));
            info.toUser = info.replyToUser;
        }
        return info;
    }

    // ------------------------------------------------------------ messages

    static TMsgInfo message(Store store, Store.User receiver, Store.Message message) {
        TMsgInfo info = new TMsgInfo();
        // read as the receiver
        info.msgId = receiver.uid;
        // read as the message's seq
        info.sendTime = message.seq;
        info.msgType = message.type;
        TSenderInfo sender = new TSenderInfo();
        Store.User user = store.user(message.sender);
        if (user != null) {
            sender.uid = user.uid;
            sender.senderUin = user.uid;
            sender.nickName = user.nickname;
            sender.senderNick = user.nickname;
            sender.faceUrl = user.avatar;
            sender.senderFaceUrl = user.avatar;
            sender.senderAvatar = user.avatar;
        }
        info.sender = sender;
        TMsgBaseInfo base = new TMsgBaseInfo();
        base.content = message.content;
        base.title = message.title;
        base.schema = message.schema;
        base.jumpUrl = message.schema;
        base.source = message.source;
        base.actionType = message.actionType;
        base.timeStamp = message.time;
        base.timestamp = message.time;
        base.type = message.type;
        info.baseInfo = base;
        return info;
    }

    static byte[] newMessagePush(Store.Message message) {
        ExpressMsg push = new ExpressMsg();
        push.msgType = PUSH_NEW_MESSAGE;
        push.sequence = (int) message.seq;
        push.payload = new byte[0];
        return MessageNano.toByteArray(push);
    }
}
