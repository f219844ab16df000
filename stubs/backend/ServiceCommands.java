package backend;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.proto.tgpmobile_proto.SearchArticleItem;
import com.tencent.mtgp.proto.tgpmobile_proto.SearchGameItem;
import com.tencent.mtgp.proto.tgpmobile_proto.SuggestItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TCheckDirtyWordRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TContentReportReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TContentReportRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TDelMsgReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetAllTypeMsgNumInfoReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetAllTypeMsgNumInfoRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetCommBannerRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetCustomConfigRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMsgByTypeReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMsgByTypeRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMsgRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetSearchDefaultRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TMsgInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TOssReportLogicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TSearchArticleReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TSearchArticleRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TSearchGameInfoReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TSearchGameInfoRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TSearchUserReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TSearchUserRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TSplashScreenRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TStartRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TSuggestReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TSuggestRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TTryFastUploadPicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TTryFastUploadPicRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TUpgradeRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TVideoUploadConf;
import com.tencent.mtgp.proto.tgpmobile_proto.UserSearchItem;
import com.tencent.mtgp.proto.video_proto.TApplyUploadVideoReq;
import com.tencent.mtgp.proto.video_proto.TApplyUploadVideoRsp;
import com.tencent.mtgp.proto.video_proto.TReportUploadVideoReq;
import com.tencent.mtgp.proto.video_proto.TReportUploadVideoRsp;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's backend: start-up and configuration, search and suggestions,
 * the upload handshakes, the message centre, and what the app reports (content reports,
 * behaviour batches), which is kept as received.
 */
final class ServiceCommands {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final long VIDEO_MAX_BYTES = 200L * 1024 * 1024;
    private static final int VIDEO_MAX_SECONDS = 10 * 60;
    private static final int SUGGEST_QUESTIONS = 3;
    private static final int SUGGEST_SHOWS = 4;

    private ServiceCommands() {
    }

