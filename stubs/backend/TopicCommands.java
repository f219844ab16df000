package backend;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.proto.tgpmobile_proto.TAddToMyFavoritesReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TCancelPraiseTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TCancelPraiseTopicRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TDelTopicCommentReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TDelTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TDelTopicRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TDeleteCommentReplyReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TEditTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TEditTopicRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TFollowIssueReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetCommentInfoReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetCommentInfoRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetCommentReplyListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetCommentReplyListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameDetailPageTopicListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameDetailPageTopicListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameFeedsReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameFeedsRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetHomePageTopicListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetIssueTopicListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetIssueTopicListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetIssueTopicPageReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetIssueTopicPageRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetQuestionListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetQuestionListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetRecommandFeedsReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetRecommandFeedsRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetTopicCommentListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetTopicCommentListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetTopicInfoBatchReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetTopicInfoBatchRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserAuroraTopicListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserAuroraTopicListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TPraiseCommentReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPraiseCommentRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPraiseTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPraiseTopicRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPraseOutlinkReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPraseOutlinkRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishAnswerReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishAnswerRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishCommentReplyReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishCommentReplyRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishOuterlinkReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishOuterlinkRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishPictextReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishPictextRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishQuestionReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishQuestionRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishShowReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishShowRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishTopicCommentReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishTopicCommentRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishUGCArticleReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishUGCArticleRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishVideoTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishVideoTopicRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TQuestionListEntranceRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TRemoveFromMyFavoritesReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TRepostForumTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TRepostForumTopicRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TRepostVideoSubjectReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TRepostVideoSubjectRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentReplyInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicQuestionItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TUnlikeTopicReq;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the stand-in for the app's backend: the feeds' topics (picture-text, outlink, video,
 * questions and answers, photo shows, articles, reposts), their publishing, editing and deleting,
 * praises, favourites and comments, and the lists made of them.
 */
final class TopicCommands {

    private TopicCommands() {
    }

    static void register(Commands commands) {
        registerLists(commands);
        registerPublishing(commands);
        registerActions(commands);
        registerComments(commands);
    }

    // ------------------------------------------------------------ lists

