/*
 * Creates one shared instance lazily with double-checked locking; the volatile field lets other
 * threads see a fully built instance. init currently ignores the application it is given.
 */
package com.tencent.mtgp.report.leak;

import android.app.Application;

/**
 * 内存泄漏监测器
 */
public class LeakReport {

    private static volatile LeakReport instance;

    private LeakReport(){}

    public static LeakReport getInstance(){
        if(instance == null){
            synchronized (LeakReport.class){
                if(instance == null){
                    instance = new LeakReport();
                }
            }
        }

        return instance;
    }

    public void init(Application application) {
        // 目前不做任何处理
    }
}
