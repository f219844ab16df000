/*
 * Reports whether external storage is mounted and how many bytes are free on the data and external
 * volumes.
 */
package com.tencent.bible.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageTools {
  public static boolean isExternalStorageMounted() {
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }
  
  public static long getDataAvailableBytes() {
    long result;
    File path = Environment.getDataDirectory();
    StatFs statFs = new StatFs(path.getPath());
    long size = statFs.getBlockSize();
    // Four blocks are held back, and the result is clamped at 0. Example: with 1000 free blocks of
    // 4096 bytes, (1000 - 4) * 4096 = 4,079,616.
    result = (statFs.getAvailableBlocks() - 4) * size;
    if (result < 0) {
      result = 0;
    }
    return result;
  }
  
  public static long getExternalAvailableBytes() {
    long result = 0;
    
    // Returns 0 when the volume is not mounted, which matches a full disk.
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      String sdcard = Environment.getExternalStorageDirectory().getPath();
      File path = new File(sdcard);
      StatFs statFs = new StatFs(path.getPath());
      long size = statFs.getBlockSize();
      result = (statFs.getAvailableBlocks() - 4) * size;
      if (result < 0) {
        result = 0;
      }
    }
    
    return result;
  }
  
  /**
   * Counts every free block without a reserve, and returns -1 instead of 0 when the query throws,
   * so callers can tell a failure from a full disk.
   */
  public static long getExternalAvailableBytesOrMinusOne() {
    long result = -1;
    try {
      String sdcard = Environment.getExternalStorageDirectory().getPath();
      StatFs statFs = new StatFs(sdcard);
      // The cast to long happens before the multiply, so large volumes do not overflow int.
      result = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }
}
