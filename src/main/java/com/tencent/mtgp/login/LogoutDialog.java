/*
 * Logout confirmation dialog that shows the current user's avatar and a name labelled with the
 * login type. Its close and logout buttons are forwarded to a single OnClickListener. The views
 * are bound and filled once, in the constructor, so later account changes are not reflected while
 * the dialog exists.
 */
package com.tencent.mtgp.login;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.mtgp.app.base.widget.image.AvatarImageView;

class LogoutDialog extends BaseLoginDialog {
    private AvatarImageView userIcon;
    private TextView userNameView;

    private OnClickListener listener;

    public LogoutDialog(Context context) {
        super(context);

        initViews();
    }

    private void initViews() {
        setContentView(R.layout.logout_dialog);

        userIcon = (AvatarImageView) findViewById(R.id.user_icon);
        userNameView = (TextView) findViewById(R.id.user_name);
        // If nobody is signed in, the views keep their layout defaults.
        refreshUserInfo();

        findViewById(R.id.btn_close).setOnClickListener(clickListener);
        findViewById(R.id.btn_logout).setOnClickListener(clickListener);
    }

    private void refreshUserInfo() {
        UserInfo userInfo = LoginManagerServer.getCurrentUserInfo();
        if (userInfo != null) {
            userIcon.loadAvatar(userInfo.getUserIcon());
            userNameView.setText(formatUserName(
                    userInfo.getNickName(),
                    userInfo.getAccountType()
            ));
        }
    }

    private static String formatUserName(String nickName, int loginType) {
        // For example, nickname A with ACCOUNT_TYPE_QQ gives A（QQ登录）; an unmatched type leaves the
        // parentheses empty.
        return String.format("%1$s（%2$s）", nickName, LoginManagerServer.getLoginTypeName(loginType));
    }

    /**
     * Set after construction; with no listener set, or a null one, button clicks do nothing.
     */
    protected void setClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * One handler serves both buttons and chooses the action by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();

            if (id == R.id.btn_close) {
                if (listener != null) {
                    listener.onCancel();
                }
            } else if (id == R.id.btn_logout){
                if (listener != null) {
                    listener.onLogout();
                }
            }
        }
    };

    public interface OnClickListener {
        void onCancel();

        void onLogout();
    }
}
