/*
 * Holds one update-check answer as a cached database row, filled from a TUpgradeRsp and queried
 * through its upgrade-type predicates.
 */
package com.tencent.mtgp.setting.update;

import com.tencent.bible.amc.annotation.ModuleApi;
import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.proto.tgpmobile_proto.TUpgradeRsp;

@Table(version = 1)
@ModuleApi
public class CheckUpdateResult {

    public static final int UPGRADETYPE_NONE = 0;

    public static final int UPGRADETYPE_PROMPT = 1;

    public static final int UPGRADETYPE_FORCE = 2;

    public static final int UPGRADETYPE_WEAK = 3;

    @Id(name = "_id", strategy = 3)
    public int id;

    @Column
    public int upgradeType;

    @Column
    public String upgradeVer;

    @Column
    public String upgradeMsg;

    /**
     * 下载地址
     */
    @Column
    public String downUrl;

    /**
     * 包大小
     */
    @Column
    public int pkgSize;

    @Column
    public String pkgHash;

    @ModuleApi
    public CheckUpdateResult() {
    }

    @ModuleApi
    public CheckUpdateResult(TUpgradeRsp rsp) {
        // A null response leaves upgradeType at 0, so isNeedUpgrade is false. A missing fullPkg
        // leaves downUrl null, which CheckUpdateManager rejects when an upgrade is needed.
        if (rsp != null) {
            this.upgradeType = rsp.resultCode;
            this.upgradeVer = rsp.message;
            // upgradeMsg takes the response's fullPkgMd5 field, and UpdateHandler shows it as the
            // dialog text when it is not empty.
            this.upgradeMsg = rsp.fullPkgMd5;
            if (rsp.fullPkg != null) {
                this.downUrl = rsp.fullPkg.url;
                this.pkgSize = rsp.fullPkg.size;
                this.pkgHash = rsp.fullPkg.hash;
            }
        }
    }

    @ModuleApi
    public boolean isNeedUpgrade() {
        // Any positive type counts, so prompt, force and weak all need an upgrade.
        return this.upgradeType > UPGRADETYPE_NONE;
    }

    @ModuleApi
    public boolean isForceUpgrade() {
        return this.upgradeType == UPGRADETYPE_FORCE;
    }

    @ModuleApi
    public boolean isWeakUpgrade() {
        return this.upgradeType == UPGRADETYPE_WEAK;
    }

    @Override
    public String toString() {
        return "CheckUpdateResult{" +
                "upgradeType=" + upgradeType +
                ", upgradeVer='" + upgradeVer + '\'' +
                ", downUrl='" + downUrl + '\'' +
                ", pkgSize=" + pkgSize +
                ", pkgHash='" + pkgHash + '\'' +
                ", upgradeMsg='" + upgradeMsg + '\'' +
                '}';
    }
}
