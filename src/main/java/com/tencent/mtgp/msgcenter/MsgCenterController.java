/*
 * Message-list screen registered with the router as msgcenter. It loads messages through
 * MsgCenterManager into MsgListAdapter, opens a message's jump target on tap, and offers delete on
 * long press. onCreate must build the adapter and manager before the first refresh, because
 * getAdapter, the callbacks and the request methods all use these fields.
 */
package com.tencent.mtgp.msgcenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.bible.router.annotation.Router;
import com.tencent.mtgp.app.base.CommonRecyclerViewActivity;
import com.tencent.mtgp.app.base.dialog.OperateDialog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.msgcenter.jump.JumpManager;

import java.util.ArrayList;
import java.util.List;

@com.tencent.bible.router.annotation.Module(value = "msgcenter", useModuleNameAsHost = false)
public class MsgCenterController extends CommonRecyclerViewActivity.CommonRecyclerViewController implements View.OnLongClickListener {

    MsgCenterManager manager;

    @NonNull
    @Override
    public RecyclerView.Adapter provideAdapter() {
        // Returns null until onCreate has built the adapter.
        return getAdapter();
    }

    @Override
    public String getTitle() {
        return "消息";
    }

    @NonNull
    public MsgListAdapter getAdapter() {
        return adapter;
    }

    MsgListAdapter adapter;

    @Override
    protected void onCreate() {
        super.onCreate();
        adapter = new MsgListAdapter(getActivity(), this);
        setAdapter(adapter);
        manager = new MsgCenterManager();
        getActivity().showRefreshing();
        onRefresh();
    }

    UIManagerCallback createRefreshCallback() {
        // A Refresh result clears the list before appending, and later pages append. The returned
        // hasMore, read from the manager once data arrives, decides whether more pages load.
        return new CommonRecyclerViewActivity.RefreshableUIManagerCallback<List<MsgInfo>>(getActivity(), getActivity()) {
            @Override
            protected boolean onDataReceived(RequestType type, List<MsgInfo> data, Object... args) {

                if (type == RequestType.Refresh) {
                    adapter.clear();
                }

                if (data != null) {
                    adapter.addAll(data);
                }

                return manager.hasMore;
            }
        };
    }

    @Override
    public void refresh() {
        super.refresh();
        // Passes false here and true in loadMore; both use a fresh callback of the same kind.
        manager.requestMsgList(false, createRefreshCallback());
    }

    @Override
    public void loadMore() {
        super.loadMore();
        manager.requestMsgList(true, createRefreshCallback());
    }

    @Router(value = "msgcenter")
    public static void openMsgCenter(Context env, Bundle data) {
        // Router entry for msgcenter; launches this controller with the given Bundle.
        launch(env, data, MsgCenterController.class);
    }

    @Override
    public void onItemClick(RecyclerView.Adapter parent, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(parent, holder, position);
        MsgInfo msgInfo = adapter.getItem(position);
        // Navigation follows the message's jumpInfo, and the click is then reported with the
        // message type.
        JumpManager.getInstance().jump(getActivity(), msgInfo.jumpInfo);
        MsgCenterReport.reportListItemClick(msgInfo);
    }

    /**
     * Reports the delete before the request, so it is counted even if the server call fails. On
     * success the item is removed from the adapter; on failure the error message is shown only if
     * the activity still exists.
     */
    void deleteMsg(final MsgInfo info) {
        MsgCenterReport.reportListItemDelete(info);
        manager.deleteMsg(info, new UIManagerCallback(getActivity()) {
            @Override
            protected void onResult(int reqId, RequestType type, Object data, Object... args) {
                adapter.remove(info);
            }

            @Override
            protected void onFailure(int reqId, RequestType type, int resultCode, String errMsg, Object... args) {
                if (MsgCenterController.this.getActivity() != null) {
                    MsgCenterController.this.getActivity().showToast(errMsg);
                }
            }
        });
    }

    @Override
    public boolean onLongClick(View view) {
        // Expects the long-pressed view's tag to hold its MsgInfo. The dialog offers a single
        // delete entry, and returning true consumes the long press.
        final MsgInfo msgInfo = (MsgInfo) view.getTag();
        OperateDialog dialog = new OperateDialog(getActivity());
        ArrayList<OperateDialog.Menu> menus = new ArrayList<OperateDialog.Menu>();
        menus.add(new OperateDialog.Menu("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMsg(msgInfo);
            }
        }));

        dialog.setMenus(menus, true);
        dialog.show();
        return true;
    }

    @Override
    public String getPageId() {
        return "MSGCENTER";
    }
}
