/*
 * Keeps one process-wide Context and forwards common Context calls to it. init and setContext
 * store the application context when one is available. getContext falls back first to
 * ComponentContext's application context and then to the current application, which it looks up by
 * reflection. Every forwarding method calls getContext again on each use, so a later setContext
 * takes effect at once. If all three sources give null, the forwarding methods throw
 * NullPointerException.
 */
package com.tencent.bible.falcon;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.tencent.bible.ComponentContext;

/**
 * Falcon模块的全局Context，客户端进程和服务进程各自持有一份
 */
public final class Global {

	private static volatile Context context;

	private Global() {
	}

	/**
	 * 客户端初始化，只保存ApplicationContext
	 */
	public static void init(Context ctx) {
		setContext(ctx);
	}

	public static void setContext(Context ctx) {
		if (ctx != null) {
			// A null argument is ignored and does not clear the stored context; the application
			// context is preferred because it lives as long as the process.
			context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		}
	}

	/**
	 * Before init the application context of the component layer is used, so classes loaded early
	 * (receivers, static fields) still see the package.
	 */
	public static Context getContext() {
		// Reads the volatile field once into a local, so the null check and the return use the
		// same value.
		Context ctx = context;
		if (ctx == null) {
			ctx = ComponentContext.getAppContext();
		}
		return ctx != null ? ctx : currentApplication();
	}

	/**
	 * A receiver of the manifest may be created before the application's onCreate has set either
	 * context: the process's application is already attached then.
	 */
	private static Context currentApplication() {
		try {
			// Any reflection failure, such as a missing class or method or an invocation error,
			// gives null.
			return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			return null;
		}
	}

	public static String getPackageName() {
		return getContext().getPackageName();
	}

	public static PackageManager getPackageManager() {
		return getContext().getPackageManager();
	}

	public static Looper getMainLooper() {
		return getContext().getMainLooper();
	}

	public static Object getSystemService(String name) {
		return getContext().getSystemService(name);
	}

	public static ComponentName startService(Intent service) {
		return getContext().startService(service);
	}

	public static boolean stopService(Intent service) {
		return getContext().stopService(service);
	}

	public static boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return getContext().bindService(service, conn, flags);
	}

	public static void unbindService(ServiceConnection conn) {
		getContext().unbindService(conn);
	}

	public static void sendBroadcast(Intent intent) {
		getContext().sendBroadcast(intent);
	}
}
