package com.tencent.mtgp.home.recomgame;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.mtgp.app.base.BaseRefreshableViewController;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.home.HomeGameReport;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.login.UserInfo;
import com.tencent.mtgp.msgcenter.MsgCenterManager;
import com.tencent.mtgp.msgcenter.MsgCenterReportHelper;
import com.tencent.mtgp.network.FalconPushManager;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.tgpmobile.R;

public class HomePersonInfoViewController extends BaseRefreshableViewController implements View.OnClickListener, Observer {
    AvatarImageView avatarView;
    TextView nameView;
    ImageView msgIcon;
    TextView msgRedDot;

    MsgCenterManager msgCenterManager = new MsgCenterManager();

    @Override
    protected void onCreate() {
        super.onCreate();
        setView(View.inflate(getActivity(), R.layout.home_header_layout, null));
        avatarView = (AvatarImageView) findView(R.id.mine_icon);
        nameView = (TextView) findView(R.id.mine_name);
        msgIcon = (ImageView) findView(R.id.msg_icon);
        msgRedDot = (TextView) findView(R.id.msg_red_dot);
        avatarView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        msgIcon.setOnClickListener(this);
        refreshUserInfo();
        EventCenter.getInstance().addObserver(this, "login_manager", 1, 3);
        EventCenter.getInstance().addObserver(this, "modify_persion_info", 3, 1);
    }

    private void refreshUserInfo() {
        UserInfo info = LoginManager.getInstance().getCurrentUserInfo();
        if (info != null) {
            avatarView.loadAvatar(info.getUserIcon());
            nameView.setText(info.getNickName());
            msgIcon.setVisibility(View.VISIBLE);
        } else {
            avatarView.loadAvatar(null);
            // Shows the login prompt when no user is logged in, and hides the message icon and
            // badge.
            nameView.setText("点击登录                                            ");
            msgIcon.setVisibility(View.GONE);
            msgRedDot.setVisibility(View.GONE);
        }
    }

    void refreshMsgRedDot() {
        if (!LoginManager.getInstance().isLogined()) {
            return;
        }

        // The callback is tied to the activity cast to UIRequester, so the hosting activity must
        // implement it.
        msgCenterManager.requestNewMsgCount(new UIManagerCallback<MsgCenterManager.NewMsgCount>((UIRequester) getActivity()) {
            @Override
            protected void onResult(int i, RequestType requestType, MsgCenterManager.NewMsgCount newMsgCount, Object... objects) {
                msgRedDot.setVisibility(newMsgCount!=null && newMsgCount.total()>0 ? View.VISIBLE : View.GONE);
            }
        });
    }


    /**
     * A push of type 1002 refreshes the badge. This only happens between onResume and onPause,
     * which subscribe and unsubscribe.
     */
    FalconPushManager.IPushCallback pushCallback = new FalconPushManager.IPushCallback() {

        @Override
        public void onPush(int i, byte[] bytes) {
            switch (i) {
                case 1002:
                    refreshMsgRedDot();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        refreshMsgRedDot();
        FalconPushManager.getInstance().subscribe(pushCallback, new int[]{1002});
    }

    @Override
    protected void onPause() {
        super.onPause();
        FalconPushManager.getInstance().unsubscribe(pushCallback);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.mine_name:
            case R.id.mine_icon:
                if (LoginManager.getInstance().isLogined()) {
                    Schemas.Person.openSelfPersonCenter(getActivity());
                } else {
                    LoginManager.startLogin(getActivity(), null);
                }

                HomeGameReport.reportPersonIconClick();
                break;
            case R.id.msg_icon:
                MsgCenterReportHelper.reportEntranceClick();
                Schemas.MsgCenter.openMsgCenter(getActivity());
                // The badge is hidden locally as soon as the message center is opened, without
                // waiting for the server count.
                msgRedDot.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onNotify(Event event) {
        if (isFinishing()) {
            return;
        }
        if ("login_manager".equals(event.source.name)) {
            switch (event.what) {
                case 1:
                    refreshUserInfo();
                    break;
                case 3:
                    refreshUserInfo();
                    break;
            }
        } else if ("modify_persion_info".equals(event.source.name)) {
            switch (event.what) {
                case 1:
                    String modifiedName = "";
                    if (event.params != null && event.params.length > 0) {
                        modifiedName = (String) event.params[0];
                    }
                    // Empty or missing name params are ignored, so the old name stays.
                    if (TextUtils.isEmpty(modifiedName)) {
                        return;
                    }
                    nameView.setText(modifiedName);
                    break;
                case 3:
                    String iconUrl = "";
                    if (event.params != null && event.params.length > 0) {
                        iconUrl = (String) event.params[0];
                    }
                    if (!TextUtils.isEmpty(iconUrl)) {
                        avatarView.loadAvatar(iconUrl);
                    }
                    break;
            }
        }
    }
}
