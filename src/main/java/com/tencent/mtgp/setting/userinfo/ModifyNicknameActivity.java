/*
 * Runs the screen for changing the user's nickname, reachable through the "nicknamemodify" route
 * or start. start passes the current name in an extra, and onCreate reads it back under the same
 * key. initViews binds the editor, caps it at 32 and fills in the old name after a short delay.
 * The save action rejects blank input before calling UserInfoManager.setName. saveCallback reports
 * the outcome. On success it forwards the new name to UserInfoActivity's event channel and closes
 * the screen.
 */
package com.tencent.mtgp.setting.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodySetUserNameRsp;
import com.tencent.mtgp.setting.R;
import com.tencent.mtgp.setting.userinfo.data.UserInfoManager;
import com.lanvevan.qqface.FaceInputEditText;

@Router("nicknamemodify")
public class ModifyNicknameActivity extends ActionBarActivity {

    /**
     * The "MODIFI_NICK_MAME" key must stay identical to the one read in onCreate, or the editor
     * opens empty.
     */
    public static void start(Context context, String nickname){
        Intent intent = new Intent(context, ModifyNicknameActivity.class);
        intent.putExtra("MODIFI_NICK_MAME", nickname);
        context.startActivity(intent);
    }

    @BindView(R.id.nickname_edit_Input)
    FaceInputEditText mEditText;

    /**
     * Created in initViews, after the save action is registered; the action can only run after
     * onCreate returns, so the manager is set by then.
     */
    private UserInfoManager userInfoManager;
    private String nickname = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_nickname_activity);
        if (getIntent() == null){
            nickname = "";
        }else{
            // getStringExtra may still give null; initViews uses TextUtils.isEmpty,
            // so null and "" both skip pre-filling.
            nickname = getIntent().getStringExtra("MODIFI_NICK_MAME");
        }
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        setTitle(R.string.setting_modify_nickname);
        // The save action checks the input in two steps: an empty field asks for a nickname, and
        // text made only of spaces, such as "   ", becomes "" after replaceAll and gets the
        // empty-name message. Only the plain space character is removed, so other whitespace
        // passes the check.
        getTitleBar().addTextAction("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickname = mEditText.getText().toString();
                if (TextUtils.isEmpty(nickname)){
                    UITools.showToastRes(R.string.settting_input_nickname);
                    return;
                }else if(TextUtils.isEmpty(nickname.replaceAll(" ", ""))){
                    UITools.showToastRes(R.string.setting_nick_name_empty);
                    return ;
                }
                userInfoManager.setName(nickname, saveCallback);
            }
        });
        // Caps the editor at 32 in its own length units.
        mEditText.setMaxLength(32);
        userInfoManager = new UserInfoManager();
        mEditText.requestFocus();
        if (!TextUtils.isEmpty(nickname)) {
            // The old name is set 50 ms later, after requestFocus, and the cursor is then moved to
            // the end of the text so typing appends.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEditText.setText(nickname);
                    mEditText.setSelection(mEditText.getText().length());
                }
            }, 50);
        }
    }

    /**
     * This field is set up while the activity is constructed, before onCreate, and is shared by
     * every save tap.
     */
    private UIManagerCallback<TBodySetUserNameRsp> saveCallback = new UIManagerCallback<TBodySetUserNameRsp>(this) {
        @Override
        protected void onResult(int requestId, RequestType type, TBodySetUserNameRsp response, Object... otherArgs) {
            UITools.showToast("修改成功");
            // The event is posted only when the callback's first extra argument is a String, and
            // that value is sent as the new nickname for UserInfoActivity.onNotify.
            if (otherArgs != null && otherArgs[0] instanceof String) {
                EventCenter.getInstance().post(UserInfoActivity.EVENT_MODIFY_PERSON_INFO, UserInfoActivity.EVENT_MODIFY_NICK_NAME, otherArgs[0]);
            }
            finish();
        }

        @Override
        protected void onCodedResult(int requestId, RequestType type, int resultCode, String errorMsg, Object... otherArgs) {
            // On failure the screen stays open; an empty server message is replaced with a fixed
            // failure text.
            if (TextUtils.isEmpty(errorMsg)){
                UITools.showToast("修改昵称失败");
            }else{
                UITools.showToast(errorMsg);
            }
        }
    };
}
