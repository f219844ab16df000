/*
 * Drives the personal header at the top of a recycler list. It inflates one header view, binds its
 * widgets and shows the logged-in user's avatar, nickname and a blurred copy of the avatar as
 * background. It fills the follow, fans and vip info from a brief-info request. Requests go
 * through PersonalManager and come back in briefInfoCallback, which notifies an optional listener
 * and then calls updateBriefInfo. The last result is kept in briefInfo for the click handlers and
 * follow-count updates. Login events, profile-edit events and changes reported by
 * PersonListenerHelper either patch the views directly or trigger a reload.
 */
package com.tencent.mtgp.module.personal;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.image.dependence.AsyncImageable;
import com.tencent.bible.ui.widget.image.AsyncImageView;
import com.tencent.bible.ui.widget.recyclerView.SingleRecyclerViewAdapter;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.app.base.BaseRecyclerViewController;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.login.UserInfo;
import com.tencent.mtgp.module.personal.api.PersonBriftInfo;
import com.tencent.mtgp.module.personal.api.PersonalEventConstant;
import com.tencent.mtgp.module.personal.people.PersonFansController;
import com.tencent.mtgp.module.personal.people.PersonFollowsController;
import com.tencent.mtgp.module.personal.setting.PersonListenerHelper;
import com.tencent.mtgp.schema.Schemas;

import jp.wasabeef.blurry.Blurry;

public class PersonInfoController extends BaseRecyclerViewController implements Observer, PersonListenerHelper.PersonDataChanged {

    private static final String TAG = "PersonInfoController";

    /**
     * Filled by ButterKnife.bind in onCreate against headView, and null until then.
     */
    @BindView(R.id.me_user_info_avatar)         AvatarImageView meUserInfoAvatar;
    @BindView(R.id.me_user_info_nick)           TextView meUserInfoNick;
    @BindView(R.id.extra_info_vip_text)         TextView vipInfoText;
    @BindView(R.id.me_user_bg)                  AsyncImageView bgImage;
    @BindView(R.id.personal_follow_num)         TextView followNum;
    @BindView(R.id.personal_fans_num)           TextView fansNum;
    @BindView(R.id.personal_fans_new)           TextView fansNumNew;

    private View headView;
    private PersonalManager personalManager;
    private SingleRecyclerViewAdapter adapter;
    private PersonListenerHelper listenerHelper;
    private OnPersonInfoChangeListener infoChangeListener;
    /**
     * Icons drawn to the left of vipInfoText. Their bounds are set once in onCreate because
     * setCompoundDrawables draws a drawable only within bounds that are already set.
     */
    private Drawable writeIcon;
    private Drawable coreUserIcon;
    private boolean fansNewCleared = false;
    /**
     * Last brief info applied. It is null before the first result and after logout; goFans and
     * onPersonOtherChanged skip their work while it is null.
     */
    private PersonBriftInfo briefInfo;

    /**
     * Passes this controller to the callback base. Each result goes first to infoChangeListener,
     * if one is set, and then to the header views.
     */
    private UIManagerCallback<PersonBriftInfo> briefInfoCallback = new UIManagerCallback<PersonBriftInfo>(this) {
        @Override
        protected void onResult(int requestCode, RequestType type, PersonBriftInfo info, Object... params) {
            if (infoChangeListener != null) {
                infoChangeListener.onInfoChanged(info);
            }
            updateBriefInfo(info);
        }
    };

