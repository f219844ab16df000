package backend;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.proto.tgpmobile_proto.TBBSForum;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumAttachment;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumEditTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumEditTopicRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishReplyReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishReplyRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishSubReplyReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishSubReplyRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishTopicRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumReplyInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumReplyOperateReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumSubReplyOperateReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumSubreplyInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumTopicOperateReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumInfoReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumInfoRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumReplyListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumReplyListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumSubreplyListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumSubreplyListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumTopTopicListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumTopTopicListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumTopicInfoReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumTopicInfoRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumTopicListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumTopicListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetLatestRecommTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetLatestRecommTopicRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetRecommTopicListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetRecommTopicListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.SubjectInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetSubjectDetailReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetSubjectDetailRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetSubjectListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetSubjectListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetSubjectPostReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetSubjectPostRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserForumTopicListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserForumTopicListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Part of the stand-in for the app's backend: the forums. Forum info, thread lists, threads with
 * their replies and replies to replies, publishing, editing, likes and deletes; the game headlines
 * are the newest threads of the game's forum. Video subjects are editorial and none exist here.
 */
final class ForumCommands {

    private static final int ATTACHMENT_PICTURE = 1;
    private static final int ATTACHMENT_VIDEO = 2;
    private static final int OPERATE_PRAISE_TOPIC = 2;
    private static final int OPERATE_PRAISE_REPLY = 1;
    private static final int OPERATE_DELETE = 4;
    /** TGetForumTopicListReq.filterType: essence threads only. */
    private static final int FILTER_BEST = 1;
    /** TGetForumTopicListReq.sortType: by the latest reply, newest first (0: by publish time). */
    private static final int SORT_REPLY_TIME = 2;
    /** Role codes the thread page knows: 2 may delete. */
    private static final String ROLE_CAN_DELETE = "2";

    private ForumCommands() {
    }

