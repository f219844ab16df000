/*
 * Singleton module manager that sends GetDecalsNewPackageRequest for a list type and an index
 * range, passing along a per-tab time value read from named preferences. Lookups of stored decals
 * are delegated to DecalsDataManager. release clears the listener holder and the singleton, so the
 * next getInstance builds a new manager.
 */
package com.tencent.mtgp.media.sticker.decals.manager;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackageInfo;
import com.tencent.mtgp.media.sticker.decals.data.DecalSimpleInfo;
import com.tencent.mtgp.media.sticker.decals.request.GetDecalsNewPackageRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;

import java.util.List;

/**
 * 贴纸相关方法管理器
 */
public class DecalsManager extends BaseModuleManager {

    private final static String tagName = DecalsManager.class.getSimpleName();

    private volatile static DecalsManager instance = null;

    /**
     * 请求结果监听器
     */
    private DecalsListenerManger listenerManager = new DecalsListenerManger();


    public static DecalsManager getInstance() {
        if (instance == null) {
            synchronized (DecalsManager.class) {
                if (instance == null) {
                    instance = new DecalsManager();
                }
            }
        }
        return instance;
    }

    private DecalsManager() {
    }

    /**
     * Reads the saved time for this list type and sends it with the type and the index range.
     * Results go only to callback, because this class's success and failure hooks are empty.
     */
    public void requestNewPackages(int listType, int begIndex, int endIndex,UIManagerCallback<List<DecalPackageInfo>> callback) {

        int lastTime = getShareTime(listType);
        requestRefresh(new GetDecalsNewPackageRequest(lastTime,listType, begIndex, endIndex), callback);
    }

    @Override
    protected void onRequestSucceeded(RequestType requestType, int requestId, ProtocolRequest request, ProtocolResponse response) {

    }

    @Override
    protected void onRequestFailed(RequestType requestType, int requestId, ProtocolRequest request, ProtocolResponse response) {

    }

    public List<DecalSimpleInfo> getSimpleInfos(String dpId) {
        return DecalsDataManager.getInstance().getSimpleInfos(dpId);
    }

    private int getShareTime(int listType) {
        // Each list type has its own preference file, and in each the value sits under the same
        // key, decals_share_time; it is 0 when unset.
        return PreferenceUtil.getNamedPreferences(ComponentContext.getAppContext(), getShareTimeKey(listType)).getInt("decals_share_time", 0);
    }

    private String getShareTimeKey(int listType) {
        String key;
        // Types 1, 2 and 3 map to the face, font and bubble files. Any other type falls back to
        // the face file and so shares type 1's time.
        switch (listType) {
            case 1:
                key = "decals_share_time_tab_face";
                break;
            case 2:
                key = "decals_share_time_tab_font";
                break;
            case 3:
                key = "decals_share_time_tab_bubble";
                break;
            default:
                key = "decals_share_time_tab_face";
                break;
        }
        return key;
    }

    /**
     * After release, getInstance creates a fresh manager. An object obtained earlier keeps
     * working, but its listenerManager is null.
     */
    public void release(){
        if (listenerManager != null){
            listenerManager.clearListeners();
            listenerManager = null;
        }
        instance = null;
    }

}
