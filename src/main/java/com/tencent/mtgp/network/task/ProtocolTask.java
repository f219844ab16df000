/*
 * Runs one network request as a task whose result is a ProtocolResponse. On start the subclass
 * builds the request, and this class attaches its listener and hands the request to the shared
 * NetworkEngine. The listener then either delivers the response as the task's result or turns the
 * response's result code and message into the task's error.
 */
package com.tencent.mtgp.network.task;

import com.tencent.bible.task.Task;
import com.tencent.mtgp.network.ClientCode;
import com.tencent.mtgp.network.NetworkEngine;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequestListener;
import com.tencent.mtgp.network.request.ProtocolResponse;

public abstract class ProtocolTask extends Task<ProtocolResponse>
{
    private ProtocolRequestListener listener=new ProtocolRequestListener(){
        @Override
        public void onRequestSucceeded(int seqNo, ProtocolRequest req, ProtocolResponse resp)
        {
            deliverResult(resp);
        }

        @Override
        public void onRequestFailed(int seqNo, ProtocolRequest req, ProtocolResponse resp)
        {
            setError(resp.getResultCode(),resp.getResultMsg());
        }
    };

    @Override
    protected void onStart() {
        // A task canceled before it starts sends nothing and sets neither a result nor an error.
        if(isCanceled()){
            return;
        }

        ProtocolRequest request=createRequest();
        // A subclass that returns null fails the task at once with error code -1007, and no
        // request is sent.
        if(request == null){
            setError(-1007, ClientCode.getFormattedError(0, -1007));
            return;
        }
        request.setListener(listener);
        NetworkEngine.getInstance().sendRequest(request);
    }

    protected abstract ProtocolRequest createRequest();

    @Override
    public long getWeight()
    {
        return 10;
    }

}
