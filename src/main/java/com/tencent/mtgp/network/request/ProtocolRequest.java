/*
 * Base for every request. It holds the command, a sequence number, timeout, flags, extras, and
 * timing and size counters, and it runs the response pipeline. A transport calls markInit and
 * markNetworkStart and sends getRequestData. It then finishes with either processResponse, which
 * decodes bytes, or failWith, which builds an error response. Both run onResponse, the listener
 * step (which also calls report) and postProcess, in that order.
 */
package com.tencent.mtgp.network.request;

import com.tencent.bible.utils.log.LogUtil;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ProtocolRequest<RequestDataType> {

    /**
     * Shared by all request types and starting at 1, so each new request in the process gets the
     * next number.
     */
    private static volatile AtomicInteger seqCounter = new AtomicInteger(1);
    private int cmd;
    private int seqNo;
    private boolean compressed;
    /**
     * Milliseconds; FalconTransferAgent passes it as the transfer timeout.
     */
    private int timeout = 30000;
    private ProtocolRequestListener listener;
    private volatile HashMap<Object, Object> extras;
    private int flags;
    public long requestSize;
    protected long rspSize;
    protected long decompressedSize;
    protected long createTime;
    /**
     * -1 means not yet recorded; markInit and markNetworkStart fill these on their first call
     * only.
     */
    protected long initTime = -1;
    protected long networkStartTime = -1;
    protected long receiveTime;

    public ProtocolRequest(int cmd) {
        this.cmd = cmd;
        createTime = System.currentTimeMillis();
        synchronized (ProtocolRequest.class) {
            this.seqNo = seqCounter.getAndIncrement();
        }
    }

    /**
     * 通知回调
     */
    public void setListener(ProtocolRequestListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the response sizes and stamps receiveTime, which closes the NETWORK and ALL segments of
     * the timing summary.
     */
    public void markReceived(long rspSize, int decompressedSize){
        this.rspSize = rspSize;
        this.decompressedSize = decompressedSize;
        receiveTime = System.currentTimeMillis();
    }

    public abstract RequestDataType buildPayload();

    /**
     * Builds the payload anew on every call and records its size in requestSize for the report.
     */
    public RequestDataType getRequestData() {
        RequestDataType data = buildPayload();
        requestSize = measureLength(data);
        return data;
    }


    public int getSeqNo() {
        return seqNo;
    }

    public int getCmd(){
        return cmd;
    }


    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * A byte[] counts bytes, a String counts characters, and any other type counts as 0.
     */
    protected int measureLength(RequestDataType requestData) {
        int size = 0;
        if (requestData instanceof byte[]) {
            size = ((byte[])requestData).length;
        } else if(requestData instanceof String) {
            size = ((String) requestData).length();
        }
        return size;
    }

    public void putExtra(Object key, Object value) {
        // The map is created lazily under a lock on this request, so requests that never use
        // extras allocate nothing.
        if (extras == null) {
            synchronized (this) {
                if (extras == null) {
                    extras = new HashMap<>();
                }
            }
        }
        extras.put(key, value);
    }

    public Object getExtra(Object key) {
        // A null key, or no map yet, yields null instead of an exception.
        return extras != null && key != null ? extras.get(key) : null;
    }

    public Object removeExtra(Object key) {
        return extras != null && key != null ? extras.remove(key) : null;
    }

    public int getTimeout() {
        return timeout;
    }

    public void markNetworkStart() {
        if (networkStartTime <= 0) {
            networkStartTime = System.currentTimeMillis();
        }
    }

    public void markInit() {
        if (initTime <= 0) {
            initTime = System.currentTimeMillis();
        }
    }

    public ProtocolResponse processResponse(long rspSize, byte[] rspData) {
        // The size recorded is the given rspSize, while decompressedSize is the length of the
        // bytes actually decoded.
        markReceived(rspSize, rspData != null ? rspData.length : 0);
        ProtocolResponse rsp = decodeResponse(rspData);
        onResponse(rsp);
        notifyListener(rsp);
        postProcess(rsp);
        return rsp;
    }

    protected void onResponse(ProtocolResponse rsp){

    }

    protected void postProcess(ProtocolResponse rsp) {

    }

    private void notifyListener(ProtocolResponse rsp) {
        ProtocolRequestListener listener = this.listener;
        // Result code 0 means success; any other code, including negative client codes, goes to
        // onRequestFailed. report runs even when no listener is set.
        if (listener != null && rsp != null) {
            if (rsp.getResultCode() == 0) {
                listener.onRequestSucceeded(cmd, this, rsp);
            } else {
                listener.onRequestFailed(cmd, this, rsp);
            }
        }
        if (rsp != null ) {
            report(rsp.getResultCode(), String.valueOf(cmd), this.getTimingSummary() + "\n" + rsp.getResultMsg());
        }
    }

    public final void failWith(int errorCode, String errorMessage) {
        // No bytes were received, so both sizes are 0, but receiveTime is still stamped for
        // timing.
        markReceived(0, 0);
        ProtocolResponse rsp = new ProtocolResponse();
        rsp.setResultCode(errorCode);
        rsp.setResultMsg(errorMessage);
        onResponse(rsp);
        notifyListener(rsp);
        postProcess(rsp);
    }


    protected void report(int code, String name, String costDetail) {

    }

    protected abstract ProtocolResponse decodeResponse(byte[] rspData);


    public String getTimingSummary() {
        // Each segment is clamped at 0. For example, create 1000, init 1005, network start 1010
        // and receive 1200 give INIT 5, QUEUE 5, NETWORK 190 and ALL 200. If markInit never ran,
        // initTime -1 makes INIT negative, so it shows 0. ALL falls back to now minus create when
        // negative, and the line is logged on every call.
        long init = initTime - createTime;
        init = init < 0 ? 0 : init;
        long queue = networkStartTime - initTime;
        queue = queue < 0 ? 0 : queue;
        long network = receiveTime - networkStartTime;
        network = network < 0 ? 0: network;
        long all = receiveTime - createTime;
        all = all < 0 ? System.currentTimeMillis() - createTime : all;

        String detail = String.format("[SeqNo:%d] [Cmd:%d] ALL = %dms |INIT = %dms |QUEUE = %dms |NETWORK = %dms |REQ_SIZE = %db |RSP SIZE = %db |DECOMPRESSED RSP SIZE = %db",seqNo,cmd, all, init, queue, network, requestSize,rspSize, decompressedSize);
        LogUtil.info("Mtgp.Request.Counter", detail);
        return detail;
    }
}