    private static void registerLists(Commands commands) {
        // The home page's editors' picks: none are picked here.
        commands.on(1100, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) {
                TGetHomePageTopicListRsp rsp = new TGetHomePageTopicListRsp();
                rsp.resultCode = -1;
                return rsp;
            }
        });

        // The news of a game: its articles.
        commands.on(1101, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetGameDetailPageTopicListReq req = call.read(new TGetGameDetailPageTopicListReq());
                List<Store.Topic> articles = new ArrayList<Store.Topic>();
                for (Store.Topic topic : ofGame(call.store, req.gameId)) {
                    if (topic.type == Store.TOPIC_ARTICLE) {
                        articles.add(topic);
                    }
                }
                Commands.Page<Store.Topic> page = Commands.Page.of(articles, req.startIndex, req.count != 0 ? req.count : req.pageSize);
                TGetGameDetailPageTopicListRsp rsp = new TGetGameDetailPageTopicListRsp();
                rsp.topics = Views.topicItems(call.store, page.items, call.store.user(call.uid));
                rsp.topicItems = rsp.topics;
                rsp.nextIndex = page.next;
                return rsp;
            }
        });

        commands.on(1117, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                long[] ids = call.read(new TGetTopicInfoBatchReq()).topicIds;
                List<Store.Topic> found = new ArrayList<Store.Topic>();
                for (long id : ids) {
                    Store.Topic topic = call.store.topics.get(id);
                    if (topic == null) {
                        topic = call.store.subjects.get(id);
                    }
                    if (topic != null) {
                        topic.reads++;
                        found.add(topic);
                    }
                }
                TGetTopicInfoBatchRsp rsp = new TGetTopicInfoBatchRsp();
                Store.User viewer = call.store.user(call.uid);
                rsp.topics = Views.topicItems(call.store, found, viewer);
                rsp.topicList = new TTopicInfo[found.size()];
                for (int i = 0; i < found.size(); i++) {
                    rsp.topicList[i] = Views.topicInfo(call.store, found.get(i), viewer);
                }
                return rsp;
            }
        });

        // The topics of a game; two request forms, with the start index and page size in
        // startIndex/pageSize or in count/offset.
        commands.on(1118, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetGameFeedsReq req = call.read(new TGetGameFeedsReq());
                boolean indexed = req.gameId != 0;
                long gameId = indexed ? req.gameId : req.untilId;
                Commands.Page<Store.Topic> page = Commands.Page.of(ofGame(call.store, gameId),
                        indexed ? req.startIndex : req.count, indexed ? req.pageSize : req.offset);
                TGetGameFeedsRsp rsp = new TGetGameFeedsRsp();
                rsp.topicList = Views.topicItems(call.store, page.items, call.store.user(call.uid));
                rsp.topicItems = rsp.topicList;
                rsp.nextIndex = page.next;
                rsp.total = page.next;
                return rsp;
            }
        });

        // Answers of a question, or photo shows of a show subject.
        commands.on(1131, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetIssueTopicListReq req = call.read(new TGetIssueTopicListReq());
                List<Store.Topic> children = Store.newestFirst(children(call.store, req.issueId));
                Commands.Page<Store.Topic> page = Commands.Page.of(children,
                        req.startIndex != 0 ? req.startIndex : req.endTimestamp, (int) req.count);
                TGetIssueTopicListRsp rsp = new TGetIssueTopicListRsp();
                rsp.topicList = Views.topicItems(call.store, page.items, call.store.user(call.uid));
                rsp.items = rsp.topicList;
                rsp.nextIndex = page.next;
                rsp.nextOffset = page.next;
                rsp.nextCursor = page.hasMore() ? page.next : 0;
                // read as the next page's start (sent back as endTimestamp), -1 at the end
                rsp.prevCursor = page.next;
                return rsp;
            }
        });

        commands.on(1135, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetRecommandFeedsReq req = call.read(new TGetRecommandFeedsReq());
                Store.User user = call.store.user(call.uid);
                List<Store.Topic> feeds = new ArrayList<Store.Topic>();
                for (Store.Topic topic : Store.newestFirst(call.store.topics.values())) {
                    if (user == null || !user.unliked.contains(topic.id)) {
                        feeds.add(topic);
                    }
                }
                Commands.Page<Store.Topic> page = Commands.Page.of(feeds, req.startIndex, req.pageSize);
                TGetRecommandFeedsRsp rsp = new TGetRecommandFeedsRsp();
                rsp.topicItems = Views.topicItems(call.store, page.items, user);
                rsp.topics = rsp.topicItems;
                rsp.topicIds = new long[page.items.size()];
                for (int i = 0; i < rsp.topicIds.length; i++) {
                    rsp.topicIds[i] = page.items.get(i).id;
                }
                rsp.nextIndex = page.next;
                rsp.total = page.total;
                return rsp;
            }
        });

        commands.on(1137, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetQuestionListReq req = call.read(new TGetQuestionListReq());
                Commands.Page<Store.Topic> page = Commands.Page.of(questions(call.store), req.startIndex,
                        req.count != 0 ? req.count : req.pageSize);
                TGetQuestionListRsp rsp = new TGetQuestionListRsp();
                rsp.topicList = Views.topicItems(call.store, page.items, call.store.user(call.uid));
                rsp.topics = rsp.topicList;
                rsp.questions = new TTopicQuestionItem[page.items.size()];
                for (int i = 0; i < rsp.questions.length; i++) {
                    Store.Topic topic = page.items.get(i);
                    TTopicQuestionItem item = new TTopicQuestionItem();
                    item.title = topic.title;
                    item.content = topic.text;
                    item.author = Views.nickname(call.store, topic.author);
                    item.createTime = topic.time;
                    item.answerCount = call.store.childrenOf(topic.id, Store.TOPIC_ANSWER).size();
                    item.viewCount = topic.reads;
                    rsp.questions[i] = item;
                }
                rsp.nextIndex = page.next;
                rsp.total = page.total;
                return rsp;
            }
        });

        commands.on(1138, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) {
                TQuestionListEntranceRsp rsp = new TQuestionListEntranceRsp();
                rsp.entranceType = 1;
                rsp.questionCount = questions(call.store).size();
                return rsp;
            }
        });

        // One item of a question's answers or of a show subject's shows, with its neighbours.
        commands.on(1139, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetIssueTopicPageReq req = call.read(new TGetIssueTopicPageReq());
                Store store = call.store;
                Store.User viewer = store.user(call.uid);
                boolean answers = req.issueId == 0;
                long issueId = answers ? req.beginId : req.issueId;
                long topicId = answers ? req.endId : req.topicId;
                List<Store.Topic> children = Store.newestFirst(children(store, issueId));
                Store.Topic topic = topic(store, topicId);
                int at = children.indexOf(topic);
                int count = req.count > 0 ? req.count : 10;
                List<Store.Topic> before = new ArrayList<Store.Topic>(children.subList(Math.max(0, at - count), Math.max(0, at)));
                List<Store.Topic> after = at < 0 ? new ArrayList<Store.Topic>()
                        : new ArrayList<Store.Topic>(children.subList(at + 1, Math.min(children.size(), at + 1 + count)));
                TGetIssueTopicPageRsp rsp = new TGetIssueTopicPageRsp();
                TTopicItem item = Views.topicItem(store, topic, viewer);
                if (answers) {
                    // the answer, the ones before it (nearest first) and the ones after it
                    List<Store.Topic> nearestFirst = Store.newestFirst(before);
                    rsp.header = item;
                    rsp.topItems = Views.topicItems(store, nearestFirst, viewer);
                    rsp.items = Views.topicItems(store, after, viewer);
                    rsp.resultCode = children.size();
                    rsp.pageSize = count;
                } else {
                    if (!req.hasPrevious) {
                        before.clear();
                    }
                    if (!req.hasNext) {
                        after.clear();
                    }
                    rsp.topicItem = item;
                    rsp.prevTopicList = Views.topicItems(store, before, viewer);
                    rsp.nextTopicList = Views.topicItems(store, after, viewer);
                    // read as the list's size and the item's index in it
                    rsp.topicId = children.size();
                    rsp.totalCount = Math.max(0, at);
                    rsp.prevCursor = before.isEmpty() ? topic.id : before.get(0).id;
                    rsp.nextCursor = after.isEmpty() ? topic.id : after.get(after.size() - 1).id;
                }
                return rsp;
            }
        });

        commands.on(1605, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetUserAuroraTopicListReq req = call.read(new TGetUserAuroraTopicListReq());
                List<Store.Topic> own = new ArrayList<Store.Topic>();
                for (Store.Topic topic : Store.newestFirst(call.store.topics.values())) {
                    if (topic.author == req.userUid) {
                        own.add(topic);
                    }
                }
                Commands.Page<Store.Topic> page = Commands.Page.of(own, req.offset, req.limit);
                TGetUserAuroraTopicListRsp rsp = new TGetUserAuroraTopicListRsp();
                rsp.items = Views.topicItems(call.store, page.items, call.store.user(call.uid));
                rsp.nextOffset = page.next;
                return rsp;
            }
        });
    }

    // ------------------------------------------------------------ publishing and editing

    private static void registerPublishing(Commands commands) {
        commands.on(1113, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                String url = call.read(new TPraseOutlinkReq()).url.trim();
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    throw new Commands.Reject(Commands.CODE_BAD_REQUEST, "链接格式不正确");
                }
                TPraseOutlinkRsp rsp = new TPraseOutlinkRsp();
                rsp.url = url;
                rsp.title = url;
                return rsp;
            }
        });

        commands.on(1115, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TPublishPictextReq req = call.read(new TPublishPictextReq());
                Store.Topic topic = create(call, Store.TOPIC_PICTEXT, call.store.gameOf(req.userId, req.forumId));
                topic.text = req.content;
                TPublishPictextReq.PicItem[] items = req.picItems.length > 0 ? req.picItems : req.pictures;
                for (TPublishPictextReq.PicItem item : items) {
                    topic.pics.add(new Store.Pic(item.url, item.width, item.height));
                }
                TPublishPictextRsp rsp = new TPublishPictextRsp();
                rsp.topic = Views.topicItem(call.store, topic, call.user());
                return rsp;
            }
        });

        commands.on(1116, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TPublishOuterlinkReq req = call.read(new TPublishOuterlinkReq());
                Store.Topic topic = create(call, Store.TOPIC_OUTLINK, call.store.gameOf(req.targetId, req.topicId));
                // the link is sent as the title, the text as the description
                topic.link = req.title;
                topic.text = req.description;
                TPublishOuterlinkRsp rsp = new TPublishOuterlinkRsp();
                rsp.topic = Views.topicItem(call.store, topic, call.user());
                return rsp;
            }
        });

        commands.on(1127, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TPublishVideoTopicReq req = call.read(new TPublishVideoTopicReq());
                Store.Topic topic = create(call, Store.TOPIC_VIDEO, call.store.gameOf(req.userId));
                topic.text = req.content;
                topic.title = req.title;
                TPublishVideoTopicReq.VideoItem item = req.videoItem != null ? req.videoItem : req.video;
                if (item != null) {
                    TPicItem cover = item.cover != null ? item.cover : item.coverPic;
                    topic.videos.add(video(call.store, item.videoId.isEmpty() ? item.videoUrl : item.videoId, cover, req.title));
                }
                TPublishVideoTopicRsp rsp = new TPublishVideoTopicRsp();
                rsp.topic = Views.topicItem(call.store, topic, call.user());
                return rsp;
            }
        });

        commands.on(1130, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TPublishQuestionReq req = call.read(new TPublishQuestionReq());
                // the question's title comes in content, its body in location, the game's id
                // in timestamp and its name in title
                checkQuestion(req.content);
                Store.Topic topic = create(call, Store.TOPIC_QUESTION, call.store.gameOf(req.timestamp, req.gameId));
                fillQuestion(topic, req.content, req.location, req.pics);
                TPublishQuestionRsp rsp = new TPublishQuestionRsp();
                rsp.topic = Views.topicItem(call.store, topic, call.user());
                return rsp;
            }
        });

        commands.on(1132, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TPublishAnswerReq req = call.read(new TPublishAnswerReq());
                Store.Topic question = question(call.store, req.timestamp, req.topicId);
                Store.Topic topic = create(call, Store.TOPIC_ANSWER, question.gameId);
                topic.parentId = question.id;
                fillAnswer(call.store, topic, req);
                Store.User user = call.user();
                call.store.notify(question.author, user.uid, Store.MSG_COMMENT, 1, question.title,
                        user.nickname + " 回答了你的问题", Views.topicSchema(question));
                TPublishAnswerRsp rsp = new TPublishAnswerRsp();
                rsp.topic = Views.topicItem(call.store, topic, user);
                return rsp;
            }
        });

        commands.on(1133, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TPublishShowReq req = call.read(new TPublishShowReq());
                if (req.cover == null || req.cover.url.isEmpty()) {
                    throw new Commands.Reject(Commands.CODE_BAD_REQUEST, "请选择图片");
                }
                Store.Topic subject = subject(call, req);
                Store.Topic topic = create(call, Store.TOPIC_SHOW, call.store.gameOf(req.userId));
                fillShow(topic, subject, req);
                TPublishShowRsp rsp = new TPublishShowRsp();
                rsp.topic = Views.topicItem(call.store, topic, call.user());
                return rsp;
            }
        });

        commands.on(1134, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TPublishUGCArticleReq req = call.read(new TPublishUGCArticleReq());
                long gameId = 0;
                try {
                    // the game id is sent as the title
                    gameId = Long.parseLong(req.title.trim());
                } catch (NumberFormatException ignored) {
                }
                Store.Topic topic = create(call, Store.TOPIC_ARTICLE, call.store.gameOf(gameId, req.articleId));
                fillArticle(call.store, topic, req);
                TPublishUGCArticleRsp rsp = new TPublishUGCArticleRsp();
                rsp.topic = Views.topicItem(call.store, topic, call.user());
                return rsp;
            }
        });

        // A forum thread reposted to the feeds.
        commands.on(1121, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TRepostForumTopicReq req = call.read(new TRepostForumTopicReq());
                Store.Thread thread = ForumCommands.thread(call.store, req.topicId);
                Store.Topic topic = create(call, Store.TOPIC_FORUM_REPOST, call.store.gameOf(req.gameId, thread.gameId));
                topic.parentId = thread.id;
                topic.text = req.reason.isEmpty() ? req.content : req.reason;
                topic.pics.addAll(thread.pics);
                TRepostForumTopicRsp rsp = new TRepostForumTopicRsp();
                rsp.topic = Views.topicItem(call.store, topic, call.user());
                return rsp;
            }
        });

        // A video post of a video subject reposted to the feeds.
        commands.on(1128, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TRepostVideoSubjectReq req = call.read(new TRepostVideoSubjectReq());
                // the post in topicId, the game in sourceId
                Store.Thread thread = ForumCommands.thread(call.store, req.topicId != 0 ? req.topicId : req.sourceId);
                long gameId = call.store.gameOf(req.sourceId);
                Store.Topic topic = create(call, Store.TOPIC_SUBJECT_REPOST, gameId != 0 ? gameId : thread.gameId);
                topic.parentId = thread.id;
                topic.title = thread.title;
                topic.text = req.reason.isEmpty() ? req.content : req.reason;
                topic.videos.addAll(thread.videos);
                TRepostVideoSubjectRsp rsp = new TRepostVideoSubjectRsp();
                rsp.topic = Views.topicItem(call.store, topic, call.user());
                return rsp;
            }
        });

        // Edits: the topic's id comes in type (or topicId), and the part that is set says what
        // kind of topic it is.
        commands.on(1129, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TEditTopicReq req = call.read(new TEditTopicReq());
                Store store = call.store;
                Store.Topic topic = store.topics.get((long) req.type);
                if (topic == null) {
                    topic = store.topics.get((long) req.topicId);
                }
                if (topic == null) {
                    topic = store.subjects.get((long) req.type);
                }
                topic = own(call, topic);
                if (req.pictext != null) {
                    topic.text = req.pictext.text;
                    topic.pics.clear();
                    for (TPicItem pic : req.pictext.pics) {
                        topic.pics.add(new Store.Pic(pic.url, pic.width, pic.height));
                    }
                } else if (req.outerLink != null) {
                    topic.text = req.outerLink.url;
                } else if (req.localVideo != null) {
                    topic.text = req.localVideo.videoUrl;
                    TEditTopicReq.TLocalVideo.VideoItem item = req.localVideo.videoItem;
                    if (item != null && !item.title.isEmpty()) {
                        topic.videos.clear();
                        topic.videos.add(video(store, item.title, item.cover, topic.title));
                    }
                } else if (req.repostForum != null) {
                    topic.text = req.repostForum.text;
                } else if (req.publishQuestionReq != null || req.publishQuestion != null) {
                    TPublishQuestionReq question = req.publishQuestionReq != null ? req.publishQuestionReq : req.publishQuestion;
                    // the title comes in content, the body in title
                    checkQuestion(question.content);
                    fillQuestion(topic, question.content, question.title, question.pics);
                    long gameId = store.gameOf(question.gameId, question.timestamp);
                    topic.gameId = gameId != 0 ? gameId : topic.gameId;
                } else if (req.publishAnswer != null) {
                    fillAnswer(store, topic, req.publishAnswer);
                } else if (req.publishShow != null && topic.type == Store.TOPIC_SUBJECT) {
                    renameSubject(store, topic, req.publishShow);
                } else if (req.publishShow != null) {
                    fillShow(topic, subject(call, req.publishShow), req.publishShow);
                } else if (req.publishUgcArticle != null) {
                    fillArticle(store, topic, req.publishUgcArticle);
                    long gameId = store.gameOf(req.publishUgcArticle.articleId);
                    topic.gameId = gameId != 0 ? gameId : topic.gameId;
                }
                TEditTopicRsp rsp = new TEditTopicRsp();
                rsp.topic = Views.topicItem(store, topic, call.user());
                return rsp;
            }
        });
    }

    // ------------------------------------------------------------ praise, favourite, follow, delete

    private static void registerActions(Commands commands) {
        commands.on(1102, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                Store.User user = call.user();
                Store.Topic topic = topic(call.store, call.read(new TPraiseTopicReq()).topicId);
                if (topic.praisers.add(user.uid)) {
                    call.store.notify(topic.author, user.uid, Store.MSG_PRAISE, 4, title(topic),
                            user.nickname + " 赞了你的帖子", Views.topicSchema(topic));
                }
                return new TPraiseTopicRsp();
            }
        });

        commands.on(1106, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                Store.User user = call.user();
                topic(call.store, call.read(new TCancelPraiseTopicReq()).topicId).praisers.remove(user.uid);
                return new TCancelPraiseTopicRsp();
            }
        });

        // Top (editors' pick) is set by forum managers; nobody is one here.
        commands.on(1114, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) {
                call.user();
                throw new Commands.Reject(Commands.CODE_BAD_REQUEST, "没有权限");
            }
        });

        commands.on(1120, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                Store.Topic topic = own(call, call.store.topics.get(call.read(new TDelTopicReq()).topicId));
                call.store.deleteTopic(topic);
                return new TDelTopicRsp();
            }
        });

        commands.on(1142, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                call.user().unliked.add(call.read(new TUnlikeTopicReq()).topicId);
                return null;
            }
        });

        commands.on(1608, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TAddToMyFavoritesReq req = call.read(new TAddToMyFavoritesReq());
                Store.User user = call.user();
                if (call.store.topics.get(req.itemId) == null && call.store.threads.get(req.itemId) == null) {
                    throw new Commands.Reject(Commands.CODE_NOT_FOUND, "内容不存在");
                }
                user.favorites.remove(req.itemId);
                user.favorites.put(req.itemId, req.favoriteType);
                return null;
            }
        });

        commands.on(1609, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                call.user().favorites.remove(call.read(new TRemoveFromMyFavoritesReq()).favoriteId);
                return null;
            }
        });

        // Following a question (or a show subject) for its answers; followFlag is the new state.
        commands.on(1616, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TFollowIssueReq req = call.read(new TFollowIssueReq());
                Store.User user = call.user();
                if (!call.store.subjects.containsKey(req.issueId)) {
                    topic(call.store, req.issueId);
                }
                if (req.followFlag == 1) {
                    user.followedQuestions.add(req.issueId);
                } else {
                    user.followedQuestions.remove(req.issueId);
                }
                return null;
            }
        });
    }

    // ------------------------------------------------------------ comments and replies

    private static void registerComments(Commands commands) {
        // A comment, or (with commentId) a reply to one.
        commands.on(1103, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TPublishTopicCommentReq req = call.read(new TPublishTopicCommentReq());
                Store store = call.store;
                Store.User user = call.user();
                Store.Topic topic = topic(store, req.topicId);
                Store.Comment parent = req.commentId != 0 ? comment(store, req.commentId) : null;
                Store.Comment comment = new Store.Comment();
                comment.id = store.nextId();
                comment.topicId = topic.id;
                comment.parentId = parent != null ? parent.id : 0;
                comment.author = user.uid;
                comment.toUser = req.toUin != 0 ? req.toUin : parent != null ? parent.author : 0;
                comment.time = Store.now();
                comment.content = req.content;
                String picUrl = req.picUrl.isEmpty() ? req.imageUrl : req.picUrl;
                if (!picUrl.isEmpty()) {
                    comment.pic = new Store.Pic(picUrl, req.picWidth != 0 ? req.picWidth : req.imageWidth,
                            req.picHeight != 0 ? req.picHeight : req.imageHeight);
                }
                if (comment.content.trim().isEmpty() && comment.pic == null) {
                    throw new Commands.Reject(Commands.CODE_BAD_REQUEST, "评论内容不能为空");
                }
                store.comments.put(comment.id, comment);
                notifyComment(store, user, topic, comment);
                TPublishTopicCommentRsp rsp = new TPublishTopicCommentRsp();
                rsp.commentId = comment.id;
                rsp.commentInfo = Views.comment(store, comment, user);
                rsp.comment = rsp.commentInfo;
                // read as the comment's id too
                rsp.topicOwnerUin = comment.id;
                return rsp;
            }
        });

        // A topic's comments, newest (sortType 1) or most praised first; commentId carries the
        // start index and offset the page size. totalCount is read as the next start (-1: end).
        commands.on(1104, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetTopicCommentListReq req = call.read(new TGetTopicCommentListReq());
                Store store = call.store;
                topic(store, req.topicId);
                List<Store.Comment> comments = Store.newestFirst(store.commentsOf(req.topicId, 0));
                if (req.sortType != 1) {
                    sortByPraises(comments);
                }
                Commands.Page<Store.Comment> page = Commands.Page.of(comments, req.commentId, req.offset);
                TGetTopicCommentListRsp rsp = new TGetTopicCommentListRsp();
                Store.User viewer = store.user(call.uid);
                rsp.comments = new TTopicCommentInfo[page.items.size()];
                for (int i = 0; i < rsp.comments.length; i++) {
                    rsp.comments[i] = Views.comment(store, page.items.get(i), viewer);
                }
                rsp.totalCount = page.next;
                rsp.total = comments.size();
                return rsp;
            }
        });

        commands.on(1108, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                long commentId = call.read(new TDelTopicCommentReq()).commentId;
                if (commentId == 0) {
                    commentId = call.read(new TPublishTopicCommentReq()).commentId;
                }
                deleteComment(call, comment(call.store, commentId));
                return null;
            }
        });

        commands.on(1110, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TPublishCommentReplyReq req = call.read(new TPublishCommentReplyReq());
                Store store = call.store;
                Store.User user = call.user();
                Store.Comment parent = comment(store, req.commentId);
                if (req.content.trim().isEmpty()) {
                    throw new Commands.Reject(Commands.CODE_BAD_REQUEST, "回复内容不能为空");
                }
                Store.Comment reply = new Store.Comment();
                reply.id = store.nextId();
                reply.topicId = parent.topicId;
                reply.parentId = parent.id;
                reply.author = user.uid;
                reply.toUser = req.toUserId != 0 ? req.toUserId : parent.author;
                reply.time = Store.now();
                reply.content = req.content;
                store.comments.put(reply.id, reply);
                Store.Topic topic = store.topics.get(parent.topicId);
                if (topic != null) {
                    notifyComment(store, user, topic, reply);
                }
                TPublishCommentReplyRsp rsp = new TPublishCommentReplyRsp();
                rsp.replyId = reply.id;
                rsp.replyInfo = Views.reply(store, reply);
                return rsp;
            }
        });

        commands.on(1111, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                deleteComment(call, comment(call.store, call.read(new TDeleteCommentReplyReq()).replyId));
                return null;
            }
        });

        // praiseType 1 praises, 2 takes the praise back
        commands.on(1112, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TPraiseCommentReq req = call.read(new TPraiseCommentReq());
                Store.User user = call.user();
                Store.Comment comment = comment(call.store, req.commentId);
                if (req.praiseType == 2) {
                    comment.praisers.remove(user.uid);
                } else if (comment.praisers.add(user.uid)) {
                    call.store.notify(comment.author, user.uid, Store.MSG_PRAISE, 4, Views.excerpt(comment.content),
                            user.nickname + " 赞了你的评论", Views.topicSchema(topic(call.store, comment.topicId)));
                }
                return new TPraiseCommentRsp();
            }
        });

        commands.on(1122, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                Store.Comment comment = comment(call.store, call.read(new TGetCommentInfoReq()).commentId);
                TGetCommentInfoRsp rsp = new TGetCommentInfoRsp();
                rsp.comment = Views.comment(call.store, comment, call.store.user(call.uid));
                return rsp;
            }
        });

        commands.on(1123, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetCommentReplyListReq req = call.read(new TGetCommentReplyListReq());
                Store.Comment comment = comment(call.store, req.commentId);
                List<Store.Comment> replies = call.store.commentsOf(comment.topicId, comment.id);
                Commands.Page<Store.Comment> page = Commands.Page.of(replies, req.offset, req.count);
                TGetCommentReplyListRsp rsp = new TGetCommentReplyListRsp();
                rsp.replies = new TTopicCommentReplyInfo[page.items.size()];
                for (int i = 0; i < rsp.replies.length; i++) {
                    rsp.replies[i] = Views.reply(call.store, page.items.get(i));
                }
                // read as the next offset and the number of replies
                rsp.cursor = page.next;
                rsp.count = replies.size();
                return rsp;
            }
        });
    }

    // ------------------------------------------------------------ helpers

    static Store.Topic topic(Store store, long id) {
        Store.Topic topic = store.topics.get(id);
        if (topic == null) {
            throw new Commands.Reject(Commands.CODE_NOT_FOUND, "内容不存在或已被删除");
        }
        return topic;
    }

    /** The topic, when the sender wrote it. */
    private static Store.Topic own(Commands.Call call, Store.Topic topic) {
        Store.User user = call.user();
        if (topic == null) {
            throw new Commands.Reject(Commands.CODE_NOT_FOUND, "内容不存在或已被删除");
        }
        if (topic.author != user.uid) {
            throw new Commands.Reject(Commands.CODE_BAD_REQUEST, "没有权限");
        }
        return topic;
    }

    private static Store.Comment comment(Store store, long id) {
        Store.Comment comment = store.comments.get(id);
        if (comment == null) {
            throw new Commands.Reject(Commands.CODE_NOT_FOUND, "评论不存在或已被删除");
        }
        return comment;
    }

    private static Store.Topic question(Store store, long... ids) {
        for (long id : ids) {
            Store.Topic topic = store.topics.get(id);
            if (topic != null && topic.type == Store.TOPIC_QUESTION) {
                return topic;
            }
        }
        throw new Commands.Reject(Commands.CODE_NOT_FOUND, "问题不存在或已被删除");
    }

    private static Store.Topic create(Commands.Call call, int type, long gameId) {
        Store.User user = call.user();
        Store.Topic topic = new Store.Topic();
        topic.id = call.store.nextId();
        topic.type = type;
        topic.author = user.uid;
        topic.gameId = gameId;
        topic.time = Store.now();
        call.store.topics.put(topic.id, topic);
        return topic;
    }

    /** The stored video under this id (uploaded here), or the address as sent. */
    static Store.Video video(Store store, String videoId, TPicItem cover, String title) {
        Store.Video video = new Store.Video();
        video.id = Views.str(videoId);
        String file = FileServer.videoFile(video.id);
        video.url = store.files.has(file) ? store.files.url(file) : video.id;
        video.title = Views.str(title);
        if (cover != null) {
            video.cover = cover.url;
            video.width = cover.width;
            video.height = cover.height;
        }
        return video;
    }

    private static void checkQuestion(String title) {
        if (title.trim().isEmpty()) {
            throw new Commands.Reject(Commands.CODE_BAD_REQUEST, "问题不能为空");
        }
    }

    private static void fillQuestion(Store.Topic topic, String title, String body, TPicItem[] pics) {
        topic.title = title;
        topic.text = body;
        topic.pics.clear();
        for (TPicItem pic : pics) {
            topic.pics.add(new Store.Pic(pic.url, pic.width, pic.height));
        }
    }

    /** The answer's text is sent as remark (markup), a title as content. */
    private static void fillAnswer(Store store, Store.Topic topic, TPublishAnswerReq req) {
        topic.text = req.remark;
        topic.title = req.content;
        topic.pics.clear();
        for (TPicItem pic : req.pictures) {
            topic.pics.add(new Store.Pic(pic.url, pic.width, pic.height));
        }
        topic.videos.clear();
        for (TPublishAnswerReq.VideoItem item : req.videos) {
            topic.videos.add(video(store, item.videoId.isEmpty() ? item.url : item.videoId,
                    item.coverPic != null ? item.coverPic : item.cover, item.caption));
        }
    }

    /**
     * The subject a show goes under: the one of showId, else the one of the title (created by
     * the sender when there is none); null for a show without either.
     */
    private static Store.Topic subject(Commands.Call call, TPublishShowReq req) {
        Store store = call.store;
        if (req.showId != 0) {
            Store.Topic subject = store.subjects.get(req.showId);
            if (subject == null) {
                throw new Commands.Reject(Commands.CODE_NOT_FOUND, "专题不存在");
            }
            return subject;
        }
        String title = req.title.trim();
        if (title.isEmpty()) {
            return null;
        }
        for (Store.Topic subject : store.subjects.values()) {
            if (subject.title.equals(title)) {
                return subject;
            }
        }
        Store.Topic subject = new Store.Topic();
        subject.id = store.nextId();
        subject.type = Store.TOPIC_SUBJECT;
        subject.author = call.user().uid;
        subject.time = Store.now();
        subject.title = title;
        store.subjects.put(subject.id, subject);
        return subject;
    }

    /** A new title for a show subject and its shows, and a new cover when one is sent. */
    private static void renameSubject(Store store, Store.Topic subject, TPublishShowReq req) {
        String title = req.title.trim();
        if (title.isEmpty()) {
            throw new Commands.Reject(Commands.CODE_BAD_REQUEST, "标题不能为空");
        }
        subject.title = title;
        for (Store.Topic show : store.childrenOf(subject.id, Store.TOPIC_SHOW)) {
            show.title = title;
        }
        if (req.cover != null && !req.cover.url.isEmpty()) {
            subject.pics.clear();
            subject.pics.add(new Store.Pic(req.cover.url, req.cover.width, req.cover.height));
        }
    }

    private static void fillShow(Store.Topic topic, Store.Topic subject, TPublishShowReq req) {
        topic.parentId = subject != null ? subject.id : 0;
        topic.title = subject != null ? subject.title : req.title;
        topic.pics.clear();
        if (req.cover != null) {
            topic.pics.add(new Store.Pic(req.cover.url, req.cover.width, req.cover.height));
        }
        // a subject's cover is its first show's
        if (subject != null && subject.pics.isEmpty()) {
            subject.pics.addAll(topic.pics);
        }
    }

    /** The article's title is sent as summary, its body (markup) as content. */
    private static void fillArticle(Store store, Store.Topic topic, TPublishUGCArticleReq req) {
        topic.title = req.summary;
        topic.text = req.content;
        topic.pics.clear();
        for (TPicItem pic : req.pics) {
            topic.pics.add(new Store.Pic(pic.url, pic.width, pic.height));
        }
        topic.videos.clear();
        for (TPublishUGCArticleReq.VideoItem item : req.videos) {
            topic.videos.add(video(store, item.videoId.isEmpty() ? item.url : item.videoId, item.cover, item.title));
        }
    }

    private static List<Store.Topic> ofGame(Store store, long gameId) {
        List<Store.Topic> list = new ArrayList<Store.Topic>();
        for (Store.Topic topic : Store.newestFirst(store.topics.values())) {
            if (topic.gameId == gameId) {
                list.add(topic);
            }
        }
        return list;
    }

    private static List<Store.Topic> questions(Store store) {
        List<Store.Topic> list = new ArrayList<Store.Topic>();
        for (Store.Topic topic : Store.newestFirst(store.topics.values())) {
            if (topic.type == Store.TOPIC_QUESTION) {
                list.add(topic);
            }
        }
        return list;
    }

    /** Answers of a question or shows of a show subject, oldest first. */
    private static List<Store.Topic> children(Store store, long issueId) {
        Store.Topic issue = store.topics.get(issueId);
        return store.childrenOf(issueId, issue != null && issue.type == Store.TOPIC_QUESTION
                ? Store.TOPIC_ANSWER : Store.TOPIC_SHOW);
    }

    private static String title(Store.Topic topic) {
        return topic.title.isEmpty() ? Views.excerpt(topic.text) : topic.title;
    }

    private static void notifyComment(Store store, Store.User user, Store.Topic topic, Store.Comment comment) {
        String schema = Views.topicSchema(topic);
        store.notify(topic.author, user.uid, Store.MSG_COMMENT, 3, title(topic), comment.content, schema);
        if (comment.toUser != topic.author) {
            store.notify(comment.toUser, user.uid, Store.MSG_COMMENT, 3, title(topic), comment.content, schema);
        }
    }

    /** By the comment's or the topic's author; a comment goes with its replies. */
    private static void deleteComment(Commands.Call call, Store.Comment comment) {
        Store.User user = call.user();
        Store.Topic topic = call.store.topics.get(comment.topicId);
        if (comment.author != user.uid && (topic == null || topic.author != user.uid)) {
            throw new Commands.Reject(Commands.CODE_BAD_REQUEST, "没有权限");
        }
        call.store.comments.remove(comment.id);
        for (Store.Comment reply : call.store.commentsOf(comment.topicId, comment.id)) {
            call.store.comments.remove(reply.id);
        }
    }

    private static void sortByPraises(List<Store.Comment> comments) {
        Collections.sort(comments, new Comparator<Store.Comment>() {
            @Override
            public int compare(Store.Comment a, Store.Comment b) {
                return b.praisers.size() - a.praisers.size();
            }
        });
    }
}
