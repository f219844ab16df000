/*
 * Singleton data-access layer for decal packages and the individual decals in them. It is backed
 * by two entity tables, DecalPackageInfo and DecalSimpleInfo, linked by dpId, and it also checks
 * the files each package leaves on disk. Each query builds a Selector or WhereBuilder and runs it
 * through an EntityManager fetched fresh from BibleEntityManagerFactory on every call. The
 * ArrayList queries copy their results into a new list. Readiness checks combine the stored status
 * with file checks and demote a package to status NONE when its files are gone. importDecalPackage
 * extracts a local package file and records it as fully downloaded, replacing earlier decal rows
 * for the same dpId.
 */
package com.tencent.mtgp.media.sticker.decals.manager;

import android.text.TextUtils;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.db.EntityManager;
import com.tencent.bible.db.sqlite.Selector;
import com.tencent.bible.db.sqlite.WhereBuilder;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.cache.db.BibleEntityManagerFactory;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackJsonInfo;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackageInfo;
import com.tencent.mtgp.media.sticker.decals.data.DecalSimpleInfo;
import com.tencent.mtgp.media.sticker.decals.util.DecalUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据存取
 */
public class DecalsDataManager {

    private static final String tagName = DecalsDataManager.class.getSimpleName();
    private volatile static DecalsDataManager instance = null;

    private DecalsDataManager(){

    }

