/*
 * Hosts one message-center tab whose list is built by a MsgListViewController for the message type
 * given to newInstance. The created, selected and dataLoaded flags make the controller get created
 * at most once: in onCreate if the tab was already selected, or in onPageSelected once the
 * fragment exists. The tab hooks open and close a behaviour-report event, and reloadList forwards
 * to the controller once it exists.
 */
package com.tencent.mtgp.msgcenter;

import android.os.Bundle;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewFragment;
import com.tencent.mtgp.app.base.util.FragmentTabExposureHelper;
import com.tencent.mtgp.statistics.report.ReportManager;

/**
 * 消息中心列表的标签式fragment
 * 所有标签公用一个Activity，只是承载不同的fragment
 * 生命周期：
 * onCreate
 * onTabShown
 * onPageSelected
 * onTabHidden
 * onDestroyView
 */
public class MsgListFragment extends RefreshableRecyclerViewFragment implements FragmentTabExposureHelper.TabExposure {
    static final String TAG = MsgListFragment.class.getSimpleName();

    private static class ArgKeys {
        /**
         * Bundle key under which newInstance stores the message type; every later read of the type
         * goes through getArguments with this key.
         */
        static String KEY_MSG_TYPE = "msgType";
    }

    private boolean dataLoaded = false;
    private boolean created = false;
    private boolean selected = false;

    private MsgListViewController listController;

    public static MsgListFragment newInstance(int msgType) {
        MsgListFragment fragment = new MsgListFragment();
        Bundle args = new Bundle();
        args.putInt(ArgKeys.KEY_MSG_TYPE, msgType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DLog.debug(TAG, "onCreate");

        created = true;
        if (!dataLoaded && selected) { // 防止页面重建时，不会重新加载数据。
            initController();
        }
    }

    @Override
    public void onTabShown() {
        DLog.debug(TAG, "onInto");

        // Both tab hooks read the type from the arguments set in newInstance, so the start and end
        // events carry the same page name.
        ReportManager.getUserBehaviorReportAgent().startEvent(getActivity(), getReportPage(getArguments().getInt(ArgKeys.KEY_MSG_TYPE)));
    }

    @Override
    public void onTabHidden() {
        DLog.debug(TAG, "onLeave");

        ReportManager.getUserBehaviorReportAgent().endEvent(getActivity(), getReportPage(getArguments().getInt(ArgKeys.KEY_MSG_TYPE)));
    }

    /**
     * Maps types 1, 2 and 3 to their report page names; any other type returns null.
     */
    private static String getReportPage(int msgType) {

        String page = null;

        switch (msgType) {
            case 1: {
                page = "MSG_COMMENT_PAGE";
                break;
            }
            case 2: {
                page = "MSG_PRAISE_PAGE";
                break;
            }
            case 3: {
                page = "MSG_SYSTEM_PAGE";
                break;
            }
        }

        return page;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // fragment的Controller因为是addView到fragment的根view上的，所以Fragment重建会导致Controller被清空。
    // 因此需要在selected的时候，判断是否之前已经初始化过，如果没有，重新初始化
    boolean onPageSelected() {
        DLog.debug(TAG, "onPageSelected");

        selected = true;
        // Example: if the pager selects this page before onCreate runs, this call returns false
        // and onCreate does the setup; the result is true only when this call created the
        // controller.
        if (created && !dataLoaded) {
            initController();
            return true;
        }

        return false;
    }

    private void initController() {
        dataLoaded = true;
        listController = MsgListViewController.create(getArguments().getInt(ArgKeys.KEY_MSG_TYPE));
        addController(listController);
    }

    void reloadList() {
        if (listController != null) {
            listController.reload();
        }
    }
}
