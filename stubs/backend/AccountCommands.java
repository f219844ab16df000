/*
 * Registers numbered handlers on Commands; each reads a request body, queries or changes the
 * shared Store, and returns a reply message or throws Commands.Reject with a code and message.
 * token() makes every key from 16 random bytes as 32 hex characters. Sign-in is a chain: the code
 * exchange stores an access token against the account, and the later sign-in accepts a WeChat
 * login only if that token maps back to the same open id. Refresh replaces the session key only
 * when the presented key matches the current one. The list commands build a full newest-first list
 * and cut it to one page with Commands.Page. The reply list merges comments and thread replies
 * into one list by time.
 */
package backend;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.proto.tgpmobile_proto.FanUserInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.FollowUserInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.MeUserInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.MyReplyArea;
import com.tencent.mtgp.proto.tgpmobile_proto.MyReplyNode;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodyGetWeChatAccessTokenReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodyGetWeChatAccessTokenRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodyLoginBy3rdAccountReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodyLoginBy3rdAccountRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodySetUserFaceReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodySetUserGenderReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodySetUserGenderRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodySetUserMoodReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodySetUserNameReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodySetUserNameRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TCancelFollowUserReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TFavoritesItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TFollowUserReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetFeedbackConfigRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMeBriftReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMeBriftRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMyFavoritesListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMyFavoritesListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMyOperCommReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMyOperCommRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMyReplyListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMyReplyListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserFanListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserFanListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserFollowListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserFollowListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserInfoReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserInfoRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserRoleInfoRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TInAccountPoolRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TQQWtLoginInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TRefreshUserTokenReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TRefreshUserTokenRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TThirdLoginInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TUserFeedBackReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TWeChatLoginInfo;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Part of the stand-in for the app's backend: sign-in (the QQ/WeChat account exchanged for a user
 * id and session key), the user's own info, follows and fans, and the personal centre's lists.
 */
final class AccountCommands {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int PLATFORM_WECHAT = 2;
    private static final int PLATFORM_QQ = 4;
    /** Seconds a session key stays valid. */
    private static final int SESSION_LIFETIME = 30 * 24 * 3600;
    private static final int WECHAT_TOKEN_LIFETIME = 2 * 3600;
    private static final SecureRandom RANDOM = new SecureRandom();
    /** TFavoritesItem.status: a topic, a forum thread. */
    private static final int FAVORITE_TOPIC = 1;
    private static final int FAVORITE_THREAD = 4;

    private AccountCommands() {
    }

