/*
 * Performs a one-time install of the secondary dex files through MultiDex.install and records that
 * it happened. loadDexOnAttach picks between loading at once and deferring. loadDexAsync runs the
 * load on the thread pool, then a callback. The instrumentation, StartupManager and the hook
 * handlers read isDexLoaded to hold back work that needs the secondary dex.
 */
package com.tencent.biblex.app;

import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.tencent.bible.utils.ProcessUtils;
import com.tencent.bible.utils.thread.ThreadPool;

public class MultiDexLoader {
    /**
     * Volatile so that the unlocked first check in loadSecondDex, and readers on other threads,
     * see the flag once it is set.
     */
    private static volatile boolean dexLoaded = false;

    public static void loadSecondDex(Context context) {
        // Double-checked locking: concurrent callers block on the class lock and only the first
        // one installs. The flag is set only after install returns, so if install throws the flag
        // stays false and a later call retries.
        if (!dexLoaded) {
            synchronized (MultiDexLoader.class) {
                if (!dexLoaded) {
                    MultiDex.install(context);
                    Log.i("MultiDex.DexLoader", "second dex load success.");
                    dexLoaded = true;
                }
            }
        }
    }

    public static boolean isDexProcess(Context context) {
        // True only in the process whose name equals the fixed dex-process name.
        return "com.tencent.gamebible:dex".equals(ProcessUtils.getProcessName(context));
    }


    public static void loadDexOnAttach(Context context) {
        // 5.0以下的dex进程稍后异步加载，其余情况同步加载
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && isDexProcess(context)) {
            Log.i("MultiDex.DexLoader", "attachBaseContext : async load dex.");
        } else {
            Log.i("MultiDex.DexLoader", "attachBaseContext : sync load dex.");
            loadSecondDex(context);
        }
    }

    // 在后台线程加载第二个dex，完成后执行task
    public static void loadDexAsync(Context context, Runnable task) {
        ThreadPool.execute(new DexLoadTask(context, task));
    }

    public static boolean isDexLoaded() {
        return dexLoaded;
    }

    private static class DexLoadTask implements Runnable {

        private Runnable runnable;
        private Context context;

        public DexLoadTask(Context context, Runnable runnable) {
            this.runnable = runnable;
            this.context = context;
        }

        @Override
        public void run() {
            // The callback runs only after loadSecondDex returns. If loadSecondDex throws, the
            // callback is skipped.
            loadSecondDex(this.context);


            if (this.runnable != null) {
                this.runnable.run();
            }
        }
    }
}
