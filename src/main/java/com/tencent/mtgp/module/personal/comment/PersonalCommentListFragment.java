package com.tencent.mtgp.module.personal.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtgp.module.personal.post.BasePostFragment;

public class PersonalCommentListFragment extends BasePostFragment{

    private PersonalGuestCommentsController commentsController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only once; later view re-creation reuses the same controller and its loaded items.
        if(commentsController==null){
            getRefreshView().setEmptyViewEnable(true);

            // userId comes from BasePostFragment and must be set before the first onCreateView.
            commentsController = new PersonalGuestCommentsController(userId);
            commentsController.setRefreshListener(new OnControlRefreshListener() {
                @Override
                public void onControlRefresh(boolean success) {
                    onRefreshComplete();
                }
            });
            addController(commentsController);
            getRefreshView().setDefaultEmptyMessage("TA还没有任何评论哦");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onRefresh() {
            // Fails with a null pointer if called before onCreateView has built the controller.
            commentsController.refresh();
    }
}
