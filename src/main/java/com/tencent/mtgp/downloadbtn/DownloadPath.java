/*
 * Builds storage directories and file names for downloads. A numeric directory type picks a
 * sub-folder under "/.mtgp". That folder goes on external storage when it is mounted and writable,
 * and into the app's internal files directory otherwise. Missing folders are created along the
 * way. URLs are turned into file names by taking the last path segment, cutting the extension and
 * replacing special characters with "_".
 */
package com.tencent.mtgp.downloadbtn;

import android.content.Context;
import android.os.Environment;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.log.RLog;

import java.io.File;

public class DownloadPath {

    private DownloadPath() {
    }

    static private final String tag = DownloadPath.class.getSimpleName();
	
	static private int sLimit = 100;
	private static final Object sLock = new Object();

	/**
	 * Appends the current time in milliseconds with File.pathSeparator as the joiner. Two calls in
	 * the same millisecond return the same string.
	 */
	public static String getUniquePath(int _dir_type) {
		return getRootPathOrCreate(_dir_type,true) + File.pathSeparator + System.currentTimeMillis();
	}

	public static String getRootPath(int _dir_type) {
		return getRootPathOrCreate(_dir_type,true);
	}

    /**
     * Resolves the base directory with getStorageDir and then makes sure it exists. A failed
     * mkdirs is only logged, so callers may still get a path that does not exist. For example,
     * type 110000 with external storage available gives "<external root>/.mtgp/.Icon/".
     */
    public static String getRootPathOrCreate(int _dir_type,boolean create){
		String dir = "";
        String name = getSubDirName(_dir_type);
		if (dir != null) {
			// The create flag is passed on as the external-storage choice, so create=false always
			// picks internal storage.
			dir = getStorageDir(ComponentContext.getAppContext(), "/.mtgp" + name,create);


            File home = new File(dir);

            try {
                if(!home.exists()) {
                    if (!home.mkdirs()) {
                        RLog.warn(tag, home.getPath() + " mkdirs failed!");
                    }
                }
		    } catch (Exception e) {
			e.printStackTrace();
                RLog.warn(tag,e.toString());
            }
        }
        RLog.verbose(tag,"getRootPath:"+_dir_type+" "+dir);
		return dir;
	}

    /**
     * Maps known type codes to sub-folder names. Any other code, including the default type, gives
     * "/default/".
     */
    private static String getSubDirName(int dir_type){
        String name = "/default/";
        switch (dir_type){
            case 100000 :
                name = "/.Cache/";
                break;
            case 110000 :
                name = "/.Icon/";
                break;
            case 120000 :
                name = "/.IconBig/";
                break;
            case 130000 :
                name = "/log/";
                break;
            case 140000 :
                name = "/.APKCACHE/";
                break;

            case 150000 :
                name = "/.UserBgCatch";
                break;
            case 160000 :
                name = "/.Apk";
                break;
        }
        return name;
    }

    public static String getFileNameFromUrl(String downloadUrl) {
        String result = "";
        if(null == downloadUrl)
            return result;

        //如果url后面有个?，应该去掉 ...?package.apk
        String keyWord = "?";
        int index = downloadUrl.indexOf(keyWord);
        int lastIndexOf = downloadUrl.lastIndexOf("/");
        // The "?" only marks the end of the name when it lies after the last "/". Otherwise the
        // whole last segment is used.
        if(index > 0 && lastIndexOf + 1<= index) {//确认/在？的左面
            result = downloadUrl.substring((downloadUrl.lastIndexOf("/") + 1), index);
        }else{
            result = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        }

        // indexOf must be greater than 0, so a name that starts with ".apk" or ".jar" keeps its
        // full text.
        int xxx = result.indexOf(".apk");
        if (xxx > 0){
            result = result.substring(0,xxx);
        } else {
            xxx = result.indexOf(".jar");
            if (xxx > 0){
                result = result.substring(0,xxx);
            }else{
                //如果已经.apk结尾了，并且有？和&，取最后一个&之后的部分
                if(downloadUrl.endsWith(".apk") && downloadUrl.indexOf("?") > 0 && downloadUrl.indexOf("&") > 0) {
                    // This text still holds ".apk", because this branch runs after the extension
                    // cut.
                    result = downloadUrl.substring(downloadUrl.lastIndexOf("&") + 1);
                }
            }
        }

        // 把url中的特殊符号去掉
        result = result.replace("://", "_").replace("?", "_").replace("&", "_")
                .replace("/", "_").replace(" " , "_").replace("*", "_").replace("$", "_").replace("=", "_");
        RLog.verbose(tag,  "decodeApkUrl2FileName before:" + downloadUrl);
        RLog.verbose(tag,  "decodeApkUrl2FileName after :" + result);

        return result;
    }

    /**
     * The current time in milliseconds goes between the URL-derived name and ".apk", so repeated
     * downloads of one URL get distinct names.
     */
    public static String getApkFileName(String url){
        return getFileNameFromUrl(url) + System.currentTimeMillis() +".apk" ;
    }

    /**
     * The returned path always ends with "/", so callers can append names directly. Any exception
     * inside the try gives "".
     */
    private static String getStorageDir(Context context, String name,boolean isSD) {

        String value = null;
        try {
            // External storage needs three things: the isSD flag, a MEDIA_MOUNTED state and a
            // writable root.
            boolean external = (isSD && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment
                    .getExternalStorageDirectory().canWrite());
            if (external) {
                File file = new File(Environment.getExternalStorageDirectory().getPath() + name);
                if(!file.exists()) {
                    if (!file.mkdirs()) {
                        RLog.warn(tag, file.getPath() + " mkdirs failed!");
                    }
                }
                value = file.getAbsolutePath();
                if (!value.endsWith("/")) {
                    value += "/";
                }
            } else {
                // The fallback lives in the app's private files directory. It is not created here,
                // because the platform provides it.
                value = context.getFilesDir().getAbsolutePath();
                if (!value.endsWith("/")) {
                    value += "/";
                }
            }
            return value;
        }catch (Exception e){
            e.printStackTrace();
            RLog.error(tag,e.toString());

            try {
                return "";
            }catch (Exception e1){
                e1.printStackTrace();
            }
        }
        return value;

    }
	
}
