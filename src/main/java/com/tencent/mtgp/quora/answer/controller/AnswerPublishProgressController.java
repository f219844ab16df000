/*
 * Lists the current user's pending publish tasks for one answer, each row with a thumbnail, a
 * progress bar, a state label and resend and delete buttons. The controller binds to a TaskManager
 * that AnswerPublishManager returns for "answer_post" and the logged-in user. The manager's
 * listener callbacks are posted to a main-looper handler, which either reloads the task list or
 * only redraws the rows. Login events 1 and 3 rebind to the manager of whichever user is then
 * logged in. onCreate binds and starts observing, onPause removes the listener, onResume adds it
 * back and reloads, and onDestroy removes both.
 */
package com.tencent.mtgp.quora.answer.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.task.Task;
import com.tencent.bible.task.TaskManager;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.BaseRecyclerViewController;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.network.ClientCode;
import com.tencent.mtgp.quora.R;
import com.tencent.mtgp.quora.answer.manager.AnswerPublishManager;
import com.tencent.mtgp.upload.BatchMediaFileUploadTask;
import com.tencent.mtgp.upload.MediaFileUploadProtocolTask;
import com.tencent.mtgp.upload.video.VideoUploadTask;

import java.util.List;

public class AnswerPublishProgressController extends BaseRecyclerViewController implements Observer {
    private PublishProgressAdapter progressAdapter;
    /**
     * This is volatile because rebindTaskManager replaces it while click listeners and callbacks
     * also read it.
     */
    private volatile TaskManager taskManager;
    /**
     * The handler is tied to the main looper, so every adapter update it runs happens on the UI
     * thread.
     */
    private Handler handler;

    /**
     * An id of 0 or less turns off both the list loading and the progress redraws.
     */
    private long answerId;
    /**
     * Progress and error callbacks only redraw the existing rows, while added or changed tasks
     * make the list query again.
     */
    private TaskManager.TaskListener taskListener = new TaskManager.TaskListener() {

        @Override
        public void onTaskProgress(Task task, float percent) {
            notifyProgressChanged();
        }

        @Override
        public void onTasksChanged(List<Task> tasks) {
            refreshList();
        }

        @Override
        public void onTaskAdded(Task task) {
            refreshList();
        }

        @Override
        public void onTaskError(Task task) {
            notifyProgressChanged();
        }

    };

    public AnswerPublishProgressController(long answerId) {
        this.answerId = answerId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The adapter and handler must exist before rebindTaskManager, because it fills
        // progressAdapter and attaches a listener that posts to handler.
        progressAdapter = new PublishProgressAdapter(getContext());
        handler = new Handler(Looper.getMainLooper());
        rebindTaskManager();
        setAdapter(progressAdapter);
        EventCenter.getInstance().addObserver(this, "login_manager", 1, 3);
    }

    private void rebindTaskManager() {
        DLog.info("AnswerPublishProgressController", "onUserChange -> "
                + LoginManager.getInstance().getCurrentUserId());
        // The old listener is detached so that the previous user's manager no longer updates this
        // list.
        if (taskManager != null) {
            taskManager.removeListener(taskListener);
        }
        // The manager is looked up by context, by the "answer_post" key and by the current user
        // id.
        taskManager = AnswerPublishManager.getUploadTaskManager(
                getContext(),
                "answer_post"
                , LoginManager.getInstance().getCurrentUserId());
        taskManager.addListener(taskListener);
        refreshProgressList();
    }