    public static DecalsDataManager getInstance() {
        if (instance == null) {
            // Locks on the tagName string, which holds the class's simple name; because instance
            // is volatile, double-checked creation publishes a complete object.
            synchronized (tagName) {
                if (instance == null) {
                    instance = new DecalsDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Looked up again on every call rather than cached; each caller below checks the result for
     * null.
     */
    private static EntityManager<DecalPackageInfo> getPackageManager() {
        return BibleEntityManagerFactory.createFactory(ComponentContext.getAppContext()).getEntityManager(DecalPackageInfo.class, null);
    }

    private static EntityManager<DecalSimpleInfo> getSimpleInfoManager() {
        return BibleEntityManagerFactory.createFactory(ComponentContext.getAppContext()).getEntityManager(DecalSimpleInfo.class, null);
    }

    /**
     * 根据packageId取得DecalPackageInfo数据
     *
     * @param packageId
     */
    public DecalPackageInfo getPackageInfo(String packageId) {

        // Stays null for an empty id, a null manager, no matching row, or any query exception.
        DecalPackageInfo packageInfo = null;

        if (!TextUtils.isEmpty(packageId)) {
            EntityManager manager = getPackageManager();
            if (manager != null) {
                try {
                    Selector selector = Selector.create();
                    selector.where("dpId", "=", packageId);
                    // Only the first row whose dpId matches is used.
                    packageInfo = (DecalPackageInfo) manager.findFirst(selector);
                } catch (Exception e) {
                    DLog.debug(tagName, "getDecalsSimpleInfoFromDb ERROR");
                    packageInfo = null;
                }
            }
        }
        return packageInfo;
    }

    /**
     * 根据listType取得下载到本地的list数据
     *
     * @param type
     */
    public ArrayList<DecalPackageInfo> getPackagesByType(int type) {
        ArrayList<DecalPackageInfo> arrayList = null;
        EntityManager manager = getPackageManager();
        if (manager != null) {
            // Type 1 is sorted by dpId alone, while every other type goes through
            // getDownloadedPackages, which sorts by status first. The result is null only when the
            // manager is null; otherwise it is a list that may be empty.
            if (type == 1) {
                arrayList = new ArrayList<DecalPackageInfo>();
                Selector selector = Selector.create();
                selector.where("decalType", "=", type);
                selector.orderBy("dpId");
                List<DecalPackageInfo> packages = manager.findAll(selector);
                if (packages != null) {
                    arrayList.addAll(packages);
                }
            } else {
                arrayList = getDownloadedPackages(type);
            }
        }
        return arrayList;
    }

    /**
     * Filters on both decal type and decalfromtype and sorts by dpId. Unlike getPackagesByStatus,
     * a negative fromType is matched literally instead of dropping the filter.
     */
    public ArrayList<DecalPackageInfo> getPackagesByTypeAndFrom(int type, int fromType) {
        ArrayList<DecalPackageInfo> arrayList = null;
        EntityManager manager = getPackageManager();
        if (manager != null) {
                arrayList = new ArrayList<DecalPackageInfo>();
                Selector selector = Selector.create();
                selector.where("decalType", "=", type);
                selector.and("decalfromtype", "=", fromType);
                selector.orderBy("dpId");
                List<DecalPackageInfo> packages = manager.findAll(selector);
                if (packages != null) {
                    arrayList.addAll(packages);
                }
        }
        return arrayList;
    }

    private ArrayList<DecalPackageInfo> getDownloadedPackages(int type) {
        ArrayList<DecalPackageInfo> arrayList = null;
        EntityManager manager = getPackageManager();
        if (manager != null) {
            arrayList = new ArrayList<DecalPackageInfo>();
            Selector selector = Selector.create();
            selector.where("decalType", "=", type);
            // Sort keys apply in order: status with flag true, then downtime and dpId with flag
            // false. Packages with equal status are therefore ordered by download time and then by
            // id.
            selector.orderBy("status", true);
            selector.orderBy("downtime", false);
            selector.orderBy("dpId", false);
            List<DecalPackageInfo> packages = manager.findAll(selector);
            if (packages != null) {
                arrayList.addAll(packages);
            }
        }
        return arrayList;
    }

    /**
     * 根据status获取贴纸包
     * @param status
     */
    public ArrayList<DecalPackageInfo> getPackagesByStatus(int status, int decalFromType) {
        ArrayList<DecalPackageInfo> arrayList = null;
        EntityManager manager = getPackageManager();
        if (manager != null) {
            arrayList = new ArrayList<DecalPackageInfo>();
            Selector selector = Selector.create();
            // The decal type is fixed at 1. Only status and, when decalFromType is zero or more,
            // the from type are chosen by the caller; for example, (status, -1) matches every from
            // type.
            WhereBuilder builder = WhereBuilder.create("decalType", "=", 1);
            builder.and("status", "=", status);
            if (decalFromType >= 0) {
                builder.and("decalfromtype", "=", decalFromType);
            }
            selector.where(builder);
            selector.orderBy("dpId");
            List<DecalPackageInfo> packages = manager.findAll(selector);
            if (packages != null) {
                arrayList.addAll(packages);
            }
        }
        return arrayList;
    }

    /**
     * Passing -1 drops the from-type condition, so every type-1 package with this status is
     * returned.
     */
    public ArrayList<DecalPackageInfo> getAllPackagesByStatus(int status) {
        return getPackagesByStatus(status, -1);
    }

    /**
     * 将DecalPackageInfo packageInfo写入数据库
     *
     * @param packageInfo
     */
    public void savePackage(DecalPackageInfo packageInfo) {
        // A null manager makes the save a silent no-op.
        EntityManager manager = getPackageManager();
        if (manager != null) {
            manager.saveOrUpdate(packageInfo);
        }
    }


    /**
     * 取得贴纸包下的所有贴纸
     * @param dpId
     */
    public List<DecalSimpleInfo> getSimpleInfos(String dpId) {

        // Stays null when dpId is empty, when the manager is null, or when the query throws;
        // errors are only logged at debug level.
        List<DecalSimpleInfo> decalsSimpleInfos = null;

        if (!TextUtils.isEmpty(dpId)) {
            EntityManager manager = getSimpleInfoManager();
            if (manager != null) {
                try {
                    Selector selector = Selector.create();
                    selector.where("dpId", "=", dpId);
                    decalsSimpleInfos = manager.findAll(selector);
                } catch (Exception e) {
                    DLog.debug(tagName, "getDecalsSimpleInfoFromDb ERROR");
                }
            }
        }

        return decalsSimpleInfos;
    }

    public void saveSimpleInfos(ArrayList<DecalSimpleInfo> simpleInfos) {
        EntityManager manager = getSimpleInfoManager();
        // A null list is ignored. Saving does not remove stored decals that are missing from the
        // list, which is why saveDecalPackJson deletes them first.
        if (manager != null && simpleInfos != null) {
            manager.saveOrUpdateAll(simpleInfos);
        }
    }

    public void deleteSimpleInfos(String dpId) {
        EntityManager manager = getSimpleInfoManager();
        if (manager != null) {
            try {
                // Deletes every decal row with this dpId; a failure is logged and swallowed.
                WhereBuilder whereBuilder = WhereBuilder.create();
                whereBuilder.expr("dpId", "=", dpId);
                manager.delete(whereBuilder);
            } catch (Exception e) {
                DLog.debug(tagName, "getDecalsSimpleInfoFromDb ERROR");
            }
        }
    }

    /**
     * Returns true when the stored row is LOADING, or FULL with usable files. A FULL row whose
     * files fail isPackageUsable is rewritten as NONE, so later checks treat it as not downloaded.
     * Any other status, or no stored row, gives false.
     */
    public boolean isPackageReady(DecalPackageInfo element) {
        if (element != null) {
            DecalPackageInfo info = DecalsDataManager.getInstance().getPackageInfo(element.dpId);
            if (info != null) {
                if (info.status == DecalPackageInfo.DECAL_PACKAGE_STATUS_FULL) {
                    boolean isUsable = isPackageUsable(element);//确保UI显示的是ok时，文件也能用
                    if (isUsable) {
                        return true;
                    } else {
                        info.status = DecalPackageInfo.DECAL_PACKAGE_STATUS_NONE;
                        DecalsDataManager.getInstance().savePackage(info);
                    }
                } else if (info.status == DecalPackageInfo.DECAL_PACKAGE_STATUS_LOADING) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isPackageUsable(DecalPackageInfo decalPackage) {
        boolean isUsable = false;
        if (decalPackage != null && !TextUtils.isEmpty(decalPackage.dpId)) {
            DecalPackageInfo packageDb = DecalsDataManager.getInstance().getPackageInfo(decalPackage.dpId);
            if (packageDb != null) {
                // The stored row must be FULL and its expiretime must be at least the one on the
                // passed object before any file is checked; for example, stored 120 with passed
                // 100 passes, and stored 100 with passed 120 fails.
                if (packageDb.status == DecalPackageInfo.DECAL_PACKAGE_STATUS_FULL && packageDb.expiretime >= decalPackage.expiretime) {
                    // Type 1 needs the cover, the zip and at least one decal PNG; type 2 needs the
                    // cover, the zip and the font cover; type 3 and any other type need only the
                    // cover and the zip.
                    switch (decalPackage.decalType) {
                        case 1:
                            isUsable = hasDecalFiles(decalPackage);
                            break;
                        case 2:
                            isUsable = isFontPackageIntact(decalPackage);
                            break;
                        case 3:
                            isUsable = isPackageIntact(decalPackage);
                            break;
                        default:
                            isUsable = isPackageIntact(decalPackage);
                            break;
                    }
                }
            }
        }

        return isUsable;
    }

    /**
     * 检查文件完整性
     *
     * @return true, 完整 false, 缺失
     */
    public boolean isPackageIntact(DecalPackageInfo packageInfo) {
        // Both paths come from DecalUtils using dpId and decalType, and an empty cover path counts
        // as missing. The cover is checked before the zip, so only the first missing file is
        // logged.
        boolean is = false;
        if (packageInfo != null && !TextUtils.isEmpty(packageInfo.dpId)) {
            String coverPath = DecalUtils.getDefaultCoverPath(packageInfo.dpId, packageInfo.decalType);
            if (!TextUtils.isEmpty(coverPath)) {
                if (!new File(coverPath).exists()) {
                    DLog.debug(tagName, "checkDecalPackageIntact cover null dpid =" + packageInfo.dpId);
                } else {
                    String zipPath = DecalUtils.getZipPathByType(packageInfo.dpId, packageInfo.decalType);
                    if (!new File(zipPath).exists()) {
                        DLog.debug(tagName, "checkDecalPackageIntact zip null dpid =" + packageInfo.dpId);
                    } else {
                        is = true;
                    }
                }
            }
        }
        return is;
    }

    /**
     * 检查字体文件完整性
     *
     * @return true, 完整 false, 缺失
     */
    public boolean isFontPackageIntact(DecalPackageInfo packageInfo) {
        boolean is = false;
        if (isPackageIntact(packageInfo)) {
            // Only when the cover and zip exist is the font cover path, built with flag true,
            // checked as well.
            String fontPath = DecalUtils.buildFontCoverPath(packageInfo.dpId, true);
            if (new File(fontPath).exists()) {
                DLog.debug(tagName, "checkDecalFontPackageIntact font null dpid =" + packageInfo.dpId);
                is = true;
            }
        }
        return is;
    }

    /**
     * 检查贴纸文件完整性
     *
     * @param decalPackage
     */
    public boolean hasDecalFiles(DecalPackageInfo decalPackage) {
        boolean isUsable = false;

        if (isPackageIntact(decalPackage)) {
            // Returns true as soon as one listed decal PNG exists. A package with no decal rows,
            // or none of whose PNGs is present, gives false.
            List<DecalSimpleInfo> list = DecalsDataManager.getInstance().getSimpleInfos(decalPackage.dpId);
            if (list != null) {
                for (DecalSimpleInfo simpleInfo : list) {
                    if (simpleInfo != null) {
                        String path = DecalUtils.getDecalPngPath(simpleInfo.dpId, simpleInfo.dId);
                        if (new File(path).exists()) {
                            return true;
                        }
                    }
                }
            }
        }

        return isUsable;
    }

    /**
     * 从本地文件导入贴纸
     *
     * @param path
     */
    public boolean importDecalPackage(String path) {
        // Returns true once the package is extracted and saved, otherwise false.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {

                // The first pass extracts into the temp directory to read the package JSON, which
                // supplies the dpId and decalType that locate the final directory.
                DecalPackJsonInfo packJsonInfo = DecalUtils.extractDecalPackageFile(file, new File(DecalUtils.getTempDir()));

                if (packJsonInfo != null && packJsonInfo.packageInfo != null && !TextUtils.isEmpty(packJsonInfo.packageInfo.dpId)) {

                    // A null base directory aborts the import before anything is written.
                    String baseDir = DecalUtils.getDecalBaseDir(packJsonInfo.packageInfo.dpId, packJsonInfo.packageInfo.decalType);
                    if (baseDir == null) {
                        return false;
                    }
                    File entriesDir = new File(baseDir);

                    // The second pass extracts the decal entries from the same file into the
                    // package's own directory; a null result means nothing is saved.
                    DecalPackJsonInfo decalPackJsonInfo = DecalUtils.extractDecalEntries(file, entriesDir, packJsonInfo);

                    if (decalPackJsonInfo != null) {
                        saveDecalPackJson(decalPackJsonInfo);
                        return true;
                    }

                }

            }
        }

        return false;
    }

    private void saveDecalPackJson(DecalPackJsonInfo decalPackJsonInfo) {
        if (decalPackJsonInfo != null && decalPackJsonInfo.packageInfo != null) {

            // A fresh object is built instead of saving the parsed one, so only the copied fields
            // are stored. Status FULL and the current downtime mark it as downloaded, and downtime
            // also orders it in getDownloadedPackages.
            DecalPackageInfo packageInfo = new DecalPackageInfo();
            packageInfo.dpId = decalPackJsonInfo.packageInfo.dpId;
            packageInfo.status = DecalPackageInfo.DECAL_PACKAGE_STATUS_FULL;
            packageInfo.downtime = System.currentTimeMillis();
            packageInfo.cover = decalPackJsonInfo.packageInfo.cover;
            packageInfo.coverback = decalPackJsonInfo.packageInfo.coverback;
            packageInfo.decalType = decalPackJsonInfo.packageInfo.decalType;
            packageInfo.path = decalPackJsonInfo.packageInfo.path;
            packageInfo.localversion = decalPackJsonInfo.packageInfo.localversion;
            packageInfo.name = decalPackJsonInfo.packageInfo.name;
            packageInfo.wordcolor = decalPackJsonInfo.packageInfo.wordcolor;
            packageInfo.wordshadowcolor = decalPackJsonInfo.packageInfo.wordshadowcolor;

            DecalsDataManager.getInstance().savePackage(packageInfo);

            if (decalPackJsonInfo.simpleInfos != null && decalPackJsonInfo.simpleInfos.size() > 0) {
                ArrayList<DecalSimpleInfo> simpleInfos = new ArrayList<DecalSimpleInfo>();
                simpleInfos.addAll(decalPackJsonInfo.simpleInfos.values());

                // Delete and then save, so the stored decals for this dpId match the map's values
                // exactly. This runs only when the map is non-empty; otherwise the old rows are
                // left untouched.
                DecalsDataManager.getInstance().deleteSimpleInfos(decalPackJsonInfo.packageInfo.dpId);
                DecalsDataManager.getInstance().saveSimpleInfos(simpleInfos);
            }

        }
    }
}
