package com.tencent.mtgp.downloadbtn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.thread.ThreadPool;

import java.io.File;

/**
 * 游戏安装完成后询问是否删除下载的安装包
 */
public class DeletePkgActivity extends Activity {

    private static final String KEY_PATH = "pkg_path";

    /**
     * 没有前台Activity时从应用上下文以新任务打开
     */
    public static void start(Activity activity, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        Context context = activity != null ? activity : ComponentContext.getAppContext();
        Intent intent = new Intent(context, DeletePkgActivity.class);
        intent.putExtra(KEY_PATH, path);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String path = getIntent().getStringExtra(KEY_PATH);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("游戏已安装完成，是否删除安装包？");
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        new File(path).delete();
                    }
                });
            }
        });
        builder.setNegativeButton("保留", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }
}
