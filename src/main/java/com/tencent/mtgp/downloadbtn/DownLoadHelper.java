/*
 * Static entry points that start, resume, cancel and inspect download tasks through FileDownload,
 * each keyed by a GameDownLoadInfo's mDownUrl. startDownload runs DownloadBuniessMgr's network and
 * storage checks first. Only a clean pass goes straight to startDownloadTask; on a non-wifi
 * network the start waits for the user to confirm in a dialog. startDownloadTask writes the task's
 * local directory and file name back into the info, where the install and cleanup code in APKTools
 * later reads them.
 */
package com.tencent.mtgp.downloadbtn;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.net.download.multiplex.FileDownload;
import com.tencent.bible.net.download.multiplex.download.DownloadTask;
import com.tencent.bible.net.download.multiplex.task.TaskObserver;
import com.tencent.bible.utils.log.RLog;

public class DownLoadHelper {

	public final static String TAG = DownLoadHelper.class.getSimpleName();

	private DownLoadHelper() {
	}

	public static boolean startDownload(GameDownLoadInfo info) {

		// The shared GameDownInfoMgr instance serves as the task observer.
		return DownLoadHelper.startDownloadIfAllowed(info,
				GameDownInfoMgr.getInstance());
	}

	/**
	 * 建立下载任务（可能因为网络问题不能下载，需要用户弹框确认是否继续下载）
	 * 
	 * @param info
	 *            关联了下载信息的游戏信息
	 */
	public static boolean startDownloadIfAllowed(final GameDownLoadInfo info,
			final TaskObserver observer) {
		boolean bTaskDownloadNeeded = DownloadBuniessMgr.checkAndStartDownload(
				info, observer);
		// When the checks fail, a dialog is shown and true is still returned, so true means the
		// request was handled, not that a task started.
		if (bTaskDownloadNeeded) {

			return DownLoadHelper.startDownloadTask(info, observer);
		}
		return true;
	}

	public static boolean startDownloadTask(final GameDownLoadInfo info,
			final TaskObserver observer) {

		if (null == info) {
			return false;
		}

		// 下载之前，校验根目录是否可用
		String rootPath = DownloadPath
				.getRootPath(160000);
		// An empty root path shows the path-creation error dialog and aborts before any observer
		// is registered.
		if (TextUtils.isEmpty(rootPath)) {
			DownloadBuniessMgr.showCreatePathError();
			return false;
		}

		RLog.info(TAG, ">>>>  startDownloadApk downloadTaskToNext  <<<<");
		Context context = ComponentContext.getAppContext();
		
		// 任务观察者同时至少一个
		FileDownload.addTaskObserver(context, info.mDownUrl, observer);

		// 恢复任务下载
		DownloadTask task = FileDownload.getTask(context, info.mDownUrl);
		if (null == task) {

			// With no existing task, a fresh directory is allocated and the file name is derived
			// from the URL. The new download is then started with the expected MD5.
			info.mLocalFilePath = DownloadPath.getUniquePath(160000);
			info.mLocalFileName = DownloadPath.getApkFileName(info.mDownUrl);
			
			return FileDownload.startDownload(context, info.mDownUrl, info.mLocalFilePath,
					info.mLocalFileName, observer, info.mFileApkMd5);

		} else {

			// 更新自身信息本地路径和文件名
			info.mLocalFilePath = task.getFileDir();
			info.mLocalFileName = task.getFileName();

			// Status 7 is the canceling state named in the log text; it is left alone and false is
			// returned. Any other status is resumed.
			if (task.getStatus() == 7) {
				RLog.info(TAG, "download task is CANCELING skip action~!");
				return false;
			} else {
				FileDownload.resumeTask(context, task);
			}
		}

		return true;
	}

	public static void cancelDownload(GameDownLoadInfo info) {
		if (info != null) {

			FileDownload.cancelTask(ComponentContext.getAppContext(), info.mDownUrl);
		}
	}

	public static boolean resumeDownload(GameDownLoadInfo info) {
		// Returns true for any non-null info, whether or not a task exists for its URL.
		if (info == null) {
			return false;
		}

		// 恢复任务下载
		DownloadTask task = FileDownload.getTask(
				ComponentContext.getAppContext(), info.mDownUrl);
		FileDownload.resumeTask(ComponentContext.getAppContext(), task);

		return true;
	}

	public static void installApk(GameDownLoadInfo info) {
		if (info != null) {

			// Allows 5 retries, each 400 ms apart, for the file to appear.
			APKTools.handleApkInstall(info, 5);
		}
	}

	/**
	 * 给已存在的下载任务设置回调
	 * @param downlaodUrl  下载的url
	 * @param observer  回调
	 */
	public static void setTaskObserver(String downlaodUrl, TaskObserver observer) {

		DownloadTask task = FileDownload.getTask(
				ComponentContext.getAppContext(), downlaodUrl);
		if ( task != null) {
			task.addObserver(observer);
		}
	}

	public static int getTaskState(String downloadUrl) {

		DownloadTask task = FileDownload.getTask(ComponentContext.getAppContext(), downloadUrl);
		// Returns the task's status as an int, or -1 when no task is registered for the URL.
		if (null != task) {
			return (int) task.getStatus();
		}

		return -1;
	}
}
