package com.tencent.tinker.lib.service;

import android.app.IntentService;
import android.content.Intent;

/**
 * Stand-in for Tinker's AbstractResultService: the service that is told the outcome of a patch,
 * carried as a PatchResult in the intent's "result" extra.
 */
public abstract class AbstractResultService extends IntentService {

    public static final String RESULT_EXTRA = "result";

    public AbstractResultService() {
        super(AbstractResultService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            onPatchResult((PatchResult) intent.getSerializableExtra(RESULT_EXTRA));
        }
    }

    public abstract void onPatchResult(PatchResult result);
}
