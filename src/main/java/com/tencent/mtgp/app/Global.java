/*
 * Holds app-wide version details, read once from the installed package and from a patch-aware
 * package utility. Global.initialize must run before the getters in Const, because those read
 * originalAppVersion and patchAppVersion, which stay null until then. The derived tags are built
 * on first use and cached for the life of the process.
 */
package com.tencent.mtgp.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.PackageUtil;
import com.tencent.bible.utils.log.RLog;

public class Global {
	private Global() {
	}

	public static void initialize(final Context context) {
		Const.initialize(context);
	}

	public static final class Const {
		private Const() {
		}

		private static AppVersion originalAppVersion;
		private static AppVersion patchAppVersion;

		private static String patchFilePath = null;

		private static volatile String versionTag;
		private static volatile String v1Tag;
		private static volatile String uniqueVersionId;

		private static int cachedVersionCode;
		private static String cachedVersionName = null;

		private static String getVersionName() {
			// Repeats the package lookup on each call until a non-empty name has been cached.
			if (TextUtils.isEmpty(cachedVersionName)) {
				Context appContext = ComponentContext.getAppContext();
				try {
					cachedVersionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
				} catch (Exception e) {
					Log.e("Global", e.getMessage(), e);
				}
			}
			return cachedVersionName;
		}

		private static int getVersionCode() {
			// A code of 0 or less counts as not loaded, so the lookup repeats until a positive
			// code is cached.
			if (cachedVersionCode <= 0) {
                try {
					cachedVersionCode = ComponentContext.getAppContext().getPackageManager().
							getPackageInfo(ComponentContext.getAppContext().getPackageName(), 0).versionCode;
                }catch (Exception e){
                    Log.e("Global", e.getMessage(), e);
                }
			}
			return cachedVersionCode;
		}

		public static void initialize(final Context context) {
			// The path is handed over before the patch version is read below, so PackageUtil has
			// it in place for those calls.
			if (!TextUtils.isEmpty(patchFilePath)) {
				PackageUtil.setPatchFilePath(patchFilePath);
			}
			// The two versions come from separate sources: the package manager here and
			// PackageUtil on the next line.
			originalAppVersion = new AppVersion(getVersionCode(), getVersionName());
			patchAppVersion = new AppVersion(PackageUtil.getVersionCode(context), PackageUtil.getVersionName(context));
			RLog.info("Global", "originalAppVersion" + originalAppVersion + ",patchAppVersion:" + patchAppVersion);
		}

		/**
		 * 补丁包的版本号
		 */
		public static AppVersion getPatchAppVersion() {
			return patchAppVersion;
		}

		/**
		 * 原生包的版本号
		 */
		public static AppVersion getOriginalAppVersion() {
			return originalAppVersion;
		}

		/**
		 * 应用的版本标识
		 * 原生包版本名#补丁包构建号
		 */
		public static String getUniqueVersionId() {
			if (uniqueVersionId == null) {
				synchronized (Const.class) {
					if (uniqueVersionId == null) {
						uniqueVersionId = Global.Const.getOriginalAppVersion().getVersionName() +
								"#" + Global.Const.getPatchAppVersion().getBuildNumber();
					}
				}
			}

			return uniqueVersionId;
		}

		/*获取渠道*/
		public static String getChannelId() {

			return AppChannelUtils.getChannel();
		}

		public static String getV1Tag() {
			if (v1Tag == null) {
				synchronized (Const.class) {
					if (v1Tag == null) {
						v1Tag = "V1_AND_TGPMOBILE_" + Global.Const.getPatchAppVersion().getMainVersion()
								+ "_" +
								Global.Const.getPatchAppVersion().getBuildNumber();
					}
				}
			}
			return v1Tag;
		}

		public static String getVersionTag() {
			if (versionTag == null) {
				synchronized (Const.class) {
					if (versionTag == null) {
						versionTag = "AND_TGPMOBILE_" +
								Global.Const.getPatchAppVersion().getVersionName();
					}
				}
			}

			return versionTag;
		}

	}

	public static interface AppId {
		public static interface WeiXin {
		}

		public static interface MTA {
		}

		public static interface TXVideo {
		}
	}

	public static class WXConstants {
		private WXConstants() {
		}


	}


}
