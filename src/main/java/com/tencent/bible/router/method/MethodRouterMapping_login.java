/*
 * Registers the login routes with MethodRouters, each backed by a LoginManagerServer call, and
 * only in the main process. Results of the ParcelableResult routes need a result class loader at
 * the caller. Boxed scalar results fall back to a default when null. The save and clear routes
 * return null, and no route reads its callback.
 */
package com.tencent.bible.router.method;

import android.content.Context;
import android.os.Bundle;

import com.tencent.bible.router.ExtraTypes;
import com.tencent.bible.utils.ProcessUtils;
import com.tencent.mtgp.login.LoginManagerServer;

public final class MethodRouterMapping_login {
	public final static void map(Context context) {

		// 这些方法只能在主进程调用
		if (!ProcessUtils.isMainProcess(context)) {
			return;
		}

		{
			// Each block builds a fresh ExtraTypes for its own route and adds nothing to it.
			ExtraTypes types = new ExtraTypes();
			MethodRouters.map("login/getCurrentUserInfo", new ModuleInterfaceInvoker() {
				@Override
				public Object invoke(Bundle extras, AsyncInvokeMethodCallback callback) {
					// Wrapped so MethodRouters.invoke can unwrap it with the caller's class
					// loader; without a loader, invoke throws IllegalArgumentException.
					return new ParcelableResult(LoginManagerServer.getCurrentUserInfo());
				}
			}, types);
		}

		{
			ExtraTypes types = new ExtraTypes();
			MethodRouters.map("login/getCurrentUserId", new ModuleInterfaceInvoker() {
				@Override
				public Long invoke(Bundle extras, AsyncInvokeMethodCallback callback) {
					// A null id is returned as 0 through boxing, so callers never receive null.
					Long result = LoginManagerServer.getCurrentUserId();
                    long defaultValue = 0;
                    return result != null ? result : defaultValue;
                }
			}, types);
		}

		{
			ExtraTypes types = new ExtraTypes();
			MethodRouters.map("login/isLogined", new ModuleInterfaceInvoker() {
				@Override
				public Boolean invoke(Bundle extras, AsyncInvokeMethodCallback callback) {
					// A null result becomes false, so callers always get a non-null Boolean.
					Boolean result = LoginManagerServer.isLogined();
					boolean defaultVaule = false;
					return result != null ? result : defaultVaule;
				}
			}, types);
		}

		{
			ExtraTypes types = new ExtraTypes();
			MethodRouters.map("login/getCurWXTickets", new ModuleInterfaceInvoker() {
				@Override
				public Object invoke(Bundle extras, AsyncInvokeMethodCallback callback) {
					return new ParcelableResult(LoginManagerServer.getWXTickets());
				}
			}, types);
		}

		{
			ExtraTypes types = new ExtraTypes();
			MethodRouters.map("login/getCurQQTickets", new ModuleInterfaceInvoker() {
				@Override
				public Object invoke(Bundle extras, AsyncInvokeMethodCallback callback) {
					return new ParcelableResult(LoginManagerServer.getQQTickets());
				}
			}, types);
		}

		{
			ExtraTypes types = new ExtraTypes();
			MethodRouters.map("login/getAccountType", new ModuleInterfaceInvoker() {
				@Override
				public Integer invoke(Bundle extras, AsyncInvokeMethodCallback callback) {
					// A null account type is returned as 0.
					Integer result = LoginManagerServer.getAccountType();
					int defaultVaule = 0;
					return result != null ? result : defaultVaule;
				}
			}, types);
		}

		{
			ExtraTypes types = new ExtraTypes();
			MethodRouters.map("login/getAccessToken", new ModuleInterfaceInvoker() {

				@Override
				public byte[] invoke(Bundle extras, AsyncInvokeMethodCallback callback) {
					// Returned as is, not wrapped, so no class loader is needed to read it.
					return LoginManagerServer.getAccessToken();
				}
			}, types);
		}

		{
			ExtraTypes types = new ExtraTypes();
			MethodRouters.map("login/getWebAccessToken", new ModuleInterfaceInvoker() {
				@Override
				public String invoke(Bundle extras, AsyncInvokeMethodCallback callback) {
					return LoginManagerServer.getWebAccessToken();
				}
			}, types);
		}


		{
			ExtraTypes types = new ExtraTypes();
			MethodRouters.map("login/saveUserInfo", new ModuleInterfaceInvoker() {
				@Override
				public Object invoke(Bundle extras, AsyncInvokeMethodCallback callback) {
					// extras is the bundle that parseExtras built from the URI, with the caller's
					// extras put over it by doInvoke.
					LoginManagerServer.saveUserInfo(extras);
					return null;
				}
			}, types);
		}

		{
			ExtraTypes types = new ExtraTypes();
			MethodRouters.map("login/clearUserInfo", new ModuleInterfaceInvoker() {
				@Override
				public Object invoke(Bundle extras, AsyncInvokeMethodCallback callback) {
					LoginManagerServer.clearUserInfo();
					return null;
				}
			}, types);
		}
	}
}
