/*
 * Drives a paged list of sticker packages. onCreate creates the adapter and fills it from locally
 * stored packages on a pool thread. It also requests the first page from DecalsManager at once,
 * with cursor 0 and page size 20. Each reply goes through dataCallback, which replaces or extends
 * the adapter data and stores the next cursor; loadMore then asks again from that cursor. The
 * cursor field is the state that the callback and loadMore share.
 */
package com.tencent.mtgp.media.sticker.decals.controller;

import android.view.View;

import com.tencent.bible.controller.AdapterViewController;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.media.sticker.decals.adapter.NewDecalsListAdapter;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackageInfo;
import com.tencent.mtgp.media.sticker.decals.manager.DecalsDataManager;
import com.tencent.mtgp.media.sticker.decals.manager.DecalsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸列表数据业务层处理
 */
public class NewFacesListAdapterController extends AdapterViewController
        implements View.OnClickListener, UIRequester {
    private static final String TAG = NewFacesListAdapterController.class
            .getSimpleName();
    private NewDecalsListAdapter adapter;

    /**
     * A value of 0 marks the first page; after each reply the callback overwrites it with the next
     * cursor.
     */
    private int cursor = 0;
    private int pageSize = 20;

    @Override
    protected void onCreate() {
        super.onCreate();
        initList();
        DecalsManager.getInstance().requestNewPackages(
                1, cursor, pageSize,
                dataCallback);
    }

    private void initList() {
        adapter = new NewDecalsListAdapter(getActivity());
        setAdapter(adapter);
        // The stored packages are read off the UI thread and then handed to the adapter.
        ThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                ArrayList<DecalPackageInfo> list = DecalsDataManager
                        .getInstance().getPackagesByTypeAndFrom(1, 1);
                adapter.setData(list);
            }
        });

    }

    @Override
    public void onClick(View view) {

    }

    private UIManagerCallback<List<DecalPackageInfo>> dataCallback = new UIManagerCallback<List<DecalPackageInfo>>(
            this) {
        @Override
        protected void onResult(int requestId, RequestType requestType,
                List<DecalPackageInfo> returnData, Object... args) {
            DLog.debug(TAG, "onUISuccess:" + requestId);
            if (adapter != null) {
                // A cursor still at 0 means this reply is the first page, so it replaces the list,
                // including anything initList loaded from storage.
                if (cursor == 0) {
                    adapter.setData(returnData);
                } else {
                    // Later pages are appended in place to the adapter's current list. If the
                    // adapter holds no list, the reply is used on its own.
                    List<DecalPackageInfo> list = adapter.getData();
                    if (list != null) {
                        list.addAll(returnData);
                        adapter.setData(list);
                    } else {
                        adapter.setData(returnData);
                    }
                }
            }
            // the next cursor comes back as the first extra argument; -1 means no more pages
            cursor = (Integer) args[0];
            // With cursor -1 the second flag passed is false; any other cursor passes true.
            if (cursor == -1) {
                finishRefreshWithFlag(true, false, "");
            } else {
                finishRefreshWithFlag(true, true, "");
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType requestType,
                int responseCode, String responseMsg, Object... args) {
            DLog.debug(TAG, "onUIFailed:" + requestId);
            // A failure only stops the refreshing state. The cursor is unchanged, so the next
            // loadMore asks for the same page again.
            setRefreshing(false);
        }
    };

    @Override
    public void loadMore() {
        DecalsManager.getInstance().requestNewPackages(
                1, cursor, pageSize,
                dataCallback);
    }
}
