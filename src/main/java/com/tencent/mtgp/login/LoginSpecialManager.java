/*
 * Lazily created singleton that keeps one per-user flag, not_in_pool_and_deal, in the current
 * user's preferences, and asks the server through request 1207 whether the account is in the pool.
 * Each accessor calls ensureLoaded first, so the flag is read on first use. When login_manager
 * posts event 3, resetPreferences drops the cached preferences, and the next access reloads them
 * for whichever user is then current.
 */
package com.tencent.mtgp.login;

import android.content.SharedPreferences;

import com.google.protobuf.nano.MessageNano;
import com.tencent.bible.ComponentContext;
import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TInAccountPoolRsp;

/**
 * 一些特殊的登陆处理逻辑
 */
public class LoginSpecialManager extends BaseModuleManager implements Observer{
	/**
	 * Volatile so that the double-checked locking in getInstance hands other threads a fully
	 * constructed instance.
	 */
	private static volatile LoginSpecialManager instance = null;
	
	private LoginSpecialManager() {
		// This runs after the field initializers below, so the loaded values are not overwritten
		// with null and false.
		ensureLoaded();
		EventCenter.getInstance().addObserver(this, "login_manager", 3);
	}
	public static LoginSpecialManager getInstance() {
		if(instance == null){
			synchronized(LoginSpecialManager.class){
				if(instance == null){
					instance = new LoginSpecialManager();
				}
			}
		}
		return instance;
	}
	
	private SharedPreferences prefs = null;

	private boolean notInPoolAndDeal = false;
	
	public void resetPreferences() {
		this.prefs = null;
	}
	
	public boolean isNotInPoolAndDeal() {
		ensureLoaded();
		return notInPoolAndDeal;
	}

	/**
	 * Sets the flag in memory and writes it with commit, which saves synchronously on the calling
	 * thread.
	 */
	public void markNotInPool() {
		ensureLoaded();
        this.notInPoolAndDeal = true;
        this.prefs.edit().putBoolean("not_in_pool_and_deal", true).commit();
	}
	
	private void ensureLoaded() {
		if(prefs == null) {
			prefs = PreferenceUtil.getUserPreferences(ComponentContext.getAppContext(), LoginManager.getInstance().getCurrentUserId());
			notInPoolAndDeal = prefs.getBoolean("not_in_pool_and_deal", false);
		}
	}

    /**
     * Sends an empty body; the Boolean result reaches the callback through onRequestSucceeded.
     */
    public void requestInAccountPool(UIManagerCallback<Boolean> callback) {
    	requestRefresh(LazyProtocolRequest.Builder.create(1207).setResponseClass(TInAccountPoolRsp.class).setRequestBody((MessageNano) null).build(), callback);
    }

	@Override
	protected void onRequestSucceeded(RequestType type, int reqId, ProtocolRequest request, ProtocolResponse response) {
		switch (reqId) {
			case 1207:
				// A missing response or body is reported as false.
				if(response != null && response.getBody() != null) {
                    TInAccountPoolRsp rsp = (TInAccountPoolRsp) response.getBody();
                    if(rsp != null)
                        dispatchResult(reqId, request, Boolean.valueOf(rsp.inPool));
                }else{
					dispatchResult(reqId, request, Boolean.valueOf(false));
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onRequestFailed(RequestType type, int reqId, ProtocolRequest request, ProtocolResponse response) {
		dispatchCodedResult(reqId, request, response.getResultCode(), response.getResultMsg());
	}

	@Override
	public void onNotify(final Event event) {
		if ("login_manager".equals(event.source.name)) {
			switch(event.what) {
				case 3:
					this.resetPreferences();
					break;
			}
		}
	}
}
