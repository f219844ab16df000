/*
 * Provides one shared uploader for the app and turns upload failure descriptions into error codes
 * through HttpErroCode.
 */
package com.tencent.mtgp.upload;

import android.content.Context;

import com.tencent.bible.net.http.AsyncHttpResult;
import com.tencent.bible.net.http.HttpErroCode;
import com.tencent.bible.net.http.request.AsyncHttpRequest;
import com.tencent.bible.net.http.upload.Uploader;

public class GameBibleUploader extends Uploader {

    private static volatile GameBibleUploader instance = null;

    private GameBibleUploader(Context context) {
        super(context);
    }

    /**
     * Double-checked locking on the volatile field creates a single instance; the context from the
     * first call is kept and any later context is ignored.
     */
    public static GameBibleUploader getInstance(Context context) {
        if (instance == null) {
            synchronized (GameBibleUploader.class) {
                if (instance == null) {
                    instance = new GameBibleUploader(context);
                }
            }
        }

        return instance;
    }

    @Override
    protected int getFailureCode(AsyncHttpRequest request, AsyncHttpResult.FailDescription failDescription) {
        return HttpErroCode.toErrorCode(failDescription);
    }
}
