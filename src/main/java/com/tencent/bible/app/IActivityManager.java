package com.tencent.bible.app;

import android.app.Activity;

/**
 * 
 * <B>类名称</B>：当前应用的 APP 的 Activity 堆栈管理类  */
public interface IActivityManager {

    /**
     * 获取当前处于前台的 Activity
     * 
     * @return 当前处于前台的 Activity
     */
    Activity getCurrentActivity();
}
