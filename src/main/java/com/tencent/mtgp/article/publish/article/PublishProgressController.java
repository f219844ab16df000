/*
 * Shows the current user's pending publish tasks as a list, each row with a thumbnail, a status
 * label, a progress bar, and delete and resend buttons. On create it binds to that user's upload
 * TaskManager and listens to it. Each task callback becomes a post on a main-thread Handler that
 * either reloads the task list or just redraws rows. On the login events it observes, it rebinds
 * to the new user's manager after detaching from the old one. The row buttons find their Task in
 * the view tag set during binding, and act on whichever manager is currently bound.
 */
package com.tencent.mtgp.article.publish.article;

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
import com.tencent.mtgp.article.R;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.network.ClientCode;
import com.tencent.mtgp.upload.BatchMediaFileUploadTask;
import com.tencent.mtgp.upload.MediaFileUploadProtocolTask;
import com.tencent.mtgp.upload.video.VideoUploadTask;

import java.util.List;

public class PublishProgressController extends BaseRecyclerViewController implements Observer {

    private PublishProgressAdapter adapter;
    /**
     * Replaced by bindTaskManager on every user change; volatile makes each replacement visible to
     * reads on other threads.
     */
    private volatile TaskManager taskManager;

    private Handler mainHandler;

    @Override
    protected void onCreate() {
        super.onCreate();

        adapter = new PublishProgressAdapter(getContext());
        mainHandler = new Handler(Looper.getMainLooper());
        // Must run after the adapter is created, because bindTaskManager ends by loading data into
        // the adapter.
        bindTaskManager();

        setAdapter(adapter);

        // login manager events: 1 and 3 switch the current user
        EventCenter.getInstance().addObserver(this, "login_manager", 1, 3);
    }

    private void bindTaskManager() {
        DLog.info("PublishProgressController", "onUserChange -> " + LoginManager.getInstance().getCurrentUserId());
        // On a rebind the listener leaves the previous user's manager, so that manager's callbacks
        // stop refreshing this list.
        if (taskManager != null) {
            taskManager.removeListener(taskListener);
        }
        taskManager = PublishArticleManager.getUploadTaskManager(getContext(), LoginManager.getInstance().getCurrentUserId());
        taskManager.addListener(taskListener);
        // Reloads rows for the user who is now current, replacing the previous user's tasks.
        refreshAdapter();
    }