    static void register(Commands commands) {
        commands.on(1, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) {
                TStartRsp rsp = new TStartRsp();
                rsp.serverTime = Store.now();
                TVideoUploadConf conf = new TVideoUploadConf();
                // read as the largest video (bytes) and the longest (seconds) the picker offers
                conf.uploadStat = VIDEO_MAX_BYTES;
                conf.uploadLimit = VIDEO_MAX_SECONDS;
                conf.maxFileSize = VIDEO_MAX_BYTES;
                rsp.videoUploadConf = conf;
                return rsp;
            }
        });

        // No newer version is offered.
        commands.on(2, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) {
                return new TUpgradeRsp();
            }
        });

        // No log collection is asked for.
        commands.on(5, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) {
                return new TGetCustomConfigRsp();
            }
        });

        // No word list is configured, so nothing is flagged.
        commands.on(10, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) {
                return new TCheckDirtyWordRsp();
            }
        });

        // A photo already stored with this md5 is not uploaded again.
        commands.on(119, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TTryFastUploadPicReq req = call.read(new TTryFastUploadPicReq());
                String url = call.store.files.urlByMd5(req.fileMd5);
                if (url == null) {
                    throw new Commands.Reject(Commands.CODE_NOT_FOUND, "需要上传");
                }
                TTryFastUploadPicRsp rsp = new TTryFastUploadPicRsp();
                rsp.fileId = url.substring(url.lastIndexOf('/') + 1);
                rsp.picUrl = url;
                return rsp;
            }
        });

        commands.on(1000, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TSearchGameInfoReq req = call.read(new TSearchGameInfoReq());
                List<Store.Game> found = new ArrayList<Store.Game>();
                for (Store.Game game : call.store.games.values()) {
                    if (matches(req.keyword, game.name)) {
                        found.add(game);
                    }
                }
                Commands.Page<Store.Game> page = pageOf(found, req.pageNum, req.pageSize);
                TSearchGameInfoRsp rsp = new TSearchGameInfoRsp();
                rsp.items = new SearchGameItem[page.items.size()];
                for (int i = 0; i < rsp.items.length; i++) {
                    Store.Game game = page.items.get(i);
                    SearchGameItem item = new SearchGameItem();
                    item.gameId = game.id;
                    item.name = game.name;
                    item.iconUrl = game.icon;
                    item.description = game.summary;
                    rsp.items[i] = item;
                }
                // both read as the number of matches
                rsp.totalCount = found.size();
                rsp.pageIndex = found.size();
                return rsp;
            }
        });

        // Topics and forum threads whose title or text holds the keyword; with a game, that
        // game's only.
        commands.on(1001, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TSearchArticleReq req = call.read(new TSearchArticleReq());
                Store store = call.store;
                List<SearchArticleItem> found = new ArrayList<SearchArticleItem>();
                for (Store.Thread thread : Store.newestFirst(store.threads.values())) {
                    if ((req.gameId == 0 || thread.gameId == req.gameId) && matches(req.keyword, thread.title, thread.content)) {
                        found.add(article(thread.id, thread.title, thread.content, thread.pics, thread.time,
                                Views.threadSchema(thread.id)));
                    }
                }
                for (Store.Topic topic : Store.newestFirst(store.topics.values())) {
                    if ((req.gameId == 0 || topic.gameId == req.gameId) && matches(req.keyword, topic.title, topic.text)) {
                        found.add(article(topic.id, topic.title.isEmpty() ? Views.excerpt(topic.text) : topic.title,
                                topic.text, topic.pics, topic.time, Views.topicSchema(topic)));
                    }
                }
                Commands.Page<SearchArticleItem> page = pageOf(found, req.start != 0 ? req.start : req.page, req.pageSize);
                TSearchArticleRsp rsp = new TSearchArticleRsp();
                rsp.items = page.items.toArray(new SearchArticleItem[page.items.size()]);
                rsp.totalCount = found.size();
                rsp.pageNum = req.start != 0 ? req.start : req.page;
                return rsp;
            }
        });

        // No default search word is configured.
        commands.on(1002, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) {
                return new TGetSearchDefaultRsp();
            }
        });

        commands.on(1004, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TSearchUserReq req = call.read(new TSearchUserReq());
                List<Store.User> found = new ArrayList<Store.User>();
                for (Store.User user : call.store.users.values()) {
                    if (req.exactMatch ? user.nickname.equals(req.keyword) : matches(req.keyword, user.nickname)) {
                        found.add(user);
                    }
                }
                Commands.Page<Store.User> page = pageOf(found, req.start != 0 ? req.start : req.pageNum, req.pageSize);
                TSearchUserRsp rsp = new TSearchUserRsp();
                rsp.items = new UserSearchItem[page.items.size()];
                for (int i = 0; i < rsp.items.length; i++) {
                    Store.User user = page.items.get(i);
                    UserSearchItem item = new UserSearchItem();
                    item.userId = user.uid;
                    item.nickName = user.nickname;
                    // read as the avatar
                    item.signature = user.avatar;
                    item.avatarUrl = user.avatar;
                    rsp.items[i] = item;
                }
                rsp.totalCount = found.size();
                rsp.pageIndex = found.size();
                return rsp;
            }
        });

        // Suggestions while typing: games, or questions (3) or show subjects (4), by the kind in uin.
        commands.on(1005, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TSuggestReq req = call.read(new TSuggestReq());
                Store store = call.store;
                List<SuggestItem> found = new ArrayList<SuggestItem>();
                if (req.uin == SUGGEST_QUESTIONS || req.uin == SUGGEST_SHOWS) {
                    int type = req.uin == SUGGEST_QUESTIONS ? Store.TOPIC_QUESTION : Store.TOPIC_SUBJECT;
                    for (Store.Topic topic : Store.newestFirst(type == Store.TOPIC_SUBJECT
                            ? store.subjects.values() : store.topics.values())) {
                        if (topic.type == type && matches(req.keyword, topic.title)) {
                            found.add(suggestion(req.uin, topic.id, topic.title));
                        }
                    }
                } else {
                    for (Store.Game game : store.games.values()) {
                        if (matches(req.keyword, game.name)) {
                            found.add(suggestion(req.uin, game.id, game.name));
                        }
                    }
                }
                int size = req.pageSize > 0 ? req.pageSize : Commands.Page.DEFAULT_SIZE;
                Commands.Page<SuggestItem> page = pageOf(found, req.page, size);
                TSuggestRsp rsp = new TSuggestRsp();
                rsp.items = page.items.toArray(new SuggestItem[page.items.size()]);
                rsp.count = found.size();
                rsp.totalPage = (found.size() + size - 1) / size;
                return rsp;
            }
        });

        // Banners and splash screens are editorial; none are configured.
        commands.on(1031, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) {
                return new TGetCommBannerRsp();
            }
        });

        commands.on(1032, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) {
                return new TSplashScreenRsp();
            }
        });

        // A page of one type's messages, newest first: a refresh from the newest, a next page
        // from below startSeq. Messages after endSeq (the newest the app had seen) are new.
        commands.on(1405, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetMsgByTypeReq req = call.read(new TGetMsgByTypeReq());
                Store.User user = call.user();
                List<Store.Message> messages = new ArrayList<Store.Message>();
                for (Store.Message message : Store.newestFirst(user.messages)) {
                    if (message.type == req.msgType && (req.startSeq == 0 || message.seq < req.startSeq)) {
                        messages.add(message);
                    }
                }
                Commands.Page<Store.Message> page = Commands.Page.of(messages, 0, req.count);
                TGetMsgByTypeRsp rsp = new TGetMsgByTypeRsp();
                rsp.msgInfos = new TMsgInfo[page.items.size()];
                for (int i = 0; i < rsp.msgInfos.length; i++) {
                    Store.Message message = page.items.get(i);
                    rsp.msgInfos[i] = Views.message(call.store, user, message);
                    // read as "new"
                    rsp.msgInfos[i].read = req.reverse && message.seq > req.endSeq;
                }
                rsp.isEnd = !page.hasMore();
                return rsp;
            }
        });

        commands.on(1403, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TDelMsgReq req = call.read(new TDelMsgReq());
                Store.User user = call.user();
                for (Store.Message message : new ArrayList<Store.Message>(user.messages)) {
                    if (message.seq == req.msgSeq && (req.msgType == 0 || message.type == req.msgType)) {
                        user.messages.remove(message);
                    }
                }
                return new TGetMsgRsp();
            }
        });

        // New messages per type: those after the newest seq the app has seen.
        commands.on(1406, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetAllTypeMsgNumInfoReq req = call.read(new TGetAllTypeMsgNumInfoReq());
                Store.User user = call.user();
                TGetAllTypeMsgNumInfoRsp rsp = new TGetAllTypeMsgNumInfoRsp();
                rsp.typeOneNum = newMessages(user, Store.MSG_SYSTEM, req.typeOne);
                rsp.typeTwoNum = newMessages(user, Store.MSG_COMMENT, req.typeTwo);
                rsp.typeThreeNum = newMessages(user, Store.MSG_PRAISE, req.typeThree);
                return rsp;
            }
        });

        commands.on(1701, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TContentReportReq req = call.read(new TContentReportReq());
                call.user();
                long content = req.contentId != 0 ? req.contentId : req.targetId;
                call.store.report(call.cmd, call.uid, "content " + content + " user " + req.targetUserId + " type "
                        + req.reportType + " " + req.reason + req.reasonContent);
                return new TContentReportRsp();
            }
        });

        // Banning a user is for forum managers; nobody is one here.
        commands.on(1702, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) {
                call.user();
                throw new Commands.Reject(Commands.CODE_BAD_REQUEST, "没有权限");
            }
        });

        commands.on(1801, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TOssReportLogicReq req = call.read(new TOssReportLogicReq());
                for (int i = 0; i < req.reports.length; i++) {
                    call.store.report(call.cmd, call.uid, req.reports[i].pageName + " " + req.reports[i].eventName
                            + " " + req.reports[i].action + " " + req.reports[i].extra);
                }
                return null;
            }
        });

        // A video upload: its id and where its pieces go (this machine's HTTP port).
        commands.on(2300, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TApplyUploadVideoReq req = call.read(new TApplyUploadVideoReq());
                call.user();
                if (req.fileSize <= 0 || req.fileSize > VIDEO_MAX_BYTES) {
                    throw new Commands.Reject(Commands.CODE_BAD_REQUEST, "视频大小超出限制");
                }
                String videoId = call.store.files.openVideo();
                TApplyUploadVideoRsp rsp = new TApplyUploadVideoRsp();
                rsp.vid = videoId;
                rsp.ip = "127.0.0.1";
                rsp.port = call.store.files.getPort();
                rsp.checkKey = hex(videoId.getBytes(UTF8));
                rsp.uploadUrl = "http://127.0.0.1:" + rsp.port + FileServer.VIDEO_PATH;
                return rsp;
            }
        });

        commands.on(2301, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TReportUploadVideoReq req = call.read(new TReportUploadVideoReq());
                if (!call.store.files.has(FileServer.videoFile(req.videoId))) {
                    throw new Commands.Reject(Commands.CODE_NOT_FOUND, "视频未上传完成");
                }
                TReportUploadVideoRsp rsp = new TReportUploadVideoRsp();
                // read as the video id and its cover (none is made here)
                rsp.message = req.videoId;
                rsp.status = "";
                return rsp;
            }
        });
    }

    private static boolean matches(String keyword, String... texts) {
        String key = Views.str(keyword).trim().toLowerCase();
        if (key.isEmpty()) {
            return false;
        }
        for (String text : texts) {
            if (Views.str(text).toLowerCase().contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** Search pages are numbered from 0. */
    private static <T> Commands.Page<T> pageOf(List<T> all, int pageNo, int pageSize) {
        int size = pageSize > 0 ? pageSize : Commands.Page.DEFAULT_SIZE;
        return Commands.Page.of(all, (long) Math.max(0, pageNo) * size, size);
    }

    /** Read as: id, title, cover, text, the link to open (in summary) and time. */
    private static SearchArticleItem article(long id, String title, String text, List<Store.Pic> pics, long time, String link) {
        SearchArticleItem item = new SearchArticleItem();
        item.articleId = id;
        item.title = Views.str(title);
        item.author = pics.isEmpty() ? "" : pics.get(0).url;
        item.url = Views.excerpt(text);
        item.summary = link;
        item.publishTime = time;
        return item;
    }

    private static SuggestItem suggestion(int kind, long id, String name) {
        SuggestItem item = new SuggestItem();
        item.uin = kind;
        item.id = id;
        item.suggestId = id;
        item.name = name;
        item.keyword = name;
        return item;
    }

    private static int newMessages(Store.User user, int type, long seenSeq) {
        int count = 0;
        for (Store.Message message : user.messages) {
            count += message.type == type && message.seq > seenSeq ? 1 : 0;
        }
        return count;
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