    static void register(Commands commands) {
        // WeChat sign-in: the authorisation code (the WeChat account) for an access token.
        commands.on(104, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TBodyGetWeChatAccessTokenReq req = call.read(new TBodyGetWeChatAccessTokenReq());
                String account = req.requestData.length > 0 ? new String(req.requestData, UTF8) : req.code;
                if (account.trim().isEmpty()) {
                    throw new Commands.Reject(Commands.CODE_BAD_REQUEST, "微信授权失败");
                }
                String accessToken = token();
                call.store.wechatTokens.put(accessToken, account);
                TBodyGetWeChatAccessTokenRsp rsp = new TBodyGetWeChatAccessTokenRsp();
                // read as access token, expiry, refresh token, open id, scope and union id
                rsp.accessTokenData = accessToken.getBytes(UTF8);
                rsp.expiresIn = WECHAT_TOKEN_LIFETIME;
                rsp.openIdData = token().getBytes(UTF8);
                rsp.unionIdData = account.getBytes(UTF8);
                rsp.refreshData = "snsapi_userinfo".getBytes(UTF8);
                rsp.extraData = account.getBytes(UTF8);
                return rsp;
            }
        });

        // Sign-in with the QQ or WeChat account: the user id and a new session key.
        commands.on(107, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TThirdLoginInfo info = call.read(new TBodyLoginBy3rdAccountReq()).thirdLoginInfo;
                if (info == null) {
                    throw new Commands.Reject(Commands.CODE_BAD_REQUEST, "登录失败");
                }
                String account;
                String name;
                long qq = 0;
                if (info.platform == PLATFORM_WECHAT) {
                    TWeChatLoginInfo wechat = MessageNano.mergeFrom(new TWeChatLoginInfo(), info.token);
                    String openId = new String(wechat.token, UTF8);
                    String issuedTo = call.store.wechatTokens.get(new String(wechat.sessionKey, UTF8));
                    if (openId.isEmpty() || !openId.equals(issuedTo)) {
                        throw new Commands.Reject(Commands.CODE_LOGIN_EXPIRED, "微信授权已失效，请重新登录");
                    }
                    account = "wx:" + openId;
                    name = openId;
                } else if (info.platform == PLATFORM_QQ) {
                    TQQWtLoginInfo wt = MessageNano.mergeFrom(new TQQWtLoginInfo(), info.token);
                    if (wt.uin <= 0 || wt.wtLoginSig.length == 0) {
                        throw new Commands.Reject(Commands.CODE_LOGIN_EXPIRED, "QQ授权已失效，请重新登录");
                    }
                    account = "qq:" + wt.uin;
                    name = String.valueOf(wt.uin);
                    qq = wt.uin;
                } else {
                    throw new Commands.Reject(Commands.CODE_BAD_REQUEST, "不支持的登录方式");
                }
                Store store = call.store;
                Store.User user = store.usersByAccount.get(account);
                boolean isNew = user == null;
                if (isNew) {
                    user = new Store.User();
                    user.uid = store.nextId();
                    user.account = account;
                    user.nickname = name;
                    user.qq = qq;
                    store.users.put(user.uid, user);
                    store.usersByAccount.put(account, user);
                }
                user.sessionKey = token();
                user.webToken = token();
                TBodyLoginBy3rdAccountRsp rsp = new TBodyLoginBy3rdAccountRsp();
                rsp.uid = user.uid;
                rsp.isNewUser = isNew;
                rsp.sessionKey = user.sessionKey.getBytes(UTF8);
                rsp.token = user.webToken.getBytes(UTF8);
                rsp.expireTime = SESSION_LIFETIME;
                rsp.userInfo = Views.userInfo(user);
                return rsp;
            }
        });

        // A new session key for the current one.
        commands.on(113, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TRefreshUserTokenReq req = call.read(new TRefreshUserTokenReq());
                Store.User user = call.store.user(req.userId);
                if (user == null || !user.sessionKey.equals(new String(req.refreshToken, UTF8))) {
                    throw new Commands.Reject(Commands.CODE_LOGIN_EXPIRED, "登录已失效，请重新登录");
                }
                user.sessionKey = token();
                user.webToken = token();
                TRefreshUserTokenRsp rsp = new TRefreshUserTokenRsp();
                rsp.accessToken = user.sessionKey.getBytes(UTF8);
                rsp.newRefreshToken = user.webToken.getBytes(UTF8);
                rsp.expireTime = SESSION_LIFETIME;
                return rsp;
            }
        });

        commands.on(109, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetUserInfoReq req = call.read(new TGetUserInfoReq());
                Store.User user = call.store.user(req.uid != 0 ? req.uid : req.userId);
                if (user == null) {
                    throw new Commands.Reject(Commands.CODE_NOT_FOUND, "用户不存在");
                }
                TGetUserInfoRsp rsp = new TGetUserInfoRsp();
                rsp.userInfo = Views.userInfo(user);
                // read as "has set a name" and "the viewer follows this user"
                rsp.online = user.nameSet;
                rsp.vip = user.fans.contains(call.uid);
                return rsp;
            }
        });

        commands.on(110, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                Store.User user = call.user();
                String name = call.read(new TBodySetUserNameReq()).userName.trim();
                if (name.isEmpty()) {
                    throw new Commands.Reject(Commands.CODE_BAD_REQUEST, "昵称不能为空");
                }
                for (Store.User other : call.store.users.values()) {
                    if (other != user && other.nickname.equals(name)) {
                        throw new Commands.Reject(Commands.CODE_BAD_REQUEST, "昵称已被使用");
                    }
                }
                user.nickname = name;
                user.nameSet = true;
                return new TBodySetUserNameRsp();
            }
        });

        commands.on(112, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                call.user().gender = call.read(new TBodySetUserGenderReq()).gender;
                return new TBodySetUserGenderRsp();
            }
        });

        commands.on(114, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                call.user().mood = call.read(new TBodySetUserMoodReq()).mood;
                return null;
            }
        });

        commands.on(115, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                call.user().avatar = call.read(new TBodySetUserFaceReq()).faceUrl;
                return null;
            }
        });

        commands.on(116, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TUserFeedBackReq req = call.read(new TUserFeedBackReq());
                call.store.report(call.cmd, call.uid, req.content + " " + Arrays.toString(req.contacts));
                return null;
            }
        });

        // Whether the account may use the app: every signed-in account may.
        commands.on(1207, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) {
                TInAccountPoolRsp rsp = new TInAccountPoolRsp();
                rsp.inPool = true;
                return rsp;
            }
        });

        commands.on(1601, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                long uid = call.read(new TGetMeBriftReq()).pageId;
                Store store = call.store;
                Store.User user = store.user(uid != 0 ? uid : call.uid);
                if (user == null) {
                    throw new Commands.Reject(Commands.CODE_NOT_FOUND, "用户不存在");
                }
                TGetMeBriftRsp rsp = new TGetMeBriftRsp();
                rsp.signature = user.mood;
                rsp.gender = user.gender;
                rsp.followCount = user.following.size();
                rsp.fansCount = user.fans.size();
                int comments = 0;
                for (Store.Comment comment : store.comments.values()) {
                    comments += comment.author == user.uid ? 1 : 0;
                }
                for (Store.Reply reply : store.replies.values()) {
                    comments += reply.author == user.uid ? 1 : 0;
                }
                int threads = 0;
                for (Store.Thread thread : store.threads.values()) {
                    threads += thread.author == user.uid ? 1 : 0;
                }
                int feeds = 0;
                int qa = 0;
                int shows = 0;
                int articles = 0;
                int praises = 0;
                for (Store.Topic topic : store.topics.values()) {
                    if (topic.author != user.uid) {
                        continue;
                    }
                    praises += topic.praisers.size();
                    if (topic.type == Store.TOPIC_QUESTION || topic.type == Store.TOPIC_ANSWER) {
                        qa++;
                    } else if (topic.type == Store.TOPIC_SHOW) {
                        shows++;
                    } else if (topic.type == Store.TOPIC_ARTICLE) {
                        articles++;
                    } else {
                        feeds++;
                    }
                }
                rsp.userId = user.uid;
                rsp.replyCount = comments;
                rsp.threadCount = threads;
                rsp.forumPostCount = threads;
                rsp.postCount = feeds;
                rsp.firstExtraPostCount = qa;
                rsp.qaPostCount = qa;
                rsp.secondExtraPostCount = shows;
                rsp.showPostCount = shows;
                rsp.thirdExtraPostCount = articles;
                rsp.articlePostCount = articles;
                rsp.likeCount = praises;
                rsp.gameCount = user.games.size();
                rsp.favoriteCount = user.favorites.size();
                return rsp;
            }
        });

        // Roles (owner, admin, ...) in the forums: nobody holds one here.
        commands.on(1604, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) {
                TGetUserRoleInfoRsp rsp = new TGetUserRoleInfoRsp();
                rsp.roleIds = new int[0];
                return rsp;
            }
        });

        commands.on(1610, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TFollowUserReq req = call.read(new TFollowUserReq());
                Store.User user = call.user();
                Store.User other = existing(call.store, req.uid != 0 ? req.uid : req.userId);
                if (other == user) {
                    throw new Commands.Reject(Commands.CODE_BAD_REQUEST, "不能关注自己");
                }
                if (user.following.add(other.uid)) {
                    other.fans.add(user.uid);
                    call.store.notify(other.uid, user.uid, Store.MSG_SYSTEM, 0, "关注",
                            user.nickname + " 关注了你", "tgpmobile://guestpersoncenter?personuid=" + user.uid);
                }
                return null;
            }
        });

        commands.on(1611, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TCancelFollowUserReq req = call.read(new TCancelFollowUserReq());
                Store.User user = call.user();
                Store.User other = existing(call.store, req.uid != 0 ? req.uid : req.userId);
                user.following.remove(other.uid);
                other.fans.remove(user.uid);
                return null;
            }
        });

        commands.on(1612, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetUserFollowListReq req = call.read(new TGetUserFollowListReq());
                Store.User user = existing(call.store, req.uid != 0 ? req.uid : req.userId);
                Commands.Page<Long> page = Commands.Page.of(new ArrayList<Long>(Store.newestFirst(user.following)),
                        req.cursor, req.count);
                TGetUserFollowListRsp rsp = new TGetUserFollowListRsp();
                List<FollowUserInfo> users = new ArrayList<FollowUserInfo>();
                for (Long uid : page.items) {
                    users.add(Views.followUser(call.store.user(uid)));
                }
                rsp.users = users.toArray(new FollowUserInfo[users.size()]);
                rsp.hasMore = page.hasMore();
                // read as the next page's cursor
                rsp.total = page.hasMore() ? page.next : 0;
                rsp.nextOffset = page.next;
                return rsp;
            }
        });

        commands.on(1613, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetUserFanListReq req = call.read(new TGetUserFanListReq());
                Store.User user = existing(call.store, req.uid != 0 ? req.uid : req.userUid);
                Commands.Page<Long> page = Commands.Page.of(new ArrayList<Long>(Store.newestFirst(user.fans)),
                        req.cursor, req.count);
                TGetUserFanListRsp rsp = new TGetUserFanListRsp();
                List<FanUserInfo> users = new ArrayList<FanUserInfo>();
                for (Long uid : page.items) {
                    users.add(Views.fanUser(call.store.user(uid)));
                }
                rsp.fans = users.toArray(new FanUserInfo[users.size()]);
                rsp.users = rsp.fans;
                rsp.hasMore = page.hasMore();
                rsp.nextCursor = page.hasMore() ? page.next : 0;
                rsp.totalCount = page.total;
                return rsp;
            }
        });

        registerPersonalLists(commands);

        // The hint shown on the feedback page: none is configured.
        commands.on(1614, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) {
                return new TGetFeedbackConfigRsp();
            }
        });
    }

    /** The personal centre's lists: the user's comments, favourites and posts by kind. */
    private static void registerPersonalLists(Commands commands) {
        // Comments and replies the user wrote, newest first, each with what it answers.
        commands.on(1606, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetMyReplyListReq req = call.read(new TGetMyReplyListReq());
                Store store = call.store;
                Store.User user = existing(store, req.userId != 0 ? req.userId : call.uid);
                List<MyReplyArea> areas = new ArrayList<MyReplyArea>();
                List<Long> times = new ArrayList<Long>();
                for (Store.Comment comment : Store.newestFirst(store.comments.values())) {
                    Store.Topic topic = store.topics.get(comment.topicId);
                    if (comment.author != user.uid || topic == null) {
                        continue;
                    }
                    Store.Comment parent = store.comments.get(comment.parentId);
                    MyReplyArea area = parent != null
                            ? replyArea(store, comment.id, comment.author, comment.content, comment.time, comment.pic != null,
                            parent.id, parent.author, parent.content)
                            : replyArea(store, comment.id, comment.author, comment.content, comment.time, comment.pic != null,
                            topic.id, topic.author, topic.title.isEmpty() ? Views.excerpt(topic.text) : topic.title);
                    Store.Game game = store.game(topic.gameId);
                    area.fromName = game != null ? game.name : "";
                    area.jumpInfo = Views.topicSchema(topic);
                    area.sourceId = topic.id;
                    areas.add(area);
                    times.add(comment.time);
                }
                for (Store.Reply reply : Store.newestFirst(store.replies.values())) {
                    Store.Thread thread = store.threads.get(reply.threadId);
                    if (reply.author != user.uid || thread == null) {
                        continue;
                    }
                    Store.Reply parent = store.replies.get(reply.parentId);
                    MyReplyArea area = parent != null
                            ? replyArea(store, reply.id, reply.author, reply.content, reply.time, !reply.pics.isEmpty(),
                            parent.id, parent.author, parent.content)
                            : replyArea(store, reply.id, reply.author, reply.content, reply.time, !reply.pics.isEmpty(),
                            thread.id, thread.author, thread.title);
                    Store.Forum forum = store.forums.get(thread.forumId);
                    area.fromName = forum != null ? forum.name : "";
                    area.jumpInfo = Views.threadSchema(thread.id);
                    area.sourceId = thread.id;
                    int at = 0;
                    while (at < times.size() && times.get(at) >= reply.time) {
                        at++;
                    }
                    areas.add(at, area);
                    times.add(at, reply.time);
                }
                Commands.Page<MyReplyArea> page = Commands.Page.of(areas, req.startIndex, req.pageSize);
                TGetMyReplyListRsp rsp = new TGetMyReplyListRsp();
                rsp.replyAreas = page.items.toArray(new MyReplyArea[page.items.size()]);
                rsp.areas = rsp.replyAreas;
                rsp.nextIndex = page.next;
                rsp.total = areas.size();
                return rsp;
            }
        });

        // Favourites, newest first: topics as topic items, forum threads as forum feeds.
        commands.on(1607, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetMyFavoritesListReq req = call.read(new TGetMyFavoritesListReq());
                Store store = call.store;
                Store.User user = call.user();
                List<TFavoritesItem> items = new ArrayList<TFavoritesItem>();
                for (Long id : Store.newestFirst(user.favorites.keySet())) {
                    TFavoritesItem item = new TFavoritesItem();
                    Store.Topic topic = store.topics.get(id);
                    Store.Thread thread = store.threads.get(id);
                    if (topic != null) {
                        item.status = FAVORITE_TOPIC;
                        item.createTime = topic.time;
                        item.extra = MessageNano.toByteArray(Views.topicItem(store, topic, user));
                    } else if (thread != null) {
                        item.status = FAVORITE_THREAD;
                        item.createTime = thread.time;
                        item.extra = MessageNano.toByteArray(Views.forumFeed(store, thread));
                    } else {
                        continue;
                    }
                    items.add(item);
                }
                Commands.Page<TFavoritesItem> page = Commands.Page.of(items, req.pageNo, req.pageSize);
                TGetMyFavoritesListRsp rsp = new TGetMyFavoritesListRsp();
                rsp.items = page.items.toArray(new TFavoritesItem[page.items.size()]);
                // read as the next page's start, -1 at the end
                rsp.totalCount = page.next;
                return rsp;
            }
        });

        // The user's posts of one kind: 1 questions and answers, 2 shows, 3 articles.
        commands.on(1615, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetMyOperCommReq req = call.read(new TGetMyOperCommReq());
                Store store = call.store;
                Store.User user = store.user(req.cursor);
                if (user == null) {
                    user = call.user();
                }
                List<Store.Topic> own = new ArrayList<Store.Topic>();
                for (Store.Topic topic : Store.newestFirst(store.topics.values())) {
                    if (topic.author == user.uid && kindOf(topic) == req.commType) {
                        own.add(topic);
                    }
                }
                Commands.Page<Store.Topic> page = Commands.Page.of(own, req.pageNo, req.pageSize);
                TGetMyOperCommRsp rsp = new TGetMyOperCommRsp();
                rsp.topicList = Views.topicItems(store, page.items, store.user(call.uid));
                rsp.nextIndex = page.next;
                return rsp;
            }
        });
    }

    private static int kindOf(Store.Topic topic) {
        switch (topic.type) {
            case Store.TOPIC_QUESTION:
            case Store.TOPIC_ANSWER:
                return 1;
            case Store.TOPIC_SHOW:
                return 2;
            case Store.TOPIC_ARTICLE:
                return 3;
            default:
                return 0;
        }
    }

    private static MyReplyArea replyArea(Store store, long id, long author, String content, long time, boolean hasImage,
                                         long targetId, long targetAuthor, String targetContent) {
        MyReplyArea area = new MyReplyArea();
        area.replyNode = replyNode(store, id, author, content, time);
        area.replyNode.hasImage = hasImage;
        area.mainNode = area.replyNode;
        area.targetNode = replyNode(store, targetId, targetAuthor, targetContent, 0);
        area.subNode = area.targetNode;
        area.content = content;
        area.timestamp = time;
        return area;
    }

    private static MyReplyNode replyNode(Store store, long id, long author, String content, long time) {
        Store.User user = store.user(author);
        MeUserInfo info = new MeUserInfo();
        info.briefInfo = Views.briefUser(user);
        info.user = info.briefInfo;
        if (user != null) {
            info.nickname = user.nickname;
            info.avatarUrl = user.avatar;
        }
        MyReplyNode node = new MyReplyNode();
        node.nodeId = id;
        node.userInfo = info;
        node.author = info;
        node.content = Views.str(content);
        node.time = time;
        return node;
    }

    static Store.User existing(Store store, long uid) {
        Store.User user = store.user(uid);
        if (user == null) {
            throw new Commands.Reject(Commands.CODE_NOT_FOUND, "用户不存在");
        }
        return user;
    }

    private static String token() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
