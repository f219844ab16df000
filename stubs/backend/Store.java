package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's backend: everything the app stored, in memory. Ids are
 * assigned here, from one counter for all kinds of items. A fresh store holds only a few games,
 * each with its forum, so that the app has something to follow and post to.
 */
final class Store {

    /** Message centre types, as the app's server numbers them. */
    static final int MSG_SYSTEM = 1;
    static final int MSG_COMMENT = 2;
    static final int MSG_PRAISE = 3;

    /** Game state: can be reserved. */
    static final int GAME_RESERVABLE = 2;

    /** Topic types (TopicBase.TopicType). */
    static final int TOPIC_PICTEXT = 2;
    static final int TOPIC_OUTLINK = 3;
    static final int TOPIC_FORUM_REPOST = 5;
    static final int TOPIC_VIDEO = 6;
    static final int TOPIC_SUBJECT_REPOST = 7;
    /** Questions and answers as the app's readers number them (the TopicType names say the opposite). */
    static final int TOPIC_QUESTION = 8;
    static final int TOPIC_ANSWER = 9;
    static final int TOPIC_SHOW = 10;
    static final int TOPIC_ARTICLE = 11;
    /** A photo-show subject (TopicType.GAME_SUBJECT): the shows under one title. */
    static final int TOPIC_SUBJECT = 100;

    interface Pusher {
        void push(long uid, byte[] data);
    }

    static final class User {
        long uid;
        String account;
        String nickname = "";
        /** Whether the user chose the nickname (a new user's is the account name). */
        boolean nameSet;
        String avatar = "";
        String mood = "";
        int gender;
        long qq;
        String sessionKey = "";
        String webToken = "";
        final Set<Long> games = new LinkedHashSet<Long>();
        final Set<Long> following = new LinkedHashSet<Long>();
        final Set<Long> fans = new LinkedHashSet<Long>();
        final Set<Long> predetermined = new LinkedHashSet<Long>();
        final Set<Long> unliked = new LinkedHashSet<Long>();
        final Set<Long> followedQuestions = new LinkedHashSet<Long>();
        /** Favourites: item id to favourite type, newest last. */
        final Map<Long, Integer> favorites = new LinkedHashMap<Long, Integer>();
        final List<Message> messages = new ArrayList<Message>();
        long msgSeq;
    }

    static final class Game {
        long id;
        String name = "";
        String developer = "";
        String summary = "";
        String type = "";
        String icon = "";
        String banner = "";
        long forumId;
        /** 2: not out yet, can be reserved (TGameSimpleInfo.subtitle). */
        int state;
        /** The package to download, when the game has one: a stored file. */
        String packageUrl = "";
        String packageName = "";
        String packageVersion = "";
        String packageMd5 = "";
        long packageSize;
        /** Ratings by user, oldest first. */
        final Map<Long, Rate> rates = new LinkedHashMap<Long, Rate>();
    }

    static final class Rate {
        long id;
        long uid;
        int stars;
        String text = "";
        long time;
    }

    static final class Forum {
        long id;
        long gameId;
        String name = "";
        String description = "";
        String icon = "";
        /** A video subject: a forum of video posts that runs from its start to its end (seconds). */
        boolean videoSubject;
        long start;
        long end;
    }

    static final class Pic {
        String url = "";
        int width;
        int height;

        Pic(String url, int width, int height) {
            this.url = url != null ? url : "";
            this.width = width;
            this.height = height;
        }
    }

    static final class Video {
        String id = "";
        String url = "";
        String cover = "";
        String title = "";
        int duration;
        int width;
        int height;
    }

    /** A topic of the feeds: picture-text, outlink, video, question, answer, show, article, repost. */
    static final class Topic {
        long id;
        int type;
        long author;
        long gameId;
        long time;
        String title = "";
        String text = "";
        String link = "";
        final List<Pic> pics = new ArrayList<Pic>();
        final List<Video> videos = new ArrayList<Video>();
        /** Question of an answer, forum thread of a forum repost, subject of a subject repost, show of a show. */
        long parentId;
        boolean top;
        int reads;
        final Set<Long> praisers = new LinkedHashSet<Long>();
    }

