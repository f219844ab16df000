/*
 * Packs log files from a time range into an archive and mails them, retrying after failures.
 * sendLog and sendLogWithOptions fill in defaults and pass to sendLogWithRetry, which gives the
 * settings to a fresh LogSender. LogSender runs a SendTask in the background, and its callback
 * either reports to the listener or schedules another SendTask 20 seconds later. Each SendTask
 * packs the logs through PackageLogUtils, sends with MultiMailsender and removes the archive once
 * the mail has gone out.
 */
package com.tencent.mtgp.report.mail;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.report.mail.MultiMailsender.MultiMailSenderInfo;
import com.tencent.mtgp.upload.log.PackageLogUtils;

import java.io.File;

/**
 * QQ邮箱发送日志工具类
 */
public class QQMailLogSender {
    /**
     * 构建默认的QQ邮箱信息
     */
    public static MultiMailSenderInfo buildDefaultSenderInfo() {
        // SSL SMTP settings; the host is the "mail_smtp_host" setting (this machine unless set), and
        // sender and login use the same address.
        MultiMailSenderInfo mailInfo = new MultiMailSenderInfo();
        mailInfo.setHost(PreferenceUtil.getDefaultPreferences(ComponentContext.getAppContext())
                .getString("mail_smtp_host", "localhost"));
        mailInfo.setPort("465");
        // With auth on, MultiMailsender builds a MyAuthenticator from these credentials and
        // mail.smtp.auth becomes "true".
        mailInfo.setAuth(true);
        mailInfo.setUsername("log-sender@mail.example");
        mailInfo.setPassword("YOUR_MAIL_PASSWORD");
        mailInfo.setFromAddress(mailInfo.getUsername());
        mailInfo.setToAddress("log-receiver@mail.example");
        return mailInfo;
    }

    /**
     * 发送日志
     * @param subject 邮件主题
     * @param content 邮件内容（需要在内容中描述问题）
     * @param startTime 开始时间（设置pick 的log文件）：中毫秒值
     * @param endTime 结束时间（设置pick 的log文件）：中毫秒值
     * @param listener 发送日志监听器
     */
    public static void sendLog(String subject, String content, long startTime, long endTime, OnMailLogListener listener) {
        // Always zips with the archive password "log" and allows one retry, so there are at most
        // two attempts.
        sendLogWithOptions(subject, content, startTime, endTime, true, "log", listener);
    }

    /**
     * 发送日志
     * @param subject 邮件主题
     * @param content 邮件内容
     * @param startTime 开始时间（设置pick 的log文件）：中毫秒值
     * @param endTime 结束时间（设置pick 的log文件）：中毫秒值
     * @param zipLog 是否压缩日志
     * @param passOfZip 压缩包密码
     * @param listener 发送日志监听器
     */
    public static void sendLogWithOptions(String subject, String content, long startTime, long endTime,
                                          boolean zipLog, String passOfZip, OnMailLogListener listener) {
        // A null or empty subject or content falls back to "log".
        if (TextUtils.isEmpty(subject)) {
            subject = "log";
        }
        if (TextUtils.isEmpty(content)) {
            content = "log";
        }
        MultiMailSenderInfo mailInfo = buildDefaultSenderInfo();
        mailInfo.setSubject(subject);
        mailInfo.setContent(content);
        sendLogWithRetry(mailInfo, startTime, endTime, zipLog, passOfZip, listener, 1);
    }

    /**
     * 发送日志
     * @param mailInfo 邮件配置信息
     * @param startTime 开始时间（设置pick 的log文件）：中毫秒值
     * @param endTime 结束时间（设置pick 的log文件）：中毫秒值
     * @param zipLog 是否压缩日志
     * @param passOfZip 压缩包密码
     * @param listener 发送日志监听器
     * @param retryCount 重试次数
     */
    public static void sendLogWithRetry(MultiMailSenderInfo mailInfo, long startTime, long endTime, boolean zipLog,
                                        String passOfZip, OnMailLogListener listener,  int retryCount) {
        if (TextUtils.isEmpty(passOfZip)) {
            passOfZip = "log";
        }
        // A negative count becomes 0, which means a single attempt with no retry.
        if (retryCount < 0) {
            retryCount = 0;
        }
        // A new LogSender per call keeps each send's retry counter and listener separate.
        // AsyncTask expects execute on the main thread, so this method should be called there.
        LogSender sender = new LogSender();
        sender.send(mailInfo, startTime, endTime, zipLog, passOfZip, listener, retryCount);
    }

