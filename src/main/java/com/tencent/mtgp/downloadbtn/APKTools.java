/*
 * Static helpers for downloaded APK files. They check the unknown-sources setting and the
 * archive's minimum SDK before handing a file to the system installer, and they can query whether
 * a package is installed and its version name, validate an archive, launch an installed app and
 * send a DOWNLOAD_COMMAND access report. handleApkInstall drives the install path: it reads
 * minSdkVersion through getMinSdkVersion, then either polls for the file to appear, calls
 * startApkInstall, or cancels the download, deletes its directory and reports action 100. Messages
 * for the user are posted to the UI thread as toasts, and most failures are caught and printed
 * rather than thrown.
 */
package com.tencent.mtgp.downloadbtn;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.falcon.Global;
import com.tencent.bible.utils.FileUtil;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.log.LogUtil;
import com.tencent.bible.utils.log.RLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.tencent.mtgp.statistics.report.agent.ReportArgsBuilder;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * apk操作工具类(安装、管理等)
 *
 */
public class APKTools {

	/**
	 * Private constructor; the class exposes only static methods.
	 */
	private APKTools(){

	}

	/**
	 * 内置命令,执行apk的安装
	 */
	public static void handleApkInstall(final GameDownLoadInfo info, final int timeOut) {

		// A null info does nothing at all.
		if (info != null) {
			boolean isDigestOK = true;

			// If the secure setting INSTALL_NON_MARKET_APPS reads 0, a toast is shown and the
			// install is abandoned. If the setting does not exist, the exception is only printed
			// and the install goes on.
			try {
				// 如果未勾选'未知来源'
				if (android.provider.Settings.Secure.getInt(
						ComponentContext.getAppContext().getContentResolver(),
						Settings.Secure.INSTALL_NON_MARKET_APPS) == 0) {

					ThreadPool.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(
									ComponentContext.getAppContext(),
									ComponentContext
											.getAppContext()
											.getString(
													R.string.dialog_unkown_setting_content),
									Toast.LENGTH_SHORT).show();
						}
					});
					return;
				}

			} catch (android.provider.Settings.SettingNotFoundException e) {
				e.printStackTrace();
			}

			String minSDKStr = APKTools.getMinSdkVersion(info.getFilePath() + File.separator + info.mLocalFileName);
			// An empty or non-numeric minSdkVersion parses to 0, which skips the OS check below.
			int minSdk = Tools.BaseTool.parseIntOrDefault(minSDKStr, 0);
			boolean matchedOSCondition = true;
            // Example: minSdk 23 on a device whose SDK_INT is 21 sets matchedOSCondition to false.
            // A minSdk of 0 or 21 leaves it true.
            if (minSdk > 0 && minSdk > Build.VERSION.SDK_INT) {
                matchedOSCondition = false;
            }

			// A failed OS check shows a toast, and isDigestOK stays false, so nothing further
			// happens.
			if (!matchedOSCondition) {
				isDigestOK = false;

				ThreadPool.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(ComponentContext.getAppContext(),
								ComponentContext
										.getAppContext()
										.getString(
												R.string.dialog_sdk_lower_content),
								Toast.LENGTH_SHORT).show();
					}
				});

			}
			if(isDigestOK){
                File file = new File(info.getFilePath(), info.getFileName());
                // While the file is missing and retries remain, the method calls itself again 400
                // ms later with timeOut reduced by one, and each retry repeats the settings and
                // minSdk checks. With timeOut 5, as DownLoadHelper.installApk passes, the calls go
                // 5, 4, 3, 2, 1, 0, giving up after about 2 seconds of waiting.
                if (!file.exists() && timeOut > 0) {

                    ThreadPool.runOnUiThreadDelayed(new Runnable() {

                        @Override
                        public void run() {
                            handleApkInstall(info, timeOut - 1);
                        }
                    }, 400L);
                } else if(isDigestOK && file.exists()){
                    startApkInstall(info.getAbsoultFilePath());
                } else {
					// Reached once the file is still missing with timeOut at 0 or below. The
					// download task is cancelled, the download directory from getFilePath is
					// deleted through FileUtil.delete, and action 100 is reported.
					DownLoadHelper.cancelDownload(info);

                    File removeFile = new File(info.getFilePath());

                    FileUtil.delete(removeFile, true);
                    reportDownloadCommand(info, 100);
                }
            }

		}

	}


	// 解析apk中二进制的AndroidManifest.xml，读取minSdkVersion
	public static String getMinSdkVersion(String apkFullName){
		// Returns an empty string when the manifest cannot be opened, has no minSdkVersion
		// attribute, or any step throws.
		String sdkVersion = "";
		XmlResourceParser parser = null;
		try {
			// A new AssetManager is pointed at the APK through its non-public addAssetPath method,
			// called by reflection. This lets the platform's XML resource parser read the binary
			// manifest inside the archive.
			AssetManager assetManager = AssetManager.class.newInstance();
			Method addAssetPath = AssetManager.class.getDeclaredMethod(
					"addAssetPath", String.class);
			addAssetPath.setAccessible(true);
			addAssetPath.invoke(assetManager, apkFullName);
			parser = assetManager.openXmlResourceParser("AndroidManifest.xml");
			if (parser == null) {
				return sdkVersion ;
			}
			int eventType = parser.getEventType();
			boolean isMinsdkXMLTagExist = false;
			// Walks tokens until the first start tag that has an attribute named minSdkVersion and
			// returns that attribute's value; the attribute is matched by name alone.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						if ("minSdkVersion"
								.equals(parser.getAttributeName(i))) {
							isMinsdkXMLTagExist = true;
							sdkVersion = parser.getAttributeValue(i);
							break;
						}
					}
				}
				if (isMinsdkXMLTagExist)
					return sdkVersion;
				eventType = parser.nextToken();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// The parser is closed on every exit, including the early returns inside the loop.
			if (parser != null) {
				parser.close();
			}
		}
		return sdkVersion;
	}

	/**
	 * Opens the system package installer on the file at filePath.
	 */
	public static void startApkInstall(String filePath) {
		final File file = new File(filePath);

		// chmod when install
		try {
			// Makes the APK readable by all users (644), and its directory and that directory's
			// parent traversable (755), so the separate installer app can reach the file. exec
			// returns without waiting for the commands to finish.
			String command = "chmod 644 " + file.getAbsolutePath();
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);

			command = "chmod 755 " + file.getParent();
			runtime = Runtime.getRuntime();
			runtime.exec(command);

			command = "chmod 755 " + new File(file.getParent()).getParent();
			runtime = Runtime.getRuntime();
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}

		Intent intent = new Intent();
		// NEW_TASK is needed because the activity is started from the application context rather
		// than from an Activity. A missing installer activity is caught and printed.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		try {
			ComponentContext.getAppContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true when the package manager resolves an ApplicationInfo for the name. Any
	 * exception, including not-found, leaves ai null and yields false.
	 */
	public static boolean isPackageInstalled(String packageName) {

		ApplicationInfo ai = null;
		if (packageName == null) {
			return false;
		}

		try {
			ai = Global.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_META_DATA);
		} catch (Exception e) {
			LogUtil.debug("MainActivity", "isPackageInstalled Exception" + e.toString());
		}

		LogUtil.debug("MainActivity", "ai: "+ai +"  packageName: "+packageName);

		if (ai != null) {
			return true;
		}
		return false;
	}

	public static String getPackageVersionName(String packageName) {

		// Returns the installed versionName, or an empty string for a null name or a package that
		// is not found.
		if (packageName == null) {
			return "";
		}
		PackageInfo pinfo = null;
		try {
			pinfo = Global.getPackageManager().getPackageInfo(packageName,0);
			if (pinfo != null) {
				return pinfo.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
     * 上报下载命令
     * @param actionId
     */
    public static void reportDownloadCommand(GameDownLoadInfo info, int actionId) {
        // Builds a DOWNLOAD_COMMAND report. arg9 joins the action id and the current user id with
        // an underscore (action 100 and user 42 give "100_42"), arg13 and arg14 carry the total
        // and downloaded sizes, and arg17 carries info's string form. info must be non-null.
        ReportArgsBuilder builder = new ReportArgsBuilder();
        builder.withArg10("DOWNLOAD_COMMAND");
        builder.withArg9(actionId + "_" + LoginManager.getInstance().getCurrentUserId());
        builder.withArg11(0);
        builder.withArg13(info.mTotalSize);
        builder.withArg14(info.mDownloadSize);
        builder.withArg17(info.toString());
        ReportManager.getAccessReportAgent().report(builder);
    }

	/**
	 * 检查内部的apk信息正确性，文件不存在时不做检查
	 */
	public static boolean isApkInfoValid(GameDownLoadInfo info) {
		// A missing file counts as valid. An existing file is invalid when getPackageArchiveInfo
		// returns null or throws, and only the throwing case logs and reports action 101.
		boolean ret = true;
		if (isApkFileExists(info)) {
			try {
				PackageInfo packageInfo = Global.getPackageManager().getPackageArchiveInfo(info.getAbsoultFilePath(), PackageManager.GET_ACTIVITIES);
				if(packageInfo == null)
				{
					ret = false;
				}
			} catch (Exception ex) {
				RLog.debug("DownloadTask", "[DownloadTask]ApkInfoNotRight  GameDownLoadInfo: " + info.toString());
				ret = false;
                reportDownloadCommand(info, 101);
			}
		}
		return ret;
	}

	public static boolean isApkFileExists(GameDownLoadInfo info){

        File file;
        // Null info returns false; otherwise the file at getFilePath/getFileName is tested.
        if(info != null){
            file = new File(info.getFilePath(),info.getFileName());
        }else return false;

		if(file.exists()){
			return true;
		}
       return false;
	}

    /**
     * 启动一个游戏App
     * @param info
     */
    public static void launchGameApp(GameDownLoadInfo info) {
        // Null info is ignored.
        if(info!=null){
            launchPackage(info.mPackageName);
        }
    }

    public static void launchPackage(String packageName){
        // Does nothing for a null or empty name, or when the package has no launch intent, for
        // example because it is not installed.
        if (!TextUtils.isEmpty(packageName)){
            Intent launchIntent = ComponentContext.getAppContext().getPackageManager()
                    .getLaunchIntentForPackage(packageName);
            if (launchIntent != null)
                ComponentContext.getAppContext().startActivity(launchIntent);
        }
    }
}
