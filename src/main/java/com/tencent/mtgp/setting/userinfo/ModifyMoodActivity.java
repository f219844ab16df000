/*
 * Runs the screen where the user edits and saves their mood text. start passes the current mood in
 * the "mood" extra. onCreate pre-fills the face-input editor and keeps a remaining-count label in
 * step through a TextWatcher. The save action sends the text through a new UserInfoManager. On
 * success it posts the new mood on UserInfoActivity's event channel and closes; on failure it
 * shows a toast and stays open. onResume raises the soft keyboard after a short delay, and onPause
 * hides it.
 */
package com.tencent.mtgp.setting.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.log.XLog;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.setting.R;
import com.tencent.mtgp.setting.userinfo.data.UserInfoManager;
import com.lanvevan.qqface.FaceInputEditText;

public class ModifyMoodActivity extends ActionBarActivity
{
    private FaceInputEditText contentEdit;
    private TextView lengthText;

    /**
     * The extra key must match the "mood" key read in onCreate; a null mood is allowed and becomes
     * an empty string there.
     */
    public static final void start(Activity context,String mood)
    {
        Intent i = new Intent(context,ModifyMoodActivity.class);
        i.putExtra("mood",mood);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userinfo_modify_mood_activity);
        setTitle(R.string.userinfo_mood_title);

        contentEdit = (FaceInputEditText) findViewById(R.id.editview_content);
        lengthText = (TextView) findViewById(R.id.content_length);

        // The save action reads the editor text only when tapped, so it sends whatever is on
        // screen at that moment, including an empty string.
        addTextAction(getString(R.string.save), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String mood = contentEdit.getText().toString();
                UserInfoManager userInfoManager = new UserInfoManager();
                // Each save builds its own UserInfoManager, and the callback is tied to this
                // activity so the result is handled in its context.
                userInfoManager.setUserMood(mood,new UIManagerCallback<String>(ModifyMoodActivity.this)
                {
                    @Override
                    protected void onResult(int taskId,RequestType type,String mood,Object... params)
                    {
                        XLog.log("save mood",mood);
                        // 发送消息，修改成功，通知个人资料页修改心情
                        EventCenter.getInstance().post(UserInfoActivity.EVENT_MODIFY_PERSON_INFO,UserInfoActivity.EVENT_MODIFY_MOOD,mood);
                        // The screen closes only on success, so after a failed save the typed text
                        // stays in the editor for another try.
                        finish();
                    }

                    @Override
                    protected void onCodedResult(int taskId,RequestType type,int resultCode,String errMsg,Object... otherArgs)
                    {
                        // The base handling runs before the toast below is chosen.
                        super.onCodedResult(taskId,type,resultCode,errMsg,otherArgs);
                        XLog.log("save mood",resultCode,errMsg);
                        // An empty or null server message falls back to the generic failure
                        // string; otherwise the server's own message is shown.
                        if(TextUtils.isEmpty(errMsg))
                            showToastRes(R.string.userinfo_mood_save_failure);
                        else
                            showToastShort(errMsg);
                    }
                });
            }
        });

        String mood = getIntent().getStringExtra("mood");
        // The null fallback keeps setText below from getting a null when the extra is missing.
        if(mood == null)
            mood = "";

        // The watcher is registered before setText, so pre-filling the editor already fires
        // afterTextChanged and the count label is filled in when the screen opens.
        contentEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s,int start,int count,int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s,int start,int before,int count)
            {
                XLog.log(s.toString(),start,before,count);
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                XLog.log("text:",s.toString());

                String text = s.toString();

                updateLengthHint(text);
            }
        });

        // Caps the editor at 40 in its own length units, the same 40 that updateLengthHint
        // subtracts from.
        contentEdit.setMaxLength(40);

        contentEdit.setHint(R.string.userinfo_mood_hint);
        // Done last, after the watcher and length cap are in place, so the initial text updates
        // the count label.
        contentEdit.setText(mood);
    }

    /**
     * 更新剩余字数提示
     * @param text 当前文本
     */
    protected void updateLengthHint(String text)
    {
        // The label shows half the unused length, cut to an int; for example, a current length of
        // 10 gives (40 - 10 + 0.5) / 2 = 15.25, shown as 15, and a length of 39 gives 0.75, shown
        // as 0.
        int remain_count = contentEdit.getCurrentLength();
        lengthText.setText(this.getResources().getString(R.string.edit_remain_count,(int)((40 - remain_count + 0.5f)/2)));
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The 100 ms delay lets the window settle before the keyboard is requested for whichever
        // view holds focus.
        postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                View currentFocus = getCurrentFocus();
                Tools.showSoftInput(ModifyMoodActivity.this,currentFocus);

                // Reapplies the same 40 cap set in onCreate each time the screen resumes.
                contentEdit.setMaxLength(40);
            }
        },100L);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Hides the keyboard when the screen leaves the foreground so it does not stay open over
        // the next screen.
        Tools.hideSoftInput(this,getCurrentFocus());
    }
}