    static void register(Commands commands) {
        commands.on(1500, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                Store store = call.store;
                Store.Forum forum = forum(store, call.read(new TGetForumInfoReq()).forumId);
                TBBSForum info = new TBBSForum();
                info.forumId = forum.id;
                info.forumName = forum.name;
                info.forumIcon = forum.icon;
                // read as main-forum flag, thread count, today's threads and the background
                info.isLocked = true;
                List<Store.Thread> threads = threadsOf(store, forum.id);
                info.memberCount = threads.size();
                int today = 0;
                for (Store.Thread thread : threads) {
                    today += thread.time >= Store.now() - 24 * 3600 ? 1 : 0;
                }
                info.postCount = today;
                info.description = forum.description;
                TGetForumInfoRsp rsp = new TGetForumInfoRsp();
                rsp.forum = info;
                return rsp;
            }
        });

        commands.on(1501, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                Store.Forum forum = forum(call.store, call.read(new TGetForumTopTopicListReq()).forumId);
                List<Store.Thread> top = new ArrayList<Store.Thread>();
                for (Store.Thread thread : threadsOf(call.store, forum.id)) {
                    if (thread.top) {
                        top.add(thread);
                    }
                }
                TGetForumTopTopicListRsp rsp = new TGetForumTopTopicListRsp();
                rsp.feeds = Views.forumFeeds(call.store, top);
                return rsp;
            }
        });

        commands.on(1502, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetForumTopicListReq req = call.read(new TGetForumTopicListReq());
                Store.Forum forum = forum(call.store, req.forumId);
                List<Store.Thread> threads = threadsOf(call.store, forum.id);
                if (req.filterType == FILTER_BEST) {
                    for (Iterator<Store.Thread> it = threads.iterator(); it.hasNext(); ) {
                        if (!it.next().essence) {
                            it.remove();
                        }
                    }
                }
                if (req.sortType == SORT_REPLY_TIME) {
                    final Store store = call.store;
                    Collections.sort(threads, new Comparator<Store.Thread>() {
                        @Override
                        public int compare(Store.Thread a, Store.Thread b) {
                            return Long.compare(lastReply(store, b), lastReply(store, a));
                        }
                    });
                }
                Commands.Page<Store.Thread> page = Commands.Page.of(threads, req.offset, req.limit);
                TGetForumTopicListRsp rsp = new TGetForumTopicListRsp();
                rsp.feeds = Views.forumFeeds(call.store, page.items);
                // read as the next page's offset, negative at the end
                rsp.total = page.next;
                rsp.sortType = req.sortType;
                return rsp;
            }
        });

        commands.on(1506, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetUserForumTopicListReq req = call.read(new TGetUserForumTopicListReq());
                List<Store.Thread> own = new ArrayList<Store.Thread>();
                for (Store.Thread thread : Store.newestFirst(call.store.threads.values())) {
                    if (thread.author == req.userId && (!req.onlyEssence || thread.essence)) {
                        own.add(thread);
                    }
                }
                Commands.Page<Store.Thread> page = Commands.Page.of(own, req.offset, req.limit);
                TGetUserForumTopicListRsp rsp = new TGetUserForumTopicListRsp();
                rsp.feeds = Views.forumFeeds(call.store, page.items);
                rsp.nextIndex = page.next;
                return rsp;
            }
        });

        commands.on(1507, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetForumReplyListReq req = call.read(new TGetForumReplyListReq());
                Store store = call.store;
                Store.Thread thread = thread(store, req.topicId);
                List<Store.Reply> replies = store.repliesOf(thread.id, 0);
                if (req.rankType == 1) {
                    replies = Store.newestFirst(replies);
                }
                Commands.Page<Store.Reply> page = Commands.Page.of(replies, req.startIndex,
                        req.count != 0 ? req.count : req.pageSize);
                TGetForumReplyListRsp rsp = new TGetForumReplyListRsp();
                Store.User viewer = store.user(call.uid);
                rsp.replies = new TForumReplyInfo[page.items.size()];
                for (int i = 0; i < rsp.replies.length; i++) {
                    rsp.replies[i] = Views.forumReply(store, page.items.get(i), viewer);
                }
                rsp.total = replies.size();
                rsp.startIndex = page.next;
                return rsp;
            }
        });

        commands.on(1508, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                Store store = call.store;
                Store.Thread thread = thread(store, call.read(new TGetForumTopicInfoReq()).topicId);
                thread.views++;
                Store.User viewer = store.user(call.uid);
                TGetForumTopicInfoRsp rsp = new TGetForumTopicInfoRsp();
                rsp.detail = Views.threadDetail(store, thread, viewer);
                rsp.topicDetail = rsp.detail;
                rsp.isTop = thread.top;
                rsp.isEssence = thread.essence;
                rsp.hasLiked = viewer != null && thread.likers.contains(viewer.uid);
                rsp.roles = viewer != null && viewer.uid == thread.author ? new String[]{ROLE_CAN_DELETE} : new String[0];
                return rsp;
            }
        });

        commands.on(1510, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetForumSubreplyListReq req = call.read(new TGetForumSubreplyListReq());
                Store.Reply reply = reply(call.store, req.replyId);
                List<Store.Reply> subs = call.store.repliesOf(reply.threadId, reply.id);
                Commands.Page<Store.Reply> page = Commands.Page.of(subs, req.pageNo, req.pageSize);
                TGetForumSubreplyListRsp rsp = new TGetForumSubreplyListRsp();
                rsp.subreplies = new TForumSubreplyInfo[page.items.size()];
                for (int i = 0; i < rsp.subreplies.length; i++) {
                    rsp.subreplies[i] = Views.forumSubreply(call.store, page.items.get(i));
                }
                // read as the next page's start
                rsp.total = page.next;
                return rsp;
            }
        });

        commands.on(1512, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TForumPublishTopicReq req = call.read(new TForumPublishTopicReq());
                Store store = call.store;
                Store.User user = call.user();
                Store.Forum forum = forum(store, req.groupId != 0 ? req.groupId : req.forumId);
                if (req.title.trim().isEmpty() && req.content.trim().isEmpty()) {
                    throw new Commands.Reject(Commands.CODE_BAD_REQUEST, "内容不能为空");
                }
                Store.Thread thread = new Store.Thread();
                thread.id = store.nextId();
                thread.forumId = forum.id;
                thread.gameId = forum.gameId;
                thread.author = user.uid;
                thread.time = Store.now();
                thread.type = req.topicType;
                thread.title = req.title;
                thread.content = req.content;
                attach(store, thread.pics, thread.videos, req.attachments, req.title);
                store.threads.put(thread.id, thread);
                TForumPublishTopicRsp rsp = new TForumPublishTopicRsp();
                rsp.topicId = thread.id;
                rsp.title = thread.title;
                rsp.content = thread.content;
                rsp.createTime = thread.time;
                rsp.publishTime = thread.time;
                rsp.pictures = Views.pics(thread.pics);
                rsp.url = Views.threadSchema(thread.id);
                rsp.feed = Views.forumFeed(store, thread);
                return rsp;
            }
        });

        commands.on(1513, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TForumPublishReplyReq req = call.read(new TForumPublishReplyReq());
                Store store = call.store;
                Store.User user = call.user();
                Store.Thread thread = thread(store, req.threadId);
                Store.Reply reply = newReply(store, user, thread.id, 0, thread.author, req.content);
                attach(store, reply.pics, new ArrayList<Store.Video>(), req.attachments, "");
                if (reply.content.trim().isEmpty() && reply.pics.isEmpty()) {
                    throw new Commands.Reject(Commands.CODE_BAD_REQUEST, "回复内容不能为空");
                }
                int floor = 1;
                for (Store.Reply other : store.repliesOf(thread.id, 0)) {
                    floor = Math.max(floor, other.floor + 1);
                }
                reply.floor = floor;
                store.replies.put(reply.id, reply);
                store.notify(thread.author, user.uid, Store.MSG_COMMENT, 3, thread.title, reply.content,
                        Views.threadSchema(thread.id));
                TForumPublishReplyRsp rsp = new TForumPublishReplyRsp();
                rsp.replyId = reply.id;
                rsp.replyInfo = Views.forumReply(store, reply, user);
                return rsp;
            }
        });

        // operateType 2 likes (opLevel 1) or unlikes (0) the thread, 4 deletes it.
        commands.on(1514, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TForumTopicOperateReq req = call.read(new TForumTopicOperateReq());
                Store store = call.store;
                Store.User user = call.user();
                Store.Thread thread = thread(store, req.topicId != 0 ? req.topicId : req.targetId);
                if (req.operateType == OPERATE_PRAISE_TOPIC) {
                    if (req.opLevel == 1) {
                        if (thread.likers.add(user.uid)) {
                            store.notify(thread.author, user.uid, Store.MSG_PRAISE, 4, thread.title,
                                    user.nickname + " 赞了你的帖子", Views.threadSchema(thread.id));
                        }
                    } else {
                        thread.likers.remove(user.uid);
                    }
                } else if (req.operateType == OPERATE_DELETE) {
                    if (thread.author != user.uid) {
                        throw new Commands.Reject(Commands.CODE_BAD_REQUEST, "没有权限");
                    }
                    store.deleteThread(thread);
                } else {
                    throw new Commands.Reject(Commands.CODE_BAD_REQUEST, "不支持的操作");
                }
                return null;
            }
        });

        // The reply's id comes in operateTime, the operation (1 like, 4 delete) in forumId.
        commands.on(1515, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TForumReplyOperateReq req = call.read(new TForumReplyOperateReq());
                operateReply(call, reply(call.store, req.operateTime, req.replyId), req.forumId, req.operateFlag);
                return null;
            }
        });

        commands.on(1516, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TForumPublishSubReplyReq req = call.read(new TForumPublishSubReplyReq());
                Store store = call.store;
                Store.User user = call.user();
                Store.Reply target = reply(store, req.replyId, req.parentId);
                Store.Reply parent = target.parentId != 0 ? reply(store, target.parentId) : target;
                if (req.content.trim().isEmpty()) {
                    throw new Commands.Reject(Commands.CODE_BAD_REQUEST, "回复内容不能为空");
                }
                Store.Reply reply = newReply(store, user, parent.threadId, parent.id,
                        req.toUserId != 0 ? req.toUserId : parent.author, req.content);
                store.replies.put(reply.id, reply);
                Store.Thread thread = store.threads.get(parent.threadId);
                String title = thread != null ? thread.title : "";
                store.notify(reply.toUser, user.uid, Store.MSG_COMMENT, 3, title, reply.content,
                        Views.threadSchema(parent.threadId));
                TForumPublishSubReplyRsp rsp = new TForumPublishSubReplyRsp();
                rsp.subreplyId = reply.id;
                rsp.subreplyInfo = Views.forumSubreply(store, reply);
                return rsp;
            }
        });

        commands.on(1517, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TForumSubReplyOperateReq req = call.read(new TForumSubReplyOperateReq());
                Store.Reply first = call.store.replies.get(req.operateTime);
                Store.Reply reply = first != null && first.parentId != 0 ? first : reply(call.store, req.subReplyId, req.operateTime);
                operateReply(call, reply, req.forumId, req.operateFlag);
                return null;
            }
        });

        commands.on(1518, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TForumEditTopicReq req = call.read(new TForumEditTopicReq());
                Store.User user = call.user();
                Store.Thread thread = thread(call.store, req.topicId);
                if (thread.author != user.uid) {
                    throw new Commands.Reject(Commands.CODE_BAD_REQUEST, "没有权限");
                }
                thread.title = req.title;
                thread.content = req.content;
                thread.pics.clear();
                thread.videos.clear();
                attach(call.store, thread.pics, thread.videos, req.attachments, req.title);
                TForumEditTopicRsp rsp = new TForumEditTopicRsp();
                rsp.picItems = Views.pics(thread.pics);
                return rsp;
            }
        });

        // A game's headlines: the newest threads of its forum.
        commands.on(1519, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetLatestRecommTopicReq req = call.read(new TGetLatestRecommTopicReq());
                Store.Game game = GameCommands.game(call.store, req.gameId);
                List<Store.Thread> threads = threadsOf(call.store, game.forumId);
                TGetLatestRecommTopicRsp rsp = new TGetLatestRecommTopicRsp();
                rsp.feeds = Views.forumFeeds(call.store, threads.subList(0, Math.min(3, threads.size())));
                rsp.title = game.name;
                return rsp;
            }
        });

        commands.on(1520, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetRecommTopicListReq req = call.read(new TGetRecommTopicListReq());
                Store.Game game = GameCommands.game(call.store, req.gameId);
                Commands.Page<Store.Thread> page = Commands.Page.of(threadsOf(call.store, game.forumId), req.startIndex,
                        req.count != 0 ? req.count : req.pageSize);
                TGetRecommTopicListRsp rsp = new TGetRecommTopicListRsp();
                rsp.feeds = Views.forumFeeds(call.store, page.items);
                rsp.total = page.total;
                rsp.nextIndex = page.next;
                return rsp;
            }
        });

        // Video subjects: the editorial forums of video posts, one for each game.
        commands.on(2400, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetSubjectListReq req = call.read(new TGetSubjectListReq());
                List<Store.Forum> subjects = new ArrayList<Store.Forum>();
                for (Store.Forum forum : call.store.forums.values()) {
                    if (forum.videoSubject && (req.gameId == 0 || forum.gameId == req.gameId)) {
                        subjects.add(forum);
                    }
                }
                Commands.Page<Store.Forum> page = Commands.Page.of(subjects, req.offset, req.count != 0 ? req.count : req.limit);
                TGetSubjectListRsp rsp = new TGetSubjectListRsp();
                rsp.subjects = new SubjectInfo[page.items.size()];
                for (int i = 0; i < rsp.subjects.length; i++) {
                    rsp.subjects[i] = Views.videoSubject(call.store, page.items.get(i));
                }
                // read as the next page's offset, -1 at the end
                rsp.errorCode = page.next;
                return rsp;
            }
        });

        commands.on(2401, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetSubjectDetailRsp rsp = new TGetSubjectDetailRsp();
                rsp.subject = Views.videoSubject(call.store, videoSubject(call.store, call.read(new TGetSubjectDetailReq()).subjectId));
                return rsp;
            }
        });

        // A subject's posts, newest first (sortType 0) or most liked, then most viewed (1).
        commands.on(2402, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetSubjectPostReq req = call.read(new TGetSubjectPostReq());
                List<Store.Thread> threads = threadsOf(call.store, videoSubject(call.store, req.subjectId).id);
                if (req.sortType == 1) {
                    Collections.sort(threads, new Comparator<Store.Thread>() {
                        @Override
                        public int compare(Store.Thread a, Store.Thread b) {
                            int byLikes = b.likers.size() - a.likers.size();
                            return byLikes != 0 ? byLikes : b.views - a.views;
                        }
                    });
                }
                Commands.Page<Store.Thread> page = Commands.Page.of(threads, req.offset, req.pageSize);
                TGetSubjectPostRsp rsp = new TGetSubjectPostRsp();
                rsp.feeds = Views.forumFeeds(call.store, page.items);
                return rsp;
            }
        });
    }

    static Store.Thread thread(Store store, long id) {
        Store.Thread thread = store.threads.get(id);
        if (thread == null) {
            throw new Commands.Reject(Commands.CODE_NOT_FOUND, "帖子不存在或已被删除");
        }
        return thread;
    }

    private static Store.Forum videoSubject(Store store, long id) {
        Store.Forum forum = store.forums.get(id);
        if (forum == null || !forum.videoSubject) {
            throw new Commands.Reject(Commands.CODE_NOT_FOUND, "专题不存在");
        }
        return forum;
    }

    private static Store.Forum forum(Store store, long id) {
        Store.Forum forum = store.forums.get(id);
        if (forum == null) {
            forum = store.forumOfGame(id);
        }
        if (forum == null) {
            throw new Commands.Reject(Commands.CODE_NOT_FOUND, "论坛不存在");
        }
        return forum;
    }

    /** The first id that names a reply. */
    private static Store.Reply reply(Store store, long... ids) {
        for (long id : ids) {
            Store.Reply reply = store.replies.get(id);
            if (reply != null) {
                return reply;
            }
        }
        throw new Commands.Reject(Commands.CODE_NOT_FOUND, "回复不存在或已被删除");
    }

    /**
     * Id of a thread's latest reply, the thread's own when it has none: ids come from one counter, so they
     * keep the order of events (the sandbox's clock may go back between tests).
     */
    private static long lastReply(Store store, Store.Thread thread) {
        long last = thread.id;
        for (Store.Reply reply : store.replies.values()) {
            if (reply.threadId == thread.id) {
                last = Math.max(last, reply.id);
            }
        }
        return last;
    }

    /** Newest first. */
    static List<Store.Thread> threadsOf(Store store, long forumId) {
        List<Store.Thread> list = new ArrayList<Store.Thread>();
        for (Store.Thread thread : Store.newestFirst(store.threads.values())) {
            if (thread.forumId == forumId) {
                list.add(thread);
            }
        }
        return list;
    }

    private static Store.Reply newReply(Store store, Store.User user, long threadId, long parentId, long toUser, String content) {
        Store.Reply reply = new Store.Reply();
        reply.id = store.nextId();
        reply.threadId = threadId;
        reply.parentId = parentId;
        reply.author = user.uid;
        reply.toUser = toUser;
        reply.time = Store.now();
        reply.content = content;
        return reply;
    }

    /** Like (flag 1) or unlike a reply, or delete it (by its author or the thread's). */
    private static void operateReply(Commands.Call call, Store.Reply reply, int operateType, int flag) {
        Store store = call.store;
        Store.User user = call.user();
        if (operateType == OPERATE_PRAISE_REPLY) {
            if (flag == 1) {
                if (reply.praisers.add(user.uid)) {
                    store.notify(reply.author, user.uid, Store.MSG_PRAISE, 4, Views.excerpt(reply.content),
                            user.nickname + " 赞了你的回复", Views.threadSchema(reply.threadId));
                }
            } else {
                reply.praisers.remove(user.uid);
            }
        } else if (operateType == OPERATE_DELETE) {
            Store.Thread thread = store.threads.get(reply.threadId);
            if (reply.author != user.uid && (thread == null || thread.author != user.uid)) {
                throw new Commands.Reject(Commands.CODE_BAD_REQUEST, "没有权限");
            }
            store.replies.remove(reply.id);
            for (Store.Reply sub : store.repliesOf(reply.threadId, reply.id)) {
                store.replies.remove(sub.id);
            }
        } else {
            throw new Commands.Reject(Commands.CODE_BAD_REQUEST, "不支持的操作");
        }
    }

    private static void attach(Store store, List<Store.Pic> pics, List<Store.Video> videos, TForumAttachment[] attachments,
                               String title) {
        for (TForumAttachment attachment : attachments) {
            if (attachment.type == ATTACHMENT_VIDEO) {
                TPicItem cover = new TPicItem();
                cover.url = attachment.coverUrl;
                cover.width = attachment.width;
                cover.height = attachment.height;
                String videoId = !attachment.videoId.isEmpty() ? attachment.videoId : attachment.url;
                Store.Video video = TopicCommands.video(store, videoId, cover, attachment.title.isEmpty() ? title : attachment.title);
                video.duration = attachment.duration;
                videos.add(video);
            } else if (attachment.type == ATTACHMENT_PICTURE) {
                String url = !attachment.url.isEmpty() ? attachment.url
                        : !attachment.originUrl.isEmpty() ? attachment.originUrl : attachment.largeUrl;
                pics.add(new Store.Pic(url, attachment.width, attachment.height));
            }
        }
    }
}