    /**
     * 发送日志回调
     */
    public interface OnMailLogListener {
        void onResult(boolean success);
    }

    /**
     * 发送参数
     */
    private static class SendParams {
        MultiMailSenderInfo info;
        /**
         * Archive password handed to PackageLogUtils.packLogs, not the mail login.
         */
        String password;
        ResultCallback callback;
        boolean zipLog;
        long startTime;
        long endTime;
    }

    /**
     * 发送日志核心类
     */
    private static class LogSender{
        OnMailLogListener listener;
        /**
         * Number of retries already started; starts at 0.
         */
        int retryCount;

        public void send(MultiMailSenderInfo info, long startTime, long endTime, boolean zipLog,
                         final String password, OnMailLogListener listener,
                         final int allCount) {
            this.listener = listener;
            final SendParams params = new SendParams();
            params.info = info;
            params.password = password;
            params.zipLog = zipLog;
            params.startTime = startTime;
            params.endTime = endTime;
            // On success the result goes straight to the listener. On failure another attempt is
            // made while retryCount is below allCount. With allCount 1, the first failure sees 0 <
            // 1 and schedules a retry, which raises retryCount to 1. A second failure sees 1 < 1
            // as false and reports false.
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        if (LogSender.this.listener != null) {
                            LogSender.this.listener.onResult(success);
                        }
                    } else {
                        if (LogSender.this.retryCount < allCount) {
                            // 延时重试
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SendTask task = new SendTask();
                                    task.execute(params);
                                    // The increment runs in the same main-thread message as
                                    // execute, before the new task's onPostExecute can run, so the
                                    // next failure sees the updated count.
                                    LogSender.this.retryCount ++;
                                }
                            }, 20 * 1000l);
                        } else {
                            if (LogSender.this.listener != null) {
                                LogSender.this.listener.onResult(success);
                            }
                        }
                    }
                }
            };
            params.callback = callback;
            SendTask task = new SendTask();
            task.execute(params);
        }
    }


    /**
     * 发送日志任务类
     */
    private static class SendTask extends AsyncTask<SendParams, Void, Boolean> {
        ResultCallback callback;

        /**
         * callback and zipPath are set in doInBackground and read in onPostExecute, which
         * AsyncTask runs afterwards on the main thread.
         */
        String zipPath = null;

        @Override
        protected Boolean doInBackground(SendParams... params) {
            if (params == null || params.length == 0) {
                return false;
            }
            SendParams sendParams = params[0];
            if (sendParams == null) {
                return false;
            }
            MultiMailSenderInfo mailInfo = sendParams.info;
            String password = sendParams.password;
            callback = sendParams.callback;
            // Every attempt packs the logs again and replaces the attachment list on the shared
            // mail info.
            if (sendParams.zipLog) {
                try {
                    zipPath = PackageLogUtils.packLogs(
                            ComponentContext.getAppContext(),
                            sendParams.startTime,
                            sendParams.endTime,
                            password);
                    if (zipPath != null) {
                        mailInfo.setAttachments(new String[]{zipPath});
                    } else {
                        // When packing returns null, the mail is still sent, with a note appended
                        // to the content.
                        mailInfo.setContent(mailInfo.getContent() + "\n\n zip log fail");
                    }
                } catch (Throwable e) {
                    RLog.errorWithThrowable("QQMailLogSender", e.getMessage(), e);
                    return false;
                }
            }
            MultiMailsender sender = new MultiMailsender();
            return sender.send(mailInfo);
        }
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Unboxing is safe because doInBackground returns only false or the primitive result
            // of send.
            if (aBoolean) {
                RLog.info("QQMailLogSender", "log send success");
                if (zipPath != null) {
                    File file = new File(zipPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            } else {
                RLog.info("QQMailLogSender", "log send fail");
            }
            if (callback != null) {
                // Runs after logging and cleanup; the callback then decides between a retry and
                // the final listener result.
                callback.onResult(aBoolean);
            }
        }
    }

    /**
     * 发送结果回调
     */
    private interface ResultCallback {
        /**
         * Internal link from SendTask to LogSender, kept separate from the public
         * OnMailLogListener.
         */
        void onResult(boolean success);
    }
}
