/*
 * Second step of the photo feedback chain. After the batch upload, it builds a UserFeedBackRequest
 * from the stored FeedBackBean, swapping each local path for its uploaded URL. The bean is written
 * to and read from the task's Parcel, so it travels with the task.
 */
package com.tencent.mtgp.setting.feedback;

import android.os.Parcel;

import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.task.ChainProtocolTask;
import com.tencent.mtgp.upload.photo.BatchPhotoUploadTask;

import java.util.ArrayList;

public class FeedBackTask extends ChainProtocolTask {

    private FeedBackBean bean;

    @Override
    protected ProtocolRequest buildRequest(Object preTaskResult) {
        // preTaskResult is the previous task's output and must be a BatchUploadPhotoResult.
        return createFeedbackRequest((BatchPhotoUploadTask.BatchUploadPhotoResult) preTaskResult);
    }

    /**
     * Leaves bean null; readExtraFromParcel has to fill it before buildRequest runs.
     */
    public FeedBackTask() {
    }


    protected ProtocolRequest createFeedbackRequest(BatchPhotoUploadTask.BatchUploadPhotoResult photoUrlList) {
        UserFeedBackRequest request = null;
        if (bean.imagePaths != null) {
            ArrayList<String> urls = new ArrayList<String>();
            for (int i = 0; i < bean.imagePaths.size(); i++) {
                // Paths keep their order, and any path without an uploaded URL is dropped: for [a,
                // b] with only a uploaded, the result is [url of a].
                if (photoUrlList.photoUrls.containsKey(bean.imagePaths.get(i))) {
                    urls.add(photoUrlList.photoUrls.get(bean.imagePaths.get(i)));
                }
            }
            request = new UserFeedBackRequest(bean.content, urls);
        } else {
            request = new UserFeedBackRequest(bean.content, null);
        }
        return request;
    }

    public FeedBackTask(FeedBackBean bean) {
        this.bean = bean;
    }

    @Override
    public void writeExtraToParcel(Parcel dest) {
        super.writeExtraToParcel(dest);
        // Written after the base fields; readExtraFromParcel reads it back at the same point.
        dest.writeParcelable(this.bean, 0);
    }

    @Override
    public void readExtraFromParcel(Parcel dest) {
        super.readExtraFromParcel(dest);
        this.bean = dest.readParcelable(FeedBackBean.class.getClassLoader());
    }
}
