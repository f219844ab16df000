/*
 * Sends a ProtocolRequest through the shared FalconClient and routes the outcome back into the
 * request. sendRequest stamps the timing marks, copies command, timeout, payload, sequence number
 * and the current user id into TransferArgs, starts the transfer and returns the sequence number
 * at once. When the transfer finishes, a ThreadPool job either feeds the response bytes to
 * processResponse or calls failWith, so results reach the request's listener asynchronously.
 */
package com.tencent.mtgp.network.agent.falcon;

import com.tencent.bible.falcon.ipc.RemoteCallback;
import com.tencent.bible.falcon.ipc.RemoteData;
import com.tencent.bible.utils.log.RLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.network.ClientCode;
import com.tencent.mtgp.network.agent.TransferAgent;
import com.tencent.mtgp.network.dependence.NetworkDependence;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;

/**
 * 封装Falcon的请求发送
 */
public class FalconTransferAgent implements TransferAgent {

    @Override
    public int sendRequest(final ProtocolRequest req) {
        // Both marks record only on their first call; getTimingSummary uses them for the INIT and
        // QUEUE segments.
        req.markInit();
        req.markNetworkStart();

        RemoteData.TransferArgs args = new RemoteData.TransferArgs();
        // The login manager in NetworkDependence is dereferenced here without a null check, so it
        // must be set before any request is sent.
        args.setAccountUid(NetworkDependence.getInstance().getLoginManager().getUserId());
        args.setCommand(req.getCmd());
        args.setNeedCompress(false);
        args.setTimeout(req.getTimeout());
        // getRequestData rebuilds the payload and records requestSize for reporting.
        args.setBusiData((byte[]) req.getRequestData());
        args.setClientSeqNo(req.getSeqNo());
        // The request's compressed flag is passed as the retry switch and its flags as the retry
        // count, while compression for the transfer is turned off above.
        args.setSupportRetry(req.isCompressed());
        args.setRetryCount(req.getFlags());
        RLog.infoFormat("FalconTransferAgent", "Send request [cmd:%d,clientSeq:%d,timeout:%d]", req.getCmd(), req.getSeqNo(), req.getTimeout());

        FalconClientInn.getInstance().getClient().transfer(args, new RemoteCallback.TransferCallback() {
            @Override
            public void onTransferFinished(final RemoteData.TransferArgs args, final RemoteData.TransferResult result) {
                // The result is handled in a thread pool job, not on the callback thread.
                ThreadPool.getInstance().submit(new ThreadPool.Job<Void>() {
                    @Override
                    public Void run(ThreadPool.JobContext jc) {
                        String errMsg = "";
                        int bizCode = 0;
                        int mainCode = result.getFalconCode();
                        int cmd = req.getCmd();
                        // Falcon code 0 with a body decodes it; code 0 with no body fails with
                        // -1001; any other code fails with that code and its mapped message. Every
                        // path ends in the listener and report.
                        if (mainCode == 0) {
                            byte[] rspArray = result.getBizBuffer();
                            if (rspArray != null) {
                                final ProtocolResponse response = req.processResponse(rspArray.length, rspArray);
                                bizCode = response.getResultCode();
                                errMsg = response.getResultMsg();
                            } else {
                                req.failWith(-1001, ClientCode.getFormattedError(cmd, -1001));
                            }
                        } else {
                            errMsg = ClientCode.getErrorString(mainCode);
                            req.failWith(mainCode, ClientCode.formatErrorMessage(errMsg, cmd, mainCode));
                        }
                        // On the -1001 path bizCode and errMsg stay 0 and empty, so the log shows
                        // only the main code.
                        RLog.info("FalconTransferAgent", String.format("onTransferFinished --> [cmd:%d,mainErrCode:%d,bizErrCode:%d,errMsg:%s]", cmd, mainCode, bizCode, errMsg));
                        return null;
                    }
                });
            }
        });
        return req.getSeqNo();
    }



}
