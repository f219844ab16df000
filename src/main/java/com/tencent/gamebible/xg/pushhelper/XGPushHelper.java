/*
 * Registers the app for push delivery through XGPushManager. It picks the release or debug access
 * id and key from the manifest meta-data, writes them with XGPushConfig, then calls registerPush
 * with a tag. One shared instance is created on the first getInstance call and is returned by the
 * register methods for chaining. It also holds an IPushResultHandle for pass-through text
 * messages, which defaults to a handler that ignores them.
 */
package com.tencent.gamebible.xg.pushhelper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 精灵联单推送助手
 */
public class XGPushHelper {

	private static final String TAG = "XGPushHelper_Kim";
    private static XGPushHelper instance;
    private boolean registered;
    IPushResultHandle resultHandle;
    
    public static XGPushHelper getInstance(Context context)
    {
    	// The context goes to the constructor but is not kept, so later calls with another context
    	// return the same instance.
    	if(instance==null){
    		instance = new XGPushHelper(context);
    	}
        return instance;
    }
    
    private XGPushHelper(Context context) {
    }

	/**
	 * 注册精灵联单
	 * @param context
	 * @param tag 推送消息绑定的唯一标识，推送消息发送时用到。
	 * @param debugMode 是否调试模式
	 */
	public XGPushHelper register(final Context context, final String tag,
			boolean cancelSubThread, boolean debugMode) {
		
		// This default callback only logs, and on success it sets registered; a failure is logged
		// with its code and message and changes no state.
		XGIOperateCallback callback = new XGIOperateCallback() {
			
			@Override
			public void onSuccess(Object data, int flag) {
				Log.i(XGPushHelper.TAG, "register sx success");
				registered = true;
			}
			
			@Override
			public void onFail(Object data, int errCode, String msg) {
				Log.i(XGPushHelper.TAG, "register sx fail resultCode:"+errCode+", errorMsg:"+msg);
			}
		};
		
		return registerWithCallback(context, tag, cancelSubThread, debugMode, callback);
	}
	
	/**
	 * 注册精灵联单
	 * @param context
	 * @param tag 要注册的绑定TAG
	 * @param cancelSubThread 是否取消子线程注册
	 * @param debugMode 是否调试模式
	 * @param callback 结果回调接口
	 */
	public XGPushHelper registerWithCallback(final Context context, final String tag,
			boolean cancelSubThread, boolean debugMode, XGIOperateCallback callback) {
		// Config is written before registerPush so registration uses the chosen id and key; if
		// reading the meta-data fails, registerPush still runs with whatever config was set
		// earlier.
		applyAccessConfig(context, cancelSubThread, debugMode);
		XGPushManager.registerPush(context, tag, callback);
		return instance;
	}
	
	/**
	 * 根据Debug模式写入配置
	 * @param context
	 * @param cancelSubThread 是否取消子线程注册
	 * @param debugMode
	 */
	private static void applyAccessConfig(final Context context, boolean cancelSubThread, boolean debugMode){
	    int accessId;
	    String accessKey;
		try
		{
		    ApplicationInfo ai = context.getPackageManager()
		      .getApplicationInfo(context.getPackageName(),
		        PackageManager.GET_META_DATA);
		    if (!debugMode) {
		    	// Bundle.getInt returns 0 for a missing key and getString returns null, so an
		    	// absent entry is written as 0 or null rather than throwing.
		    	accessId = ai.metaData.getInt("XG_V2_ACCESS_ID_RELEASE");
			    accessKey = ai.metaData.getString("XG_V2_ACCESS_KEY_RELEASE");
		    }else{
		    	accessId = ai.metaData.getInt("XG_V2_ACCESS_ID_DEBUG");
			    accessKey = ai.metaData.getString("XG_V2_ACCESS_KEY_DEBUG");
		    }
		}
		catch (Exception e)
		{
			// Any failure, such as an unknown package name or a null metaData bundle, skips both
			// setters.
			return;
		}
	    XGPushConfig.setAccessId(context, accessId);
	    XGPushConfig.setAccessKey(context, accessKey);
	}
    
    /**
	 * @return Returns the resultHandle.
	 */
    public IPushResultHandle getResultHandle() {
		// Creates the no-op default on first use, so this never returns null.
		if(this.resultHandle==null)
			this.resultHandle = new PushResultHandleImpl();
		return resultHandle;
	}
    
	/**
	 * @param resultHandle The resultHandle to set.
	 */
    public void setResultHandle(IPushResultHandle resultHandle) {
		// Passing null makes the next getResultHandle call create a fresh no-op default.
		this.resultHandle = resultHandle;
	}

	public interface IPushResultHandle{
		/**
		 * 透传消息的内容
		 */		
	    public void onTextMessage(Context context, XGPushTextMessage message);
	}
	
	/**
	 * The method body is empty, so every message passed to it is dropped.
	 */
	public static class PushResultHandleImpl implements IPushResultHandle{

		/**
		 * 透传消息的内容
		 */
		@Override
		public void onTextMessage(Context context, XGPushTextMessage message) {
		}
		
	}
}