    public void refreshProgressList() {
        // With an answerId of 0 or less, the adapter keeps whatever data it had.
        if (answerId > 0) {
            progressAdapter.setData(AnswerPublishManager.getInstance()
                    .getPublishTasks(getContext(), LoginManager.getInstance().getCurrentUserId(), answerId));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is removed on pause, and resume or a login event adds it back.
        taskManager.removeListener(taskListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        taskManager.addListener(taskListener);
        refreshProgressList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventCenter.getInstance().removeObserver(this);
        // The listener is removed again here, and the observer removal comes before it.
        taskManager.removeListener(taskListener);
    }

    private void refreshList() {
        // The reload is posted so that it runs on the main thread, whatever thread delivered the
        // callback.
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (answerId > 0) {
                    progressAdapter.setData(AnswerPublishManager.getInstance()
                            .getPublishTasks(getContext(), LoginManager.getInstance().getCurrentUserId(), answerId));
                }
            }
        });
    }

    private void notifyProgressChanged() {
        if (answerId > 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onNotify(Event event) {
        // Only events whose source is "login_manager" are handled, and only whats 1 and 3 rebind.
        if ("login_manager".equals(event.source.name)) {
            switch (event.what) {
                case 1:
                case 3:
                    rebindTaskManager();
                    break;
            }
        }
    }

    private class PublishProgressAdapter extends FriendlyRecyclerViewAdapter<PublishProgressVH, Task> {

        public PublishProgressAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int position) {
            final PublishProgressVH vh = new PublishProgressVH(LayoutInflater.from(getContext()).inflate(
                    R.layout.list_item_answer_publish_progress, parent, false));
            // Each listener is created once per holder and reads the Task from the button's tag,
            // so it acts on whichever task was bound last.
            vh.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag instanceof Task) {
                        taskManager.cancelTask((Task) tag);
                    }
                }
            });
            vh.btnResend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag instanceof Task) {
                        // The label changes to publishing at once, before any task callback
                        // arrives.
                        vh.tvLabel.setText(getContext().getString(R.string.forum_publish_state_publishing));
                        taskManager.enqueueTask((Task) tag);
                    }
                }
            });
            return vh;
        }

        /**
         * A positive code uses the task's own message when there is one. The codes -1, -2 and
         * -30004 use ClientCode's text, and any other code gets the bare text. For example, code 5
         * with an empty message gives "发表失败".
         */
        private String getFailureMessage(Task task) {
            String msg = "";
            int errorCode = task.getErrorCode();
            String errorMessage = task.getErrorMessage();
            if (errorCode > 0) {
                if (!TextUtils.isEmpty(errorMessage)) {
                    msg = String.format("发表失败：%s", errorMessage);
                } else {
                    msg = "发表失败";
                }
            } else if (errorCode == -1 ||
                    errorCode == -2 ||
                    errorCode == -30004) {
                msg = String.format("发表失败：%s", ClientCode.getErrorString(errorCode));
            } else {
                msg = "发表失败";
            }
            return msg;
        }

        @Override
        public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
            PublishProgressVH vh = (PublishProgressVH) holder;
            Task task = getItem(position);
            vh.btnDelete.setTag(task);
            vh.btnResend.setTag(task);

            // The icon is requested at 80 by 80 and loaded from the task's type value.
            vh.ivIcon.getAsyncOptions().setSize(80, 80);
            vh.ivIcon.loadImage(task.getTaskType());

            if (isVideoUpload(task)) {
                vh.pbVideoIcon.setVisibility(View.VISIBLE);
            } else {
                vh.pbVideoIcon.setVisibility(View.GONE);
            }

            // Statuses 0, 2 and 6 show paused with resend, 1 and 3 show publishing without resend,
            // and 5 shows the failure text with resend. Any other status leaves the label and
            // resend button as a recycled holder last had them.
            switch (task.getStatus()) {
                case 0:
                case 2:
                case 6:
                    vh.btnResend.setVisibility(View.VISIBLE);
                    vh.tvLabel.setText(getContext().getString(R.string.forum_publish_state_paused));
                    break;

                case 1:
                case 3:
                    vh.btnResend.setVisibility(View.GONE);
                    vh.tvLabel.setText(getContext().getString(R.string.forum_publish_state_publishing));
                    break;

                case 5:
                    vh.btnResend.setVisibility(View.VISIBLE);
                    vh.tvLabel.setText(getFailureMessage(task));
                    break;
            }

            vh.pbPrgress.setMax(100);
            // The progress fraction is scaled to the 0–100 range and truncated, so 0.456 becomes
            // 45.
            vh.pbPrgress.setProgress((int) (task.getProgress() * 100.0F));
        }

        /**
         * The task counts as a video upload when it is a MediaFileUploadProtocolTask whose batch's
         * first subtask is a VideoUploadTask, and only that first subtask is checked.
         */
        private boolean isVideoUpload(Task curr) {
            if (curr != null && curr instanceof MediaFileUploadProtocolTask) {
                BatchMediaFileUploadTask batchTask = ((MediaFileUploadProtocolTask) curr).getBatchTask();
                if (batchTask != null
                        && batchTask.getTasks() != null
                        && !(batchTask.getTasks().isEmpty())) {
                    List<Task> tasks = batchTask.getTasks();
                    if (tasks != null && !tasks.isEmpty()) {
                        Task curSubTask = tasks.get(0);
                        if (curSubTask != null && curSubTask instanceof VideoUploadTask) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * ButterKnife.bind in the constructor fills these six fields from the item view by their ids.
     */
    public static class PublishProgressVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        MTGPAsyncImageView ivIcon;

        @BindView(R.id.btn_resend)
        View btnResend;

        @BindView(R.id.btn_delete)
        View btnDelete;

        @BindView(R.id.progress_bar)
        ProgressBar pbPrgress;

        @BindView(R.id.tv_label)
        TextView tvLabel;

        @BindView(R.id.iv_video_play)
        ImageView pbVideoIcon;

        public PublishProgressVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
