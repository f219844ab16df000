/*
 * Version value that splits a dotted version name at its last dot into a main version and a build
 * number. The build number can also be read as a number.
 */
package com.tencent.mtgp.app;

public class AppVersion {
    private String versionName;
    private String buildNumber;
    private String mainVersion;
    private int versionCode;

    public AppVersion(int versionCode, String versionName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        mainVersion = versionName.substring(0, versionName.lastIndexOf('.'));
        buildNumber = versionName.substring(versionName.lastIndexOf(".") + 1, versionName.length());
    }

    /**
     * 版本号
     * 例如 2.5.0.x ， mainVersion为2.5.0
     */
    public String getMainVersion() {
        return mainVersion;
    }

    /**
     * 版本号
     * 例如 2.5.0.x 中的x
     */
    public String getBuildNumber() {
        return buildNumber;
    }

    public long getBuildNumberAsLong() {
        long build = 0;
        try {
            // A build that does not parse as an int, such as 17b, leaves the result at 0.
            build = Integer.parseInt(buildNumber);
        } catch (Exception e) {
            // ignore this exception.
        }
        return build;
    }

    public String getVersionName() {
        return versionName;
    }

    @Override
    public String toString() {
        return "{" +
                "versionCode=" + versionCode + ", " +
                "versionName='" + versionName + '\'' + ", " +
                "buildNumber='" + buildNumber + '\'' + ", " +
                "mainVersion='" + mainVersion + '\'' +
                '}';
    }

    /**
     * 版本代码
     */
    public int getVersionCode() {
        return versionCode;
    }
}
