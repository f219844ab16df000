/*
 * Shows the logged-in user's profile (avatar, nickname, gender, mood, account id) and starts edits
 * for each one. onCreate shows cached login data at once, then requests fresh data with a loading
 * dialog up. personInfoCallback replaces personInfo and redraws. Nickname and mood changes happen
 * in ModifyNicknameActivity and ModifyMoodActivity and come back as EventCenter posts handled in
 * onNotify. Gender is chosen in a menu here and saved through UserInfoManager. Avatars come from
 * the photo picker and are uploaded after onActivityResult. The activity observes from onCreate
 * until onDestroy.
 */
package com.tencent.mtgp.setting.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.utils.StringUtils;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.XLog;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.dialog.LoadingDialog;
import com.tencent.mtgp.app.base.dialog.OperateDialog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.login.UserInfo;
import com.tencent.mtgp.media.photo.PhotoPickerActivity;
import com.tencent.mtgp.module.personal.api.PersonInfo;
import com.tencent.mtgp.module.personal.api.PersonInfoManager;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodySetUserGenderRsp;
import com.tencent.mtgp.setting.R;
import com.tencent.mtgp.setting.userinfo.data.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends ActionBarActivity implements Observer {

    /**
     * The string names the event channel, and the ints are the event.what codes on it.
     * ModifyNicknameActivity and ModifyMoodActivity in this package post on the same channel, so
     * the values must stay in step.
     */
    final static String EVENT_MODIFY_PERSON_INFO = "modify_persion_info";
    final static int EVENT_MODIFY_NICK_NAME = 1;
    final static int EVENT_MODIFY_GENDER = 2;
    final static int EVENT_MODIFY_AVATOR = 3;
    final static int EVENT_MODIFY_AVATOR_FAILED = 4;
    final static int EVENT_MODIFY_MOOD = 5;

    /**
     * Route entry for "userinfo"; the bundle is ignored and the screen always opens with no
     * extras.
     */
    @Router("userinfo")
    public static void openFromRouter(Context context, Bundle bundle) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }
    @BindView(R.id.avatar_layout)
    ViewGroup mAvatarLy;

    @BindView(R.id.user_avatar)
    AvatarImageView mAvatar;

    @BindView(R.id.edit_avatar)
    ImageView mEditAvatar;

    @BindView(R.id.user_nickname_layout)
    ViewGroup mNickNameLayout;

    @BindView(R.id.user_sex_layout)
    ViewGroup mSexLayout;

    @BindView(R.id.user_nickname)
    TextView mNickName;

    @BindView(R.id.user_sex)
    TextView mSex;

    @BindView(R.id.user_mood_layout)
    ViewGroup mMoodLayout;

    @BindView(R.id.user_mood)
    TextView mMood;

    @BindView(R.id.nickname_modify)
    ImageView modify;

    @BindView(R.id.user_account)
    TextView mAcountText;

    /**
     * The loading dialog is shown in init and dismissed by whichever callback finishes first:
     * personInfoCallback or the gender error path.
     */
    private LoadingDialog loadingDialog;
    private UserInfoManager userInfoManager;
    private PersonInfoManager personInfoManager;
    /**
     * Starts as a copy of the login user's info and is replaced whenever a fresh profile arrives;
     * it stays null if no user was logged in when init ran.
     */
    private PersonInfo personInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_activity_layout);
        ButterKnife.bind(this);
        init();
        // The cached login data is drawn first, so the page is filled before the network reply,
        // which redraws it later.
        showPersonInfo();
        requestPersonInfo();

        // EVENT_MODIFY_GENDER is not in this subscription, so onNotify never sees gender posts;
        // gender is refreshed through requestPersonInfo instead.
        EventCenter.getInstance().addObserver(this, EVENT_MODIFY_PERSON_INFO
                ,EVENT_MODIFY_NICK_NAME
                ,EVENT_MODIFY_AVATOR
                ,EVENT_MODIFY_MOOD
                ,EVENT_MODIFY_AVATOR_FAILED);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventCenter.getInstance().removeObserver(this);
    }

    /**
     * Builds the managers and loading dialog, seeds personInfo from the
     * logged-in user, and shows the loading dialog.
     */
    private void init() {
        ButterKnife.bind(this);
        setTitle(R.string.setting_user_info);
        loadingDialog = new LoadingDialog(this);
        UserInfo info = LoginManager.getInstance().getCurrentUserInfo();
        if (info != null){
            personInfo = new PersonInfo(info);
        }
        userInfoManager = new UserInfoManager();
        // The manager is keyed to the current user id, the same id used again in
        // requestPersonInfo.
        personInfoManager = new PersonInfoManager(LoginManager.getInstance().getCurrentUserId());
        //进入界面刷新个人信息
        loadingDialog.show();
    }

    private void showPersonInfo() {
        // Returns early when no profile is loaded, leaving the layout as it is.
        if (personInfo == null || personInfo.userInfo == null){
            return ;
        }
        mNickName.setText(personInfo.userInfo.nickName);
        mAvatar.loadAvatar(personInfo.userInfo.userIcon);
        // An empty or null mood shows the "(空)" placeholder in colour CT3; a real mood shows in
        // CT0.
        mMood.setText(TextUtils.isEmpty(personInfo.userInfo.mood) ? "(空)" : personInfo.userInfo.mood);
        mMood.setTextColor(TextUtils.isEmpty(personInfo.userInfo.mood) ? getResources().getColor(R.color.CT3) : getResources().getColor(R.color.CT0));
        mAcountText.setText(StringUtils.valueOf(personInfo.userInfo.getUserId()));
        XLog.log("性别：", personInfo.userInfo.gender);
        // The label follows genderCode: 1 gives man, 2 gives woman, and any other value, including
        // 0, gives unknown.
        switch (personInfo.userInfo.genderCode) {
            case 1:
                mSex.setText(R.string.sex_man);
                break;
            case 2:
                mSex.setText(R.string.sex_woman);
                break;
            default:
                mSex.setText(R.string.sex_unknown);
                break;
        }
    }

    private void requestPersonInfo() {
        //进入界面刷新个人信息
        personInfoManager.sendGetUserInfoRequest(personInfoCallback, LoginManager.getInstance().getCurrentUserId());
    }

    private UIManagerCallback<PersonInfo> personInfoCallback = new UIManagerCallback<PersonInfo>(this) {

        @Override
        protected void onResult(int requestId, RequestType requestType, PersonInfo personInfo, Object... otherArgs) {
            // Results that arrive while the activity is finishing are dropped before any dialog or
            // view is touched.
            if (isFinishing()) return;
            loadingDialog.dismiss();
            if(personInfo!=null){
                UserInfoActivity.this.personInfo = personInfo;
                if(UserInfoActivity.this.personInfo!=null && UserInfoActivity.this.personInfo.userInfo!=null) {
                    UserInfo currentUserInfo = LoginManager.getInstance().getCurrentUserInfo();
                    // The hasSetName flag from the server is copied into the stored login user and
                    // saved only when the two differ, so repeated refreshes do not save the same
                    // value again.
                    if (currentUserInfo != null && UserInfoActivity.this.personInfo.userInfo.hasSetName != currentUserInfo.hasSetName) {
                        currentUserInfo.hasSetName = UserInfoActivity.this.personInfo.userInfo.hasSetName;
                        LoginManager.getInstance().saveUserInfo(currentUserInfo);
                    }
                }
                showPersonInfo();
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int resultCode, String errMsg, Object... otherArgs) {
            if (isFinishing()) return;
            // On failure the cached profile stays on screen; only the toast and the dialog
            // dismissal happen.
            UITools.showToast(errMsg);
            loadingDialog.dismiss();
        }
    };

    @OnClick(R.id.user_nickname_layout)
    public void onClickNickName() {
        // Does nothing until a profile with userInfo is loaded.
        if (personInfo != null && personInfo.userInfo != null){
            ModifyNicknameActivity.start(this, personInfo.userInfo.getNickName());
        }
    }

    @OnClick(R.id.user_sex_layout)
    public void onClickSex() {
        showSexDialog();
    }

    @OnClick(R.id.avatar_layout)
    public void onClickAvatar() {
        // Request code 190 must match the check in onActivityResult.
        PhotoPickerActivity.launchSinglePick(this, 190);
    }

    @OnClick(R.id.user_mood_layout)
    public void onClickMood() {
        // A missing profile opens the mood editor empty rather than not opening it.
        ModifyMoodActivity.start(this,
                (personInfo != null && personInfo.userInfo != null) ? personInfo.userInfo.mood : "");
    }

    private void showSexDialog() {
        OperateDialog dialog = new OperateDialog(this);

        List<OperateDialog.Menu> list = new ArrayList<OperateDialog.Menu>();
        list.add(new OperateDialog.Menu(getResources().getString(R.string.sex_man), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up until either gender callback dismisses it; on success that
                // happens through the refresh in requestPersonInfo.
                userInfoManager.setGender(1, genderCallback);
                loadingDialog.show();
            }
        }));
        list.add(new OperateDialog.Menu(getResources().getString(R.string.sex_woman), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userInfoManager.setGender(2, genderCallback);
                loadingDialog.show();
            }
        }));
        // Each option starts a setGender call with code 1 or 2, the same codes showPersonInfo maps
        // to labels.
        dialog.setMenus(list, true);
        dialog.show();
    }

    private UIManagerCallback<TBodySetUserGenderRsp> genderCallback = new UIManagerCallback<TBodySetUserGenderRsp>(this) {
        @Override
        protected void onResult(int requestId, RequestType type, TBodySetUserGenderRsp response, Object... otherArgs) {
            UITools.showToast("修改成功");
            // Success re-requests the profile, and that reply both redraws the gender and
            // dismisses the loading dialog.
            requestPersonInfo();
            if (otherArgs!=null && otherArgs[0] instanceof Integer) {
                // The gender is posted only when the first extra argument is an Integer; this
                // activity does not consume it itself.
                EventCenter.getInstance().post(EVENT_MODIFY_PERSON_INFO, EVENT_MODIFY_GENDER,otherArgs[0]);
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType type, int resultCode, String errorMsg, Object... otherArgs) {
            UITools.showToast(errorMsg);
            loadingDialog.dismiss();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful pick for request code 190 with data present; cancels and other
        // requests are ignored.
        if (requestCode == 190 && resultCode == RESULT_OK && data != null) {
            String picture = PhotoPickerActivity.getFirstPicture(data);
            XLog.log("picture:", picture);
            // The picked picture is shown at once, before the upload finishes.
            mAvatar.loadAvatar(picture);

            // No callback is passed here; this class reacts to avatar changes only through the
            // avatar cases in onNotify.
            userInfoManager.uploadAvatar(picture);
        }
    }

    @Override
    public void onNotify(Event event) {
        // Events from any other channel are ignored.
        if(!event.source.name.equals(EVENT_MODIFY_PERSON_INFO)){
            return;
        }

        switch (event.what){
            case EVENT_MODIFY_NICK_NAME:
            {
                String nickname = (String)event.params[0];
                if(personInfo!=null && personInfo.userInfo!=null) {
                    // A nickname event also sets hasSetName to true, matching a name that was just
                    // saved.
                    personInfo.userInfo.nickName = nickname;
                    personInfo.userInfo.hasSetName = true;
                    showPersonInfo();
                }
            }
                break;
            case EVENT_MODIFY_AVATOR:
            {
                String url = (String)event.params[0];
                if(personInfo!=null && personInfo.userInfo!=null) {
                    // Only the stored icon url is updated and the view is not redrawn, since
                    // onActivityResult already shows the new picture.
                    personInfo.userInfo.userIcon = url;
                }

                XLog.log("modify avatar scuucess, url:",url);
            }
                break;
            case EVENT_MODIFY_AVATOR_FAILED:
                // Shows a toast only; the locally shown picture from onActivityResult stays on
                // screen.
                UITools.showToastRes(R.string.userinf_edit_avator_failure);
                XLog.log("modify avatar failed.");
                break;
            case EVENT_MODIFY_MOOD:
            {
                String mood = (String)event.params[0];
                if(personInfo!=null && personInfo.userInfo!=null) {
                    // The stored mood is replaced and redrawn, so an empty mood falls back to the
                    // "(空)" placeholder.
                    personInfo.userInfo.mood = mood;
                    showPersonInfo();
                }
            }
                break;

            default:
                break;
        }
    }

    @Override
    public String getPageName() {
        return "";
    }
}
