/*
 * Callbacks handed to panel views and the face detail dialog to report user actions: closing,
 * selecting a package, a single decal or a font color, applying a package, and a package state
 * change with a download flag.
 */
package com.tencent.mtgp.media.sticker.decals;

import com.tencent.mtgp.media.sticker.decals.data.DecalPackageInfo;
import com.tencent.mtgp.media.sticker.decals.data.DecalSimpleInfo;
import com.tencent.mtgp.media.sticker.decals.data.FontColorData;

public interface OnOperationListener {

  void onClose();
  /**
   * 点击贴图包信息
   */
  void onPackageSelected(DecalPackageInfo packageInfo);

  void onPackageStateChanged(DecalPackageInfo packageInfo, boolean downLoad);

  void onSimpleInfoSelected(DecalSimpleInfo simpleInfo);

  /**
   * 颜色点击
   */
  void onFontColorSelected(FontColorData colorData);

  void onPackageApply(DecalPackageInfo info);
}
