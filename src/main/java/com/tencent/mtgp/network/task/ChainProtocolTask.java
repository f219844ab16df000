/*
 * Keeps the result handed over by the previous task of a chain and passes it to the subclass's
 * buildRequest when the network request is created.
 */
package com.tencent.mtgp.network.task;

import com.tencent.bible.task.LinkedTask;
import com.tencent.bible.task.Task;
import com.tencent.mtgp.network.request.ProtocolRequest;

public abstract class ChainProtocolTask<LASTRESULT> extends ProtocolTask implements LinkedTask.ChainTask<LASTRESULT>
{
    private LASTRESULT result;

    protected LASTRESULT getResult()
    {
        return result;
    }

    @Override
    public void onPreviousResult(Task task, LASTRESULT result)
    {
        this.result = result;
    }

    /**
     * Final, so subclasses build requests only through buildRequest; until onPreviousResult has
     * run, the result passed there is null.
     */
    @Override
    protected final ProtocolRequest createRequest() {
        return buildRequest(result);
    }

    protected abstract ProtocolRequest buildRequest(LASTRESULT result);


}
