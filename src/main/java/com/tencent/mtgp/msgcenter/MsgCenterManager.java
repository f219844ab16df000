package com.tencent.mtgp.msgcenter;

import android.content.SharedPreferences;
import android.util.SparseArray;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.IManagerCallback;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TDelMsgReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetAllTypeMsgNumInfoReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetAllTypeMsgNumInfoRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMsgByTypeReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMsgByTypeRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMsgRsp;

import java.util.List;

public class MsgCenterManager extends BaseModuleManager {

  private static final String TAG = MsgCenterManager.class.getSimpleName();

  /**
   * Keyed by client type (1 to 3); this holds the newest seq seen per type in memory, backed by
   * the prefs.
   */
  private SparseArray<Long> maxSeqs = new SparseArray<Long>();

  private SparseArray<ProtocolCacheManager<MsgInfo>> cacheManagers;

  /**
   * Creates one cache per client type on first use, named "MsgCache" + type.
   */
  private void ensureCache(int type) {
    if (cacheManagers == null) {
      cacheManagers = new SparseArray<ProtocolCacheManager<MsgInfo>>();
    }
    ProtocolCacheManager<MsgInfo> cacheManager = cacheManagers.get(type);
    if (cacheManager == null) {
      cacheManagers.put(type, new ProtocolCacheManager<MsgInfo>(MsgInfo.class, "MsgCache" + type,
          true));
    }
  }

  /**
   * Returns the cached messages of the given type.
   *
   * @param type msg type
   */
  List<MsgInfo> getCachedMsgs(int type) {
    ensureCache(type);
    ProtocolCacheManager<MsgInfo> cacheManager = cacheManagers.get(type);
    return cacheManager != null ? cacheManager.loadAll() : null;
  }

  public void requestMsgList(int type, boolean loadMore, long lastPageEndSeq,
      UIManagerCallback<MsgPage> callback) {
    // Falls back to the persisted max seq when this manager has none yet in memory. A value of 0
    // also means none is saved.
    long localMaxMsgSeq = getMaxSeq(type);
    if (localMaxMsgSeq == 0) {
      localMaxMsgSeq = prefs().getLong(maxSeqKey(type), 0);
    }

    TGetMsgByTypeReq req = new TGetMsgByTypeReq();
    // A refresh always starts at seq 0 and reads in reverse, bounded by the local max seq.
    // Load-more continues forward from the end seq of the last page.
    if (!loadMore) {
      lastPageEndSeq = 0;
    }
    req.startSeq = lastPageEndSeq;
    req.msgType = toServerType(type);
    req.count = 20;
    req.reverse = !loadMore;
    req.endSeq = localMaxMsgSeq;
    DLog.debug(TAG, "requestMsgList msgType:" + type + ", maxMsgSeq:" + req.endSeq
        + ", lastPageEndSeq:" + lastPageEndSeq + ", pageSize:" + req.count);

    LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1405)
        .setResponseClass(TGetMsgByTypeRsp.class)
        .setRequestBody(req)
        .build();

    // Passed through so the success handler knows which type's seq and cache to update.
    request.putExtra("msgType", type);

