package com.tencent.moduleupdate;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for LocalInfoRecord of the video player SDK's module-update part: one module kept on the
 * device, with its files by name.
 */
public class LocalInfoRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    private int moduleSize;
    private String moduleVersionString = "";
    private String moduleMD5String = "";
    private String relativePathString = "";
    private boolean isUpdateOver;
    private Map<String, LocalFileInfo> fileInfosMap = new HashMap<String, LocalFileInfo>();

    public void setModuleSize(int moduleSize) {
        this.moduleSize = moduleSize;
    }

    public void setModuleVersionString(String moduleVersionString) {
        this.moduleVersionString = moduleVersionString;
    }

    public void setModuleMD5String(String moduleMD5String) {
        this.moduleMD5String = moduleMD5String;
    }

    public void setRelativePathString(String relativePathString) {
        this.relativePathString = relativePathString;
    }

    public void setIsUpdateOver(boolean isUpdateOver) {
        this.isUpdateOver = isUpdateOver;
    }

    public Map<String, LocalFileInfo> getFileInfosMap() {
        return fileInfosMap;
    }

    public void setFileInfosMap(Map<String, LocalFileInfo> fileInfosMap) {
        this.fileInfosMap = fileInfosMap;
    }
}
