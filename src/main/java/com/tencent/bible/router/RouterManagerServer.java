/*
 * Binder-side registry that routes remote method calls by URI path. Paths map to service names,
 * and service names map to remote invoke listeners. invokeRouterMethod resolves both in turn and
 * delegates to the listener, or reports notFound to the caller's monitor and returns null.
 */
package com.tencent.bible.router;

import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.bible.utils.log.LogUtil;

import java.util.HashMap;
import java.util.List;

public class RouterManagerServer extends IRouterManager.Stub{

    private static final String TAG = "RouterManagerServer";

    /**
     * Maps a service name to its listener; registering the same name again replaces the previous
     * listener.
     */
    private HashMap<String,IRouterMethodRemoteInvokeListener> mListeners = new HashMap<String,IRouterMethodRemoteInvokeListener>();

    /**
     * Maps a URI path to a service name. Only the path is used, so URIs that differ only in scheme
     * or host share one entry, and the last registration for a path wins.
     */
    private HashMap<String,String> mUriMapping = new HashMap<String,String>();

    @Override
    public Bundle invokeRouterMethod(Uri uri, Bundle bundle,IAsyncInvokeMethodCallback callback,IMethodRouterMonitor monitor)
            throws RemoteException {
        String serviceName =  mUriMapping.get(uri.getPath());
        if(!TextUtils.isEmpty(serviceName)){
            IRouterMethodRemoteInvokeListener listener = mListeners.get(serviceName);
            if(listener != null){
                return listener.onRouterMethodRemoteInvoke(uri, bundle, callback,monitor);
            }
        }

        // Reached when the path is unmapped or its service has no listener; monitor failures are
        // logged so that null is still returned.
        if(monitor != null){
            try {
                monitor.notFound(uri, bundle);
            } catch (Exception e) {
                LogUtil.errorWithThrowable(TAG,e.getMessage(),e);
            }
        }
        return null;
    }

    @Override
    public void registeMethodRouter(String serviceName,Uri uri) {
        mUriMapping.put(uri.getPath(), serviceName);
    }

    @Override
    public void registeMethodRouters(String serviceName, List<Uri> uris) {
        if(uris == null) {
            return;
        }
        for(Uri e : uris){
            mUriMapping.put(e.getPath(), serviceName);
        }
    }

    @Override
    public void registeRouterMethodRemoteInvokeListener(String serviceName,IRouterMethodRemoteInvokeListener listener) {
        mListeners.put(serviceName, listener);
    }

}
