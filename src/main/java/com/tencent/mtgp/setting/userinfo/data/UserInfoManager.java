/*
 * Sends profile edits and reports their outcomes. Name, gender and mood each go out as a single
 * protocol request. The avatar goes out as a photo upload chained to a set-avatar request. Results
 * for the three single requests come back through onRequestSucceeded and onRequestFailed, which
 * route by command number to dispatchResult or dispatchCodedResult on the caller's
 * UIManagerCallback. Avatar results skip that callback and are posted on EventCenter under
 * "modify_persion_info" with a success or failure what-code.
 */
package com.tencent.mtgp.setting.userinfo.data;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.task.ITaskCallback;
import com.tencent.bible.task.Task;
import com.tencent.bible.task.TaskManager;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodySetUserGenderRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodySetUserNameRsp;
import com.tencent.mtgp.upload.UploadTaskManagerFactory;
import com.tencent.mtgp.upload.photo.PhotoUploadProtocolTask;

import java.util.HashMap;
import java.util.UUID;

public class UserInfoManager extends BaseModuleManager {

    public void setGender(int gender, UIManagerCallback callback) {
        requestUpdate(new SetUserGenderRequest(gender), callback);
    }

    public void setName(String name, UIManagerCallback callback) {
        requestUpdate(new SetUserNameRequest(name), callback);
    }

    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmd, ProtocolRequest request, ProtocolResponse response) {
        // Command numbers match those the request classes pass to their constructors, and any
        // other command is ignored here.
        switch (cmd) {
            case 110:
                TBodySetUserNameRsp nameRsp = (TBodySetUserNameRsp) response.getBody();
                if (request instanceof SetUserNameRequest) {
                    // The extra result is the name that was sent, not a value read from the
                    // response.
                    dispatchResult(cmd, request, nameRsp, ((SetUserNameRequest) request).name);
                }
                break;
            case 112:
                TBodySetUserGenderRsp genderRsp = (TBodySetUserGenderRsp) response.getBody();
                if (request instanceof SetUserGenderRequest) {
                    dispatchResult(cmd, request, genderRsp, ((SetUserGenderRequest) request).gender);
                }
                break;
            case 114:
                // Command 114 declares no response type, so success is judged only by the result
                // code. A non-zero code is reported the same way as a failure.
                if (response.getResultCode() == 0) {
                    dispatchResult(cmd, request, ((ModifyUserMoodRequest) request).mood);
                } else {
                    dispatchCodedResult(cmd, request, response.getResultCode(), response.getResultMsg());
                }
                break;
        }
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int cmd, ProtocolRequest request, ProtocolResponse response) {
        // Every failure, whatever the command, reaches the caller as a result code plus message.
        dispatchCodedResult(cmd, request, response.getResultCode(), response.getResultMsg());
    }

    public void uploadAvatar(String photoPath) {

        ModifyUserAvatarRequest request = new ModifyUserAvatarRequest(photoPath);
        // A fresh random UUID gives each upload its own task id.
        String taskId = UUID.randomUUID().toString();
        // The avatar request rides along as the chain task. onResult reads it back through
        // getChainTask to find the uploaded URL.
        PhotoUploadProtocolTask uploadTask = new PhotoUploadProtocolTask(taskId, request, 1, photoPath);
        uploadTask.start(new ITaskCallback<ProtocolResponse>() {
            @Override
            public void onProgress(Task task, float progress) {

            }

            @Override
            public void onResult(Task task, ProtocolResponse result) {

                int errorCode = result.getResultCode();
                PhotoUploadProtocolTask uploadTask = (PhotoUploadProtocolTask)task;
                // Code 0 posts success with the URL for photoPath, which is null if the map is
                // missing or lacks that path. A code such as 5 goes to onError instead.
                if (errorCode == 0) {
                    ModifyUserAvatarRequest avatarRequest = (ModifyUserAvatarRequest) uploadTask.getChainTask();
                    HashMap<String, String> photoUrls = avatarRequest.getPhotoUrls();
                    String url= photoUrls!=null? photoUrls.get(avatarRequest.photoPath): null;
                    EventCenter.getInstance().post("modify_persion_info", EVENT_WHAT_CHANGE_AVATAR_SUCCED, url );
                } else {
                    // Routing through onError keeps a single place that posts the failure event.
                    // The code and message are not included in the event.
                    onError(task,result.getResultCode(),result.getResultMsg());
                }

            }

            @Override
            public void onError(Task task, int errorCode, String msg) {
                EventCenter.getInstance().post("modify_persion_info", EVENT_WHAT_CHANGE_AVATAR_FAILED);
            }

            @Override
            public void onStateChanged(Task task, int newState) {

            }
        });
        // The task is started before it is queued. If no photo task manager is available, the task
        // is not queued, and this method posts no failure event.
        TaskManager manager = UploadTaskManagerFactory.getInstance(ComponentContext.getAppContext()).getPhotoTaskManager();
        if (manager != null) {
            manager.addTask(uploadTask);
        }
    }

    /**
     * What-codes posted with the "modify_persion_info" event. Listeners compare against them to
     * tell avatar success from failure.
     */
    public static final int EVENT_WHAT_CHANGE_AVATAR_SUCCED = 3;
    public static final int EVENT_WHAT_CHANGE_AVATAR_FAILED = 4;

    public void setUserMood(String mood, UIManagerCallback callback) {
        // Uses requestRefresh, while name and gender use requestUpdate.
        requestRefresh(new ModifyUserMoodRequest(mood),callback);
    }
}
