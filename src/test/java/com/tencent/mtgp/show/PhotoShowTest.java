/*
 * Drives the photo-show screens end to end under Robolectric, signed in per test, mostly by
 * clicking through real activities and reading private fields by reflection where no view shows
 * the state. setUp runs before each test: it grants storage permissions, adds one red 320 x 240
 * device picture and registers the sticker service's binder. publishShow and pickEditAndPublish
 * form the shared path from the picker to the sticker screen, the publish page, the optional title
 * screen and the next screen. Other tests call PhotoShowPublishManager directly, and their
 * callbacks fill single-element arrays that a waitFor condition polls. shows, menuButton and
 * collect read screen state for the assertions.
 */
package com.tencent.mtgp.show;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.bible.router.ui.Routers;
import com.tencent.mtgp.app.base.ActionBar;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.media.DeviceMedia;
import com.tencent.mtgp.media.photo.view.Picture;
import com.lanvevan.appfeeds.FeedsData;
import com.lanvevan.appfeeds.model.Feed;
import com.tencent.mtgp.media.sticker.CreateStickerRemoteServer;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.show.photoshow.PhotoShowManager;
import com.tencent.mtgp.show.photoshow.ShowFeedsDetailsActivity;
import com.tencent.mtgp.show.photoshow.ShowFeedsInfo;
import com.tencent.mtgp.show.publish.PhotoShowBasePBActivity;
import com.tencent.mtgp.show.publish.PhotoShowPublishManager;
import com.tencent.mtgp.show.publish.PhotoShowQuestionActivity;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.tencent.tgpmobile.TestApp.find;
import static com.tencent.tgpmobile.TestApp.nextStarted;
import static com.tencent.tgpmobile.TestApp.open;
import static com.tencent.tgpmobile.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Photo shows as a user makes and meets them: a picture picked, edited and published under a
 * title, the show home listing it, the details showing it and taking a praise.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoShowTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // pointAtBackend returns the Application the tests run in; it is kept so shadowOf(app) can
        // grant permissions and register the service binding below.
        app = TestApp.pointAtBackend();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeviceMedia.install();
        // One red 320 x 240 picture; waitForPicture later looks for Color.RED to tell that this
        // picture is what a screen draws.
        DeviceMedia.addPicture("DCIM/Camera", "show.jpg", 320, 240, Color.RED);
        // the sticker screen binds the creation service, as the system binds it
        Intent service = new Intent(app, CreateStickerRemoteServer.class);
        // The binder comes from a created service instance's onBind with the same intent, so a
        // bind from the sticker screen gets a working binder rather than no connection.
        IBinder binder = Robolectric.buildService(CreateStickerRemoteServer.class, service).create().get().onBind(service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service,
                new ComponentName(app, CreateStickerRemoteServer.class), binder);
    }

    /** Publishes the device's picture as a show under the title, from the home's "send a picture" entry. */
    static Activity publishShow(String title) throws Exception {
        // A bare, set-up Activity serves as the caller, so the screen it starts can be read back
        // with nextStarted.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Schemas.ModuleShow.openPhotoShowPublish(host, 0, "", "");
        return pickEditAndPublish(host, title);
    }

    /** Picks the device's picture in the picker the screen opened, keeps it as it is and publishes it (under the title, when one is asked for). */
    static Activity pickEditAndPublish(Activity from, String title) throws Exception {
        // Each step opens the intent the previous screen started, so the order picker, sticker
        // screen, publish page is fixed; a change in that order breaks the lookups and the class
        // check that follow.
        Activity picker = open(nextStarted(from));
        GridView grid = (GridView) picker.findViewById(com.tencent.mtgp.media.R.id.pic_grid);
        // Index 1 of the grid is clicked, not 0; with the single device picture from setUp, this
        // is the cell the test expects to hold it.
        grid.getChildAt(1).findViewById(com.tencent.mtgp.media.R.id.img_avator).performClick();

        final Activity sticker = open(nextStarted(picker));
        // Pressing 完成 on the sticker screen without any edit keeps the picture as picked.
        find(sticker.getWindow().getDecorView(), TextView.class, "完成").performClick();
        Intent pbIntent = nextStarted(sticker);
        // Checked before opening, so a wrong hand-off fails here with the class name instead of in
        // a later lookup.
        assertEquals(PhotoShowBasePBActivity.class.getName(), pbIntent.getComponent().getClassName());

        Activity pb = open(pbIntent);
        // A null title skips the title screen, as joining an existing subject does; any other
        // value goes through it.
        if (title != null) {
            pb.findViewById(R.id.show_pb_edit_textview).performClick();
            // Read straight from the shadow so the same intent can be passed back as the request
            // in receiveResult.
            Intent titleCall = shadowOf(pb).getNextStartedActivity();
            Activity titleScreen = open(titleCall);
            assertTrue(titleScreen instanceof PhotoShowQuestionActivity);
            find(titleScreen.getWindow().getDecorView(), EditText.class, null).setText(title);
            find(titleScreen.getWindow().getDecorView(), TextView.class, "完成").performClick();
            // Robolectric does not return a finished activity's result to its caller by itself, so
            // the title screen's code and intent are fed to the publish page by hand; without this
            // the page would still have no title when 发表 is pressed.
            shadowOf(pb).receiveResult(titleCall, shadowOf(titleScreen).getResultCode(), shadowOf(titleScreen).getResultIntent());
        }

        find(pb.getWindow().getDecorView(), TextView.class, "发表").performClick();
        Intent next = nextStarted(pb);
        // The toast is read right after the click and before the next screen opens; a later toast
        // would replace it.
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        // Returns the screen opened after publishing: the show home for a new show, the details
        // when joining a subject, as the tests assert.
        return open(next);
    }

    /**
     * Counts the shows by reading the home's private feedsAdapter field; renaming that field or
     * changing its type breaks every test that waits on this count.
     */
    private static int shows(Activity home) {
        return ((com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter) ReflectionHelpers.getField(home, "feedsAdapter")).getDataCount();
    }

    @Test
    public void publishedShowIsListedOnItsHome() throws Exception {
        TestApp.signIn("10301");
        final Activity home = publishShow("我的桌面");
        assertTrue(home instanceof PhotoShowHomeActivity);
        // Loading is asynchronous, so the count is polled until exactly one show, the one just
        // published, is listed.
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return shows(home) == 1;
            }
        });
        View root = home.getWindow().getDecorView();
        assertNotNull(find(root, TextView.class, "我的桌面"));
        assertNotNull(find(root, TextView.class, "1人参晒"));
        assertNotNull(find(root, TextView.class, "查看我的晒"));
        // The red of the device picture must be drawn somewhere under the home before the show
        // counts as displayed.
        TestApp.waitForPicture(root, Color.RED);

        // Home › 推荐 recommends it in a cell that shows its one picture and no empty box
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The recommend feed is reached through its route from a fresh host, not from the show
        // home.
        Routers.open(host, Uri.parse("tgpmobile://home_game"), null);
        View cell = FeedsData.itemOf(open(nextStarted(host)).getWindow().getDecorView(), "我的桌面");
        TestApp.waitForPicture(cell, Color.RED);
        List<View> boxes = new ArrayList<View>();
        collect(cell, MTGPAsyncImageView.class, boxes);
        // Only visible boxes with id iv_image count, so one picture plus hidden spare boxes gives
        // 1, while any shown empty box would raise the count.
        int shown = 0;
        for (View box : boxes) {
            shown += box.getId() == R.id.iv_image && box.isShown() ? 1 : 0;
        }
        assertEquals(1, shown);
        // its poster started the show
        assertEquals("发起了晒", ((TextView) cell.findViewById(R.id.tv_action)).getText().toString());
    }

    @Test
    public void detailsShowTheShowAndTakeAPraise() throws Exception {
        TestApp.signIn("10302");
        final Activity home = publishShow("我的键盘");
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return shows(home) > 0;
            }
        });
        RecyclerView list = ((PullToRefreshRecyclerView) home.findViewById(R.id.pull_to_refresh_recyclerview)).getInnerRecyclerView();
        // The published show's cell is taken from adapter position 1, not 0.
        View cell = list.getLayoutManager().findViewByPosition(1);
        cell.findViewById(R.id.photo_view).performClick();
        final Activity details = open(nextStarted(home));
        assertTrue(details instanceof ShowFeedsDetailsActivity);
        final TextView indicator = (TextView) details.findViewById(R.id.tv_indicator);
        // The indicator reads current / total; 1 / 1 means the details hold exactly the published
        // show.
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return "1 / 1".equals(indicator.getText().toString());
            }
        });
        TestApp.waitForPicture(details.getWindow().getDecorView(), Color.RED);
        details.findViewById(R.id.praise_layout).performClick();
        // settle runs before the count is read so the praise's work can complete.
        TestApp.settle();
        assertEquals("1", ((TextView) details.findViewById(R.id.tv_praise_count)).getText().toString());
        // the home's cell counts it too
        assertEquals("1", ((TextView) cell.findViewById(R.id.tv_praise_count)).getText().toString());

        // the praise is kept: the details opened again show it
        final Activity again = open(nextStartedOf(home, cell));
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return "1".equals(((TextView) again.findViewById(R.id.tv_praise_count)).getText().toString());
            }
        });
    }

    /**
     * Clicks the cell's photo again and returns what the home started, so the details can be
     * opened a second time.
     */
    private static Intent nextStartedOf(Activity home, View cell) throws Exception {
        cell.findViewById(R.id.photo_view).performClick();
        return nextStarted(home);
    }

    /** The menu button on the right of the screen's title bar. */
    private static View menuButton(Activity activity) {
        // Works only for screens that extend ActionBarActivity; any other screen fails the cast.
        ActionBar bar = ((ActionBarActivity) activity).getTitleBar();
        List<View> found = new ArrayList<View>();
        collect(bar, ImageButton.class, found);
        // The left button is dropped so only the right-side buttons remain; the last one in tree
        // order is taken, and with none left get(-1) throws.
        found.remove(bar.getLeftImageButton());
        return found.get(found.size() - 1);
    }

    /**
     * Walks the tree depth first, parent before children, and checks the root itself too, so found
     * fills in layout order; the caller's list is appended to, never cleared.
     */
    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    @Test
    public void ownShowIsDeletedFromDetailsAndHome() throws Exception {
        TestApp.signIn("10303");
        final Activity home = publishShow("我的鼠标");
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return shows(home) == 1;
            }
        });
        RecyclerView list = ((PullToRefreshRecyclerView) home.findViewById(R.id.pull_to_refresh_recyclerview)).getInnerRecyclerView();
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.photo_view).performClick();
        final Activity details = open(nextStarted(home));
        final TextView indicator = (TextView) details.findViewById(R.id.tv_indicator);
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return "1 / 1".equals(indicator.getText().toString());
            }
        });

        // Menu and confirm are both dialogs, and each is fetched as the latest dialog right after
        // the click that shows it, so the order menu, 删除, 确定 matters.
        menuButton(details).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        find(menu.getWindow().getDecorView(), TextView.class, "删除").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), TextView.class, "确定").performClick();
        waitFor(new TestApp.Condition() {
            public boolean met() {
                // Polled until the details finish; only then are the toast and the home's list
                // checked.
                return details.isFinishing();
            }
        });
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The home behind the details already holds no shows, without the test triggering a
        // reload.
        assertEquals(0, shows(home));
        // The 我要晒 entry is still shown with the list empty.
        assertNotNull(find(home.getWindow().getDecorView(), TextView.class, "我要晒"));
    }

    @Test
    public void publishAsksForATitleThenAPicture() throws Exception {
        TestApp.signIn("10304");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Launched with nulls, so the page has neither a title nor a picture, the two cases
        // checked in order below.
        PhotoShowBasePBActivity.launch(host, null, null);
        Activity pb = open(shadowOf(host).getNextStartedActivity());
        TextView publish = find(pb.getWindow().getDecorView(), TextView.class, "发表");

        publish.performClick();
        // With neither set, the title is checked first.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        pb.findViewById(R.id.show_pb_edit_textview).performClick();
        Intent titleCall = shadowOf(pb).getNextStartedActivity();
        Activity titleScreen = open(titleCall);
        find(titleScreen.getWindow().getDecorView(), EditText.class, null).setText("没有图");
        find(titleScreen.getWindow().getDecorView(), TextView.class, "完成").performClick();
        shadowOf(pb).receiveResult(titleCall, shadowOf(titleScreen).getResultCode(), shadowOf(titleScreen).getResultIntent());
        // Once a title is in, the picture check fails next, and the page stays open instead of
        // publishing.
        publish.performClick();
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
        assertTrue(!pb.isFinishing());
    }

    @Test
    public void homeListsShowsPageByPage() throws Exception {
        TestApp.signIn("10305");
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A single-element array lets the anonymous callback write a value that the test's waitFor
        // can read.
        final long[] subject = new long[1];
        UIManagerCallback published = new UIManagerCallback(null) {
            @Override
            protected void onResult(int cmd, RequestType type, Object rsp, Object... args) {
                subject[0] = ((Feed) args[0]).topic.base.imageShow.subject.id;
            }
        };
        // 16 shows under one title: a page holds 15
        PhotoShowPublishManager publisher = new PhotoShowPublishManager();
        for (int i = 0; i < 16; i++) {
            // Reset before each publish so waitFor waits for this publish's callback rather than
            // seeing the previous one's id; the 16 publishes therefore run one at a time.
            subject[0] = 0;
            // Each picture gets its own URL by index, from 0 to 15.
            publisher.publishNew(host, 0, "一起晒桌面", "", new Picture("http://127.0.0.1:1/files/" + i + ".jpg", 64, 48), false, published);
            waitFor(new TestApp.Condition() {
                public boolean met() {
                    return subject[0] > 0;
                }
            });
        }
        // The home opens on the last callback's subject; the assertions below expect all 16 shows
        // under it.
        Schemas.ModuleShow.openPhotoShowHome(host, subject[0]);
        final Activity home = open(nextStarted(host));
        waitFor(new TestApp.Condition() {
            public boolean met() {
                // Exactly 15 before any scrolling proves the page size: 16 shows, 15 on the first
                // page.
                return shows(home) == 15;
            }
        });
        PullToRefreshRecyclerView ptr = (PullToRefreshRecyclerView) home.findViewById(R.id.pull_to_refresh_recyclerview);
        // Scrolling toward position 16, past the 15 loaded, makes the list ask for the next page.
        ptr.getInnerRecyclerView().smoothScrollToPosition(16);
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return shows(home) >= 16;
            }
        });
        TestApp.settle();
        // waitFor accepts 16 or more, settle lets any further loads finish, and the exact check
        // then catches shows counted twice.
        assertEquals(16, shows(home));
        // one user took part
        assertNotNull(find(home.getWindow().getDecorView(), TextView.class, "1人参晒"));
    }

    @Test
    public void detailsPageOnToTheLastShow() throws Exception {
        TestApp.signIn("10309");
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Keeps the whole last Feed, whose subject and topic ids open the details below.
        final Feed[] last = new Feed[1];
        UIManagerCallback published = new UIManagerCallback(null) {
            @Override
            protected void onResult(int cmd, RequestType type, Object rsp, Object... args) {
                last[0] = (Feed) args[0];
            }
        };
        // 12 shows under one title: the details ask for 10 on each side of the one opened
        PhotoShowPublishManager publisher = new PhotoShowPublishManager();
        for (int i = 0; i < 12; i++) {
            // Cleared before each publish so each waitFor waits for its own publish's Feed.
            last[0] = null;
            publisher.publishNew(host, 0, "一起晒耳机", "", new Picture("http://127.0.0.1:1/files/d" + i + ".jpg", 64, 48), false, published);
            waitFor(new TestApp.Condition() {
                public boolean met() {
                    return last[0] != null;
                }
            });
        }
        // Opens on the last show published; the indicator then reads 1 / 12, so that show stands
        // first in the details' order.
        ShowFeedsDetailsActivity.start(host, last[0].topic.base.imageShow.subject.id, last[0].topic.base.topicId, "一起晒耳机", true);
        final Activity details = open(nextStarted(host));
        final TextView indicator = (TextView) details.findViewById(R.id.tv_indicator);
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return "1 / 12".equals(indicator.getText().toString());
            }
        });
        // paging on to the last show asks for the shows after the first answer's
        ViewPager pager = (ViewPager) details.findViewById(R.id.view_pager);
        for (int i = 1; i < 12; i++) {
            // Items 1 to 11 are set one after another without animation, which reaches the twelfth
            // show.
            pager.setCurrentItem(i, false);
        }
        waitFor(new TestApp.Condition() {
            public boolean met() {
                // Reads the private loadingMore flag; a rename breaks this, and a null value fails
                // the unboxing.
                return !(Boolean) ReflectionHelpers.getField(details, "loadingMore");
            }
        });
        TestApp.settle();
        // 12 / 12 shows that the last page was reached and that the load after it left the total
        // unchanged.
        assertEquals("12 / 12", indicator.getText().toString());
        assertTrue(!details.isFinishing());
    }

    @Test
    public void publishWithAFeedIdEditsThatShow() throws Exception {
        TestApp.signIn("10310");
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // got[0] holds the outcome, a command number from onResult or a message from
        // onCodedResult, and got[1] holds the first result argument; waitFor looks only at got[0].
        final Object[] got = new Object[2];
        UIManagerCallback callback = new UIManagerCallback(null) {
            @Override
            protected void onResult(int cmd, RequestType type, Object rsp, Object... args) {
                // got[1] is written before got[0], so once got[0] is seen set, the Feed is already
                // in place.
                got[1] = args.length > 0 ? args[0] : null;
                got[0] = cmd;
            }

            @Override
            protected void onCodedResult(int cmd, RequestType type, int code, String msg, Object... args) {
                got[0] = msg;
            }
        };
        PhotoShowPublishManager publisher = new PhotoShowPublishManager();
        publisher.publishNew(host, 0, "一起晒音箱", "", new Picture("http://127.0.0.1:1/files/e0.jpg", 64, 48), false, callback);
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return got[0] != null;
            }
        });
        Feed show = (Feed) got[1];
        long subject = show.topic.base.imageShow.subject.id;
        // Cleared so the second waitFor waits for the edit's answer.
        got[0] = null;
        // Unlike publishNew, publish takes the existing subject and the show's topicId, and the
        // callback comes before the final flag.
        publisher.publish(host, subject, "一起晒音箱", "", show.topic.base.topicId,
                new Picture("http://127.0.0.1:1/files/e1.jpg", 64, 48), callback, false);
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return got[0] != null;
            }
        });
        // An Integer 1129 means onResult ran with that command; a coded failure would leave a
        // String message there and fail the comparison.
        assertEquals(1129, got[0]);
        // the subject still holds its one show
        Schemas.ModuleShow.openPhotoShowHome(host, subject);
        final Activity home = open(nextStarted(host));
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return shows(home) > 0;
            }
        });
        TestApp.settle();
        // After settle the count is exactly one, so the edit changed the show instead of adding
        // another.
        assertEquals(1, shows(home));
    }

    /** A show's home opened again shows its title from the cache the last fetch of the show filled. */
    @Test
    public void fetchedShowIsReadBackFromTheTopicCache() throws Exception {
        TestApp.signIn("10311");
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final long[] published = new long[1];
        new PhotoShowPublishManager().publishNew(host, 0, "一起晒台灯", "", new Picture("http://127.0.0.1:1/files/t0.jpg", 64, 48), false,
                new UIManagerCallback(null) {
                    @Override
                    protected void onResult(int cmd, RequestType type, Object rsp, Object... args) {
                        published[0] = ((Feed) args[0]).topic.base.imageShow.subject.id;
                    }
                });
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return published[0] > 0;
            }
        });
        long subject = published[0];
        // as the show's home does: the cache first, then the show's info from the network
        PhotoShowManager manager = new PhotoShowManager();
        // This first cache read comes before any fetch, as on the home; its result is not checked.
        manager.loadTopicFromCache(subject, new FeedsData.Cached<ShowFeedsInfo>());
        FeedsData.Result<ShowFeedsInfo> fetched = new FeedsData.Result<ShowFeedsInfo>();
        manager.requestTopicInfo(subject, fetched);
        assertEquals("一起晒台灯", fetched.get().getTitle());
        FeedsData.Cached<ShowFeedsInfo> loaded = new FeedsData.Cached<ShowFeedsInfo>();
        manager.loadTopicFromCache(subject, loaded);
        List<ShowFeedsInfo> cached = loaded.get();
        // The null check comes before cached.get(0), so an absent list fails with this message
        // instead of a NullPointerException.
        assertEquals("the fetched show is not in the topic cache", 1, cached == null ? 0 : cached.size());
        // The cached entry's feedId equals the subject id.
        assertEquals(subject, cached.get(0).feedId);
        assertEquals("一起晒台灯", cached.get(0).getTitle());
    }

    @Test
    public void subjectOwnerRenamesTheSubject() throws Exception {
        TestApp.signIn("10306");
        final Activity home = publishShow("旧的标题");
        final View root = home.getWindow().getDecorView();
        waitFor(new TestApp.Condition() {
            public boolean met() {
                // Waits until the old title is drawn, so the menu acts on a loaded home.
                return find(root, TextView.class, "旧的标题") != null;
            }
        });
        menuButton(home).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // 编辑 opens PhotoShowBasePBActivity prefilled with the current title, as asserted below.
        find(menu.getWindow().getDecorView(), TextView.class, "编辑").performClick();
        Activity edit = open(nextStarted(home));
        assertTrue(edit instanceof PhotoShowBasePBActivity);
        TextView title = (TextView) edit.findViewById(R.id.show_pb_edit_textview);
        assertEquals("旧的标题", title.getText().toString());

        title.performClick();
        Intent titleCall = shadowOf(edit).getNextStartedActivity();
        Activity titleScreen = open(titleCall);
        find(titleScreen.getWindow().getDecorView(), EditText.class, null).setText("新的标题");
        find(titleScreen.getWindow().getDecorView(), TextView.class, "完成").performClick();
        shadowOf(edit).receiveResult(titleCall, shadowOf(titleScreen).getResultCode(), shadowOf(titleScreen).getResultIntent());
        find(edit.getWindow().getDecorView(), TextView.class, "发表").performClick();
        // The edit publishes asynchronously, so the toast is polled rather than read at once.
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return "发表成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // the home asks again after the edit
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return find(root, TextView.class, "新的标题") != null;
            }
        });
    }

    @Test
    public void joiningASubjectFromItsHomeOpensTheNewShow() throws Exception {
        TestApp.signIn("10307");
        // The subject comes from the show_id extra of the home that publishShow opened, or 0 when
        // the extra is absent.
        long subject = publishShow("一起晒手柄").getIntent().getLongExtra("show_id", 0);
        // A second user joins, so the new show belongs to someone other than the subject's first
        // poster.
        TestApp.signIn("10308");
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The home opens through its route, with the subject as a query parameter.
        Routers.open(host, Uri.parse("tgpmobile://photo_show_home?show_id=" + subject), null);
        final Activity home = open(nextStarted(host));
        final View root = home.getWindow().getDecorView();
        waitFor(new TestApp.Condition() {
            public boolean met() {
                // Both the 我要晒 entry and the first user's single show must be present before
                // joining.
                return find(root, TextView.class, "我要晒") != null && shows(home) == 1;
            }
        });

        // no title is asked for: the show goes under this subject, and its details open
        home.findViewById(R.id.bottom_layout).performClick();
        final Activity details = pickEditAndPublish(home, null);
        // Joining ends in the details rather than in the home.
        assertTrue(details instanceof ShowFeedsDetailsActivity);
        final TextView indicator = (TextView) details.findViewById(R.id.tv_indicator);
        waitFor(new TestApp.Condition() {
            public boolean met() {
                // Only the total is checked: the joined subject now holds two shows.
                return indicator.getText().toString().endsWith("/ 2");
            }
        });
        assertNotNull(find(details.getWindow().getDecorView(), TextView.class, "一起晒手柄"));
    }
}
