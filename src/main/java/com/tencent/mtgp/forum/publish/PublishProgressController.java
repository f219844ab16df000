/*
 * Shows the current user's pending publish tasks for one forum, each as a row with a thumbnail, a
 * percentage progress bar, a status label, and resend and delete buttons. It gets the user's
 * TaskManager from PublishForumTopicManager and listens to it. A task-list change re-queries the
 * tasks for forumId, while progress and error events only redraw the rows. Listener work is posted
 * to a main-looper Handler before it touches the adapter. Login-manager events 1 and 3 switch to
 * the new user's TaskManager, and a forum change re-queries with the new id.
 */
package com.tencent.mtgp.forum.publish;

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
import com.tencent.mtgp.forum.R;
import com.tencent.mtgp.forum.home.ForumInfo;
import com.tencent.mtgp.forum.home.IOnForumInfoChangedListener;
import com.tencent.mtgp.forum.publish.topic.PublishForumTopicManager;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.network.ClientCode;
import com.tencent.mtgp.upload.BatchMediaFileUploadTask;
import com.tencent.mtgp.upload.MediaFileUploadProtocolTask;
import com.tencent.mtgp.upload.video.VideoUploadTask;

import java.util.List;

/**
 * 要发表的图文内容列表
 */

public class PublishProgressController extends BaseRecyclerViewController implements Observer,
        IOnForumInfoChangedListener {

    /**
     * The fields must stay non-private because the generated ViewBinder assigns them directly.
     * ButterKnife.bind fills them in the constructor.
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

    private class PublishProgressAdapter extends FriendlyRecyclerViewAdapter<PublishProgressVH, Task> {

        public PublishProgressAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            final PublishProgressVH holder = new PublishProgressVH(LayoutInflater.from(getContext())
                    .inflate(R.layout.list_item_pictext_publish_progress, parent, false));
            // Delete cancels whatever task the button's tag holds at click time.
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof Task) {
                        taskManager.cancelTask((Task) v.getTag());
                    }
                }
            });

            // Resend shows the publishing label at once, then puts the task back into the queue of
            // the current manager.
            holder.btnResend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof Task) {
                        holder.tvLabel.setText(getContext().getString(R.string
                                        .forum_publish_state_publishing));
                        taskManager.enqueueTask((Task) v.getTag());
                    }
                }
            });
            return holder;
        }

        /**
         * A positive code with a description gives the default failure text plus that description.
         * Codes -1, -2 and -30004 append ClientCode's string for the code. Any other code, and a
         * positive code without a description, gives just the default text.
         */
        private String getErrorMessage(Task task) {
            int errCode = task.getErrorCode();
            String errDesc = task.getErrorMessage();
            String errMsg = "发表失败";

            if (errCode > 0) {
                if (!TextUtils.isEmpty(errDesc)) {
                    errMsg = String.format("发表失败：%s", errDesc);
                }
            } else if (errCode == -1
                    || errCode == -2
                    || errCode == -30004) {
                errMsg = String.format("发表失败：%s", ClientCode.getErrorString(errCode));
            }

            return errMsg;
        }

        @Override
        public void bindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PublishProgressVH holder = (PublishProgressVH) viewHolder;
            Task task = getItem(position);
            // Tags are reset on every bind, so recycled rows' buttons act on the task now shown
            // and not an earlier one.
            holder.btnDelete.setTag(task);
            holder.btnResend.setTag(task);
            holder.ivIcon.getAsyncOptions().setClipSize(80 , 80);
            holder.ivIcon.setAsyncImageUrl(task.getTaskType());
            if(isVideoUpload(task)){
                holder.pbVideoIcon.setVisibility(View.VISIBLE);
            }else {
                holder.pbVideoIcon.setVisibility(View.GONE);
            }
            // Statuses 0, 2 and 6 show resend with the paused label. Statuses 1 and 3 hide resend
            // and show publishing. Status 5 shows resend with the error text. Other values change
            // neither the button nor the label.
            switch (task.getStatus()) {
                case 0:
                case 2:
                case 6:
                    holder.btnResend.setVisibility(View.VISIBLE);
                    holder.tvLabel.setText(getContext().getString(R.string.forum_publish_state_paused));
                    break;
                case 1:
                case 3:
                    holder.btnResend.setVisibility(View.GONE);
                    holder.tvLabel.setText(getContext().getString(R.string.forum_publish_state_publishing));
                    break;
                case 5:
                    holder.btnResend.setVisibility(View.VISIBLE);
                    holder.tvLabel.setText(getErrorMessage(task));
                    break;
            }
            holder.pbPrgress.setMax(100);
            // The progress is read as a fraction and scaled to the 0 to 100 range. For example,
            // 0.375 becomes 37 because the cast truncates.
            holder.pbPrgress.setProgress((int)(task.getProgress() * 100));

        }

        /**
         * 判断是否视频
         */
        private boolean isVideoUpload(Task task){
            // Only a MediaFileUploadProtocolTask whose batch has subtasks can count as a video
            // upload.
            if(task == null ||!(task instanceof MediaFileUploadProtocolTask))
                return false;
            MediaFileUploadProtocolTask miFileTask = (MediaFileUploadProtocolTask)task;
            BatchMediaFileUploadTask batchTask = miFileTask.getBatchTask();
            if(batchTask == null || batchTask.getTasks() == null ||
                    batchTask.getTasks().isEmpty()){
                return false;
            }
            List<Task> taskList = batchTask.getTasks();
            if(taskList == null || taskList.isEmpty()){
                return false;
            }
            // Only the first subtask is checked. The row counts as video when that subtask is a
            // VideoUploadTask.
            Task subTask = taskList.get(0);
            if(subTask != null && subTask instanceof VideoUploadTask){
                return true;
            }
            return false;
        }
    }

    /**
     * Replaced when login events arrive. It is volatile so that each thread reads the latest
     * manager reference.
     */
    private volatile TaskManager taskManager;
    private PublishProgressAdapter adapter;
    private Handler handler;
    private long forumId;

    /**
     * List-shape changes re-query the data. Progress and error events only redraw, because
     * bindDataViewHolder reads status and progress fresh from each task.
     */
    private TaskManager.TaskListener taskListener = new TaskManager.TaskListener() {
        @Override
        public void onTasksChanged(List<Task> tasks) {
            notifyTasksChanged();
        }

        @Override
        public void onTaskAdded(Task task) {
            notifyTasksChanged();
        }

        @Override
        public void onTaskProgress(Task task, float progress) {
            notifyProgressChanged();
        }

        @Override
        public void onTaskError(Task task) {
            notifyProgressChanged();
        }
    };

    public PublishProgressController(long forumId) {
        this.forumId = forumId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        adapter = new PublishProgressAdapter(getActivity());
        // Bound to the main looper so that adapter updates from listener callbacks run on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
        // Must run after the adapter is created, because refreshTasks writes into it.
        bindTaskManager();

        setContent(adapter);

        // Only events 1 and 3 from the login_manager source reach onNotify.
        EventCenter.getInstance().addObserver(this, "login_manager", 1, 3);
    }

    private void bindTaskManager() {
        DLog.info("PublishProgressController", "onUserChange -> " + LoginManager.getInstance()
                .getCurrentUserId());
        // Detaches from the previous manager so that its task events stop refreshing this list.
        if(taskManager != null) {
            taskManager.removeListener(taskListener);
        }

        // The manager is picked per current user id, so a user switch yields a different manager.
        taskManager = PublishForumTopicManager.getTaskManager(getActivity(),
                LoginManager.getInstance().getCurrentUserId());
        taskManager.addListener(taskListener);

        refreshTasks();
    }

    private void refreshTasks() {
        // With no valid forum, the adapter keeps whatever data it had.
        if(forumId > 0L) {

            adapter.setData(PublishForumTopicManager.getInstance().getPublishingTasks(getActivity(),
                    LoginManager.getInstance().getCurrentUserId(), forumId));
        }
    }

    @Override
    public void onForumInfoChanged(ForumInfo forumInfo) {
        // Any non-null info re-queries, even when the forum id is the same.
        if(forumInfo != null) {

            DLog.info("PublishProgressController", "onForumInfoChanged [forumId:" + forumInfo
                    .forumId + "]");
            forumId = forumInfo.forumId;

            refreshTasks();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventCenter.getInstance().removeObserver(this);
        // Matches the addListener in bindTaskManager. taskManager is non-null here once onCreate
        // has run.
        taskManager.removeListener(taskListener);
    }

    private void notifyTasksChanged() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // forumId is checked when the runnable runs, not when it is posted, so a forum
                // change in between uses the new id.
                if(forumId > 0L) {
                    adapter.setData(PublishForumTopicManager.getInstance().getPublishingTasks
                            (getActivity(), LoginManager.getInstance().getCurrentUserId(),
                                    forumId));
                }
            }
        });
    }

    private void notifyProgressChanged() {
        // Skips redraws while no forum is set.
        if(forumId > 0L) {
            handler.post(new Runnable() {
                @Override
                public void run() {

                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onNotify(Event event) {
        // Events 1 and 3 both rebind, which reloads tasks for whoever is the current user at that
        // moment.
        if ("login_manager".equals(event.source.name)) {
            switch (event.what) {
                case 1:
                case 3:
                    bindTaskManager();
                    break;
            }
        }
    }
}