    if (!loadMore) {
      requestRefresh(request, callback);
    } else {
      requestLoadMore(request, callback);
    }
  }

  public void requestNewMsgCount(UIManagerCallback<NewMsgCount> callback) {
    TGetAllTypeMsgNumInfoReq req = new TGetAllTypeMsgNumInfoReq();
    // The request fields use server numbering: client 1 maps to typeTwo, 2 to typeThree, 3 to
    // typeOne, as in toServerType.
    req.typeTwo = prefs().getLong(maxSeqKey(1), 0);
    req.typeThree = prefs().getLong(maxSeqKey(2), 0);
    req.typeOne = prefs().getLong(maxSeqKey(3), 0);

    DLog.debug(TAG, "requestMsgNumInfo: commentMax:" + req.typeTwo + ", praiseMax:"
        + req.typeThree + ", sysMax:" + req.typeOne);

    LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1406)
        .setResponseClass(TGetAllTypeMsgNumInfoRsp.class)
        .setRequestBody(req)
        .build();
    requestRefresh(request, callback);
  }

  private long getMaxSeq(int type) {
    Long v = maxSeqs.get(type);
    return v != null ? v : 0;
  }

  @Override
  protected void onRequestSucceeded(RequestType requestType, int cmd, ProtocolRequest request,
      ProtocolResponse rsp) {
    switch (cmd) {
      case 1403: {
        // delete
        callbackResult(request, rsp);
        break;
      }
      case 1405: {
        // The first message of a refresh page is taken as the newest seq; the last message becomes
        // lastSeq for the next load-more.
        TGetMsgByTypeRsp tRsp = (TGetMsgByTypeRsp) rsp.getBody();
        List<MsgInfo> msgInfos = MsgInfo.Factory.fromProtoArray(tRsp.msgInfos);
        MsgPage page = new MsgPage();
        page.msgs = msgInfos;
        page.hasMore = !tRsp.isEnd;
        if (msgInfos.size() > 0) {
          page.lastSeq = msgInfos.get(msgInfos.size() - 1).seq;
        }
        callbackResult(request, page);

        // Only refreshes update the saved max seq and replace the cache; load-more pages are never
        // cached.
        if (requestType == RequestType.Refresh) {
          int type = (int) request.getExtra("msgType");
          if (msgInfos.size() > 0) {
            MsgInfo firstMsg = msgInfos.get(0);
            if (getMaxSeq(type) != firstMsg.seq) {
              maxSeqs.put(type, firstMsg.seq);
              DLog.debug(TAG, "save max seq:" + type + ", " + firstMsg.seq);
              prefs().edit().putLong(maxSeqKey(type), firstMsg.seq).apply();
            }
          }

          ensureCache(type);
          ProtocolCacheManager<MsgInfo> cacheManager = cacheManagers.get(type);
          if (cacheManager != null) {
            cacheManager.replaceAll(msgInfos);
          }
        }
        break;
      }
      case 1406: {
        TGetAllTypeMsgNumInfoRsp numRsp = (TGetAllTypeMsgNumInfoRsp) rsp.getBody();
        if (numRsp != null) {
          // Argument order follows the constructor: server typeOne is system, typeTwo is comment,
          // typeThree is praise.
          NewMsgCount msgCount = new NewMsgCount(numRsp.typeOneNum, numRsp.typeTwoNum,
              numRsp.typeThreeNum);
          callbackResult(request, msgCount);
        }
        break;
      }
    }
  }

  @Override
  protected void onRequestFailed(RequestType requestType, int cmd, ProtocolRequest request,
      ProtocolResponse rsp) {
    if (rsp != null) {
      DLog.debug(TAG, "onRequestFailed requestType:" + requestType + ", cmd:" +
          cmd + ", resultCode:" + rsp.getResultCode() + ", msg:" + rsp.getResultMsg());
      callbackCodedResult(request, rsp.getResultCode(), rsp.getResultMsg());
    } else {
      DLog.debug(TAG, "onRequestFailed requestType:" + requestType + ", cmd:" +
          cmd + ", response is null");
      // With no response, the caller receives result code 0 and a null message.
      callbackCodedResult(request, 0, null);
    }
  }

  private SharedPreferences prefs() {
    return PreferenceUtil.getCachePreferences(ComponentContext.getAppContext());
  }

  void deleteMsg(MsgInfo info, IManagerCallback callback) {
    TDelMsgReq req = new TDelMsgReq();
    req.msgType = info.msgType;
    req.msgSeq = info.seq;
    LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1403)
        .setResponseClass(TGetMsgRsp.class)
        .setRequestBody(req)
        .build();
    requestDelete(request, callback);
  }

  /**
   * The key is specific to the user, so seq values are not shared between accounts. Example: type
   * 2 and user id 42 give "maxMsgSeq242".
   */
  private static String maxSeqKey(int type) {
    return "maxMsgSeq" + type + LoginManager.getInstance().getCurrentUserId();
  }

  /**
   * Maps client type to server type: 1→2, 2→3, 3→1. Any other type becomes -1.
   */
  private static int toServerType(int type) {
    switch (type) {
      case 1:
        return 2;
      case 2:
        return 3;
      case 3:
        return 1;
      default:
        return -1;
    }
  }

  static class MsgPage {
    public List<MsgInfo> msgs;

    public boolean hasMore;

    public long lastSeq;
  }

  public static class NewMsgCount {
    public int sysMsgNum;

    public int commentMsgNum;

    public int praiseMsgNum;

    public NewMsgCount(int sysMsgNum, int commentMsgNum, int praiseMsgNum) {
      this.sysMsgNum = sysMsgNum;
      this.commentMsgNum = commentMsgNum;
      this.praiseMsgNum = praiseMsgNum;
    }

    public void copyFrom(NewMsgCount msgCount) {
      set(msgCount.sysMsgNum, msgCount.commentMsgNum, msgCount.praiseMsgNum);
    }

    public void set(int sysMsgNum, int commentMsgNum, int praiseMsgNum) {
      this.sysMsgNum = sysMsgNum;
      this.commentMsgNum = commentMsgNum;
      this.praiseMsgNum = praiseMsgNum;
    }

    /**
     * Plain int sum, which can overflow if the counts are huge.
     */
    public int total() {
      return sysMsgNum + commentMsgNum + praiseMsgNum;
    }

    @Override
    public String toString() {
      return "NewMsgCount{" +
          "sysMsgNum=" + sysMsgNum +
          ", commentMsgNum=" + commentMsgNum +
          ", praiseMsgNum=" + praiseMsgNum +
          '}';
    }
  }
}
