/*
 * Hosts the user's own profile page: a title bar with background color 0, which is transparent as
 * an Android color int, and no bottom line, above one PersonCenterFragment in the
 * personal_fragment container. The page finishes itself when the "modify_persion_info" source
 * posts WHAT_LOGINOUT_AND_LOGIN_SUCESS.
 */
package com.tencent.mtgp.module.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.router.annotation.Router;
import com.tencent.mtgp.app.base.ActionBar;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.module.personal.api.PersonalEventConstant;

@Router("self_person_center")
public class PersonCenterActivity extends ActionBarActivity implements Observer {

    private ActionBar actionBar;

    /**
     * A null context is ignored instead of failing.
     */
    public static void start(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, PersonCenterActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the title bar and the fragment so that the personal_fragment
        // container exists when the transaction runs.
        setContentView(R.layout.personal_mine_activity);
        initTitleBar();
        addPersonCenterFragment();

        EventCenter.getInstance().addObserver(this, "modify_persion_info", PersonalEventConstant.ModifyPersionInfo.WHAT_LOGINOUT_AND_LOGIN_SUCESS);
    }

    private void initTitleBar() {
        setContentMode(CONTENT_MODE_OVERLAY);
        actionBar = getTitleBar();
        actionBar.setBackgroundColor(0);
        actionBar.getLeftImageButton().setImageResource(R.drawable.ic_back_w);
        actionBar.getBottomLine().setVisibility(View.GONE);
    }


    public void addPersonCenterFragment() {
        // Places a new PersonCenterFragment into the personal_fragment container when it holds
        // none yet.
        if (getSupportFragmentManager().findFragmentById(R.id.personal_fragment) != null) {
            // After recreation the fragment manager restores the earlier fragment into the
            // container, so returning here keeps a second copy from being stacked on top.
            return;
        }
        getSupportFragmentManager().beginTransaction().add(R.id.personal_fragment, new PersonCenterFragment()).commit();
    }

    @Override
    public String getPageName() {
        return "PERSON_CENTER";
    }

    @Override
    public void onNotify(Event event) {
        if (isFinishing()) {
            return;
        }
        String mgrname = event.source.name; // 事件名字
        if ("modify_persion_info".equals(mgrname)) {
            // 修改个人主页成功之后返回个人主页模块
            switch (event.what) {
                // Only this code finishes the page; other codes from the same source are ignored.
                case PersonalEventConstant.ModifyPersionInfo.WHAT_LOGINOUT_AND_LOGIN_SUCESS:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
