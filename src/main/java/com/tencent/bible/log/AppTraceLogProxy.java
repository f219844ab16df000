/*
 * Routes the logging facade's calls to an AppTracer that writes per-process log files, tagging
 * each message with the matching trace level. The constructor builds the tracer only when a log
 * directory can be resolved. Otherwise tracer stays null, every logging call and flush does
 * nothing, and both file queries return null.
 */
package com.tencent.bible.log;

import android.content.Context;

import com.tencent.bible.log.trace.FileTracerConfig;
import com.tencent.bible.log.trace.TraceLevel;
import com.tencent.bible.utils.ProcessUtils;
import com.tencent.bible.utils.log.LogUtil;

import java.io.File;

public class AppTraceLogProxy implements LogUtil.LogProxy {
    private volatile AppTracer tracer;

    public AppTraceLogProxy(Context context) {
        File logDir = AppTracer.getLogDir(context);
        if (logDir != null) {
            // Trace level and alive period come from the shared LogConfig; the other sizes and
            // counts below are fixed values passed straight into FileTracerConfig.
            int traceLevel = LogConfig.getInstance(context).getTraceLevel();
            long alivePeriod = LogConfig.getInstance(context).getAlivePeriod();
            // 新建tracer指向文件系统
            String processName = ProcessUtils.getProcessName(context);
            if (processName != null) {
                // Makes the process name usable in file names. A process named App:Remote becomes
                // app.remote, which gives the tracer name file.tracer.app.remote and the suffix
                // .app.remote.log, so each process writes its own files.
                processName = processName.toLowerCase().replace(':', '.');
            } else {
                // A missing process name falls back to main, so such a process gets the .main.log
                // suffix.
                processName = "main";
            }
            String name = "file.tracer." + processName;
            String suffix = "." + processName + ".log";
            FileTracerConfig config = new FileTracerConfig(logDir, traceLevel,
                    256 * 1024, 8 * 1024, name, 10 * 1000, 10, suffix,
                    alivePeriod);
            tracer = new AppTracer(context, config);
        }
    }

    @Override
    public void verbose(String tag, String msg) {
        if (tracer != null) {
            tracer.log(TraceLevel.VERBOSE, tag, msg, null);
        }
    }

    @Override
    public void debug(String tag, String msg) {
        if (tracer != null) {
            tracer.log(TraceLevel.DEBUG, tag, msg, null);
        }
    }

    @Override
    public void info(String tag, String msg) {
        if (tracer != null) {
            tracer.log(TraceLevel.INFO, tag, msg, null);
        }
    }

    @Override
    public void warn(String tag, String msg) {
        if (tracer != null) {
            tracer.log(TraceLevel.WARN, tag, msg, null);
        }
    }

    @Override
    public void error(String tag, String msg) {
        if (tracer != null) {
            tracer.log(TraceLevel.ERROR, tag, msg, null);
        }
    }

    @Override
    public void flush() {
        if (tracer != null) {
            tracer.flush();
        }
    }

    @Override
    public File getLogDirectory() {
        // Derives the directory from the file the current time maps to, since the tracer exposes
        // no directory accessor.
        return tracer != null ? tracer.getCurrentLogFile().getParentFile() : null;
    }

    @Override
    public File getLogFile(long timestamp) {
        return tracer != null ? tracer.getLogFile(timestamp) : null;
    }
}
