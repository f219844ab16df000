/*
 * Relays the event center's "login_manager" events to at most one pending LoginListener. Its
 * single instance subscribes while being built and holds one listener and one interceptor. On a
 * success, failure or status-change event it clears the interceptor, calls the listener once and
 * then drops it.
 */
package com.tencent.mtgp.login;

import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.utils.log.DLog;

class LoginEventDispatcher implements Observer{

	private static LoginEventDispatcher instance = new LoginEventDispatcher();
	
	private LoginListener listener = null;
	
	private LoginEventInterceptor interceptor = null;
	
	private LoginEventDispatcher(){
		// 1: login success, 2: login failure, 5: status changed
		EventCenter.getInstance().addObserver(this, "login_manager", 1, 2, 5);
	}
	
	public static LoginEventDispatcher getInstance(){
		return instance;
	}
	
	/**
	 * Replaces any pending listener, and the replaced one is never called.
	 */
	protected void setListener(LoginListener listener){
		this.listener = listener;
	}
	
	protected void setInterceptor(LoginEventInterceptor interceptor){
		DLog.debug("LoginIntercept", "setInterceptor:" + interceptor);
		this.interceptor = interceptor;
	}
	
	protected LoginEventInterceptor getInterceptor(){
		return interceptor;
	}
	
	@Override
	public void onNotify(Event event) {
		if("login_manager".equals(event.source.name)){
			switch (event.what) {
			case 1:
				// The interceptor is cleared even when no listener is waiting, so it lasts for at
				// most one login outcome.
				interceptor = null;
				if(listener != null){
					listener.onLoginSuccess();
					listener = null;
				}
				break;
			case 2:
				interceptor = null;
				if(listener != null){
					listener.onLoginFailure();
					listener = null;
				}
				break;
			case 5:
				// A status-change event must carry the previous LoginStatus as its first
				// parameter, or this cast throws.
				LoginStatus oldStatus = (LoginStatus)event.params[0];
				interceptor = null;
				if(listener != null){
					listener.onStatusChanged(oldStatus);
					listener = null;
				}
				break;
				
			default:
				break;
			}
		}
	}
	
}
