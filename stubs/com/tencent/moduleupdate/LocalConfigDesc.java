package com.tencent.moduleupdate;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for LocalConfigDesc of the video player SDK's module-update part: the description file
 * of the modules kept on the device, written whole by LoadConfig, and the versions it was written
 * under.
 */
public class LocalConfigDesc implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appVersionString = "";
    private String appBuildString = "";
    private String sDKVersionString = "";
    private String moduleDirectoryString = "";
    private String datFileVersionString = "";
    private final Map<String, LocalInfoRecord> moduleDescMap = new HashMap<String, LocalInfoRecord>();

    public String getAppVersionString() {
        return appVersionString;
    }

    public void setAppVersionString(String appVersionString) {
        this.appVersionString = appVersionString;
    }

    public String getAppBuildString() {
        return appBuildString;
    }

    public void setAppBuildString(String appBuildString) {
        this.appBuildString = appBuildString;
    }

    public String getsDKVersionString() {
        return sDKVersionString;
    }

    public void setsDKVersionString(String sDKVersionString) {
        this.sDKVersionString = sDKVersionString;
    }

    public void setModuleDirectoryString(String moduleDirectoryString) {
        this.moduleDirectoryString = moduleDirectoryString;
    }

    public String getDatFileVersionString() {
        return datFileVersionString;
    }

    public void setDatFileVersionString(String datFileVersionString) {
        this.datFileVersionString = datFileVersionString;
    }

    public Map<String, LocalInfoRecord> getModuleDescMap() {
        return moduleDescMap;
    }

    /**
     * Forgets every module and version.
     */
    public void clear() {
        appVersionString = "";
        appBuildString = "";
        sDKVersionString = "";
        moduleDirectoryString = "";
        datFileVersionString = "";
        moduleDescMap.clear();
    }
}