    /** A comment on a topic (parentId 0) or a reply to one. */
    static final class Comment {
        long id;
        long topicId;
        long parentId;
        long author;
        long toUser;
        long time;
        String content = "";
        Pic pic;
        final Set<Long> praisers = new LinkedHashSet<Long>();
    }

    /** A forum thread. */
    static final class Thread {
        long id;
        long forumId;
        long gameId;
        long author;
        long time;
        int type;
        String title = "";
        String content = "";
        final List<Pic> pics = new ArrayList<Pic>();
        final List<Video> videos = new ArrayList<Video>();
        boolean top;
        boolean essence;
        int views;
        final Set<Long> likers = new LinkedHashSet<Long>();
    }

    /** A reply in a forum thread (parentId 0) or a reply to a reply. */
    static final class Reply {
        long id;
        long threadId;
        long parentId;
        int floor;
        long author;
        long toUser;
        long time;
        String content = "";
        final List<Pic> pics = new ArrayList<Pic>();
        final Set<Long> praisers = new LinkedHashSet<Long>();
    }

    static final class Message {
        long seq;
        int type;
        int actionType;
        long sender;
        long time;
        String title = "";
        String content = "";
        String schema = "";
        String source = "";
    }

    /** What the app reported (content reports, bans, behaviour batches, feedback), kept as received. */
    static final class Report {
        int cmd;
        long uid;
        long time;
        String text = "";
    }

    private long nextId = 10000;
    /** When the store started (seconds): the editorial items date from then. */
    final long started = now();

    final Map<Long, User> users = new LinkedHashMap<Long, User>();
    final Map<String, User> usersByAccount = new HashMap<String, User>();
    /** WeChat access tokens handed out by the sign-in exchange, to the account they are for. */
    final Map<String, String> wechatTokens = new HashMap<String, String>();
    final Map<Long, Game> games = new LinkedHashMap<Long, Game>();
    final Map<Long, Forum> forums = new LinkedHashMap<Long, Forum>();
    final Map<Long, Topic> topics = new LinkedHashMap<Long, Topic>();
    /** Photo-show subjects, kept apart from the topics of the feeds. */
    final Map<Long, Topic> subjects = new LinkedHashMap<Long, Topic>();
    final Map<Long, Comment> comments = new LinkedHashMap<Long, Comment>();
    final Map<Long, Thread> threads = new LinkedHashMap<Long, Thread>();
    final Map<Long, Reply> replies = new LinkedHashMap<Long, Reply>();
    final List<Report> reports = new ArrayList<Report>();

    final FileServer files;
    private Pusher pusher;

    Store(FileServer files) throws IOException {
        this.files = files;
        // each game shows the plain icon and banner pictures that lie beside the stand-in
        String icon = files.url(files.store("png", FileServer.readAll(Store.class.getResourceAsStream("game-icon.png"))));
        String banner = files.url(files.store("png", FileServer.readAll(Store.class.getResourceAsStream("game-banner.png"))));
        for (int i = 1; i <= 3; i++) {
            Game game = new Game();
            game.id = nextId();
            game.name = "游戏" + i;
            game.developer = "开发商" + i;
            game.summary = game.name + "的简介";
            game.type = "角色扮演";
            game.icon = icon;
            game.banner = banner;
            Forum forum = new Forum();
            forum.id = nextId();
            forum.gameId = game.id;
            forum.name = "游戏" + i;
            game.forumId = forum.id;
            games.put(game.id, game);
            forums.put(forum.id, forum);
        }
        // the second game is not out yet and can be reserved; the third can be downloaded
        List<Game> seeded = new ArrayList<Game>(games.values());
        seeded.get(1).state = GAME_RESERVABLE;
        Game third = seeded.get(2);
        byte[] apk = new byte[32 * 1024];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        third.packageUrl = files.url(files.store("apk", apk));
        third.packageName = "com.example.game3";
        third.packageVersion = "1.0";
        third.packageMd5 = FileServer.md5(apk);
        third.packageSize = apk.length;
        // one editorial video subject for each game, running for a month, with the game's banner
        for (Game game : new ArrayList<Game>(games.values())) {
            Forum subject = new Forum();
            subject.id = nextId();
            subject.gameId = game.id;
            subject.name = game.name + "视频专题";
            subject.description = "上传" + game.name + "的精彩视频";
            subject.icon = game.banner;
            subject.videoSubject = true;
            subject.start = started;
            subject.end = subject.start + 30 * 24 * 3600;
            forums.put(subject.id, subject);
        }
    }

