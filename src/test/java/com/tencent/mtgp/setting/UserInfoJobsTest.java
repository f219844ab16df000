/*
 * Changes the signed-in user's info through the screens. Each change is then checked on the
 * screens, in LoginManager's cached user, and on a fresh user info screen loaded from the backend.
 * Before each test a new account signs in, the personal centre opens through a route, and its
 * avatar opens the user info screen. The centre and info screens both stay open, so a change can
 * be seen on each. Edit screens are opened from the intents info starts and are polled until they
 * finish.
 */
package com.tencent.mtgp.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.bible.router.ui.Routers;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.tencent.tgpmobile.TestApp.find;
import static com.tencent.tgpmobile.TestApp.nextStarted;
import static com.tencent.tgpmobile.TestApp.open;
import static com.tencent.tgpmobile.TestApp.settle;
import static com.tencent.tgpmobile.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's own info: nickname, mood, gender and avatar, changed from the user info screen that
 * the personal centre opens, shown there and kept by the backend.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoJobsTest {

    /**
     * This counter is static, so it keeps counting across the per-test instances. The first test
     * signs in as 31201, the next as 31202, and each one starts with untouched info.
     */
    private static int accounts;
    private String account;
    private Activity centre;
    private Activity info;

    @Before
    public void openUserInfo() throws Exception {
        TestApp.pointAtBackend();
        account = "3120" + (++accounts);
        TestApp.signIn(account);
        centre = route("self_person_center");
        centre.findViewById(R.id.me_user_info_avatar).performClick();
        info = open(nextStarted(centre));
    }

    static Activity route(String url) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Routers.open(host, Uri.parse("tgpmobile://" + url), null));
        return open(nextStarted(host));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void nicknameChangedShowsEverywhere() throws Exception {
        // A new account's nickname is its id.
        assertEquals(account, text(info, R.id.user_nickname));
        info.findViewById(R.id.user_nickname_layout).performClick();
        final Activity modify = open(nextStarted(info));
        ((EditText) modify.findViewById(R.id.nickname_edit_Input)).setText("新的名字");
        find(modify.getWindow().getDecorView(), TextView.class, "保存").performClick();
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return modify.isFinishing();
            }
        });
        // Settles so the change has reached the centre screen and LoginManager before either is
        // read.
        settle();
        assertEquals("新的名字", text(info, R.id.user_nickname));
        assertEquals("新的名字", text(centre, R.id.me_user_info_nick));
        assertEquals("新的名字", LoginManager.getInstance().getCurrentUserInfo().getNickName());
        // what the backend kept
        Activity again = route("userinfo");
        assertEquals("新的名字", text(again, R.id.user_nickname));
    }

    @Test
    public void nicknameMustBeGivenAndFree() throws Exception {
        info.findViewById(R.id.user_nickname_layout).performClick();
        Activity modify = open(nextStarted(info));
        EditText input = (EditText) modify.findViewById(R.id.nickname_edit_Input);
        // Each row holds a name to try and the start of the toast it must raise: empty, only
        // spaces, and a name already in use.
        String[][] refused = {{"", "请输入昵称"}, {"   ", "昵称不能只有空格"}, {"31301", "昵称已被使用"}};
        // Signing in as 31301 makes that account exist with nickname 31301, since a new account's
        // nickname is its id. Signing back in restores the test's own account before any save.
        TestApp.signIn("31301");
        TestApp.signIn(account);
        for (String[] name : refused) {
            input.setText(name[0]);
            find(modify.getWindow().getDecorView(), TextView.class, "保存").performClick();
            settle();
            // Only the start of the message is compared, so the rest may vary; the toast text also
            // serves as the failure message.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(name[1]));
        }
        assertFalse(modify.isFinishing());
        // None of the three names was accepted, so the modify screen stays open and the old name
        // still shows.
        assertEquals(account, text(info, R.id.user_nickname));
    }

    @Test
    public void nicknamePastedOverTheOldOneIsKeptWhole() throws Exception {
        info.findViewById(R.id.user_nickname_layout).performClick();
        final Activity modify = open(nextStarted(info));
        final EditText input = (EditText) modify.findViewById(R.id.nickname_edit_Input);
        // The field is filled with the old name after the screen opens, and waiting for it makes
        // sure there is an old name to paste over.
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return account.equals(input.getText().toString());
            }
        });
        // 30 of the 32 the field allows: the old name is selected and the new one pasted over it
        String name = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十";
        // Replacing the whole range is what pasting over a full selection does to the text.
        input.getText().replace(0, input.getText().length(), name);
        // The field kept all 30 characters; any limit below that would have cut the name.
        assertEquals(name, input.getText().toString());
        find(modify.getWindow().getDecorView(), TextView.class, "保存").performClick();
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return modify.isFinishing();
            }
        });
        // The backend kept the full name as well.
        assertEquals(name, text(route("userinfo"), R.id.user_nickname));
    }

    @Test
    public void moodChangedIsKept() throws Exception {
        // An empty mood shows as (空).
        assertEquals("(空)", text(info, R.id.user_mood));
        info.findViewById(R.id.user_mood_layout).performClick();
        final Activity modify = open(nextStarted(info));
        ((EditText) modify.findViewById(R.id.editview_content)).setText("今天不开黑");
        find(modify.getWindow().getDecorView(), TextView.class, "保存").performClick();
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return modify.isFinishing();
            }
        });
        assertEquals("今天不开黑", text(info, R.id.user_mood));
        assertEquals("今天不开黑", text(route("userinfo"), R.id.user_mood));
    }

    @Test
    public void genderChosenIsKept() throws Exception {
        info.findViewById(R.id.user_sex_layout).performClick();
        // Settles so the gender dialog is up before it is taken as the latest dialog.
        settle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), TextView.class, "女").performClick();
        settle();
        assertEquals("女", text(info, R.id.user_sex));
        assertEquals("女", text(route("userinfo"), R.id.user_sex));
    }

    @Test
    public void avatarPickedIsUploadedAndKept() throws Exception {
        // Writes a 40 by 40 PNG to the cache directory to serve as the picked picture.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        info.findViewById(R.id.avatar_layout).performClick();
        Intent pick = nextStarted(info);
        ArrayList<String> chosen = new ArrayList<String>();
        chosen.add(picture.getAbsolutePath());
        // Hands back the picker's result with the file's path in picture_array, without the picker
        // screen running.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picture_array", chosen));
        // Polls until the cached user's icon is a URL on the backend the test points at, which
        // shows the upload finished.
        waitFor(new TestApp.Condition() {
            public boolean met() {
                String icon = LoginManager.getInstance().getCurrentUserInfo().getUserIcon();
                return icon != null && icon.startsWith("http://127.0.0.1");
            }
        });
        String icon = LoginManager.getInstance().getCurrentUserInfo().getUserIcon();
        // Signing in again reloads the user from the backend, so an equal icon shows the backend
        // kept it.
        TestApp.signIn(account);
        assertEquals(icon, LoginManager.getInstance().getCurrentUserInfo().getUserIcon());
    }
}
