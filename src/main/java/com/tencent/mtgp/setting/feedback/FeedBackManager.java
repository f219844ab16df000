/*
 * Runs the feedback network calls and caches the server-supplied input hint. fetchConfig sends
 * command 1614; onRequestSucceeded turns its body into a FeedbackConfigInfo, stores it as the
 * single row of a local table read back by getCachedConfig, and forwards it to the caller.
 * submitWithImages either chains a photo upload with a FeedBackTask, which reports through an
 * ITaskCallback, or falls back to submitText. submitText sends command 116 and reports through the
 * UI callback from onRequestSucceeded or onRequestFailed.
 */
package com.tencent.mtgp.setting.feedback;

import android.content.Context;

import com.google.protobuf.nano.MessageNano;
import com.tencent.bible.db.EntityManager;
import com.tencent.bible.task.ITaskCallback;
import com.tencent.bible.task.TaskManager;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.BibleEntityManagerFactory;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetFeedbackConfigRsp;
import com.tencent.mtgp.upload.UploadTaskManagerFactory;
import com.tencent.mtgp.upload.photo.PhotoUploadProtocolTask;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FeedBackManager extends BaseModuleManager {

    TaskManager taskManager;
    private EntityManager<FeedbackConfigInfo> configStore;

    public FeedBackManager(Context context) {
        // Photo tasks run on the shared photo task manager; the config entity is kept in its own
        // named table.
        taskManager = UploadTaskManagerFactory.getInstance(context).getPhotoTaskManager();
        configStore = BibleEntityManagerFactory.createDefaultFactory(context).getEntityManager(FeedbackConfigInfo.class, "FEEDBACK_CONFIG_INFO_TAB");
    }

    public void fetchConfig(UIManagerCallback<FeedbackConfigInfo> uiCallback) {
        // Command 1614 has no request body; the response is decoded as TGetFeedbackConfigRsp and
        // handled in onRequestSucceeded.
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1614).setRequestBody((MessageNano) null).setResponseClass(TGetFeedbackConfigRsp.class).build();
        requestRefresh(request, uiCallback);
    }

    public FeedbackConfigInfo getCachedConfig() {
        if (configStore != null) {
            // saveConfig keeps at most one row, so the first row is the latest fetched config; an
            // empty or absent store gives null.
            List<FeedbackConfigInfo> info = configStore.findAll();
            if (info != null && !info.isEmpty()) {
                return info.get(0);
            }
        }

        return null;
    }

    /**
     * 提交文字反馈
     */
    public void submitText(String content, UIManagerCallback uiCallback) {

        UserFeedBackRequest request = new UserFeedBackRequest(content, null);
        this.requestRefresh(request, uiCallback);
    }


    /**
     * 提交文字+图片
     */
    public void submitWithImages(String content, ArrayList<String> imagePaths, ITaskCallback callback, UIManagerCallback uiCallback) {
        // The task holds the text and local paths and builds the actual feedback request once the
        // uploads finish.
        FeedBackTask feedBackTask = new FeedBackTask(new FeedBackBean(content, imagePaths));

        if (imagePaths != null && imagePaths.size() > 0) {
            String[] paths = new String[imagePaths.size()];
            for (int i = 0; i < imagePaths.size(); i++) {
                paths[i] = imagePaths.get(i);
            }
            // The upload task runs first and hands its result on to feedBackTask; the callback is
            // attached to feedBackTask, the last link of the chain.
            PhotoUploadProtocolTask uploadTask = new PhotoUploadProtocolTask(UUID.randomUUID().toString(), feedBackTask, 0, paths);
            feedBackTask.addCallback(callback);
            taskManager.addTask(uploadTask);

        } else {
            // With no photos the upload step is skipped, and the UI callback rather than the task
            // callback receives the result.
            submitText(content, uiCallback);
        }

    }

    @Override
    protected void onRequestSucceeded(RequestType requestType, int requestCode, ProtocolRequest request, ProtocolResponse response) {
        super.onRequestSucceeded(requestType, requestCode, request, response);
        switch (requestCode) {
            case 1614:
                // A missing or unexpected body clears the cache and reports null, so the page
                // falls back to its default hint.
                if (response != null && response.getBody() != null && response.getBody() instanceof TGetFeedbackConfigRsp) {
                    TGetFeedbackConfigRsp rsp = (TGetFeedbackConfigRsp) response.getBody();
                    FeedbackConfigInfo configInfo = new FeedbackConfigInfo(rsp);
                    saveConfig(configInfo);
                    // The trailing -1 is passed as extra data with each result this manager
                    // reports.
                    callbackResult(request, configInfo, Integer.valueOf(-1));
                } else {
                    saveConfig((FeedbackConfigInfo) null);
                    callbackResult(request, null, Integer.valueOf(-1));
                }
                break;
            case 116:
                // For command 116 the server's result message is the String handed to the UI
                // callback.
                DLog.debug("FeedBackManager.onRequestSucessed", "response.getResultMsg() = " + response.getResultMsg());
                callbackResult(request, response.getResultMsg(), Integer.valueOf(-1));
                break;

        }
    }


    @Override
    protected void onRequestFailed(RequestType requestType, int requestCode, ProtocolRequest request, ProtocolResponse response) {
        // Only failures of command 116 are forwarded, as a coded result carrying the server code
        // and message.
        switch (requestCode) {
            case 116:
                DLog.debug("FeedBackManager.onRequestSucessed", "response.getResultMsg() = " + response.getResultMsg());
                callbackCodedResult(request, response.getResultCode(), response.getResultMsg(), Integer.valueOf(-1));
                break;
        }
    }

    private void saveConfig(FeedbackConfigInfo config) {
        if (configStore != null) {
            if (config != null) {
                // deleteAll runs before save so the table never holds more than one config.
                configStore.deleteAll();
                configStore.save(config);
            } else {
                configStore.deleteAll();
            }
        }
    }

}