    void setPusher(Pusher pusher) {
        this.pusher = pusher;
    }

    long nextId() {
        return ++nextId;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    User user(long uid) {
        return users.get(uid);
    }

    Game game(long id) {
        return games.get(id);
    }

    /** The first of the ids that names a game, else 0. */
    long gameOf(long... ids) {
        for (long id : ids) {
            if (games.containsKey(id)) {
                return id;
            }
            Forum forum = forums.get(id);
            if (forum != null) {
                return forum.gameId;
            }
        }
        return 0;
    }

    Forum forumOfGame(long gameId) {
        Game game = games.get(gameId);
        return game != null ? forums.get(game.forumId) : null;
    }

    /** Newest first. */
    static <T> List<T> newestFirst(java.util.Collection<T> items) {
        List<T> list = new ArrayList<T>(items);
        Collections.reverse(list);
        return list;
    }

    List<Comment> commentsOf(long topicId, long parentId) {
        List<Comment> list = new ArrayList<Comment>();
        for (Comment comment : comments.values()) {
            if (comment.topicId == topicId && comment.parentId == parentId) {
                list.add(comment);
            }
        }
        return list;
    }

    int commentCount(long topicId) {
        int count = 0;
        for (Comment comment : comments.values()) {
            if (comment.topicId == topicId) {
                count++;
            }
        }
        return count;
    }

    List<Reply> repliesOf(long threadId, long parentId) {
        List<Reply> list = new ArrayList<Reply>();
        for (Reply reply : replies.values()) {
            if (reply.threadId == threadId && reply.parentId == parentId) {
                list.add(reply);
            }
        }
        return list;
    }

    /** Answers of a question, or shows of a show subject. */
    List<Topic> childrenOf(long parentId, int type) {
        List<Topic> list = new ArrayList<Topic>();
        for (Topic topic : topics.values()) {
            if (topic.parentId == parentId && topic.type == type) {
                list.add(topic);
            }
        }
        return list;
    }

    void deleteTopic(Topic topic) {
        topics.remove(topic.id);
        for (Comment comment : new ArrayList<Comment>(comments.values())) {
            if (comment.topicId == topic.id) {
                comments.remove(comment.id);
            }
        }
        for (User user : users.values()) {
            user.favorites.remove(topic.id);
        }
    }

    void deleteThread(Thread thread) {
        threads.remove(thread.id);
        for (Reply reply : new ArrayList<Reply>(replies.values())) {
            if (reply.threadId == thread.id) {
                replies.remove(reply.id);
            }
        }
        for (User user : users.values()) {
            user.favorites.remove(thread.id);
        }
    }

    /**
     * Puts a message in the receiver's message centre (none for what users do to their own
     * items) and pushes the new-message notice to the receiver's connections.
     */
    void notify(long receiver, long sender, int type, int actionType, String title, String content, String schema) {
        User user = users.get(receiver);
        if (user == null || receiver == sender) {
            return;
        }
        Message message = new Message();
        message.seq = ++user.msgSeq;
        message.type = type;
        message.actionType = actionType;
        message.sender = sender;
        message.time = now();
        message.title = title != null ? title : "";
        message.content = content != null ? content : "";
        message.schema = schema != null ? schema : "";
        message.source = title != null ? title : "";
        user.messages.add(message);
        if (pusher != null) {
            pusher.push(receiver, Views.newMessagePush(message));
        }
    }

    void report(int cmd, long uid, String text) {
        Report report = new Report();
        report.cmd = cmd;
        report.uid = uid;
        report.time = now();
        report.text = text;
        reports.add(report);
    }
}
