/*
 * Shows the pending publish uploads for one id in a RecyclerView, each row with progress, status
 * text and resend or delete buttons. onStart builds the adapter and a main-looper Handler, gets
 * the current user's upload TaskManager, loads the filtered tasks and then registers a listener,
 * which onStop removes. Listener callbacks post to the Handler and either reload the filtered list
 * or just redraw the rows. Two public setters change the row background and label colors, and
 * onGameSwitch reloads the list for a new id.
 */
package com.tencent.game.publish;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pro.appmodulegame.R;
import com.tencent.bible.amc.annotation.ModuleApi;
import com.tencent.bible.task.Task;
import com.tencent.bible.task.TaskManager;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.game.IGameSwitchListener;
import com.tencent.game.detail.topicpublishconfig.PublishConfigUtil;
import com.tencent.game.publish.business.PublishManager;
import com.tencent.game.publish.business.PublishPicTextTask;
import com.tencent.game.publish.business.PublishVideoTask;
import com.tencent.game.publish.business.PublishVideoTopicTask;
import com.tencent.mtgp.app.base.BaseRecyclerViewController;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.network.ClientCode;
import com.tencent.mtgp.network.task.ChainProtocolTask;
import com.tencent.mtgp.upload.BatchMediaFileUploadTask;
import com.tencent.mtgp.upload.MediaFileUploadProtocolTask;
import com.tencent.mtgp.upload.photo.PhotoUploadProtocolTask;
import com.tencent.mtgp.upload.video.VideoUploadTask;

import java.util.ArrayList;
import java.util.List;

@ModuleApi
public class PbProgressController extends BaseRecyclerViewController implements IGameSwitchListener {
    private static final String TAG = PbProgressController.class.getSimpleName();

    /**
     * Id used to filter tasks and to reset the publish time on delete; tasks load only while it is
     * above 0.
     */
    private long gameId;
    /**
     * Passed to PublishConfigUtil.resetLastTime when a task is deleted; it is protected, so a
     * subclass can set its own value.
     */
    protected int publishType = 2;
    private PublishProgressAdapter adapter;
    private TaskManager taskManager;
    private Handler handler;
    /**
     * Opaque white row background, replaced through ViedeoBgColorChanage.
     */
    private int bgColor = 0xffffffff;
    /**
     * Opaque dark gray label color, replaced through ViedeoWordColorChanage.
     */
    private int wordColor = 0xff333333;

    @ModuleApi
    protected PbProgressController(long topicId) {
        this.gameId = topicId;

    }

    @Deprecated
    public static PbProgressController create(long topicId) {
        PbProgressController controller = new PbProgressController(topicId);
        return controller;
    }

    @Override
    protected void onStart() {
        // The order matters: loadTasks needs both the adapter and the task manager. The listener
        // is added last, so its callbacks always find the handler and adapter already set.
        super.onStart();
        adapter = new PublishProgressAdapter(getContext());
        handler = new Handler(Looper.getMainLooper());
        generateTaskManager();
        loadTasks();
        setAdapter(adapter);
        taskManager.addListener(taskListener);
    }

    /**
     * Creates the manager once for the logged-in user, and later calls return that same instance.
     */
    protected TaskManager generateTaskManager() {
        if (taskManager == null) {
            taskManager = PublishManager.getUploadTaskManager(getContext(), LoginManager.getInstance().getCurrentUserId());
        }
        return taskManager;
    }

    private void loadTasks() {
        // An id of 0 or less leaves the adapter's data as it was.
        if (getId() > 0) {
            List<Task> listTasks = taskManager.getTasks();
            List<Task> filterTasks = filterTasks(getId(), listTasks);
            adapter.setData(filterTasks);
        }
    }

    protected long getId() {
        return gameId;
    }

