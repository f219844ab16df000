/*
 * Runs the login path against a FalconPeer started for each test. The peer is told what to answer
 * for a command, and LoginManagerServer sends its request through NetworkEngine. The answer
 * reaches a UIManagerCallback that puts it in a queue. await polls that queue and idles the main
 * looper between polls so posted work can run. setUp re-initialises the login server and clears
 * any stored user, so each test starts signed out. Some tests instead post events to EventCenter
 * or call onRequestSucceeded directly, then check how the stored state reacts.
 */
package com.tencent.mtgp.login;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.tencent.bible.event.EventCenter;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.login.request.RefreshUserTokenRequest;
import com.tencent.mtgp.login.wtlogin.QQTickets;
import com.tencent.mtgp.network.FalconPeer;
import com.tencent.mtgp.network.NetworkEngine;
import com.tencent.mtgp.network.NetworkEngineTest;
import com.tencent.mtgp.proto.access_client_proto.TPackageReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodyLoginBy3rdAccountReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodyLoginBy3rdAccountRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TQQWtLoginInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TRefreshUserTokenRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login as the app runs it: a QQ ticket is sent to the backend (command 107), the user it answers
 * is kept, and the rest of the app reads the login state through LoginManager's "login" module;
 * then the rules of the login state (expiry, forced logout, token refresh, failures).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginManagerServerTest {

    private FalconPeer peer;
    /**
     * Holds what the callback delivers: the answer's data on success, or the code boxed as an
     * Integer on a coded failure.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<Object>();
    private final UIManagerCallback<Object> callback = new UIManagerCallback<Object>(new UIRequester() {
        @Override
        public boolean isFinishing() {
            return false;
        }
    }) {
        @Override
        protected void onResult(int handle, RequestType actionType, Object data, Object... args) {
            // On success the data is queued; for a login it is the UserInfo that loginWithQQ
            // casts.
            results.add(data);
        }

        @Override
        protected void onCodedResult(int handle, RequestType actionType, int code, String message, Object... args) {
            // A coded failure queues only the code, which refusedLoginReportsTheCode compares with
            // 501.
            results.add(code);
        }
    };

    @Before
    public void setUp() throws Exception {
        NetworkEngineTest.setUpApp();
        Application app = RuntimeEnvironment.getApplication();
        peer = FalconPeer.start();
        NetworkEngine.getInstance().start(app);
        // The login server is set up again and the stored user cleared, so a user signed in by an
        // earlier test is not seen as logged in.
        EventCenter.getInstance().removeObserver(LoginManagerServer.getInstance());
        LoginManagerServer.getInstance().init();
        LoginManagerServer.clearUserInfo();
    }

    private Object await() throws InterruptedException {
        // Waits up to 10 seconds of wall-clock time and returns null if nothing arrived.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            // Each poll blocks at most 20 ms; the main looper is then idled so work posted there
            // can run and add its result.
            Object result = results.poll(20, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    /**
     * Builds a login answer for a uid with expireTime set to expireSeconds; with 0 the session
     * counts as expired at once, as expiredOrClearedSessionIsLoggedOut shows.
     */
    private static TBodyLoginBy3rdAccountRsp loginAnswer(long uid, int expireSeconds) {
        TBodyLoginBy3rdAccountRsp rsp = new TBodyLoginBy3rdAccountRsp();
        rsp.uid = uid;
        rsp.sessionKey = "session".getBytes();
        rsp.token = "web-token".getBytes();
        rsp.expireTime = expireSeconds;
        rsp.userInfo = new TUserInfo();
        rsp.userInfo.uid = uid;
        rsp.userInfo.nickname = "玩家";
        rsp.userInfo.headUrl = "http://img.example/u.png";
        rsp.userInfo.signature = "";
        return rsp;
    }

    private UserInfo loginWithQQ(long uid, int expireSeconds) throws Exception {
        // The answer is registered before the login is sent, so the peer already has it when
        // command 107 arrives, with code 0.
        peer.answer(107, 0, loginAnswer(uid, expireSeconds));
        QQTickets ticket = new QQTickets();
        ticket.userAccount = "12345";
        ticket.sinature = "A2";
        // The same ticket is set on the server and passed to login.
        LoginManagerServer.getInstance().setTicket(ticket);
        LoginManagerServer.getInstance().login(ticket, callback);
        // Blocks until the callback queues the answer; the cast holds only for a successful login.
        UserInfo user = (UserInfo) await();
        // As LoginActivity does once the backend has answered.
        LoginManagerServer.getInstance().cacheUserInfo(user);
        return user;
    }

    @Test
    public void qqLoginIsSeenByTheWholeApp() throws Exception {
        UserInfo user = loginWithQQ(10001L, 7200);

        // next(107) gives the request the peer received for that command; its data field holds the
        // encoded login body.
        TPackageReq sent = peer.next(107);
        assertNotNull(sent);
        TBodyLoginBy3rdAccountReq body = MessageNano.mergeFrom(new TBodyLoginBy3rdAccountReq(), sent.data);
        // The platform number is checked as sent, and the QQ login info is itself encoded inside
        // thirdLoginInfo.token, so it is decoded a second time to read the uin.
        assertEquals(4, body.thirdLoginInfo.platform);
        // The account string 12345 arrives as the numeric uin 12345L.
        assertEquals(12345L, MessageNano.mergeFrom(new TQQWtLoginInfo(), body.thirdLoginInfo.token).uin);
        assertTrue(user.isQQAccount());

        LoginManager manager = LoginManager.getInstance();
        assertTrue(manager.isLogined());
        assertEquals(10001L, manager.getCurrentUserId());
        // The web access token is the answer's token bytes read back as a string.
        assertEquals("web-token", manager.getWebAccessToken());
        assertEquals("玩家", manager.getCurrentUserInfo().getNickName());
        assertEquals(Ticket.ACCOUNT_TYPE_QQ, manager.getAccountType());
    }

    @Test
    public void expiredOrClearedSessionIsLoggedOut() throws Exception {
        // With expireTime 0 the answer is taken, but no user counts as logged in and no access
        // token is kept.
        loginWithQQ(10002L, 0);
        assertFalse(LoginManager.getInstance().isLogined());
        assertNull(LoginManagerServer.getAccessToken());

        loginWithQQ(10003L, 7200);
        assertTrue(LoginManager.getInstance().isLogined());
        // Clearing the user info logs out at once, and the current user id falls back to 0.
        LoginManager.clearUserInfo();
        assertFalse(LoginManager.getInstance().isLogined());
        assertEquals(0L, LoginManager.getInstance().getCurrentUserId());
    }

    @Test
    public void rejectedSessionLogsOutAndOpensLogin() throws Exception {
        loginWithQQ(10004L, 7200);
        Application app = RuntimeEnvironment.getApplication();

        // A token refresh (command 113) answered with 204: logout, then the login page a little later.
        EventCenter.getInstance().post("login_manager", 4, 204, 113);
        // Idling the main looper runs the logout at once, while the login page is not started yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LoginManager.getInstance().isLogined());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Another 600 ms of looper time passes the delay, after which the login page has been
        // started on the application.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void lateTokenRefreshForAnotherUserIsIgnored() throws Exception {
        loginWithQQ(10005L, 7200);
        TRefreshUserTokenRsp answer = new TRefreshUserTokenRsp();
        answer.accessToken = "new".getBytes();
        answer.newRefreshToken = "new-web".getBytes();
        answer.expireTime = 7200;
        peer.answer(113, 0, answer);

        LoginManagerServer server = LoginManagerServer.getInstance();
        // The refresh answer is fed in directly for a request made for uid 99, not the signed-in
        // 10005, so the web token stays the one from login.
        server.onRequestSucceeded(RequestType.Refresh, 113,
                new RefreshUserTokenRequest(99L, new byte[0], null), responseOf(answer));
        assertEquals("web-token", LoginManager.getInstance().getWebAccessToken());

        // The same answer for the signed-in uid replaces the web token with the answer's
        // newRefreshToken.
        server.onRequestSucceeded(RequestType.Refresh, 113,
                new RefreshUserTokenRequest(10005L, new byte[0], null), responseOf(answer));
        assertEquals("new-web", LoginManager.getInstance().getWebAccessToken());
    }

    @Test
    public void refusedLoginReportsTheCode() throws Exception {
        // Code 501 with no body, so the login fails and the callback gets the code.
        peer.answer(107, 501, null);
        QQTickets ticket = new QQTickets();
        ticket.userAccount = "12345";
        LoginManagerServer.getInstance().setTicket(ticket);

        LoginManagerServer.getInstance().login(ticket, callback);

        // await returns the boxed Integer, which assertEquals compares with 501 as objects.
        assertEquals(501, await());
        assertFalse(LoginManager.getInstance().isLogined());
    }

    private static com.tencent.mtgp.network.request.ProtocolResponse responseOf(MessageNano body) {
        // The response is built by hand with its body set, the way onRequestSucceeded reads it;
        // false is passed to the constructor as it stands.
        com.tencent.mtgp.network.request.ProtocolResponse response = new com.tencent.mtgp.network.request.ProtocolResponse(false);
        response.setBody(body);
        return response;
    }
}
