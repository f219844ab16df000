/*
 * Single shared handler for database failures. It only logs the throwable, with its message and
 * stack trace, and neither rethrows nor recovers.
 */
package com.tencent.bible.db.exception;

import com.tencent.bible.utils.log.LogUtil;

/**
 * 数据库无法打开等异常的处理：记录日志
 */
public class DbCacheExceptionHandler {
    private static final DbCacheExceptionHandler instance = new DbCacheExceptionHandler();

    public static DbCacheExceptionHandler getInstance() {
        return instance;
    }

    private DbCacheExceptionHandler() {
    }

    public void handleException(Throwable throwable) {
        // The throwable's toString goes into the message text as well as being passed on for the
        // stack trace.
        LogUtil.errorWithThrowable("DbCacheExceptionHandler", "database error: " + throwable, throwable);
    }
}
