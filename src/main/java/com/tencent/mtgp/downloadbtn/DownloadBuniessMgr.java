/*
 * Checks whether a download may begin, and when it may not, shows a matching AlertDialog on the
 * current activity. checkDownloadConditions returns a code: 0 ready, 1 no network, 2 not on wifi,
 * or a storage code from checkStorageSpace (6 internal space low, 7 external space low, 8 external
 * storage not mounted). checkAndStartDownload turns that code into a dialog and a boolean that
 * tells DownLoadHelper whether to start the task now. On code 2 the dialog's confirm button starts
 * the task instead. When no current activity is known, no dialog is shown.
 */
package com.tencent.mtgp.downloadbtn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.app.AppActivityManager;
import com.tencent.bible.net.download.multiplex.task.TaskObserver;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.bible.utils.StorageTools;

/**
 * 处理通用业务逻辑
 * 
 */

public class DownloadBuniessMgr {

	private DownloadBuniessMgr() {
	}

	/**
	 * 检测下载条件，不满足时弹框提示
	 * 
	 * @param info
	 *            任务信息
	 * @param observer
	 *            下载任务的回调
	 */
	public static boolean checkAndStartDownload(
			final GameDownLoadInfo info, final TaskObserver observer) {
		
		boolean bcheckResult = false;
		int resultcode = DownloadBuniessMgr.checkDownloadConditions(info);
		switch (resultcode) {
	    // 检测通过
	    case 0:
	    	// Only code 0 returns true. Every other code returns false, whether or not a dialog
	    	// appears.
	    	bcheckResult = true;
	    	break;
	    	
	    // 无网络
	    case 1:
            Activity ac1 = AppActivityManager.getInstance(
                    ComponentContext.getAppContext()).getCurrentActivity();
			if (ac1 != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ac1);
				builder.setMessage(R.string.error_network_disconnect);

				builder.setPositiveButton(R.string.cancle_download,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

				builder.show();
			}
	        break;
	        
	    // 非wifi网络
	    case 2:
		    Activity ac2 = AppActivityManager.getInstance(
                    ComponentContext.getAppContext()).getCurrentActivity();
			if (ac2 != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ac2);
				builder.setMessage(R.string.not_wifi_notice);

				builder.setPositiveButton(R.string.gono_download,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming starts the task directly, without running the checks
                                // again.
                                dialog.dismiss();
                                
                                // 继续下载
                                DownLoadHelper.startDownloadTask(info, observer);
                            }
                        });
				builder.setNegativeButton(R.string.cancle_download,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

				builder.show();
			}
	        break;
	        
	    // 存储空间不足或sd卡未挂载
	    case 6:
	    case 7:
	    case 8:
	    	Activity ac4 = AppActivityManager.getInstance(
                    ComponentContext.getAppContext()).getCurrentActivity();
			if (ac4 != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ac4);
				builder.setMessage(R.string.error_memory_low);

				builder.setPositiveButton(R.string.cancle_download,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

				builder.show();
			}
	    	break;
		}
		
		return bcheckResult;
	}

	// 下载环境检测是否可以创建下载任务
	public static int checkDownloadConditions(final GameDownLoadInfo info) {
		int resultcode = 0;

		// Network comes first, storage next and wifi last. So a device on mobile data with low
		// space gets a storage code rather than 2.
		if (!NetworkUtil.isNetworkAvailable(ComponentContext.getAppContext())) {

			resultcode = 1;

		} else {
			
			resultcode = DownloadBuniessMgr.checkStorageSpace(info);
			if (resultcode == 0) {

				if (!NetworkUtil
                        .isWifi(ComponentContext.getAppContext())) {
					resultcode = 2;
				} else {
					resultcode = 0;
				}
			}
		}

		return resultcode;
	}

	/**
	 * 检测存储空间的空闲大小
	 */
	public static int checkStorageSpace(GameDownLoadInfo info) {
		// A null info passes with 0.
		int result = 0;

		if (info != null) {

			boolean checkInternal = false;
			boolean checkExternal = true;
			long needSize = info.mTotalSize - info.mDownloadSize;

			// The required space is 1.5 times the remaining bytes. Example: a total of 100 MB with
			// 40 MB done leaves 60 MB, so 90 MB is required.
			needSize = (long) (needSize * 1.5);

			// Paths under /data/data/ are checked against internal data space. Any other or empty
			// path is checked against external storage, which must also be mounted.
			if (null != info.getFilePath() && info.getFilePath().length() > 0) {
				if (info.getFilePath().startsWith("/data/data/")) {
					checkInternal = true;
					checkExternal = false;
				}
			}

			if (checkInternal && (StorageTools.getDataAvailableBytes() < needSize)) {
				result = 6;// 没有足够的磁盘存储空间
			} else if (checkExternal) {
				String state = Environment.getExternalStorageState();
				if (!Environment.MEDIA_MOUNTED.equals(state)) {
					result = 8;
				} else if (StorageTools.getExternalAvailableBytes() < needSize) {
					result = 7;
				}
			}
		}

		return result;
	}

	/**
	 * 显示目录创建失败提示
	 */
	public static void showCreatePathError() {
		Activity ac = AppActivityManager.getInstance(ComponentContext.getAppContext()).getCurrentActivity();
		if (ac != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ac);
			builder.setMessage(R.string.error_create_path_failed);
	        builder.setPositiveButton(R.string.cancle_download,
	                new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

	        builder.show();
		}
	}

    public static void deleteDownloadedPackage(GameDownLoadInfo info){
        if(info!=null){
            // Passes the current activity, which may be null, and the file path to
            // DeletePkgActivity.
            DeletePkgActivity.start(AppActivityManager.getInstance(ComponentContext.getAppContext()).getCurrentActivity(),info.getAbsoultFilePath());
        }
    }
}
