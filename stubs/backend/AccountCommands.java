package backend;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.proto.tgpmobile_proto.FanUserInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.FollowUserInfo;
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
import com.tencent.mtgp.proto.tgpmobile_proto.TFollowUserReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetFeedbackConfigRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMeBriftReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMeBriftRsp;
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
 * id and session key), the user's own info, follows and fans.
 */
final class AccountCommands {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int PLATFORM_WECHAT = 2;
    private static final int PLATFORM_QQ = 4;
    /** Seconds a session key stays valid. */
    private static final int SESSION_LIFETIME = 30 * 24 * 3600;
    private static final int WECHAT_TOKEN_LIFETIME = 2 * 3600;
    private static final SecureRandom RANDOM = new SecureRandom();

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
                    user.createTime = Store.now();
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
                int topics = 0;
                int praises = 0;
                for (Store.Topic topic : store.topics.values()) {
                    if (topic.author == user.uid) {
                        topics++;
                        praises += topic.praisers.size();
                    }
                }
                rsp.replyCount = comments;
                rsp.threadCount = threads;
                rsp.postCount = topics;
                rsp.likeCount = praises;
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

        // The hint shown on the feedback page: none is configured.
        commands.on(1614, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) {
                return new TGetFeedbackConfigRsp();
            }
        });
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
