/*
 * Wraps each request body in a TPackageReq envelope that carries command, version, channel, device
 * and network headers, and unwraps TPackageRsp replies into a ProtocolResponse. Subclasses only
 * supply the body and its response type. buildMessage and getResponseClass are final, so
 * ProtoBuffRequest always encodes the envelope and decodes replies as TPackageRsp before
 * parseReply splits them into head result, message and body. onResponse adds login events and
 * default messages for failures, and report forwards timing and sizes to the configured reporter.
 */
package com.tencent.mtgp.network.request;

import android.os.Build;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.bible.ComponentContext;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.falcon.util.ProtoUtil;
import com.tencent.bible.utils.DeviceUtil;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.bible.utils.log.LogUtil;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.app.Global;
import com.tencent.mtgp.network.ClientCode;
import com.tencent.mtgp.network.dependence.IPrototolReporter;
import com.tencent.mtgp.network.dependence.NetworkDependence;
import com.tencent.mtgp.proto.access_client_proto.TPackageReq;
import com.tencent.mtgp.proto.access_client_proto.TPackageRsp;
import com.tencent.mtgp.proto.access_client_proto.TPkgReqHead;
import com.tencent.mtgp.proto.access_client_proto.TPkgRspHead;

/**
 * 带有包头的
 */
public abstract  class BibleProtocolRequest extends ProtoBuffRequest {

    private static final String TAG = BibleProtocolRequest.class.getSimpleName();
    /**
     * Built once at class load from the OS API level, brand and model, and reused by every
     * request.
     */
    private static String deviceInfo;
    static {
        deviceInfo = String.format("apiLevel=%d&brand=%s&model=%s", Build.VERSION.SDK_INT, Build.BRAND, Build.MODEL);
    }
    /**
     * 子类可复写以增加自己的参数
     */
    protected abstract MessageNano getRequestBody();

    protected abstract Class<? extends MessageNano> getResponseType();



    public BibleProtocolRequest(int cmd) {
        super(cmd);
    }

    @Override
    public final MessageNano buildMessage() {
        TPackageReq payload = new TPackageReq();
        TPkgReqHead head = new TPkgReqHead();
        head.cmdId = getCmd();
        // The v1 tag is sent both as its string bytes in versionName and as the raw value in
        // versionTag; the unique version id is likewise sent in both forms.
        head.versionName = String.valueOf(Global.Const.getV1Tag()).getBytes();
        head.versionTag = Global.Const.getV1Tag();
        head.uniqueVersionId = Global.Const.getUniqueVersionId().getBytes();
        head.patchVersionId = Global.Const.getUniqueVersionId();
        head.channelId = Global.Const.getChannelId().getBytes();
        String imei = DeviceUtil.getDeviceId(ComponentContext.getAppContext());
        // deviceId and networkInfo are set only when the lookups return non-empty text; otherwise
        // they keep their defaults.
        if (!TextUtils.isEmpty(imei)) {
            head.deviceId = imei.getBytes();
        }
        head.deviceInfo = deviceInfo.getBytes();
        String netInfo = NetworkUtil.getNetworkType(ComponentContext.getAppContext());
        if (!TextUtils.isEmpty(netInfo)) {
            head.networkInfo = netInfo.getBytes();
        }
        payload.head = head;
        byte[] data = ProtoUtil.toBytes(getRequestBody());
        // A null serialized body becomes an empty array, so the envelope always carries data.
        payload.data = data != null ? data : new byte[0];
        return payload;
    }

    @Override
    protected void report(int code, String name, String costDetail) {
        // Codes -1 and -10519 are never reported.
        if (code == -1 || code == -10519) {
            return;
        }
        try {
            // Cost is receive time minus create time; if that is negative, the time elapsed up to
            // now is used instead. Failures inside reporting are logged and swallowed so they
            // cannot break response handling.
            long cost = receiveTime - createTime;
            if(cost < 0) {
                cost = System.currentTimeMillis() - createTime;
            }
            IPrototolReporter reporter = NetworkDependence.getInstance().getReporter();
            if(reporter != null) {
                reporter.report(code, name, cost, requestSize, rspSize, costDetail);
            }
        } catch(Exception e) {
            RLog.errorWithThrowable(TAG, e.getMessage(), e);
        }
    }

    @Override
    protected void onResponse(ProtocolResponse rsp) {
        int code = rsp.getResultCode();
        if (code != 0 ) {
            // A result of 204 or 205 posts event type 4 on the "login_manager" channel with the
            // code and the command.
            if (code == 204 || code == 205) {
                EventCenter.getInstance().post("login_manager", 4, code, getCmd());
            }
            // Failures without a message get the formatted error for this command and code;
            // successful responses are left untouched.
            if (TextUtils.isEmpty(rsp.getResultMsg())) {
                rsp.setResultMsg(ClientCode.getFormattedError(getCmd(), rsp.getResultCode()));
            }
        }
    }


    @Override
    protected void parseReply(MessageNano reply, ProtocolResponse rsp) {
        // reply is null when ProtoBuffRequest could not parse the envelope, and that case lands in
        // the -1002 branch below.
        TPackageRsp payload = (TPackageRsp) reply;
        if (payload != null) {
            TPkgRspHead head = payload.head;
            if (head != null) {
                rsp.setResultCode(head.result);
                String errMsg = "";
                // The head payload bytes are the server message, decoded with the platform default
                // charset.
                if (head.payload != null) {
                    errMsg = new String(head.payload);
                }
                // There are three cases: an empty message on failure gets a generated one, a
                // non-empty message is formatted with command and code, and success with no
                // message keeps the empty string.
                if (TextUtils.isEmpty(errMsg) && head.result != 0) {
                    rsp.setResultMsg(ClientCode.getFormattedError(getCmd
                            (), head.result));
                } else if (!TextUtils.isEmpty(errMsg)) {
                    rsp.setResultMsg(ClientCode.formatErrorMessage(errMsg,getCmd(), head.result));
                } else {
                    rsp.setResultMsg(errMsg);
                }
            } else {
                // A missing head gives -1004, but the body is still parsed below.
                rsp.setResultCode(-1004);
                rsp.setResultMsg(ClientCode.getFormattedError(getCmd(), -1004));
            }

            // With no response type the body is not parsed; a parse failure overrides any code,
            // including 0, with -1005.
            Class<? extends MessageNano> respClass = getResponseType();
            if (respClass != null) {
                try {
                    MessageNano body = ProtoUtil.parse(respClass, payload.data);
                    rsp.setBody(body);
                } catch(Exception e) {
                    LogUtil.errorWithThrowable(TAG, e.getMessage(), e);
                    rsp.setResultCode(-1005);
                    rsp.setResultMsg(ClientCode.getFormattedError(getCmd(), -1005));
                }
            }
        } else {
            rsp.setResultCode(-1002);
            rsp.setResultMsg(ClientCode.getFormattedError(getCmd(), -1002));
        }

    }

    @Override
    final public Class<? extends MessageNano> getResponseClass(){
        return TPackageRsp.class;
    }
}
