/*
 * Imports the decal packages bundled in the app's assets. loadAllAsync runs the whole import on
 * the thread pool: the asset decals/readme.txt is read and its JSON "decalspackages" array becomes
 * a list of DecalPackageInfo. Each package of type 1, 2 or 3 is then copied from assets to its zip
 * path when needed and handed to the DecalsDataManager singleton for import. Only after every
 * package has been processed is the optional extraction interface told to extract assets. The
 * helper's own state is the Context used for asset access, the extraction interface and two maps
 * that clearCache empties and sets to null.
 */
package com.tencent.mtgp.media.sticker.decals.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bible.utils.FileUtil;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.media.sticker.decals.DecalsAssertFileInterface;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackageInfo;
import com.tencent.mtgp.media.sticker.decals.data.DecalReadMeInfo;
import com.tencent.mtgp.media.sticker.decals.data.DecalSimpleInfo;
import com.tencent.mtgp.media.sticker.decals.manager.DecalsDataManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DecalsFilesHelper {
    private static final String TAG = DecalsFilesHelper.class.getSimpleName();

    /**
     * Cache maps keyed by string; clearCache empties them and sets both to null, so any later use
     * must handle null.
     */
    private HashMap<String, DecalPackageInfo> packageInfoMap = new HashMap<String, DecalPackageInfo>();
    private HashMap<String, HashMap<String, DecalSimpleInfo>> simpleInfoMap = new HashMap<String, HashMap<String, DecalSimpleInfo>>();

    private Context context;
    /**
     * May be null; every use checks it first.
     */
    private DecalsAssertFileInterface decalsAssertFile; // 解压贴纸控制类

    /**
     * The context is needed for AssetManager access in readReadmeFile and for
     * FileUtil.copyAssetFile.
     */
    public DecalsFilesHelper(Context ctx, DecalsAssertFileInterface decalsAssertFileInterface) {
        this.context = ctx;
        this.decalsAssertFile = decalsAssertFileInterface;
    }

    /**
     * 加载PackageInfo详细信息
     */
    public void loadAllAsync() {
        // Import and extraction share one Runnable, so extraction never starts before all packages
        // have been processed, and neither blocks the caller.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                processAllPackages();

                // 导入完成后解压贴纸内容
                if (decalsAssertFile != null) {
                    // Runs even when processAllPackages returned early because the list was null
                    // or empty.
                    decalsAssertFile.extractAssets();
                }
            }
        });
    }


    /**
     * 处理所有package的导入
     */
    public void processAllPackages() {
        // Null when the readme JSON fails to parse, or whatever DecalReadMeInfo starts with when
        // the readme is empty.
        List<DecalPackageInfo> packages = parsePackageList();
        if ((packages == null) || (packages.size() <= 0)) {
            return;
        }

        for (DecalPackageInfo info : packages) {
            if (info != null) {
                processPackage(info);
            }
        }
    }


    /**
     * 处理单个package的导入，支持类型1、2、3
     */
    public void processPackage(DecalPackageInfo packageInfo) {
        if (packageInfo != null) {
            // Types 1, 2 and 3 all take the same update path; any other type is skipped without
            // notice.
            int packageType = packageInfo.getDecalType();
            switch (packageType) {
                case 1:
                    updatePackage(packageInfo);
                    break;
                case 2:
                    updatePackage(packageInfo);
                    break;
                case 3:
                    updatePackage(packageInfo);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 更新package
     */
    private void updatePackage(DecalPackageInfo packageInfo) {
        // Target zip path built from package id and type; an empty result means there is nowhere
        // to copy, so the package is skipped.
        String decalPkgFileName = DecalUtils.getZipPathByType(packageInfo.dpId, packageInfo.decalType);
        if (!TextUtils.isEmpty(decalPkgFileName)) {
            // 先检查需不需要升级
            DecalPackageInfo installedPackage = DecalsDataManager.getInstance().getPackageInfo(packageInfo.dpId);
            File file = new File(decalPkgFileName);
            // An update is needed when the zip is missing, nothing is installed for this id, or
            // the readme version is higher. Example: latestversion 3 against localversion 2
            // copies; 3 against 3 with the zip present does not.
            boolean isNeedUpdate = !file.exists() || (installedPackage == null) || (packageInfo.latestversion > installedPackage.localversion);
            // Copies assets/decals/<filename from readme> over the zip path.
            if (isNeedUpdate) {
                // 拷贝文件
                FileUtil.copyAssetFile(context, "decals/" + packageInfo.keyword, decalPkgFileName);
            }

            // 导入
            if (file.exists()) {
                // Reached only if the file exists after the optional copy. The import runs after a
                // fresh copy, or when the manager does not report the package ready, so an
                // up-to-date zip is still imported in that case.
                if (isNeedUpdate || !DecalsDataManager.getInstance().isPackageReady(packageInfo)) {
                    DecalsDataManager.getInstance().importDecalPackage(decalPkgFileName);

                    if (decalsAssertFile != null) {
                    }
                }
            }
        }
    }


    /**
     * 解析package list
     */
    private List<DecalPackageInfo> parsePackageList() {
        // packages keeps DecalReadMeInfo's initial value unless the JSON holds a non-empty array.
        DecalReadMeInfo decalReadMeInfo = new DecalReadMeInfo();
        String packageList = readReadmeFile();
        if (TextUtils.isEmpty(packageList)) {
            return decalReadMeInfo.packages;
        }

        try {
            JSONObject jsonObject = new JSONObject(packageList);
            // getJSONArray throws JSONException when the key is missing, which makes the method
            // return null.
            JSONArray array = jsonObject.getJSONArray("decalspackages");

            if (array.length() > 0) {
                decalReadMeInfo.packages = new ArrayList<DecalPackageInfo>();
                for (int i = 0; i < array.length(); i++) {
                    DecalPackageInfo tempPackage = new DecalPackageInfo();
                    JSONObject packageJson = array.getJSONObject(i);

                    // Every field is optional; absent keys leave the DecalPackageInfo default.
                    // "filename" becomes keyword, the asset name later copied from decals/.
                    if (packageJson.has("dpid")) {
                        tempPackage.dpId = packageJson.getString("dpid");
                    }
                    if (packageJson.has("name")) {
                        tempPackage.name = packageJson.getString("name");
                    }
                    if (packageJson.has("filename")) {
                        tempPackage.keyword = packageJson.getString("filename");
                    }
                    if (packageJson.has("decaltype")) {
                        // getInt throws on a non-numeric value, which aborts the whole list rather
                        // than just this entry.
                        tempPackage.decalType = packageJson.getInt("decaltype");
                    }
                    if (packageJson.has("version")) {
                        tempPackage.latestversion = packageJson.getInt("version");
                    }
                    decalReadMeInfo.packages.add(tempPackage);
                }
            }
        }
        catch (JSONException e) {
            // Entries parsed before the error are discarded; callers get null, which
            // processAllPackages treats like an empty list.
            DLog.error(TAG, e.getMessage());
            return null;
        }

        return decalReadMeInfo.packages;
    }


    /**
     * 读取默认表情打包的readme.txt文件
     */
    private String readReadmeFile() {
        String allFiles = null;

        AssetManager am = context.getAssets();
        try {
            // The whole asset is read into one buffer and decoded as UTF-8.
            InputStream is = am.open("decals/readme.txt");
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);

            allFiles = new String(buffer, "utf-8");
            is.close();
        }
        catch (IOException e) {
            // On IOException the error is logged and null is returned, which parsePackageList
            // treats as an empty readme.
            Log.e("tag", e.getMessage());
        }

        return allFiles;
    }


    public void clearCache() {
        if (packageInfoMap != null) {
            packageInfoMap.clear();
            packageInfoMap = null;
        }

        if (simpleInfoMap != null) {
            simpleInfoMap.clear();
            simpleInfoMap = null;
        }
    }
}
