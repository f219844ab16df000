/*
 * Placeholder activity shown while the secondary dex loads on a background thread.
 * saveOriginalIntent stores the real target's class, extras, action and flags as extras on the
 * launching intent. When loading ends, a UI-thread callback runs startup and rebuilds an intent
 * from those extras, or falls back to SplashActivity, then starts it. This activity then finishes
 * and, after a delay, calls the activity manager's killSelf.
 */
package com.tencent.biblex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.app.AppActivityManager;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.RLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.home.SplashActivity;
import com.tencent.tgpmobile.R;

public class LoadDexActivity extends Activity {

    /**
     * Writes into the same intent object that will be delivered, so getIntent() in onCreate can
     * read these keys back. The keys must match the ones read in onCreate.
     */
    public static void saveOriginalIntent(Intent intent) {
        // 上层没有显式指定启动的class时，默认置为SplashActivity
        String className = intent.getComponent().getClassName();
        intent.putExtra("__original_intent_class__", TextUtils.isEmpty(className) ? SplashActivity.class.getName() : className);

        // The extras are saved after the class-name extra is added above, so the saved bundle
        // holds that key too.
        if (intent.getExtras() != null) {
            intent.putExtra("__original_intent_extras__", intent.getExtras());
        }
        // The action may be null. Flags are stored as an int and read back with 0 as the default.
        intent.putExtra("__original_intent_action__", intent.getAction());
        intent.putExtra("__original_intent_flag__", intent.getFlags());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_load_dex);

        // 在后台线程加载第二个dex，完成后跳转到原本要启动的界面
        MultiDexLoader.loadDexAsync(this, new Runnable() {
            @Override
            public void run() {
                // The load callback runs on a pool thread, so startup and startActivity are posted
                // back to the UI thread.
                ThreadPool.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // dex加载完成后，启动第二个dex中的启动类
                        StartupManager.getInstance().start(ComponentContext.getAppContext());

                        // Any failure while reading extras or starting the target only finishes
                        // this activity and logs; no kill is scheduled.
                        try {
                            Intent who = getIntent();
                            String targetClassName = who.getStringExtra("__original_intent_class__");
                            DLog.info("MultiDex.LoadDexActivity", "targetClassName:" + targetClassName);
                            // The class extra is present whenever the launch went through
                            // saveOriginalIntent. A launch of this activity by any other route
                            // lacks it and takes the splash branch.
                            if (!TextUtils.isEmpty(targetClassName)) {
                                Intent replace = new Intent();
                                replace.setClassName(getPackageName(), targetClassName);

                                // The saved bundle also holds the bookkeeping keys, so they are
                                // passed on to the target as well.
                                Bundle extras = who.getParcelableExtra("__original_intent_extras__");
                                if (extras != null) {
                                    replace.putExtras(extras);
                                }

                                replace.setAction(who.getStringExtra("__original_intent_action__"));
                                // A missing flag extra yields 0, meaning no flags.
                                replace.setFlags(who.getIntExtra("__original_intent_flag__", 0));

                                DLog.info("MultiDex.LoadDexActivity", "start next activity");

                                // The target is started before this activity finishes, so the
                                // transition animation can play between them.
                                startActivity(replace);
                                overridePendingTransition(R.anim.activity_load_to_splash, R.anim.activity_load_to_splash);
                                finishAndKill();

                                DLog.info("MultiDex.LoadDexActivity", "finish start next activity");
                            } else {
                                DLog.info("MultiDex.LoadDexActivity", "start splash activity");
                                // Fallback path: this activity's own extras and any non-empty
                                // action are passed on to SplashActivity.
                                Intent intent = new Intent(LoadDexActivity.this, SplashActivity.class);

                                Bundle extras = who.getExtras();
                                if (extras != null) {
                                    intent.putExtras(extras);
                                }

                                String action = who.getAction();
                                if (!TextUtils.isEmpty(action)) {
                                    intent.setAction(action);
                                }
                                intent.setFlags(intent.getFlags());
                                startActivity(intent);
                                overridePendingTransition(R.anim.activity_load_to_splash, R.anim.activity_load_to_splash);
                                finishAndKill();

                                DLog.info("MultiDex.LoadDexActivity", "finish start splash activity");
                            }

                        } catch (Throwable e) {
                            finish();
                            RLog.debugWithThrowable("MultiDex.LoadDexActivity", "getXXExtra", e);
                        }
                    }
                });
            }
        });


    }

    /**
     * Waits 1500 ms on the UI thread so the new activity can come up first. It then finishes this
     * activity and calls killSelf.
     */
    private void finishAndKill() {
        ThreadPool.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                LoadDexActivity.this.finish();
                AppActivityManager.getInstance(LoadDexActivity.this).killSelf();
            }
        }, 1500L);

    }


}
