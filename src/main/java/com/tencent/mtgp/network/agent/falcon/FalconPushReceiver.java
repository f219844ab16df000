/*
 * Receives batches of push data from the Falcon library. It hands each non-null entry's time and
 * bytes to NetworkEngine.dispatchPush inside a ThreadPool job, so listeners run off the calling
 * thread. onPushData returns false at once, before the job has run.
 */
package com.tencent.mtgp.network.agent.falcon;

import com.tencent.bible.falcon.ipc.PushData;
import com.tencent.bible.falcon.push.PushReceiver;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.network.NetworkEngine;

public class FalconPushReceiver extends PushReceiver {
    @Override
    public boolean onPushData(final PushData[] dataArray) {
        ThreadPool.getInstance().submit(new ThreadPool.Job<Void>() {
            @Override
            public Void run(ThreadPool.JobContext jc) {
                for (PushData pushData : dataArray) {
                    if (pushData != null) {
                        NetworkEngine.getInstance().dispatchPush(pushData.getTime(), pushData.getData());
                    }
                }
                return null;
            }
        });
        return false;
    }
}
