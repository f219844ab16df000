/*
 * Sends one "log.upload" access statistic with the elapsed time, user id, file size and result
 * code, and skips any call whose result code is -1.
 */
package com.tencent.mtgp.upload.log;

import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.tencent.mtgp.statistics.report.agent.ReportArgsBuilder;

public class LogUploadReporter {
    public static void report(long time, int resultCode, long fileSize) {
        if (resultCode == -1) {
            return;
        }
        ReportArgsBuilder builder = new ReportArgsBuilder();
        builder.withArg10("log.upload");
        builder.withArg12(time);
        long uid = LoginManager.getInstance().getCurrentUserId();
        builder.withArg9(uid);
        builder.withArg13(fileSize);
        builder.withArg11(resultCode);
        ReportManager.getAccessReportAgent().report(builder);
    }
}
