/*
 * Serves cached local copies of versioned .lc.css, .lc.js and .lc.html resources to the web view
 * from a script directory on external storage. interceptRequest strips the query and maps the URL
 * to a hashed file name. It returns the file only when the file's MD5 ends with the digest
 * embedded in the URL. A missing file is downloaded in the background for later requests, and the
 * current request gets null. A static initializer trims the directory to the 300 most recently
 * modified files, once per class load, on a pool thread.
 */
package com.tencent.bible.webview.ui;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bible.net.download.multiplex.FileDownload;
import com.tencent.bible.net.download.multiplex.download.DownloadTask;
import com.tencent.bible.utils.FileUtil;
import com.tencent.bible.utils.SecurityUtil;
import com.tencent.bible.utils.log.LogUtil;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.bible.webview.WebViewContext;
import com.tencent.bible.webview.plugin.WebViewPluginEngine;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Comparator;

public class WebViewClientLogic {
    
    private Context appContext;
    public WebViewPluginEngine pluginEngine;

    
    public WebViewClientLogic(GameWebView webView, WebViewContext webViewContext, WebViewPluginEngine pluginEngine) {
        // Kept as the application context because it is handed to FileDownload for downloads that
        // can outlive the view.
        appContext = webView.getContext().getApplicationContext();
        this.pluginEngine = pluginEngine;
    }
    
    public void onPageFinished(IWebView webView, String url) {
    }
    
    public Object interceptRequest(IWebView webView, String url) {
        if (url != null) {
                Log.i("WebViewClientLogic", "url = " + url);
                
                int splitIndex = url.indexOf('?');
                if (splitIndex > 0) {
                    url = url.substring(0, splitIndex);
                    Log.i("WebViewClientLogic", "split url = " + url);
                }
                
                if (FileUtil.isExternalStorageAvailable()) {
                    boolean isCss = url.endsWith(".lc.css");
                    boolean isJs = url.endsWith(".lc.js");
                    boolean isHtml = url.endsWith(".lc.html");
                    
                    if(isCss || isJs || isHtml){
                        // Defaults to HTML, then narrowed to CSS or JS by the same suffix tests.
                        String extName = ".lc.html";
                        String mimeType = "text/html";
                        if (url.endsWith(".lc.css")) {
                            extName = ".lc.css";
                            mimeType = "text/css";
                        } else if (url.endsWith(".lc.js")) {
                            extName = ".lc.js";
                            mimeType = "application/x-javascript";
                        }

                        // The name depends only on the stripped URL, so the same path with
                        // different queries shares one cache file.
                        String fileName = SecurityUtil.hash(url);
                        String storePath = getScriptDir() + File.separator + fileName + extName;
                        Log.i("WebViewClientLogic", "storename  = " + storePath);
                        
                        if (FileUtil.exists(storePath)) {
                            try {
                                long start = System.currentTimeMillis();
                                String fileMd5str = SecurityUtil.fileMd5(new File(storePath));
                                if (fileMd5str != null) {
                                    Log.i("WebViewClientLogic", "file md5str = " + fileMd5str);
                                    Log.i("WebViewClientLogic", "file md5str time = " + (System.currentTimeMillis() - start));
                                    
                                    String serverMd5Str = url.substring(0,url.length()-extName.length());
                                    serverMd5Str = serverMd5Str.substring(serverMd5Str.lastIndexOf('.') + 1,serverMd5Str.length());
                                    // Only the last N characters of the local MD5 are compared,
                                    // where N is the segment length. For 1f2e, the last four hex
                                    // digits must match, ignoring case. A segment longer than the
                                    // MD5 clamps the start to 0, and the whole hash is compared.
                                    int localMd5StrStartIndex = fileMd5str.length() - serverMd5Str.length();
                                    if (localMd5StrStartIndex < 0) {
                                        localMd5StrStartIndex = 0;
                                    }
                                    
                                    fileMd5str = fileMd5str.substring(localMd5StrStartIndex, fileMd5str.length());
                                    
                                    Log.i("WebViewClientLogic", "severMd5|fileMd5  = " + serverMd5Str + "|" + fileMd5str);
                                    // On a mismatch null is returned, and the existing file is
                                    // neither deleted nor fetched again here, since it exists.
                                    if (fileMd5str.equalsIgnoreCase(serverMd5Str)) {
                                        try {
                                            // The stream is passed into the IWebView's intercept
                                            // result and is not closed here.
                                            return webView.interceptRequest(mimeType, new FileInputStream(storePath));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    
                        } else {
                            downloadScript(url, storePath);
                        }
                    }
                }
        }
        
        return null;
    }
    
    private void downloadScript(String url, String storePath) {
        DownloadTask task = FileDownload.getTask(appContext, url);
        if (task != null) {
            // An existing task is resumed only for status 4, 5 or 6; any other status leaves it
            // alone.
            switch (task.status) {
            case 4:
            case 5:
            case 6:
                FileDownload.resumeTask(appContext, task);
                break;
            }
        } else {
            try {

                File file = new File(storePath);
                if (!file.exists()) {
                    FileDownload.download(appContext, url, file
                            .getParentFile().getAbsolutePath(), file
                            .getName(), null);
                }
            } catch (Exception e) {
                LogUtil.errorWithThrowable("WebViewClientLogic", e.getMessage(), e);
            }
        }
    }
    
    private static String getScriptDir() {
        // The extra separator before /.GameJoy yields a doubled slash, which the file system
        // treats as one.
        return Environment.getExternalStorageDirectory() + File.separator
                + "/.GameJoy" + File.separator + "script";
    }

    static {
        // Runs once per class load and asynchronously, so trimming may overlap the first
        // intercepted requests.
        ThreadPool.getInstance().submit(new ThreadPool.Job<Object>() {

            @Override
            public Object run(ThreadPool.JobContext jc) {
                if (FileUtil.isExternalStorageAvailable()) {
                    trimScriptCache(getScriptDir());
                }
                return null;
            }
        });
    }
    
    private static void trimScriptCache(String scriptDir) {
        if (!TextUtils.isEmpty(scriptDir)) {
            try {
                File jsDir = new File(scriptDir);
                if (jsDir != null) {
                    File cacheFiles[] = jsDir.listFiles();
                    if (cacheFiles != null) {
                        // Sorted oldest first by modification time; cache hits only read files, so
                        // age reflects when a file was written, not when it was last used.
                        Arrays.sort(cacheFiles, new Comparator() {

                            @Override
                            public int compare(Object lhs, Object rhs) {
                                return compareFiles((File) lhs, (File) rhs);
                            }
                            
                            /*按文件修改时间升序排列*/
                            public int compareFiles(File srcFile, File desFile) {
                                // Returns the sign of the long difference rather than casting it
                                // to int, which could overflow and flip the order.
                                long diff = srcFile.lastModified() - desFile.lastModified();
                                if (diff > 0)
                                    return 1;
                                else if (diff == 0)
                                    return 0;
                                else
                                    return -1;
                            }
                            
                            @Override
                            public boolean equals(Object obj){
                                return super.equals(obj);
                            } 

                        });

                        int maxCache = 300;

                        // Example: 320 entries give cacheCount 20, so the 20 oldest are deleted,
                        // while 300 or fewer delete nothing. Failed deletions are ignored.
                        int cacheCount = cacheFiles.length - maxCache;

                        if (cacheCount > 0) {
                            for (int i = 0; i < cacheCount; i++) {
                                cacheFiles[i].delete();
                            }
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    

}
