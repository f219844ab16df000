/*
 * Robolectric tests that drive FeedCommentManager and CommentDetailManager against the backend
 * reached through FeedsData. Each test starts signed in with a freshly published topic. The tests
 * check paging of comments and of one comment's replies through the returned startIndex, the
 * cached first page per sort order, and the answers after the topic is deleted. Each manager call
 * takes a FeedsData result or cache listener whose get waits for the answer; Result.get fails the
 * test on an error answer.
 */
package com.lanvevan.appfeeds.feeddetail.manager;

import com.lanvevan.appfeeds.FeedsData;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.data.PageData;
import com.lanvevan.appfeeds.feeddetail.data.SubPageData;
import com.lanvevan.appfeeds.model.Topic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the feed detail's comments rest on: pages of comments and of a comment's replies and
 * where the next one starts, the cached first page of each sort order, and the answers for a topic
 * that is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedCommentManagerTest {

    /**
     * Created anew before each test.
     */
    private FeedCommentManager manager;
    private Topic topic;

    @Before
    public void topicWithComments() throws Exception {
        // Signing in first lets the publish and comment requests carry the user.
        FeedsData.signIn("20008");
        manager = new FeedCommentManager(RuntimeEnvironment.getApplication());
        // A new topic for each test, so counts start from zero comments.
        topic = FeedsData.publishPictext("评论分页的动态");
    }

    @Test
    public void pagesEndWhereTheCommentsEnd() throws Exception {
        // 45 comments give one full page of 40 and a last page of 5.
        for (int i = 1; i <= 45; i++) {
            FeedsData.comment(topic.base.topicId, "评论" + i);
        }
        FeedsData.Result<PageData> first = new FeedsData.Result<PageData>();
        manager.requestComments(topic.base.topicId, 40, 1, first);
        PageData page = first.get();
        assertEquals(40, page.comments.size());
        assertEquals("newest first", "评论45", page.comments.get(0).content);
        // startIndex is where the next page begins, and it is handed unchanged to
        // loadMoreComments.
        assertEquals(40, page.startIndex);

        FeedsData.Result<PageData> more = new FeedsData.Result<PageData>();
        manager.loadMoreComments(topic.base.topicId, 1, page.startIndex, more);
        PageData last = more.get();
        assertEquals(5, last.comments.size());
        // Comments come newest first, so the last item on the last page is the oldest comment.
        assertEquals("评论1", last.comments.get(4).content);
        // -1 marks that nothing follows; 40 + 5 covers all 45.
        assertEquals("no more pages", -1, last.startIndex);
    }

    @Test
    public void replyPagesOfACommentEnd() throws Exception {
        CommentData comment = FeedsData.comment(topic.base.topicId, "回复分页的评论");
        for (int i = 1; i <= 25; i++) {
            FeedsData.reply(topic.base.topicId, comment.commentId, "回复" + i);
        }
        CommentDetailManager details = new CommentDetailManager();
        FeedsData.Result<SubPageData> first = new FeedsData.Result<SubPageData>();
        details.loadCommentReplies(comment.commentId, first);
        SubPageData page = first.get();
        assertEquals(20, page.comments.size());
        // replyNumber counts all 25 replies, though the page holds only 20.
        assertEquals(25, page.replyNumber);

        FeedsData.Result<SubPageData> more = new FeedsData.Result<SubPageData>();
        details.loadCommentReplyPage(comment.commentId, page.startIndex, more);
        SubPageData last = more.get();
        assertEquals(5, last.comments.size());
        // Replies come oldest first, the reverse of comments, so the last page ends with the
        // newest reply.
        assertEquals("回复25", last.comments.get(4).content);
        assertEquals("no more pages", -1, last.startIndex);
    }

    @Test
    public void firstPageIsCachedPerSortOrder() throws Exception {
        FeedsData.comment(topic.base.topicId, "缓存的评论");
        FeedsData.Result<PageData> refreshed = new FeedsData.Result<PageData>();
        manager.getTopicComments(topic.base.topicId, 1, refreshed);
        refreshed.get();
        FeedsData.Result<PageData> more = new FeedsData.Result<PageData>();
        // With only one comment, a page starting at index 1 is empty.
        manager.loadMoreComments(topic.base.topicId, 1, 1, more);
        assertTrue(more.get().comments.isEmpty());

        assertEquals("a later page leaves the first one cached", "缓存的评论", cached(1).get(0).comments.get(0).content);
        // Only sort order 1 was loaded, so sort order 2 has no cached page.
        assertTrue("the other order has nothing cached", cached(2).isEmpty());
    }

    private List<PageData> cached(int sort) throws InterruptedException {
        FeedsData.Cached<PageData> loaded = new FeedsData.Cached<PageData>();
        manager.loadCachedComments(topic.base.topicId, sort, loaded);
        return loaded.get();
    }

    @Test
    public void goneTopicIsReportedDeleted() throws Exception {
        FeedsData.Result<Object> deleted = new FeedsData.Result<Object>();
        manager.deleteTopic(topic.base.topicId, deleted);
        // The delete answer carries the topic id.
        assertEquals(topic.base.topicId, deleted.get());

        FeedsData.Result<Topic> info = new FeedsData.Result<Topic>();
        manager.getTopicInfo(topic.base.topicId, info);
        // Result.error joins the code and message with a space; the text after the first space is
        // the message.
        assertEquals("帖子已被删除", info.error().substring(info.error().indexOf(' ') + 1));
        FeedsData.Result<Object> comment = new FeedsData.Result<Object>();
        manager.publishTopicComment(topic.base.topicId, "晚到的评论", comment);
        assertNotNull("the comment is refused", comment.error());
    }
}