    @Override
    protected void onCreate() {
        super.onCreate();
        // Guard so a repeated onCreate does not inflate the header again, add a second adapter
        // or register observers twice.
        if (headView == null) {
            // Inflated with a null parent and handed to the single-item adapter, which makes the
            // header the list's content.
            headView = View.inflate(getActivity(), R.layout.personal_mine_head_info_layout, null);
            adapter = new SingleRecyclerViewAdapter(headView);
            setAdapter(adapter);
            // Binding must come before showUserInfo and the bgImage call below, because both use
            // the bound fields.
            ButterKnife.bind(this, headView);
            showUserInfo();
            listenerHelper = new PersonListenerHelper();
            // Login source: 1 reloads user and brief info, 3 resets to the default header; see
            // onNotify.
            EventCenter.getInstance().addObserver(this, "login_manager", 1, 3);
            EventCenter.getInstance().addObserver(this, "modify_persion_info", PersonalEventConstant.ModifyPersionInfo.WHAT_MODIFY_AVATAR_SUCCESS, PersonalEventConstant.ModifyPersionInfo.WHAT_MODIFY_AVATAR_FAILED, PersonalEventConstant.ModifyPersionInfo.WHAT_MODIFY_NAME_SUCCESS, PersonalEventConstant.ModifyPersionInfo.WHAT_MODIFY_SEX_SUCCESS, PersonalEventConstant.ModifyPersionInfo.WHAT_MODIFY_MOOD_SUCCESS);
            personalManager = new PersonalManager();
            // At creation the request is sent only when a user is logged in. onResume sends it
            // without this check.
            if (LoginManager.getInstance().isLogined()) {
                loadBriefInfo();
            }
            bgImage.setForeground(R.drawable.bg_foreground);
            listenerHelper.setListener(this);
            listenerHelper.registerPersonOther();
            listenerHelper.registerDelTopic();
            listenerHelper.registerForumFeeds();
            writeIcon = getActivity().getResources().getDrawable(R.drawable.ic_author_write);
            writeIcon.setBounds(0, 0, writeIcon.getIntrinsicWidth(), writeIcon.getIntrinsicHeight());
            coreUserIcon = getActivity().getResources().getDrawable(R.drawable.ic_core_user_white);
            coreUserIcon.setBounds(0, 0, coreUserIcon.getIntrinsicWidth(), coreUserIcon.getIntrinsicHeight());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brief info is requested again on every resume, whether or not a user is logged in.
        loadBriefInfo();
    }

    @Override
    protected void onDestroy() {
        // Releases the helper and removes this controller as an event observer, so later
        // notifications do not reach a destroyed controller.
        listenerHelper.release();
        EventCenter.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @OnClick(R.id.me_user_info_avatar)
    public void goPersonInfo() {
        // Avatar and nickname open the same user info page, but only the avatar click is reported.
        Schemas.Setting.openUserInfo(getActivity());
        PersonCenterReport.reportIconClick();
    }

    @OnClick(R.id.me_user_info_nick)
    public void goPersonInfonick() {
        Schemas.Setting.openUserInfo(getActivity());
    }

    private void loadBriefInfo() {
        // Uses the current user id; the result arrives in briefInfoCallback.
        personalManager.requestBriefInfo(LoginManager.getInstance().getCurrentUserId(), briefInfoCallback);
    }


    private void showUserInfo() {
        // With no current user, the default header and a fixed background are shown. Otherwise the
        // avatar and nickname come from the saved UserInfo.
        UserInfo userInfo = LoginManager.getInstance().getCurrentUserInfo();
        if (userInfo != null) {
            meUserInfoAvatar.setAsyncImageUrl(userInfo.getUserIcon());
            meUserInfoNick.setText(userInfo.getNickName());
            if (!TextUtils.isEmpty(userInfo.getUserIcon())) {
                // the loaded avatar is blurred into the header background
                bgImage.setAsyncImageListener(new AsyncImageable.AsyncImageListener() {

                    @Override
                    public void onLoadStart(AsyncImageable imageable) {
                    }

                    @Override
                    public void onLoadSuccess(AsyncImageable imageable) {
                        if (bgImage.getDrawable() == null) {
                            return;
                        }
                        final Drawable draw = bgImage.getDrawable();
                        if (draw instanceof BitmapDrawable) {
                            try {
                                Blurry.with(getActivity()).from(((BitmapDrawable)draw).getBitmap()).into(bgImage);
                            } catch (Exception e) {
                                RLog.debug(TAG, "PersonInfoController setPersonalInfo blurry exceptio=" + e);
                            }
                        }
                    }

                    @Override
                    public void onLoadFail(AsyncImageable imageable) {
                    }
                });
                bgImage.setAsyncImageUrl(userInfo.getUserIcon());
            }
        } else {
            showDefaultUserInfo();
            bgImage.setBackgroundResource(R.drawable.person_info_head_bg);
        }
    }

    /**
     * Used when no user is logged in, both from showUserInfo and from the logout event.
     */
    private void showDefaultUserInfo() {
        meUserInfoAvatar.setAsyncImageUrl("");
        meUserInfoNick.setText("nickName");
    }

    /****
     * 设置个人信息数据
     */
    private void updateBriefInfo(PersonBriftInfo brifInfo) {
        // Null info hides the vip label and the new-fans badge but leaves the counts as they are.
        // The logout path resets the counts itself.
        if (brifInfo != null) {
            if (brifInfo.userType > 0) {
                vipInfoText.setVisibility(View.VISIBLE);
                vipInfoText.setText(brifInfo.userTypeDesc);
                // Types 1 and 2 get the write icon and type 3 the core-user icon. Any other
                // positive type hides the label even though its text was set, so userType 4 ends
                // hidden.
                if (brifInfo.userType == 1 ||
                        brifInfo.userType == 2) {
                    vipInfoText.setCompoundDrawables(writeIcon, null, null, null);
                } else if (brifInfo.userType == 3) {
                    vipInfoText.setCompoundDrawables(coreUserIcon, null, null, null);
                } else {
                    vipInfoText.setVisibility(View.GONE);
                }
            } else {
                vipInfoText.setVisibility(View.GONE);
            }
            followNum.setText(brifInfo.followCount + "");
            fansNum.setText(brifInfo.fansCount + "");
            // The badge is only shown here and is not hidden for a zero count. It is hidden on
            // null info or when the fans page is opened.
            if (brifInfo.newFansCount > 0) {
                fansNumNew.setVisibility(View.VISIBLE);
            }
        } else {
            vipInfoText.setVisibility(View.GONE);
            fansNumNew.setVisibility(View.GONE);
        }
        // Stored even when null, so later follow-count changes and the fans click see the
        // logged-out state.
        briefInfo = brifInfo;
    }

    @OnClick(R.id.personal_follow_num_info)
    public void goFollow() {
        // The list page opens only for a logged-in user, with the current user id under the
        // "_user_id_" key; goFans does the same.
        if (LoginManager.getInstance().isLogined()) {
            Bundle bundle = new Bundle();
            bundle.putLong("_user_id_", LoginManager.getInstance().getCurrentUserId());
            PersonFollowsController.launch(getActivity(), bundle, PersonFollowsController.class);
            PersonCenterReport.reportFollowEntranceClick();
        }
    }

    @OnClick(R.id.personal_fans_num_info)
    public void goFans() {
        if (LoginManager.getInstance().isLogined()) {
            Bundle bundle = new Bundle();
            bundle.putLong("_user_id_", LoginManager.getInstance().getCurrentUserId());
            PersonFansController.launch(getActivity(), bundle, PersonFansController.class);
            PersonCenterReport.reportFansEntranceClick();
            // Opening the fans list zeroes the held new-fans count and hides the badge locally,
            // until a later brief info shows it again.
            if (briefInfo != null) {
                briefInfo.newFansCount = 0;
                fansNumNew.setVisibility(View.GONE);
                if (briefInfo.newFansCount < 20) {
                    fansNewCleared = true;
                }
            }
        }
    }

    @Override
    public void onNotify(Event event) {
        // Events are ignored once the activity is finishing, so no view is touched during
        // teardown.
        if (isFinishing())
            return;
        if ("login_manager".equals(event.source.name)) {
            switch (event.what) {
                case 1:
                    showUserInfo();
                    loadBriefInfo();
                    break;
                case 3:
                    showDefaultUserInfo();
                    // Passing null also clears briefInfo, so follow changes and the fans click do
                    // nothing until a new login loads it again.
                    updateBriefInfo(null);
                    followNum.setText("0");
                    fansNum.setText("0");
                    break;
            }
        } else if ("modify_persion_info".equals(event.source.name)) {
            switch (event.what) {
                // Each edit case reads its new value from params[0] and updates the saved
                // UserInfo. Name and avatar also update the header view. Nothing is saved when
                // there is no current user.
                case PersonalEventConstant.ModifyPersionInfo.WHAT_MODIFY_NAME_SUCCESS:
                    String nick = "";
                    if (event.params != null && event.params.length > 0) {
                        nick = (String) event.params[0];
                    }
                    // An empty or missing nickname leaves both the saved name and the view
                    // unchanged.
                    if (!TextUtils.isEmpty(nick)) {
                        UserInfo info = LoginManager.getInstance().getCurrentUserInfo();
                        if (info != null) {
                            info.nickName = nick;
                            info.hasSetName = true;
                            LoginManager.getInstance().saveUserInfo(info);
                            meUserInfoNick.setText(nick);
                        }
                    }
                    break;
                case PersonalEventConstant.ModifyPersionInfo.WHAT_MODIFY_SEX_SUCCESS: {
                    // Without params the gender code defaults to 1. With params, params[0] must be
                    // an Integer or the cast throws.
                    int gen = 1;
                    if (event.params != null && event.params.length > 0) {
                        gen = (int) event.params[0];
                    }
                    UserInfo info = LoginManager.getInstance().getCurrentUserInfo();
                    if (info != null) {
                        info.genderCode = gen;
                        LoginManager.getInstance().saveUserInfo(info);
                    }
                }
                break;
                case PersonalEventConstant.ModifyPersionInfo.WHAT_MODIFY_AVATAR_SUCCESS: {
                    String faceUrl = "";
                    if (event.params != null && event.params.length > 0) {
                        faceUrl = (String) event.params[0];
                    }
                    // As with the nickname, an empty URL changes nothing. The blurred background
                    // is not rebuilt here, only the avatar view.
                    if (!TextUtils.isEmpty(faceUrl)) {
                        UserInfo info = LoginManager.getInstance().getCurrentUserInfo();
                        if (info != null) {
                            info.userIcon = faceUrl;
                            LoginManager.getInstance().saveUserInfo(info);
                            meUserInfoAvatar.setAsyncImageUrl(faceUrl);
                        }
                    }
                }
                break;
                case PersonalEventConstant.ModifyPersionInfo.WHAT_MODIFY_MOOD_SUCCESS: {
                    // Unlike name and avatar, an empty mood is still saved, so an event without
                    // params clears the stored mood.
                    String mood = "";
                    if (event.params != null && event.params.length > 0) {
                        mood = (String) event.params[0];
                    }
                    UserInfo info = LoginManager.getInstance().getCurrentUserInfo();
                    if (info != null) {
                        info.mood = mood;
                        LoginManager.getInstance().saveUserInfo(info);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onPersonOtherChanged(long uid, boolean followed) {
        // The count is adjusted only while a brief info with a positive user id is held, and it
        // never drops below zero. A count of 0 plus an unfollow stays 0; 5 plus a follow becomes
        // 6.
        if (briefInfo != null && briefInfo.userId > 0) {
            if (followed) {
                briefInfo.followCount += 1;
            } else if (briefInfo.followCount > 0){
                briefInfo.followCount -= 1;
            }
            followNum.setText(briefInfo.followCount + "");
        }
    }

    @Override
    public void onGameChosen(long gameId, boolean isChosen) {

    }

    @Override
    public void onFavoriteChanged(long id, boolean isFav) {

    }

    /**
     * Deleting a topic, or a feed below, reloads brief info instead of adjusting any count
     * locally.
     */
    @Override
    public void onTopicDeleted(long topicId) {
        loadBriefInfo();
    }

    @Override
    public void onFeedsDeleted(long feedsId) {
        loadBriefInfo();
    }

    @Override
    public void onCommentDeleted(long commentId) {

    }

    @Override
    public void onCommentPublished(long topicId) {

    }

    /**
     * Receives each brief info result before the header is updated from it.
     */
    public interface OnPersonInfoChangeListener{
        void onInfoChanged(PersonBriftInfo info);
    }

    /**
     * Holds a single listener. A new call replaces the previous one, and passing null stops
     * notifications.
     */
    public void setInfoChangeListener(OnPersonInfoChangeListener listener) {
        infoChangeListener = listener;
    }

}