    /**
     * Keeps only upload tasks whose chained publish task has topicId as its user id (forum id for
     * a topic video). Returns
     * null when the input is null or empty.
     */
    protected List<Task> filterTasks(long topicId, List<Task> allTasks) {
        List<Task> filterTasks = null;
        if (allTasks != null && allTasks.size() > 0) {

            // When tasks exist but none match, the result is an empty list rather than null.
            filterTasks = new ArrayList<>();
            for (Task task : allTasks) {
                // Tasks that are neither photo nor media uploads, or whose chain task is of
                // another type, are never kept.
                if (task instanceof PhotoUploadProtocolTask) {
                    ChainProtocolTask chainTask = ((PhotoUploadProtocolTask) task).getChainTask();
                    if (chainTask instanceof PublishPicTextTask && ((PublishPicTextTask) chainTask).getUserId() == topicId) {
                        filterTasks.add(task);
                    }
                } else if (task instanceof MediaFileUploadProtocolTask) {
                    ChainProtocolTask chainTask = ((MediaFileUploadProtocolTask) task).getChainTask();
                    if (chainTask instanceof PublishVideoTask && ((PublishVideoTask) chainTask).getUserId() == topicId) {
                        filterTasks.add(task);
                    }
                    if (chainTask instanceof PublishVideoTopicTask && ((PublishVideoTopicTask) chainTask).getForumId() == topicId) {
                        filterTasks.add(task);
                    }
                }
            }
        }
        return filterTasks;
    }

