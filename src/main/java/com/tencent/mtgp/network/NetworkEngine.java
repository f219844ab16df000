/*
 * Lazily created singleton that presents one network and transfer interface and forwards each call
 * to Falcon-based agents built in its constructor. Requests go to the transfer agent, while
 * startup, account binding, environment, push dispatch and push listeners go to the network agent.
 */
package com.tencent.mtgp.network;

import android.content.Context;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.falcon.ipc.Account;
import com.tencent.bible.utils.ProcessUtils;
import com.tencent.mtgp.network.agent.NetworkAgent;
import com.tencent.mtgp.network.agent.TransferAgent;
import com.tencent.mtgp.network.agent.falcon.FalconNetworkAgent;
import com.tencent.mtgp.network.agent.falcon.FalconTransferAgent;
import com.tencent.mtgp.network.request.ProtocolRequest;

/**
 * 网络引擎
 *
 */
public class NetworkEngine implements NetworkAgent, TransferAgent {

    /**
     * 单例模式实现
     */
    private static volatile NetworkEngine instance = null;
    
    private TransferAgent transferAgent;
    
    private NetworkAgent networkAgent;
    
    private NetworkEngine() {
        transferAgent = new FalconTransferAgent();
        networkAgent = new FalconNetworkAgent();
    }

    public static NetworkEngine getInstance() {
        if (instance == null) {
            synchronized (NetworkEngine.class) {
                if (instance == null) {
                    instance = new NetworkEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public int sendRequest(ProtocolRequest request) {
        
        // Requests are sent only from the main process; any other process gets -1 and nothing is
        // sent.
        if (ProcessUtils.isMainProcess(ComponentContext.getAppContext())) {
            return transferAgent.sendRequest(request);
        } else {
            // 跨进程调用
            return -1;
        }
    }

    @Override
    public void start(Context context) {
        networkAgent.start(context);
    }

    @Override
    public void bindAccount(Account account) {
        networkAgent.bindAccount(account);
    }

    @Override
    public void unbindAccount() {
        networkAgent.unbindAccount();
    }

    @Override
    public void dispatchPush(long cmdType, byte[] data) {

        networkAgent.dispatchPush(cmdType, data);
    }

    @Override
    public int getEnv() {
        
        // XgPushManager treats a value of 1 as the test environment.
        return networkAgent.getEnv();
    }

    @Override
    public void addPushListener(PushListener listener) {
        // FalconPushManager.register adds itself through this call to receive raw pushes.
        networkAgent.addPushListener(listener);
    }
}
