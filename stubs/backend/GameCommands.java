package backend;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.proto.tgpmobile_proto.CardItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TCancelFollowGameReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TConcelPredetermineGameRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TDelGameRateReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TFeedInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TFollowAuroraGameReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameDetailHeadInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameDetailInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameExtroInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameHeadInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameHeadInfoReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameHeadInfoRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGamePicInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameSimpleInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameSummaryInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameSummaryInfoReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameSummaryInfoRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetAuroraGameInfoRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameCardRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameDetailReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameDetailRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameHeadReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameHeadRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameTotalRatesReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameTotalRatesRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMeFollowGameReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMeFollowGameRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetNotFollowGameReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetNotFollowGameRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetPredetermineGameStatusRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetTopicConfigRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserFollowAuroraGameRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserFollowGameRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserGameRRInfoListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserGameRRInfoListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserGameRRInfoReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserGameRRInfoRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TManageEntry;
import com.tencent.mtgp.proto.tgpmobile_proto.TManageGameInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TMeGameInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TPredetermineGameReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPredetermineGameRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishGameRateReq;
import com.tencent.mtgp.proto.tgpmobile_proto.UserGameRRInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in for the app's backend: games. The game list, details and heads, following
 * and unfollowing, the user's games, reservations and ratings.
 */
final class GameCommands {

    private GameCommands() {
    }

