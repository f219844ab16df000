/*
 * Contract for a network backend: start it, bind or unbind the signed-in account, register push
 * listeners and fan push payloads out to them, and report an environment value.
 */
package com.tencent.mtgp.network.agent;

import android.content.Context;

import com.tencent.bible.falcon.ipc.Account;

public interface NetworkAgent {
    void start(Context context);
    void bindAccount(Account account);
    void unbindAccount();
    void addPushListener(PushListener pushListener);
    void dispatchPush(long pushTime, byte[] pushData);
    int getEnv();

    interface PushListener {
        void onPush(long pushTime, byte[] pushData);
    }

    interface SetServerTypeCallbak {
    }
}