    /**
     * The reload runs on the main looper, so the adapter data changes on the main thread; it
     * filters the same way loadTasks does.
     */
    private void refreshTasksAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getId() > 0) {
                    List<Task> listTasks = taskManager.getTasks();
                    List<Task> filterTasks = filterTasks(getId(), listTasks);
                    adapter.setData(filterTasks);
                }
            }
        });
    }

    /**
     * Redraws the current rows without reloading the list; used for progress and error callbacks.
     */
    private void refreshAdapter() {
        if (getId() > 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops callbacks while the controller is stopped; the next onStart adds the same listener
        // again.
        taskManager.removeListener(taskListener);
    }

    /**
     * Added or changed tasks reload the filtered list, while progress and errors only redraw the
     * existing rows.
     */
    private TaskManager.TaskListener taskListener = new TaskManager.TaskListener() {
        @Override
        public void onTaskAdded(Task task) {
            refreshTasksAsync();
        }

        @Override
        public void onTaskProgress(Task task, float percent) {
            refreshAdapter();
        }

        @Override
        public void onTasksChanged(List<Task> tasks) {
            refreshTasksAsync();
        }

        @Override
        public void onTaskError(Task task) {
            refreshAdapter();
        }
    };


    private class PublishProgressAdapter extends FriendlyRecyclerViewAdapter<PublishProgressVH, Task> {

        public PublishProgressAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so layout params from the XML root are not applied to the
            // row.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.gamelist_item_pic_publish_progress, null);
            PublishProgressVH holder = new PublishProgressVH(view);
            // Each holder sets its listeners once, and they read the task from the button tag,
            // which bindDataViewHolder updates on every bind.
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object obj = v.getTag();
                    if (obj instanceof Task) {
                        taskManager.cancelTask((Task) obj);
                        // Deleting also resets the stored last publish time for this publishType
                        // and gameId.
                        PublishConfigUtil.resetLastTime(publishType, gameId);
                    }
                }
            });
            holder.btnResend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object obj = v.getTag();
                    if (obj instanceof Task) {
                        // Resend puts the same task object back into the manager's queue.
                        taskManager.enqueueTask((Task) obj);

                    }
                }
            });
            return holder;
        }

        @Override
        public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
            PublishProgressVH progressHolder = (PublishProgressVH) holder;
            Task task = getItem(position);
            progressHolder.btnDelete.setTag(task);
            progressHolder.btnResend.setTag(task);
            // The image is loaded at 120 by 120, with the task's getTaskType() value passed as the
            // source.
            progressHolder.ivIcon.getAsyncOptions().setImageSize(120, 120);
            progressHolder.ivIcon.loadImage(task.getTaskType());
            progressHolder.pbConainerView.setBackgroundColor(bgColor);
            if (isVideoTask(task)) {
                progressHolder.pbVideoIcon.setVisibility(View.VISIBLE);
            } else {
                progressHolder.pbVideoIcon.setVisibility(View.GONE);
            }
            progressHolder.sendText.setTextColor(wordColor);
            // Statuses 0 and 2 show only resend, 1 and 3 only delete, 5 both plus the error text,
            // and 6 only resend. Any other status leaves the buttons and label as the recycled row
            // last had them.
            switch (task.getStatus()) {

                case 0:
                case 2:
                    progressHolder.btnResend.setVisibility(View.VISIBLE);
                    progressHolder.btnDelete.setVisibility(View.GONE);
                    progressHolder.sendText.setText(R.string.pic_publish_pause);
                    break;

                case 1:
                case 3:
                    progressHolder.btnResend.setVisibility(View.GONE);
                    progressHolder.btnDelete.setVisibility(View.VISIBLE);
                    progressHolder.sendText.setText(R.string.pic_publishing);
                    break;

                case 5:
                    progressHolder.btnResend.setVisibility(View.VISIBLE);
                    progressHolder.btnDelete.setVisibility(View.VISIBLE);
                    progressHolder.sendText.setText(getPublishErrorText(task));
                    break;

                case 6:
                    progressHolder.btnResend.setVisibility(View.VISIBLE);
                    progressHolder.btnDelete.setVisibility(View.GONE);
                    progressHolder.sendText.setText(R.string.pic_publish_cancel);
                    break;
            }
            // The progress value is scaled to 0..100 and truncated, so 0.375 shows as 37.
            progressHolder.pbPrgress.setMax(100);
            progressHolder.pbPrgress.setProgress((int) (task.getProgress() * 100));
        }

        private boolean isVideoTask(Task task) {
            // A media upload counts as video only when the first entry of its batch is a
            // VideoUploadTask; photo tasks and empty batches return false.
            if (task != null && task instanceof MediaFileUploadProtocolTask) {
                BatchMediaFileUploadTask uploadTask = ((MediaFileUploadProtocolTask) task).getBatchTask();
                if (uploadTask != null && uploadTask.getTasks() != null && !uploadTask.getTasks().isEmpty()) {
                    List<Task> subTasks = uploadTask.getTasks();
                    if (subTasks != null && !subTasks.isEmpty()) {
                        Task singleTask = subTasks.get(0);
                        if (singleTask != null && singleTask instanceof VideoUploadTask) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * The ViewBinder for this holder fills its fields when ButterKnife.bind runs in the
     * constructor.
     */
    public static class PublishProgressVH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_label)
        TextView sendText;

        @BindView(R.id.iv_icon)
        MTGPAsyncImageView ivIcon;

        @BindView(R.id.btn_resend)
        View btnResend;

        @BindView(R.id.btn_delete)
        View btnDelete;

        @BindView(R.id.progress_bar)
        ProgressBar pbPrgress;

        @BindView(R.id.iv_video_play)
        ImageView pbVideoIcon;

        @BindView(R.id.pb_container_view)
        LinearLayout pbConainerView;

        public PublishProgressVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @ModuleApi
    public void ViedeoBgColorChanage(String instr) {
        // Any exception from parsing keeps the current color. Rows redraw only when the color
        // really changes and the adapter exists; for example "#FF0000" gives 0xffff0000, which
        // differs from the white default and triggers a redraw.
        int tempColor = this.bgColor;
        try {
            tempColor = Color.parseColor(instr);
        } catch (Exception e) {
            tempColor = this.bgColor;
        }
        if (tempColor != this.bgColor) {
            this.bgColor = tempColor;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @ModuleApi
    public void ViedeoWordColorChanage(String instr) {

        // Follows the same rules as the background setter, applied to the label text color.
        int tempColor = this.wordColor;
        try {
            tempColor = Color.parseColor(instr);
        } catch (Exception e) {
            tempColor = this.wordColor;
        }
        if (tempColor != this.wordColor) {
            this.wordColor = tempColor;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private String getPublishErrorText(Task task) {
        // Starts from the fixed failure text. A positive error code appends the task's message
        // when it is not empty, and codes -1, -2 and -30004 append ClientCode's text for that
        // code. Zero and any other negative code keep the base text.
        String errorText = "发表失败";
        int errorCode = task.getErrorCode();
        String errorMsg = task.getErrorMessage();
        if (errorCode > 0) {
            if (!TextUtils.isEmpty(errorMsg)) {
                errorText = String.format("发表失败：%s", errorMsg);
            }
        } else if (errorCode == -1 || errorCode == -2 || errorCode == -30004) {
            errorText = String.format("发表失败：%s", ClientCode.getErrorString(errorCode));
        }
        return errorText;
    }

    @Override
    public void onGameSwitch(long gameId) {
        // Does nothing before onStart, when there is no adapter, or when the id is unchanged.
        // Otherwise the list reloads synchronously for the new id.
        if (adapter != null && this.gameId != gameId) {
            this.gameId = gameId;
            loadTasks();
        }
    }
}
