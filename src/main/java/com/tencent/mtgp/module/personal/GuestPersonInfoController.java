/*
 * Shows another user's profile header (avatar, nickname, a type badge, follow and fan counts) with
 * buttons to follow or unfollow that user. onCreate binds the views, starts a cached profile read
 * and two network requests, and userInfoLoaded lets the network profile replace the cached one but
 * not the reverse. Follow results rewrite the fan count from the stored PersonBriftInfo and the
 * follow state recorded at load, without a fresh request. An optional OnGuestInfoChangeListener
 * receives each network result before the views are updated, and the follow buttons stay hidden
 * whenever the logged-in user is the one shown.
 */
package com.tencent.mtgp.module.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.BaseViewController;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.module.personal.api.PersonBriftInfo;
import com.tencent.mtgp.module.personal.api.PersonInfo;
import com.tencent.mtgp.module.personal.api.PersonInfoManager;
import com.tencent.mtgp.module.personal.people.PersonFansController;
import com.tencent.mtgp.module.personal.people.PersonFollowsController;
import com.tencent.mtgp.module.personal.people.PersonRelationManager;

import java.util.List;

public class GuestPersonInfoController extends BaseViewController implements
        ProtocolCacheManager.LoadCacheListener<PersonInfo> {


    AvatarImageView avatarView;
    TextView nickView;

    TextView extraInfoView;
    TextView vipTextView;

    TextView followNumView;
    TextView fansNumView;

    TextView followBtn;
    TextView followedBtn;

    /**
     * Fixed at construction; it keys every request, the cache read, and the id passed to the
     * follows and fans list screens.
     */
    private long guestUserId;
    private PersonInfoManager personInfoManager;
    private PersonalManager personalManager;
    private PersonRelationManager relationManager;

    /**
     * Last PersonBriftInfo from the network; it stays null until that request succeeds, and the
     * follow handlers change the fan count only once it is set.
     */
    private PersonBriftInfo briftInfo;
    /**
     * Follow state from the last shown PersonInfo; the follow handlers read it but never change
     * it, so the fan count is always derived from the state at load time.
     */
    private boolean hasFollowed;
    /**
     * Set once the network profile arrives; after that a late cache result is ignored.
     */
    private boolean userInfoLoaded;

    private OnGuestInfoChangeListener changeListener;
    /**
     * Shared by follow and unfollow: result code 1610 is handled as a follow and 1611 as an
     * unfollow, and any other code is ignored.
     */
    private UIManagerCallback followCallback = new UIManagerCallback(this) {

        @Override
        protected void onResult(int resultCode, RequestType requestType, Object data, Object... userData) {
            if (!isFinishing()) {
                switch (resultCode) {
                    case 1610:
                        onFollowSuccess();
                        break;

                    case 1611:
                        onUnfollowSuccess();
                        break;
                }
            }
        }

        @Override
        protected void onCodedResult(int resultCode, RequestType manageType, int errorCode, String msg,
                                     Object... userData) {
            super.onCodedResult(resultCode, manageType, errorCode, msg, userData);
            if (!isFinishing()) {
                // A non-empty server message is shown as it is; otherwise a fixed message is
                // picked from the result code.
                if (!TextUtils.isEmpty(msg)) {
                    UITools.showToast(msg);
                } else {
                    switch (resultCode) {
                        case 1610:
                            UITools.showToast("关注失败");
                            break;

                        case 1611:
                            UITools.showToast("取消关注失败");
                            break;
                    }
                    UITools.showToast("关注失败");
                }
            }
        }
    };

    /**
     * Errors are swallowed, so on failure the header keeps whatever the cache or the placeholder
     * showed.
     */
    private UIManagerCallback<PersonInfo> userInfoCallback = new UIManagerCallback<PersonInfo>(this) {

        @Override
        public void onResult(int resultCode, RequestType manageType, PersonInfo data, Object... userData) {
            if (!isFinishing()) {
                if (changeListener != null) {
                    changeListener.onPersonInfoChanged(data);
                }
                // Set before showPersonInfo so that a cache result handled afterwards returns
                // early instead of overwriting this data.
                userInfoLoaded = true;
                showPersonInfo(data);
            }
        }

        @Override
        public void onCodedResult(int resultCode, RequestType manageType, int errorCode, String msg, Object... userData) {

        }

    };

    /**
     * As with the profile callback, failures are ignored and the counts keep their earlier text.
     */
    private UIManagerCallback<PersonBriftInfo> briftCallback = new UIManagerCallback<PersonBriftInfo>(this) {

        @Override
        public void onResult(int resultCode, RequestType manageType, PersonBriftInfo data, Object... userData) {
            if (!isFinishing()) {
                if (changeListener != null) {
                    changeListener.onBriftInfoChanged(data);
                }
                showBriftInfo(data);
                // Stored after display as the baseline count for onFollowSuccess and
                // onUnfollowSuccess.
                briftInfo = data;
            }
        }

        @Override
        public void onCodedResult(int resultCode, RequestType manageType, int errorCode, String msg, Object... userData) {

        }
    };

    /**
     * Only stores the id; the views and managers exist only after onCreate, so methods that touch
     * them need onCreate to have run.
     */
    public GuestPersonInfoController(long userId) {
        guestUserId = userId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        inflateView(R.layout.personal_guest_layout);

        avatarView = (AvatarImageView) findView(R.id.guest_user_info_avatar);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        nickView = (TextView) findView(R.id.guest_user_info_nick);

        extraInfoView = (TextView) findView(R.id.extra_info_text);
        vipTextView = (TextView) findView(R.id.extra_info_vip_text);

        followNumView = (TextView) findView(R.id.personal_follow_num);

        followBtn = (TextView) findView(R.id.follow_btn);
        followedBtn = (TextView) findView(R.id.followed_btn);
        // Both list screens receive the guest id under the "_user_id_" key.
        findView(R.id.personal_follow_num_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putLong("_user_id_", guestUserId);
                PersonFollowsController.launch(getActivity(), bundle, PersonFollowsController.class);
                PersonCenterReport.reportGuestFollowEntranceClick();
            }
        });

        fansNumView = (TextView) findView(R.id.personal_fans_num);
        findView(R.id.personal_fans_num_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putLong("_user_id_", guestUserId);
                PersonFansController.launch(getActivity(), bundle, PersonFansController.class);
                PersonCenterReport.reportGuestFansEntranceClick();
            }
        });


        // Without a login, a tap opens the login screen instead of following; the click is
        // reported either way.
        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 关注他
                if (LoginManager.getInstance().isLogined()) {
                    relationManager.follow(guestUserId, followCallback);
                } else {
                    LoginManager.startLogin(getActivity(), null);
                }
                PersonCenterReport.reportGuestFollowClick(guestUserId);
            }
        });

        followedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 取消关注她
                if (LoginManager.getInstance().isLogined()) {
                    relationManager.cancelFollow(guestUserId, followCallback);
                } else {
                    LoginManager.startLogin(getActivity(), null);
                }
                PersonCenterReport.reportGuestCancelFollowClick(guestUserId);
            }
        });

        // The cache read starts before the network requests; whichever profile arrives first is
        // shown, and a later network result replaces a cached one.
        personInfoManager = new PersonInfoManager(guestUserId);
        personInfoManager.getUserInfoCache(guestUserId, this);
        personalManager = new PersonalManager();
        // The button listeners above read relationManager only when tapped, so creating it here,
        // after they are set, is enough.
        relationManager = new PersonRelationManager(guestUserId);

        requestUserInfo();
        requestBriftInfo();
    }


    /**
     * The self check is repeated on resume because the login state can change while the screen is
     * away, for example after the login screen was opened from a follow button.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 用户本身不能关注自己
        if (LoginManager.getInstance().isLogined() &&
                guestUserId == LoginManager.getInstance().getCurrentUserId()) {
            followedBtn.setVisibility(View.GONE);
            followBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoaded(final List<PersonInfo> infos) {
        // The cache listener may be called off the main thread, so view updates are posted to it;
        // an empty or null list shows the placeholder. A cache read slower than the network is dropped.
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (userInfoLoaded) {
                    return;
                }
                if (infos != null && infos.size() > 0) {
                    // Only the first cached entry is shown; any further entries are ignored.
                    showPersonInfo(infos.get(0));
                } else {
                    showPersonInfo(null);
                }
            }
        });
    }

    private void requestUserInfo() {
        personInfoManager.sendGetUserInfoRequest(userInfoCallback, guestUserId);
    }

    private void requestBriftInfo() {
        personalManager.requestBriefInfo(guestUserId, briftCallback);
    }

    /**
     * A null info, or one without userInfo, falls back to the placeholder; otherwise the avatar,
     * nickname and follow buttons are set and the follow state is kept for the fan count math.
     */
    private void showPersonInfo(PersonInfo info) {
        if (info != null && info.userInfo != null) {
            avatarView.loadAvatar(info.userInfo.getUserIcon());
            if (!TextUtils.isEmpty(info.userInfo.getUserIcon())) {
            }
            nickView.setText(info.userInfo.getNickName());
            updateFollowButtons(info.hasfollowed);
            hasFollowed = info.hasfollowed;

        } else {
            showEmptyInfo();
        }
    }

    /**
     * Shows an empty avatar URL and the literal text "nickName"; the follow buttons and counts
     * keep their current state.
     */
    private void showEmptyInfo() {
        avatarView.loadAvatar("");
        nickView.setText("nickName");
    }

    /**
     * A userType above 0 shows the badge with userTypeDesc, and 0 or less hides it; a null info
     * hides the badge and leaves the counts untouched.
     */
    private void showBriftInfo(PersonBriftInfo info) {
        if (info != null) {

            if (info.userType > 0) {
                vipTextView.setVisibility(View.VISIBLE);
                vipTextView.setText(info.userTypeDesc);
            } else {
                vipTextView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(info.extraInfo)) {
            }

            // Concatenating with "" turns the int count into text, so 12 becomes "12".
            followNumView.setText("" + info.followCount);
            fansNumView.setText("" + info.fansCount);

        } else {
            vipTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Three outcomes: viewing oneself hides both buttons, a followed user shows only the followed
     * button, and anyone else shows only the follow button.
     */
    private void updateFollowButtons(boolean hasFollowed) {
        // 用户本身不能关注自己
        if (LoginManager.getInstance().isLogined() &&
                guestUserId == LoginManager.getInstance().getCurrentUserId()) {
            followBtn.setVisibility(View.GONE);
            followedBtn.setVisibility(View.GONE);
        } else if (hasFollowed) {
            followBtn.setVisibility(View.GONE);
            followedBtn.setVisibility(View.VISIBLE);

        } else {
            followBtn.setVisibility(View.VISIBLE);
            followedBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the stored count plus one unless the user was already followed at load. With fansCount
     * 10 and hasFollowed false this shows 11; with hasFollowed true it shows 10, a count that
     * already includes the viewer. Without briftInfo only the buttons switch.
     */
    private void onFollowSuccess() {
        followBtn.setVisibility(View.GONE);
        followedBtn.setVisibility(View.VISIBLE);

        if (briftInfo != null) {
            int fansNum = briftInfo.fansCount;
            if (!hasFollowed) {
                fansNum += 1;
            }
            fansNumView.setText("" + fansNum);
        }
    }

    /**
     * Mirrors onFollowSuccess: one is taken off only when the user was followed at load. With
     * fansCount 10 and hasFollowed true this shows 9, and with hasFollowed false it shows 10;
     * repeated toggles swing between the same two numbers because the baseline never changes.
     */
    private void onUnfollowSuccess() {
        followBtn.setVisibility(View.VISIBLE);
        followedBtn.setVisibility(View.GONE);

        if (briftInfo != null) {
            int  fansNum = briftInfo.fansCount;
            if (hasFollowed) {
                fansNum -= 1;
            }
            // Floor at zero: fansCount 0 with hasFollowed true gives -1, which is shown as 0.
            if (fansNum < 0) {
                fansNum = 0;
            }
            fansNumView.setText("" + fansNum);
        }
    }

    /**
     * Holds a single listener; a new call replaces the old one, and null turns notifications off.
     */
    public void setOnGuestInfoChangeListener(OnGuestInfoChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * Both methods receive network results only, never cached data, and each is called before its
     * matching views are refreshed.
     */
    public interface OnGuestInfoChangeListener {
        public void onPersonInfoChanged(PersonInfo info);
        public void onBriftInfoChanged(PersonBriftInfo info);
    }

}
