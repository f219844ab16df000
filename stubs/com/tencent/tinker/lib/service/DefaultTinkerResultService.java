package com.tencent.tinker.lib.service;

import java.io.File;

/**
 * Stand-in for Tinker's DefaultTinkerResultService: the base of the program's result service,
 * with the helpers it calls.
 */
public class DefaultTinkerResultService extends AbstractResultService {

    /**
     * This method does nothing here; Tinker's version ends the patch process and deletes the
     * applied raw patch file.
     */
    @Override
    public void onPatchResult(PatchResult result) {
    }

    public void deleteRawPatchFile(File rawFile) {
        if (rawFile != null && rawFile.isFile()) {
            rawFile.delete();
        }
    }

    /**
     * A patch takes effect only in a new process; as this build never loads one, every successful
     * result asks for a restart.
     */
    public boolean checkIfNeedKill(PatchResult result) {
        return result != null && result.isSuccess;
    }
}
