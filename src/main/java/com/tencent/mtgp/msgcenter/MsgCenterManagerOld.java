/*
 * Handles the server replies for the message center's list, unread-count and acknowledgement
 * commands, choosing the handling by cmdID. Each parsed result goes back to the caller of the
 * original request through callbackResult, and failures go back through callbackCodedResult. A
 * message-list reply becomes a list of MsgInfo wrapped in a MsgLoadResult. On a refresh, the seq
 * values of the leading messages are also written to the cache preferences, under keys that end
 * with the current user id. The maxMsgSeq field carries over between replies so that an unchanged
 * value is not written again.
 */
package com.tencent.mtgp.msgcenter;

import android.content.SharedPreferences;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMsgNumInfoRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMsgRsp;

import java.util.List;

@Deprecated
public class MsgCenterManagerOld extends BaseModuleManager {
    final static String TAG = MsgCenterManagerOld.class.getSimpleName();
    /**
     * Last value written under the "maxMsgSeq" key by this instance; -1 means nothing has been
     * written yet.
     */
    private long maxMsgSeq = -1L;

    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmdID, ProtocolRequest request, ProtocolResponse response) {
        // A cmdID that matches no case gets no callback here, so its caller receives nothing.
        switch (cmdID) {
            // unread message count
            case 1402: {
                // An exception here, such as a body of another type, is only printed, so the
                // caller gets no result for this request.
                try {
                    TGetMsgNumInfoRsp dataObj = (TGetMsgNumInfoRsp) response.getBody();
                    callbackResult(request, dataObj.unreadCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // message acknowledgement
            case 1403: {
                try {
                    // The acknowledgement reply is passed on whole, with no body parsing.
                    callbackResult(request, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // message list
            case 1401: {
                try {
                    TGetMsgRsp dataObj = (TGetMsgRsp) response.getBody();
                    List<MsgInfo> list = MsgInfo.Factory.fromProtoArray(dataObj.msgInfos);

                    MsgLoadResult msgLoadResult = new MsgLoadResult();
                    msgLoadResult.msgList = list;
                    msgLoadResult.hasMore = dataObj.hasMore;
                    // With an empty list lastSeq keeps its default 0; otherwise it is the seq of
                    // the last item, e.g. seqs 90, 75, 60 give 60.
                    if (list.size() > 0) {
                        msgLoadResult.lastSeq = list.get(list.size() - 1).seq;
                    }
                    // The callback runs before the preferences are touched, so an exception thrown
                    // here skips the saving below.
                    callbackResult(request, msgLoadResult);

                    // Only a refresh updates the stored seqs; other request types leave them as
                    // they are.
                    if (requestType == RequestType.Refresh) {
                        boolean saveInteractMsgSeq = false;
                        boolean saveSystemMsgSeq = false;

                        // remember the newest seq of the interaction (0) and system (1) messages for the current user
                        SharedPreferences.Editor editor = getPreferences().edit();
                        // Only the first message of each type in list order is stored, e.g. types
                        // 1, 0, 0 with seqs 9, 8, 7 store system seq 9 and interaction seq 8;
                        // types other than 0 and 1 are skipped.
                        for (MsgInfo msgInfo : list) {
                            if (msgInfo.msgType == 0) {
                                if (!saveInteractMsgSeq) {
                                    saveInteractMsgSeq = true;
                                    editor.putLong("maxInteractMsgSeq" + LoginManager.getInstance().getCurrentUserId(), msgInfo.seq);
                                }
                            } else if (msgInfo.msgType == 1) {
                                if (!saveSystemMsgSeq) {
                                    saveSystemMsgSeq = true;
                                    editor.putLong("maxSystemMsgSeq" + LoginManager.getInstance().getCurrentUserId(), msgInfo.seq);
                                }
                            }
                        }
                        // This write uses its own editor and apply, separate from the editor
                        // applied just below; it is skipped when the first seq equals the value
                        // already cached in maxMsgSeq.
                        if (list.size() > 0 && maxMsgSeq != list.get(0).seq) {
                            maxMsgSeq = list.get(0).seq;
                            getPreferences().edit().putLong("maxMsgSeq" + LoginManager.getInstance().getCurrentUserId(), maxMsgSeq).apply();
                        }
                        editor.apply();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int cmdID, ProtocolRequest request, ProtocolResponse response) {
        if (response != null) {
            // A failure with a response forwards the server's own result code and message.
            DLog.debug(TAG, "onRequestFailed requestType:" + requestType + ", cmd:" + cmdID + ", resultCode:" + response.getResultCode() + ", msg:" + response.getResultMsg());
            callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
        } else {
            DLog.debug(TAG, "onRequestFailed requestType:" + requestType + ", cmd:" + cmdID + ", response is null");
            // A missing response is reported with code 0 and a null message.
            callbackCodedResult(request, 0, null);
        }
    }

    /**
     * Result handed to callers of the message list request.
     */
    static class MsgLoadResult {
        public List<MsgInfo> msgList;
        /**
         * Seq of the last message in msgList, or 0 when the list is empty.
         */
        public long lastSeq;
        /**
         * Copied from the server's hasMore flag, not derived from the list size.
         */
        public boolean hasMore;
    }

    private SharedPreferences getPreferences() {
        // Each call fetches the cache preferences again from PreferenceUtil, using the application
        // context.
        return PreferenceUtil.getCachePreferences(ComponentContext.getAppContext());
    }
}