    private void refreshAdapter() {
        adapter.setData(PublishArticleManager.getPendingPublishTasks(getContext(), LoginManager.getInstance().getCurrentUserId()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        taskManager.removeListener(taskListener);
        EventCenter.getInstance().removeObserver(this);
    }

    /**
     * Posts a full reload of pending tasks for added or changed task sets. The query runs when the
     * post executes, so it uses the user who is current at that moment.
     */
    private void postRefreshAdapter() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                adapter.setData(PublishArticleManager.getPendingPublishTasks(getContext(), LoginManager.getInstance().getCurrentUserId()));
            }
        });
    }

    /**
     * Keeps the current data list and only rebinds rows, so a row shows its Task's new progress or
     * status while the same Task object stays in the list.
     */
    private void postNotifyChanged() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Each callback posts to the main handler, so adapter changes run on the main thread whatever
     * thread the manager calls from; rapid progress updates each queue their own redraw.
     */
    private TaskManager.TaskListener taskListener = new TaskManager.TaskListener() {
        @Override
        public void onTaskProgress(Task task, float progress) {
            postNotifyChanged();
        }

        @Override
        public void onTasksChanged(List<Task> sourceTasks) {
            postRefreshAdapter();
        }

        @Override
        public void onTaskAdded(Task sourceTasks) {
            postRefreshAdapter();
        }

        @Override
        public void onTaskError(Task task) {
            postNotifyChanged();
        }
    };

    @Override
    public void onNotify(com.tencent.bible.event.Event event) {
        if ("login_manager".equals(event.source.name)) {

            switch (event.what) {
                case 1:
                case 3:
                    bindTaskManager();
                    break;
                default:
                    break;
            }

        }
    }

    private class PublishProgressAdapter extends FriendlyRecyclerViewAdapter<PublishProgressVH, Task> {

        public PublishProgressAdapter(Context c) {
            super(c);
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Click listeners are attached once per holder, not on every bind. They read the Task
            // from the view tag, so a recycled holder acts on the row it currently shows.
            final PublishProgressVH vh = new PublishProgressVH(LayoutInflater.from(getContext()).inflate(R.layout.list_item_pictext_publish_progress, parent, false));

            vh.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof Task) {
                        taskManager.cancelTask((Task) v.getTag());
                    }
                }
            });

            vh.btnResend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof Task) {

                        // The label switches to publishing at once, before the manager reports
                        // anything; the next bind overwrites it from the task's actual status.
                        vh.tvLabel.setText(getContext().getString(R.string.forum_publish_state_publishing));

                        taskManager.enqueueTask((Task) v.getTag());
                    }
                }
            });

            return vh;
        }

        /**
         * Builds the failure label from the task's error. A positive code uses the task's own
         * message when there is one: code 5 with message m gives the prefix followed by m. Codes
         * -1, -2 and -30004 use ClientCode's text for that code. Any other code, zero included,
         * gives the bare prefix.
         */
        private String getFailureText(Task task) {
            int code = task.getErrorCode();
            String message = task.getErrorMessage();

            String failureText;
            if (code > 0) {
                if (!TextUtils.isEmpty(message)) {
                    failureText = String.format("发表失败：%s", message);
                } else {
                    failureText = "发表失败";
                }
            } else if (code == -1
                    || code == -2
                    || code == -30004) {

                failureText = String.format("发表失败：%s", ClientCode.getErrorString(code));

            } else {
                failureText = "发表失败";
            }

            return failureText;
        }

        @Override
        public void bindDataViewHolder(RecyclerView.ViewHolder h, int position) {
            final PublishProgressVH vh = (PublishProgressVH) h;
            Task task = getItem(position);

            vh.btnDelete.setTag(task);
            vh.btnResend.setTag(task);

            vh.ivIcon.getAsyncOptions().setClipSize(80, 80);
            vh.ivIcon.loadImage(task.getTaskType());
            if (isVideoTask(task)) {
                vh.pbVideoIcon.setVisibility(View.VISIBLE);
            } else {
                vh.pbVideoIcon.setVisibility(View.GONE);
            }

            // Statuses 0, 2 and 6 show the paused label with resend visible. Statuses 1 and 3 show
            // publishing with resend hidden. Status 5 shows the failure text with resend visible.
            // Any other status leaves the label and resend visibility as the recycled holder last
            // had them.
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
                    vh.tvLabel.setText(getFailureText(task));
                    break;
            }

            vh.pbPrgress.setMax(100);
            // Progress is a fraction scaled to 0..100 and truncated, so 0.456 becomes 45.
            vh.pbPrgress.setProgress((int) (task.getProgress() * 100));
        }
    }

    /**
     * A task counts as video only if it is a MediaFileUploadProtocolTask whose batch has a
     * non-empty task list whose first entry is a VideoUploadTask. Later sub-tasks are never
     * examined, and a null at any step gives false.
     */
    private boolean isVideoTask(Task task) {
        if (task != null && task instanceof MediaFileUploadProtocolTask) {
            MediaFileUploadProtocolTask uploadTask = (MediaFileUploadProtocolTask) task;
            BatchMediaFileUploadTask mediaTask = uploadTask.getBatchTask();
            if (mediaTask != null && mediaTask.getTasks() != null && !mediaTask.getTasks().isEmpty()) {
                List<Task> tasks = mediaTask.getTasks();
                if (tasks != null && !tasks.isEmpty()) {
                    Task task1 = tasks.get(0);
                    if (task1 != null && task1 instanceof VideoUploadTask) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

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
