/*
 * The second step of a package download chain: it takes the download result, extracts the package
 * zip, and records the package as fully downloaded. The package and its sticker entries are saved
 * through DecalsDataManager before the parsed info is delivered to the chain's callback. Any
 * exception or missing data ends in setError instead.
 */
package com.tencent.mtgp.media.sticker.decals.down;

import com.tencent.bible.task.LinkedTask;
import com.tencent.bible.task.Task;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackJsonInfo;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackageInfo;
import com.tencent.mtgp.media.sticker.decals.data.DecalSimpleInfo;
import com.tencent.mtgp.media.sticker.decals.manager.DecalsDataManager;
import com.tencent.mtgp.media.sticker.decals.util.DecalUtils;

import java.util.ArrayList;

public class DecalUnzipTask extends Task<DecalPackJsonInfo> implements
        LinkedTask.ChainTask<DecalDownloadTask.DecalDownloadResult> {

    /**
     * Set by onPreviousResult, which the chain must call before onStart; if it is still null, the
     * first dereference throws and the catch below reports the failure.
     */
    private DecalDownloadTask.DecalDownloadResult downloadResult;

    @Override
    public long getWeight() {
        return 10;
    }

    @Override
    protected void onStart() {
        try {
            // The zip path is rebuilt from the package id and type, not taken from the result's
            // localDir and fileName.
            DecalPackJsonInfo info = DecalUtils.extractDecalPackage(DecalUtils.getZipPathByType(downloadResult.packageInfo.dpId, downloadResult.packageInfo.decalType), downloadResult.packageInfo);

            if ((info != null) && (info.packageInfo != null)) {
                // Marks the stored package as fully downloaded and bought, from source type 1,
                // with the current time as its download time.
                info.packageInfo.status = DecalPackageInfo.DECAL_PACKAGE_STATUS_FULL;

                info.packageInfo.decalfromtype = 1;
                info.packageInfo.boughtflag = true;
                info.packageInfo.downtime = System.currentTimeMillis();
                DecalsDataManager.getInstance().savePackage(info.packageInfo);
                if ((info.simpleInfos != null) && (info.simpleInfos.size() > 0)) {
                    ArrayList<DecalSimpleInfo> templist = new ArrayList();
                    templist.addAll(info.simpleInfos.values());
                    // Deletes this package's stored entries before saving the new ones, so entries
                    // absent from the new zip do not linger.
                    DecalsDataManager.getInstance().deleteSimpleInfos(info.packageInfo.dpId);
                    DecalsDataManager.getInstance().saveSimpleInfos(templist);
                }
                deliverResult(info);
            } else {
                setError(-1, "unzip decal failed.");
            }
        } catch (Exception ex) {
            RLog.infoWithThrowable("DecalUnzipTask", ex.getMessage(), ex);
            setError(-1, "unzip decal failed.");
        }
    }

    @Override
    public void onPreviousResult(Task task, DecalDownloadTask.DecalDownloadResult result) {
        downloadResult = result;
    }
}
