package com.tencent.moduleupdate;

import java.io.Serializable;

/**
 * Stand-in for LocalFileInfo of the video player SDK's module-update part: one file of a module
 * kept on the device.
 */
public class LocalFileInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fileVersionString = "";

    public void setFileVersionString(String fileVersionString) {
        this.fileVersionString = fileVersionString;
    }
}
