/*
 * Logs a schema path and hands it to Jumper.openSchema, returning whatever that call reports.
 */
package com.tencent.mtgp.msgcenter.jump;

import android.content.Context;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.schema.Jumper;

public class JumpManager {

    public static final String TAG = JumpManager.class.getSimpleName();

    private static JumpManager instance = new JumpManager();

    private JumpManager() {

    }

    /**
     * Used by the push handlers to open the target of a clicked notification.
     */
    public static boolean navigate(Context context, String path) {

        DLog.debug(TAG, String.format("path:%s", path));

        return Jumper.openSchema(context, path);
    }
}