    static void register(Commands commands) {
        // Games whose topics may also be synced to the game's page: all of them.
        commands.on(1126, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) {
                TGetTopicConfigRsp rsp = new TGetTopicConfigRsp();
                rsp.gameIdList = ids(new ArrayList<Store.Game>(call.store.games.values()));
                return rsp;
            }
        });

        commands.on(1200, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                Store.Game game = game(call.store, call.read(new TGameHeadInfoReq()).requestId);
                TGameHeadInfo head = new TGameHeadInfo();
                // read as the game id
                head.publishTime = game.id;
                head.title = game.name;
                head.subtitle = game.summary;
                head.coverPic = gamePic(game.icon);
                head.bannerPic = gamePic(game.banner);
                head.rating = averageStars(game) * 2;
                head.priority = game.rates.size();
                TGameHeadInfoRsp rsp = new TGameHeadInfoRsp();
                rsp.headInfo = head;
                return rsp;
            }
        });

        commands.on(1201, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                Store.Game game = game(call.store, call.read(new TGameSummaryInfoReq()).gameId);
                TGameSummaryInfo summary = new TGameSummaryInfo();
                summary.gameId = game.id;
                summary.summaryId = game.id;
                summary.title = game.name;
                summary.description = game.summary;
                TGameSummaryInfoRsp rsp = new TGameSummaryInfoRsp();
                rsp.summaryInfo = summary;
                return rsp;
            }
        });

        commands.on(1202, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                Store.Game game = game(call.store, call.read(new TGetGameTotalRatesReq()).gameId);
                TGetGameTotalRatesRsp rsp = new TGetGameTotalRatesRsp();
                // the average on a ten-point scale, as text
                rsp.message = String.format(Locale.US, "%.1f", averageStars(game) * 2);
                rsp.total = game.rates.size();
                rsp.rates = new TGetGameTotalRatesRsp.CountByRate[5];
                for (int stars = 5; stars >= 1; stars--) {
                    int count = 0;
                    for (Store.Rate rate : game.rates.values()) {
                        count += rate.stars == stars ? 1 : 0;
                    }
                    TGetGameTotalRatesRsp.CountByRate byRate = new TGetGameTotalRatesRsp.CountByRate();
                    // read as the star level and its count
                    byRate.count = stars;
                    byRate.rate = count;
                    rsp.rates[5 - stars] = byRate;
                }
                return rsp;
            }
        });

        commands.on(1203, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetUserGameRRInfoListReq req = call.read(new TGetUserGameRRInfoListReq());
                Store.Game game = game(call.store, req.gameId);
                List<Store.Rate> rates = Store.newestFirst(game.rates.values());
                List<Long> uids = new ArrayList<Long>();
                for (Store.Rate rate : rates) {
                    uids.add(rate.uid);
                }
                Commands.Page<Store.Rate> page = Commands.Page.after(rates, uids, req.scopUserId, 20);
                TGetUserGameRRInfoListRsp rsp = new TGetUserGameRRInfoListRsp();
                rsp.infos = new UserGameRRInfo[page.items.size()];
                for (int i = 0; i < rsp.infos.length; i++) {
                    rsp.infos[i] = rateInfo(call.store, game, page.items.get(i));
                }
                // read as the next page's cursor: the last user of this page, -1 at the end
                rsp.userId = page.hasMore() ? page.items.get(page.items.size() - 1).uid : -1;
                return rsp;
            }
        });

        commands.on(1204, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetUserGameRRInfoReq req = call.read(new TGetUserGameRRInfoReq());
                Store.Game game = game(call.store, req.gameId);
                Store.Rate rate = game.rates.get(req.userId != 0 ? req.userId : call.uid);
                TGetUserGameRRInfoRsp rsp = new TGetUserGameRRInfoRsp();
                rsp.info = rate != null ? rateInfo(call.store, game, rate) : null;
                return rsp;
            }
        });

        commands.on(1205, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TPublishGameRateReq req = call.read(new TPublishGameRateReq());
                Store.User user = call.user();
                Store.Game game = game(call.store, req.gameId);
                if (req.rate < 1 || req.rate > 5) {
                    throw new Commands.Reject(Commands.CODE_BAD_REQUEST, "请先评分");
                }
                Store.Rate rate = game.rates.remove(user.uid);
                if (rate == null) {
                    rate = new Store.Rate();
                    rate.id = call.store.nextId();
                    rate.uid = user.uid;
                }
                rate.stars = req.rate;
                rate.text = req.summary.isEmpty() ? req.comment : req.summary;
                rate.time = Store.now();
                game.rates.put(user.uid, rate);
                return null;
            }
        });

        commands.on(1206, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TDelGameRateReq req = call.read(new TDelGameRateReq());
                Store.User user = call.user();
                Store.Game game = game(call.store, req.gameId);
                Store.Rate rate = game.rates.get(user.uid);
                if (rate != null && (req.rateId == 0 || req.rateId == rate.id || req.rateId == user.uid)) {
                    game.rates.remove(user.uid);
                }
                return null;
            }
        });

        // The games to choose from on first start.
        commands.on(1208, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) {
                TGetAuroraGameInfoRsp rsp = new TGetAuroraGameInfoRsp();
                rsp.games = simpleInfos(call.store, new ArrayList<Store.Game>(call.store.games.values()), call.store.user(call.uid));
                return rsp;
            }
        });

        commands.on(1209, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                long[] gameIds = call.read(new TFollowAuroraGameReq()).gameIds;
                Store.User user = call.user();
                for (long gameId : gameIds) {
                    if (call.store.game(gameId) != null) {
                        user.games.add(gameId);
                    }
                }
                return null;
            }
        });

        // The followed games' cards on the home page, each with the game's newest topic.
        commands.on(1210, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) {
                Store store = call.store;
                Store.User user = store.user(call.uid);
                List<Store.Game> games = followed(store, user);
                TGetUserFollowAuroraGameRsp rsp = new TGetUserFollowAuroraGameRsp();
                rsp.gameInfos = new TManageGameInfo[games.size()];
                for (int i = 0; i < games.size(); i++) {
                    TManageGameInfo info = new TManageGameInfo();
                    info.gameInfo = Views.game(games.get(i), user);
                    Store.Topic newest = null;
                    for (Store.Topic topic : store.topics.values()) {
                        if (topic.gameId == games.get(i).id) {
                            newest = topic;
                        }
                    }
                    if (newest != null) {
                        TFeedInfo feed = new TFeedInfo();
                        // read as id, title, time, text, picture and link
                        feed.feedId = newest.id;
                        feed.feedTitle = newest.title.isEmpty() ? Views.excerpt(newest.text) : newest.title;
                        feed.createTime = newest.time;
                        feed.coverUrl = Views.excerpt(newest.text);
                        feed.authorName = newest.pics.isEmpty() ? "" : newest.pics.get(0).url;
                        feed.summary = Views.topicSchema(newest);
                        info.feedInfo = feed;
                    }
                    rsp.gameInfos[i] = info;
                }
                // read as the number of followed games
                rsp.result = games.size();
                return rsp;
            }
        });

        commands.on(1211, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                Store store = call.store;
                Store.Game game = game(store, call.read(new TGetGameHeadReq()).gameId);
                Store.User user = store.user(call.uid);
                TGameDetailHeadInfo head = new TGameDetailHeadInfo();
                head.gameInfo = Views.game(game, user);
                int topics = 0;
                for (Store.Topic topic : store.topics.values()) {
                    topics += topic.gameId == game.id ? 1 : 0;
                }
                // read as the topic count and the game's forum id
                head.status = topics;
                head.totalCount = (int) game.forumId;
                // the game's privileges (gift packs): one page for each game
                TManageEntry privileges = new TManageEntry();
                privileges.entryId = game.id;
                privileges.entryName = "礼包";
                privileges.entryUrl = store.files.pageUrl("privilege", game.id);
                privileges.description = "新礼包";
                privileges.updateTime = store.started;
                head.entries = new TManageEntry[]{privileges};
                TGetGameHeadRsp rsp = new TGetGameHeadRsp();
                rsp.status = 1;
                rsp.headInfo = head;
                rsp.favorite = user != null && user.games.contains(game.id);
                // read as "has headlines": the game's forum has threads
                for (Store.Thread thread : store.threads.values()) {
                    rsp.subscribed |= thread.forumId == game.forumId;
                }
                return rsp;
            }
        });

        commands.on(1212, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                Store.Game game = game(call.store, call.read(new TGetGameDetailReq()).gameId);
                Store.User user = call.store.user(call.uid);
                TGameDetailInfo detail = Views.gameDetail(call.store, game, user);
                TGameExtroInfo extro = new TGameExtroInfo();
                extro.title = game.name;
                extro.desc = game.summary;
                extro.description = game.summary;
                extro.summary = game.summary;
                extro.gameCp = game.developer;
                extro.gameType = game.type;
                detail.extroInfo = extro;
                TGetGameDetailRsp rsp = new TGetGameDetailRsp();
                rsp.detailInfo = detail;
                // read as "followed"
                rsp.finished = user != null && user.games.contains(game.id);
                return rsp;
            }
        });

        commands.on(1216, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                Store.Game game = game(call.store, call.read(new TPredetermineGameReq()).gameId);
                call.user().predetermined.add(game.id);
                TPredetermineGameRsp rsp = new TPredetermineGameRsp();
                rsp.message = "预约成功";
                return rsp;
            }
        });

        commands.on(1217, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                long gameId = call.read(new TPredetermineGameReq()).gameId;
                Store.User user = call.store.user(call.uid);
                TGetPredetermineGameStatusRsp rsp = new TGetPredetermineGameStatusRsp();
                rsp.status = user != null && user.predetermined.contains(gameId) ? 1 : 0;
                return rsp;
            }
        });

        commands.on(1219, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                long gameId = call.read(new TPredetermineGameReq()).gameId;
                call.user().predetermined.remove(gameId);
                TConcelPredetermineGameRsp rsp = new TConcelPredetermineGameRsp();
                rsp.message = "已取消预约";
                return rsp;
            }
        });

        // Games the user does not follow yet.
        commands.on(1220, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetNotFollowGameReq req = call.read(new TGetNotFollowGameReq());
                Store store = call.store;
                Store.User user = store.user(call.uid);
                List<Store.Game> games = new ArrayList<Store.Game>();
                for (Store.Game game : store.games.values()) {
                    if (user == null || !user.games.contains(game.id)) {
                        games.add(game);
                    }
                }
                Commands.Page<Store.Game> page = Commands.Page.of(games, req.startIndex != 0 ? req.startIndex : req.type, req.count);
                TGetNotFollowGameRsp rsp = new TGetNotFollowGameRsp();
                rsp.games = new TGameDetailInfo[page.items.size()];
                for (int i = 0; i < rsp.games.length; i++) {
                    rsp.games[i] = Views.gameDetail(store, page.items.get(i), user);
                }
                rsp.gameList = rsp.games;
                rsp.hasMore = page.hasMore();
                rsp.hasNext = page.hasMore();
                return rsp;
            }
        });

        commands.on(1221, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) {
                Store.User user = call.store.user(call.uid);
                List<Store.Game> games = followed(call.store, user);
                TGetUserFollowGameRsp rsp = new TGetUserFollowGameRsp();
                rsp.games = simpleInfos(call.store, games, user);
                rsp.gameIds = ids(games);
                return rsp;
            }
        });

        commands.on(1222, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                call.user().games.remove(call.read(new TCancelFollowGameReq()).gameId);
                return null;
            }
        });

        commands.on(1223, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetGameListReq req = call.read(new TGetGameListReq());
                Commands.Page<Store.Game> page = Commands.Page.of(new ArrayList<Store.Game>(call.store.games.values()),
                        req.pageIndex, req.pageSize);
                TGetGameListRsp rsp = new TGetGameListRsp();
                Store.User user = call.store.user(call.uid);
                rsp.gameInfos = simpleInfos(call.store, page.items, user);
                // the discover list reads "followed" from free and "new game" from hot (none is new here)
                for (TGameSimpleInfo info : rsp.gameInfos) {
                    info.free = user != null && user.games.contains(info.gameId);
                    info.hot = false;
                }
                // read as the next page's start, -1 at the end
                rsp.total = page.next;
                return rsp;
            }
        });

        // The home page's game cards: one for each followed game.
        commands.on(1224, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) {
                Store.User user = call.store.user(call.uid);
                List<Store.Game> games = followed(call.store, user);
                TGetGameCardRsp rsp = new TGetGameCardRsp();
                rsp.cards = new CardItem[games.size()];
                for (int i = 0; i < games.size(); i++) {
                    rsp.cards[i] = new CardItem();
                    rsp.cards[i].simpleInfo = Views.game(games.get(i), user);
                }
                return rsp;
            }
        });

        commands.on(1602, new Commands.Handler() {
            @Override
            public MessageNano handle(Commands.Call call) throws IOException {
                TGetMeFollowGameReq req = call.read(new TGetMeFollowGameReq());
                Store.User user = AccountCommands.existing(call.store, req.gameId != 0 ? req.gameId : call.uid);
                List<Store.Game> games = followed(call.store, user);
                Commands.Page<Store.Game> page = Commands.Page.of(games, req.pageNum, req.pageSize);
                TGetMeFollowGameRsp rsp = new TGetMeFollowGameRsp();
                rsp.games = new TMeGameInfo[page.items.size()];
                for (int i = 0; i < rsp.games.length; i++) {
                    Store.Game game = page.items.get(i);
                    TMeGameInfo info = new TMeGameInfo();
                    info.gameId = game.id;
                    info.gameName = game.name;
                    info.name = game.name;
                    info.gameIcon = game.icon;
                    info.iconUrl = game.icon;
                    rsp.games[i] = info;
                }
                // read as the next page's start, 0 at the end
                rsp.total = page.hasMore() ? page.next : 0;
                rsp.nextStart = games.size();
                return rsp;
            }
        });
    }

    static Store.Game game(Store store, long gameId) {
        Store.Game game = store.game(gameId);
        if (game == null) {
            throw new Commands.Reject(Commands.CODE_NOT_FOUND, "游戏不存在");
        }
        return game;
    }

    private static List<Store.Game> followed(Store store, Store.User user) {
        List<Store.Game> games = new ArrayList<Store.Game>();
        if (user != null) {
            for (Long gameId : user.games) {
                Store.Game game = store.game(gameId);
                if (game != null) {
                    games.add(game);
                }
            }
        }
        return games;
    }

    private static TGameSimpleInfo[] simpleInfos(Store store, List<Store.Game> games, Store.User viewer) {
        TGameSimpleInfo[] infos = new TGameSimpleInfo[games.size()];
        for (int i = 0; i < infos.length; i++) {
            infos[i] = Views.game(games.get(i), viewer);
        }
        return infos;
    }

    private static long[] ids(List<Store.Game> games) {
        long[] ids = new long[games.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = games.get(i).id;
        }
        return ids;
    }

    private static TGamePicInfo gamePic(String url) {
        TGamePicInfo pic = new TGamePicInfo();
        pic.url = url;
        pic.fullUrl = url;
        return pic;
    }

    private static float averageStars(Store.Game game) {
        if (game.rates.isEmpty()) {
            return 0;
        }
        int sum = 0;
        for (Store.Rate rate : game.rates.values()) {
            sum += rate.stars;
        }
        return (float) sum / game.rates.size();
    }

    private static UserGameRRInfo rateInfo(Store store, Store.Game game, Store.Rate rate) {
        UserGameRRInfo info = new UserGameRRInfo();
        // read as the stars, the comment and its time
        info.type = rate.stars;
        info.name = rate.text;
        info.gameId = rate.time;
        info.user = Views.briefUser(store.user(rate.uid));
        return info;
    }
}
