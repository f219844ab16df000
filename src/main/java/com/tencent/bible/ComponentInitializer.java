/*
 * Sets up shared component state once per process. It stores the application Context in
 * ComponentContext, installs an AppTraceLogProxy into LogUtil, and routes the downloader's logging
 * through an adapter that forwards every level, including throwables, to RLog. Later calls to init
 * do nothing.
 */
package com.tencent.bible;

import android.content.Context;

import com.tencent.bible.log.AppTraceLogProxy;
import com.tencent.bible.net.download.multiplex.dependence.DownloaderLog;
import com.tencent.bible.net.download.multiplex.dependence.ILogger;
import com.tencent.bible.utils.log.LogUtil;
import com.tencent.bible.utils.log.RLog;

/**
 * 组件初始化器<br>
 */
public class ComponentInitializer {

	/**
	 * 是否已经初始化了。
	 */
	private static volatile boolean initialized = false;

	///////////////////////////// Loggers //////////////////////////////
	private static ILogger logger = new ILogger() {
		@Override
		public void verbose(String tag, String text) {
			RLog.verbose(tag, text);
		}

		@Override
		public void debug(String tag, String text) {
			RLog.debug(tag, text);
		}

		@Override
		public void info(String tag, String text) {
			RLog.info(tag, text);
		}

		@Override
		public void error(String tag, String text) {
			RLog.error(tag, text);
		}

		@Override
		public void warn(String tag, String text) {
			RLog.warn(tag, text);
		}

		@Override
		public void errorWithThrowable(String tag, String text, Throwable e) {
			RLog.errorWithThrowable(tag, text, e);
		}

	};

	/**
	 * 初始化组件，只执行一次
	 * 
	 * @param appContext
	 */
	public static void init(Context appContext) {
		// The flag is raised before the setup work, so any later call returns at once and the
		// Context passed first is the one kept.
		if (!initialized) {
			initialized = true;

			// Normalized once here so both ComponentContext and the log proxy receive the
			// application Context rather than an Activity.
			appContext = appContext.getApplicationContext();

			// 赋值Context
			ComponentContext.setAppContext(appContext);
			// LOG代理类赋值
			LogUtil.setProxy(new AppTraceLogProxy(appContext));
			// 设置下载组件的日志输出
			DownloaderLog.setLogger(logger);
		}
	}
}
