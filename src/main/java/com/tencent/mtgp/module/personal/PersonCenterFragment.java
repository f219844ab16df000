/*
 * Shows the logged-in user's profile as a pull-to-refresh list that a PersonInfoController and a
 * PersonalOptionController fill, or a login prompt when nobody is logged in. The login state is
 * checked again on each resume and on "login_manager" events with codes 1 and 3, and each check
 * switches between the list and the prompt. PersonBriftInfo reported by the info controller is
 * passed to the option controller on the UI thread.
 */
package com.tencent.mtgp.module.personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;

import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewFragment;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.module.personal.api.PersonBriftInfo;
import com.tencent.mtgp.statistics.report.IExposureableUI;

public class PersonCenterFragment extends RefreshableRecyclerViewFragment implements View.OnClickListener, Observer, PersonInfoController.OnPersonInfoChangeListener, IExposureableUI {

    private PullToRefreshRecyclerView recyclerView;

    private View loginOutView;
    private View rootView;
    private PersonInfoController infoController;
    private PersonalOptionController optionController;
    private ViewStub loginOutStub;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent; the view is returned from onCreateView and the fragment
        // system attaches it.
        rootView = inflater.inflate(R.layout.personal_mine_fragment, null);
        recyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.personal_info_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.getInnerRecyclerView().setLayoutManager(layoutManager);
        recyclerView.setMode(0);
        setRefreshView(recyclerView);
        initControllers();
        EventCenter.getInstance().addObserver(this, "login_manager", 1, 3);
        return rootView;
    }

    /**
     * The info controller gets this fragment as its listener, which is how its PersonBriftInfo
     * reaches the option controller.
     */
    private void initControllers() {
        infoController = new PersonInfoController();
        addController(infoController);
        infoController.setInfoChangeListener(this);
        optionController = new PersonalOptionController();
        addController(optionController);
    }

    /**
     * The first call inflates the ViewStub and wires both login views to onClick; later calls only
     * show it again.
     */
    private void showLoginOut() {
        recyclerView.setVisibility(View.GONE);
        if (loginOutStub != null) {
            loginOutStub.setVisibility(View.VISIBLE);
        } else {
            // 首次显示时才加载未登录布局
            loginOutStub = (ViewStub) rootView.findViewById(R.id.login_out_layout);
            // Once inflated, the stub leaves the view tree, so the kept reference is the only
            // handle: ViewStub.setVisibility then applies to the inflated layout.
            loginOutView = loginOutStub.inflate();
            Button loginButton = (Button) loginOutView.findViewById(R.id.login_button);
            AvatarImageView avatarImageView = (AvatarImageView) loginOutView.findViewById(R.id.me_unlogin_avatar);
            avatarImageView.setOnClickListener(this);
            loginButton.setOnClickListener(this);
        }
    }


    /**
     * If the prompt was never inflated there is nothing to hide, and only the list is shown.
     */
    private void hideLoginOut() {
        if (loginOutStub != null) {
            loginOutStub.setVisibility(View.GONE);
        }
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void refreshLoginState() {
        if (!LoginManager.getInstance().isLogined()) {
            showLoginOut();
        } else {
            hideLoginOut();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLoginState();
    }

    @Override
    public void onClick(View v) {
        // The avatar and the login button both start a login; clicks on other views are ignored.
        if (v.getId() == R.id.me_unlogin_avatar || v.getId() == R.id.login_button) {
            LoginManager.login(getActivity(), null);
        }
    }

    @Override
    public void onNotify(Event event) {
        // 判断是否activity销毁等
        if (isFinishing()) {
            return;
        }
        String mgrName = event.source.name;// 事件名字
        if ("login_manager".equals(mgrName)) {
            switch (event.what) { // 事件码
                case 1:
                    refreshLoginState();
                    break;
                case 3:
                    refreshLoginState();
                    break;
            }
        }
    }

    /**
     * Posting to the UI thread lets the controller call this from any thread; nothing happens if
     * the option controller has not been created yet.
     */
    @Override
    public void onInfoChanged(final PersonBriftInfo info) {
        if (optionController != null) {
            ThreadPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    optionController.bindPersonInfo(info);
                }
            });
        }
    }

    @Override
    public String getPageId() {
        return "PERSON_CENTER";
    }

    @Override
    public String getExposureId() {
        return null;
    }
}
