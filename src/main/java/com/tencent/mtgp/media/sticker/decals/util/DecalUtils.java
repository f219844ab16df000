/*
 * Builds on-device paths for face, font and bubble decal packages, and unpacks a downloaded
 * package zip into them. extractDecalPackage makes two passes over the zip. First,
 * extractReadIndexPackage unpacks the index entry into the temp directory, and readTextFile and
 * parseDecalPackJson turn it into package and decal info. Then extractDecalEntries copies the
 * cover, back cover, font file and listed decal images into the type's base directory and rewrites
 * their paths to local files. Face directories include a per-user segment read from LoginManager
 * at each call, while font and bubble directories are shared. Every write target is first checked
 * with isInsideDir.
 */
package com.tencent.mtgp.media.sticker.decals.util;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.bible.utils.EncodingUtils;
import com.tencent.bible.utils.FileUtil;
import com.tencent.bible.utils.IOUtils;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackJsonInfo;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackageInfo;
import com.tencent.mtgp.media.sticker.decals.data.DecalSimpleInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DecalUtils {
    private static final String TAG = DecalUtils.class.getSimpleName();
    /**
     * Computed once when the interface is initialised, so the external storage root is read at
     * that moment. Every directory ends with "/", so callers append names directly.
     */
    public interface DecalFileContans {
        String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String appRootPath = externalStoragePath + File.separator + "Tencent" +File.separator +"com.tencent.tpgmobile" + File.separator;


        String tempDir = appRootPath + ".decals/.temp/";
        String faceDir = appRootPath + ".decals/.face/";
        String fontDir = appRootPath + ".decals/.font/";
        String bubbleDir = appRootPath + ".decals/.bubble/";
    }

    // decal types: 1 = face, 2 = font, 3 = bubble
    public static String  getDecalBaseDir(String dpId, int type) {
        String resultString = null;
        switch (type) {
            case 1:
                resultString = getFaceDir(dpId);
                break;
            case 2:
                resultString = getFontDir(dpId);
                break;
            case 3:
                resultString = getBubbleDir(dpId);
                break;
            default:
                break;
        }
        return resultString;
    }

    /**
     * Maps the decal type to that type's front-cover path and returns null for unknown types.
     */
    public static String getCoverPathByType(String dpId, int decalType, boolean isBack) {
        String resultString = null;
        switch (decalType) {
            case 1:
                resultString =  getUserCoverPath(dpId);
                break;
            case 2:
                resultString =  getFontCoverPath(dpId);
                break;
            case 3:
                resultString = getBubbleCoverPath(dpId);
                break;
            default:
                break;
        }

        return resultString;
    }
    public static String getDefaultCoverPath(String dpid, int decalType) {
        return getCoverPathByType(dpid, decalType, false);
    }

    /**
     * For example, type 3 with dpId "p1" gives bubbleDir + "p1/zip/p1.zip"; unknown types give
     * null.
     */
    public static String getZipPathByType(String dpid, int decalType) {
        String filePath = null;
        switch (decalType) {
            case 1:
                filePath = getUserZipPath(dpid);
                break;
            case 2:
                filePath = getFontZipPath(dpid);
                break;
            case 3:
                filePath = getBubbleZipPath(dpid);
                break;
            default:
                break;
        }
        return filePath;
    }

    /**
     * Always under the face directory, and matches the "<dId>.png" name extractDecalEntries gives
     * each decal image it writes into a face package's base directory.
     */
    public static String getDecalPngPath(String dpId, String did) {
        String dir = getFaceDir(dpId);
        StringBuffer decalPath = new StringBuffer();
        decalPath.append(did);
        decalPath.append(".png");
        return (dir + decalPath.toString());
    }

    /**
     * Same "cover/<dpId>_COVER.png" name that extractDecalEntries writes for the entry matching
     * the index's cover field.
     */
    public static String getUserCoverPath(String dpId) {
        StringBuffer pathBuildString = new StringBuffer();
        pathBuildString.append(getFaceDir(dpId));
        pathBuildString.append("cover");
        pathBuildString.append(File.separator);
        pathBuildString.append(dpId);
        pathBuildString.append("_");
        pathBuildString.append("COVER.png");

        return pathBuildString.toString();
    }

    public static String getUserZipPath(String dpId) {
        StringBuffer pathBuildString = new StringBuffer();
        pathBuildString.append(getFaceDir(dpId));
        pathBuildString.append("zip");
        pathBuildString.append(File.separator);
        pathBuildString.append(dpId);
        pathBuildString.append(".");
        pathBuildString.append("zip");
        return pathBuildString.toString();
    }

    /**
     * "<fontDir><dpId>/<dpId>.ttf", the file name extractDecalEntries gives the entry matching the
     * index's path field.
     */
    public static String getFontPath(String dpId) {
        StringBuffer pathBuildString = new StringBuffer();
        pathBuildString.append(getFontDir(dpId));
        pathBuildString.append(dpId);
        pathBuildString.append(".");
        pathBuildString.append("ttf");

        return pathBuildString.toString();

    }

    public static String getFontCoverPath(String dpId) {
        return buildFontCoverPath(dpId, false);
    }

    /**
     * isBack selects "_BACK_COVER.png" rather than "_COVER.png", the two names extractDecalEntries
     * uses for the back-cover and cover entries.
     */
    public static String buildFontCoverPath(String dpId, boolean isBack) {
        StringBuilder pathBuildString = new StringBuilder();
        pathBuildString.append(getFontDir(dpId));

        if (isBack) {
            pathBuildString.append("cover");
            pathBuildString.append(File.separator);
            pathBuildString.append(dpId);
            pathBuildString.append("_");
            pathBuildString.append("BACK_COVER.png");
        } else {
            pathBuildString.append("cover");
            pathBuildString.append(File.separator);
            pathBuildString.append(dpId);
            pathBuildString.append("_");
            pathBuildString.append("COVER.png");
        }
        return pathBuildString.toString();
    }

    public static String getFontZipPath(String dpId) {
        StringBuilder pathBuildString = new StringBuilder();
        pathBuildString.append(getFontDir(dpId));
        pathBuildString.append("zip");
        pathBuildString.append(File.separator);
        pathBuildString.append(dpId);
        pathBuildString.append(".");
        pathBuildString.append("zip");
        return pathBuildString.toString();
    }

    public static String getBubbleCoverPath(String dpId) {
        StringBuffer pathBuildString = new StringBuffer();
        pathBuildString.append(getBubbleDir(dpId));
        pathBuildString.append("cover");
        pathBuildString.append(File.separator);
        pathBuildString.append(dpId);
        pathBuildString.append("_");
        pathBuildString.append("COVER.png");

        return pathBuildString.toString();
    }

    public static String getBubbleZipPath(String dpId) {
        StringBuffer pathBuildString = new StringBuffer();
        pathBuildString.append(getBubbleDir(dpId));
        pathBuildString.append("zip");
        pathBuildString.append(File.separator);
        pathBuildString.append(dpId);
        pathBuildString.append(".");
        pathBuildString.append("zip");
        return pathBuildString.toString();
    }

    /**
     * Unlike font and bubble, face packages sit under a user segment. For example, uid 1234 and
     * dpId "p1" give faceDir + "1234/p1/", so the result changes when the logged-in user changes.
     */
    public static String getFaceDir(String dpId) {
        StringBuffer pathBuildString = new StringBuffer();
        pathBuildString.append(DecalFileContans.faceDir);
        pathBuildString.append(getUserDir());
        pathBuildString.append(dpId);
        pathBuildString.append(File.separator);

        return pathBuildString.toString();

    }


    /**
     * No user segment here, so font packages are shared by every user on the device.
     */
    public static String getFontDir(String dpId) {
        StringBuilder pathBuildString = new StringBuilder();
        pathBuildString.append(DecalFileContans.fontDir);
        pathBuildString.append(dpId);
        pathBuildString.append(File.separator);

        return pathBuildString.toString();
    }

    public static String getBubbleDir(String dpId) {
        StringBuffer pathBuildString = new StringBuffer();
        pathBuildString.append(DecalFileContans.bubbleDir);
        pathBuildString.append(dpId);
        pathBuildString.append(File.separator);

        return pathBuildString.toString();
    }

    public static String getTempDir() {
        StringBuffer pathBuildString = new StringBuffer();
        pathBuildString.append(DecalFileContans.tempDir);

        return pathBuildString.toString();
    }

    private static String getUserDir() {
        return getUserDirName();
    }

    /**
     * Reads the current user id at each call. Any id of 0 or below maps to "root/". The result
     * always ends with a separator, so getFaceDir can append dpId directly.
     */
    private static String getUserDirName() {
        StringBuilder pathBuildString = new StringBuilder();
        long uid = LoginManager.getInstance().getCurrentUserId();
        if (uid <= 0) {
            pathBuildString.append("root");
            pathBuildString.append(File.separator);
        } else {
            pathBuildString.append(uid);
            pathBuildString.append(File.separator);
        }

        return pathBuildString.toString();
    }

    /**
     * Returns null if the path is empty, the file is missing, no index is found or parsed, the
     * parsed dpId is empty, or the type is not 1 to 3. Non-empty values in packInfo override the
     * index's dpId, type, name and colours during parsing.
     */
    public static DecalPackJsonInfo extractDecalPackage(String zipFilePath, DecalPackageInfo packInfo) {
        DecalPackJsonInfo packJsonInfo = null;
        if (!TextUtils.isEmpty(zipFilePath)) {
            File zipFile = new File(zipFilePath);
            if (zipFile.exists()) {
                File tmpDir = new File(getTempDir());
                // First pass: only the index entry is unpacked, into the temp directory.
                DecalPackJsonInfo sourceInfo = extractReadIndexPackage(zipFile, tmpDir, packInfo);
                if (sourceInfo != null && sourceInfo.packageInfo != null && !TextUtils.isEmpty(sourceInfo.packageInfo.dpId)) {

                    // The base directory is chosen from the resolved type and dpId, so an
                    // overriding packInfo decides where files land.
                    String baseDirPath = getDecalBaseDir(sourceInfo.packageInfo.dpId, sourceInfo.packageInfo.decalType);
                    if (baseDirPath != null) {
                        File baseDir = new File(baseDirPath);

                        packJsonInfo = extractDecalEntries(zipFile, baseDir, sourceInfo);
                    }
                }
            }

        }

        return packJsonInfo;
    }

    /**
     * Needs a readable, non-empty zip and index info whose dpId keeps the base directory inside
     * its type directory. The result starts as a copy of the index's package fields, and cover,
     * coverback and path are replaced by local paths only for entries actually written. The result
     * can be non-null yet partial if an IOException stops the loop.
     */
    public static DecalPackJsonInfo extractDecalEntries(File zipFile, File ouputDirectory, DecalPackJsonInfo sourceInfo){
        DecalPackJsonInfo resultJsonInfo = null;
        if (zipFile != null && zipFile.length() >= 1 && zipFile.canRead() && sourceInfo != null && sourceInfo.packageInfo != null
                && isBaseDirInsideTypeDir(sourceInfo.packageInfo)) {
            resultJsonInfo = new DecalPackJsonInfo();

            resultJsonInfo.packageInfo = new DecalPackageInfo();
            resultJsonInfo.packageInfo.dpId = sourceInfo.packageInfo.dpId;
            resultJsonInfo.packageInfo.cover = sourceInfo.packageInfo.cover;
            resultJsonInfo.packageInfo.coverback = sourceInfo.packageInfo.coverback;
            resultJsonInfo.packageInfo.path = sourceInfo.packageInfo.path;
            resultJsonInfo.packageInfo.decalType = sourceInfo.packageInfo.decalType;
            // localversion takes the index's latestversion, marking the extracted content as that
            // version.
            resultJsonInfo.packageInfo.localversion = sourceInfo.packageInfo.latestversion;
            resultJsonInfo.packageInfo.name = sourceInfo.packageInfo.name;
            resultJsonInfo.packageInfo.downUrl = sourceInfo.packageInfo.downUrl;
            resultJsonInfo.packageInfo.expiretime = sourceInfo.packageInfo.expiretime;
            resultJsonInfo.packageInfo.wordcolor = sourceInfo.packageInfo.wordcolor;
            resultJsonInfo.packageInfo.wordshadowcolor = sourceInfo.packageInfo.wordshadowcolor;
            // Starts empty and gets only decals whose image file was written, so entries missing
            // from the zip are absent here.
            resultJsonInfo.simpleInfos = new HashMap<String, DecalSimpleInfo>();

            if (!ouputDirectory.exists()) {
                ouputDirectory.mkdirs();
            }
            BufferedOutputStream outputStream = null;
            ZipInputStream zipInputStream = null;

            // One 8 KB buffer is reused for every entry.
            byte[] buffer = new byte[8192];
            try {
                zipInputStream = new  ZipInputStream(new FileInputStream(zipFile));
                ZipEntry entry = null;
                // ZipInputStream returns -1 from read at the end of the current entry, so each
                // copy loop below copies exactly one entry.
                while ((entry = zipInputStream.getNextEntry()) != null) {
                    System.out.println(entry.getName());
                    String entryName = entry.getName();

                    if (TextUtils.isEmpty(entryName)) {
                        continue;
                    }
                    // The index entry was already handled by the first pass, and names containing
                    // "../" are never written.
                    if (entryName.contains("../") || entryName.contains("readIndex.txt")) {
                        continue;
                    }

                    // Case-insensitive match against the index's cover name. A null cover never
                    // matches, since equalsIgnoreCase(null) is false. The file is renamed to
                    // "<dpId>_COVER.png" under the base directory's "cover" folder.
                    if (entryName.equalsIgnoreCase(sourceInfo.packageInfo.cover)) {
                        StringBuilder pathBuilder = new StringBuilder();
                        pathBuilder.append(getDecalBaseDir(sourceInfo.packageInfo.dpId,sourceInfo.packageInfo.decalType));
                        pathBuilder.append("cover");

                        File coverDirFile = new File (pathBuilder.toString());

                        if(!coverDirFile.exists()) {
                            coverDirFile.mkdirs();
                        }

                        String fileName = new StringBuilder().append(sourceInfo.packageInfo.dpId).append("_COVER.png").toString();

                        File coverFile = new File(coverDirFile, fileName);
                        // A dpId that would push the file outside the cover folder skips the entry
                        // rather than writing it.
                        if (!isInsideDir(coverDirFile, coverFile)) {
                            continue;
                        }
                        coverFile.getParentFile().mkdirs();

                        // outputStream is shared across entries and closed after each copy. The
                        // finally block closes it again if a copy fails midway.
                        outputStream = new BufferedOutputStream(new FileOutputStream(coverFile));

                        int count = 0;
                        while ((count = zipInputStream.read(buffer, 0, buffer.length)) != -1) {
                            outputStream.write(buffer, 0, count);
                        }
                        outputStream.flush();
                        outputStream.close();
                        resultJsonInfo.packageInfo.cover = pathBuilder.toString() + File.separator + fileName;

                        continue;
                    }

                    // Same steps as the cover, but the file is named "<dpId>_BACK_COVER.png" and
                    // coverback gets the local path.
                    if (entryName.equalsIgnoreCase(sourceInfo.packageInfo.coverback)) {
                        StringBuilder pathBuilder = new StringBuilder();
                        pathBuilder.append(getDecalBaseDir(sourceInfo.packageInfo.dpId,sourceInfo.packageInfo.decalType));
                        pathBuilder.append("cover");

                        File coverDirFile = new File (pathBuilder.toString());

                        if(!coverDirFile.exists()) {
                            coverDirFile.mkdirs();
                        }
                        String fileName = new StringBuilder().append(sourceInfo.packageInfo.dpId).append("_BACK_COVER.png").toString();

                        File coverFile = new File(coverDirFile, fileName);
                        if (!isInsideDir(coverDirFile, coverFile)) {
                            continue;
                        }
                        coverFile.getParentFile().mkdirs();

                        outputStream = new BufferedOutputStream(new FileOutputStream(coverFile));

                        int count = 0;
                        while ((count = zipInputStream.read(buffer, 0, buffer.length)) != -1) {
                            outputStream.write(buffer, 0, count);
                        }
                        outputStream.flush();
                        outputStream.close();
                        resultJsonInfo.packageInfo.coverback = pathBuilder.toString() + File.separator + fileName;

                        continue;
                    }
                    // The entry named by the index's path field is written as "<dpId>.ttf"
                    // directly in the base directory, whatever the decal type.
                    if (entryName.equalsIgnoreCase(sourceInfo.packageInfo.path)) {
                        StringBuilder pathBuilder = new StringBuilder();
                        pathBuilder.append(getDecalBaseDir(sourceInfo.packageInfo.dpId, sourceInfo.packageInfo.decalType));
                        File fontDirFile = new File(pathBuilder.toString());

                        if (!fontDirFile.exists()) {
                            fontDirFile.mkdirs();
                        }

                        String fileName = new StringBuilder().append(sourceInfo.packageInfo.dpId).append(".ttf").toString();
                        File fontFile = new File(fontDirFile, fileName);
                        if (!isInsideDir(fontDirFile, fontFile)) {
                            continue;
                        }
                        fontFile.getParentFile().mkdirs();

                        outputStream = new BufferedOutputStream(new FileOutputStream(fontFile));

                        int count = 0;
                        while ((count = zipInputStream.read(buffer, 0, buffer.length)) != -1) {
                            outputStream.write(buffer, 0, count);
                        }
                        outputStream.flush();
                        outputStream.close();
                        resultJsonInfo.packageInfo.path = pathBuilder.toString() + File.separator + fileName;
                        continue;
                    }

                    // without any decals in the index, skip every other entry
                    if (sourceInfo.simpleInfos == null  || sourceInfo.simpleInfos.isEmpty()) {
                        continue;
                    }
                    // Unlike the cover checks, this lookup is case-sensitive: the entry name must
                    // equal a decal name from the index exactly.
                    if (!sourceInfo.simpleInfos.containsKey(entryName)) {
                        continue;
                    }
                    DecalSimpleInfo decalVO = sourceInfo.simpleInfos.get(entryName);

                    if (decalVO != null) {
                        // Directory entries only create folders and are not added to the result.
                        if (entry.isDirectory()) {
                            File entryDir = new File(ouputDirectory, entry.getName());
                            if (isInsideDir(ouputDirectory, entryDir)) {
                                entryDir.mkdirs();
                            }
                        } else {
                            // The image is renamed to "<dId>.png". The DecalSimpleInfo object from
                            // the index is itself updated with the absolute local path and then
                            // shared with the result map.
                            String name = decalVO.dId + ".png";
                            File outputFile = new File(ouputDirectory, name);
                            if (!isInsideDir(ouputDirectory, outputFile)) {
                                continue;
                            }
                            outputFile.getParentFile().mkdirs();

                            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));

                            int count = 0;
                            while ((count = zipInputStream.read(buffer, 0, buffer.length)) != -1) {
                                outputStream.write(buffer, 0, count);
                            }
                            outputStream.flush();
                            outputStream.close();
                            decalVO.picUrl = outputFile.getAbsolutePath();
                            resultJsonInfo.simpleInfos.put(entryName, decalVO);
                        }
                    }
                }
                zipInputStream.closeEntry();
                zipInputStream.close();
            }catch (IOException e) {
                // keep whatever was extracted before the failure
            } finally {
                // Closes whatever stream is still open when the loop stopped early; on the normal
                // path both were closed above.
                IOUtils.closeQuietly(outputStream);
                IOUtils.closeQuietly(zipInputStream);
            }
        }

        return resultJsonInfo;
    }

    /**
     * Stops at the first entry whose name contains "readIndex.txt" and has no "../". It writes
     * that entry under ouputDirectory, reads it back as UTF-8 and parses it with sourceInfo as
     * overrides. The result is null when no such entry exists, on an IOException, or when the JSON
     * fails to parse.
     */
    public static DecalPackJsonInfo extractReadIndexPackage(File zipFile, File ouputDirectory, DecalPackageInfo sourceInfo){
        DecalPackJsonInfo resultJsonInfo = null;
        if (zipFile != null && zipFile.length() >= 1 && zipFile.canRead()) {


            if (!ouputDirectory.exists()) {
                ouputDirectory.mkdirs();
            } else {
                FileUtil.delete(ouputDirectory, true);
            }

            BufferedOutputStream outputStream = null;
            ZipInputStream zipInputStream = null;

            byte[] buffer = new byte[8192];
            try {
                zipInputStream = new  ZipInputStream(new FileInputStream(zipFile));
                ZipEntry entry = null;

                while ((entry = zipInputStream.getNextEntry()) != null) {
                    System.out.println(entry.getName());

                    // Every entry except the index is skipped here; extractDecalEntries handles
                    // the rest in a separate pass.
                    if (TextUtils.isEmpty(entry.getName()) || !entry.getName().contains("readIndex.txt") || entry.getName().contains("../")) {
                        continue;
                    }
                    if (entry.isDirectory()) {
                        new File(ouputDirectory, entry.getName()).mkdirs();
                    } else {
                        File outputFile = new File(ouputDirectory, entry.getName());
                        outputFile.getParentFile().mkdirs();

                        outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));

                        int count = 0;
                        while ((count = zipInputStream.read(buffer, 0, buffer.length)) != -1) {
                            outputStream.write(buffer, 0, count);
                        }
                        outputStream.flush();
                        outputStream.close();
                    }

                    // The index is reread from disk by the entry's name, so a nested name such as
                    // "a/readIndex.txt" resolves to the same file just written.
                    String jsonString = readTextFile(ouputDirectory.getPath() + File.separator + entry.getName());
                    resultJsonInfo = parseDecalPackJson(jsonString, sourceInfo);

                    // Only the first matching index entry is parsed.
                    break;
                }

            }catch (IOException e) {
                // no index could be read; the result stays null
            } finally {
                IOUtils.closeQuietly(outputStream);
                IOUtils.closeQuietly(zipInputStream);
            }
        }

        return resultJsonInfo;
    }
    /**
     * Compares the package's base directory with the base directory for an empty dpId of the same
     * type. For example, dpId "../x" with type 2 resolves outside ".font/" and fails. A null base
     * directory (unknown type) passes this check.
     */
    private static boolean isBaseDirInsideTypeDir(DecalPackageInfo info) {
        String baseDir = getDecalBaseDir(info.dpId, info.decalType);
        return baseDir == null || isInsideDir(new File(getDecalBaseDir("", info.decalType)), new File(baseDir));
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The trailing separator
     * stops "/a/b" from accepting "/a/bc". A file equal to dir itself fails, because its canonical
     * path lacks the trailing separator. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Parses only the index and applies no overrides, so every value comes from the zip.
     */
    public static DecalPackJsonInfo extractDecalPackageFile(File zipFile,  File ouputDirectory) {
        return extractReadIndexPackage(zipFile, ouputDirectory, null);
    }

    /**
     * The buffer is sized from available() and filled by one read, then decoded as UTF-8. Any
     * exception yields null, which parseDecalPackJson treats as empty text.
     */
    private static String readTextFile(String filePath){
        FileInputStream fileInputStream = null;
        String result = null;
        try {
            fileInputStream = new FileInputStream(filePath);
            byte[] buf = new byte[fileInputStream.available()];
            fileInputStream.read(buf);
            result = EncodingUtils.bytesToString(buf, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Non-empty packInfo values win for dpId, name, wordcolor and wordshadowcolor; decalType wins
     * only when above 0; expiretime always comes from packInfo when it is given. Cover,
     * cover_back, path and version come only from the JSON. Empty text returns an object with no
     * fields set here. Any JSONException, including a decal lacking "did", "name" or "desc",
     * returns null.
     */
    private static DecalPackJsonInfo parseDecalPackJson(String jsonString, DecalPackageInfo packInfo){
        DecalPackJsonInfo decalPackJsonInfo = new DecalPackJsonInfo();

        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject json = new JSONObject(jsonString);

                decalPackJsonInfo.packageInfo = new DecalPackageInfo();

                if (packInfo != null && !TextUtils.isEmpty(packInfo.dpId)) {
                    decalPackJsonInfo.packageInfo.dpId = packInfo.dpId;
                }else if (json.has("dpid")) {
                    decalPackJsonInfo.packageInfo.dpId = json.getString("dpid");
                }

                if (json.has("cover")) {
                    decalPackJsonInfo.packageInfo.cover = json.getString("cover");
                }
                if (json.has("cover_back")) {
                    decalPackJsonInfo.packageInfo.coverback = json.getString("cover_back");
                }
                if (json.has("path")) {
                    decalPackJsonInfo.packageInfo.path = json.getString("path");
                }

                // A packInfo type of 0 or below falls back to the JSON "decaltype".
                if (packInfo != null && packInfo.decalType > 0) {
                    decalPackJsonInfo.packageInfo.decalType = packInfo.decalType;
                } else  if (json.has("decaltype")) {
                    decalPackJsonInfo.packageInfo.decalType = json.getInt("decaltype");
                }

                if (json.has("version")) {
                    decalPackJsonInfo.packageInfo.latestversion = json.getInt("version");
                }
                if (packInfo != null && !TextUtils.isEmpty(packInfo.name)) {
                    decalPackJsonInfo.packageInfo.name = packInfo.name;
                }else if (json.has("name")) {
                    decalPackJsonInfo.packageInfo.name = json.getString("name");
                }

                if (packInfo != null) {
                    decalPackJsonInfo.packageInfo.expiretime = packInfo.expiretime;
                }

                if (packInfo != null && !TextUtils.isEmpty(packInfo.wordcolor)) {
                    decalPackJsonInfo.packageInfo.wordcolor = packInfo.wordcolor;
                } else if (json.has("wordcolor")) {
                    decalPackJsonInfo.packageInfo.wordcolor = json.getString("wordcolor");
                }

                if (packInfo != null && !TextUtils.isEmpty(packInfo.wordshadowcolor)) {
                    decalPackJsonInfo.packageInfo.wordshadowcolor = packInfo.wordshadowcolor;
                } else if (json.has("wordshadowcolor")) {
                    decalPackJsonInfo.packageInfo.wordshadowcolor = json.getString("wordshadowcolor");
                }

                if (json.has("decals")) {
                    JSONArray decalArrJsonArray = json.getJSONArray("decals");
                    if (decalArrJsonArray.length() > 0) {

                        decalPackJsonInfo.simpleInfos = new HashMap<String, DecalSimpleInfo>();
                        for (int i = 0; i < decalArrJsonArray.length(); i++) {
                            DecalSimpleInfo decalVO = new DecalSimpleInfo();
                            JSONObject decalJson = decalArrJsonArray.getJSONObject(i);
                            // Each decal takes the resolved package dpId, so an override from
                            // packInfo reaches the decals too.
                            decalVO.dpId = decalPackJsonInfo.packageInfo.dpId;
                            decalVO.dId = decalJson.getString("did");
                            decalVO.name = decalJson.getString("name");
                            decalVO.keyword = decalJson.getString("desc");
                            if (!TextUtils.isEmpty(decalVO.name)) {
                                // Keyed by name because extractDecalEntries matches zip entry
                                // names against these keys. Empty names are dropped, and a
                                // duplicate name keeps the later decal.
                                decalPackJsonInfo.simpleInfos.put(decalVO.name, decalVO);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                DLog.error(TAG, e.getMessage());
                // Any parse error discards the partially filled result instead of returning it.
                decalPackJsonInfo = null;
            }
        }
        return decalPackJsonInfo;
    }

}
