/*
 * Each level is a distinct bit, so levels combine into a mask: WARN | ERROR is 24.
 */
package com.tencent.bible.utils.log;

/**
 * 日志级别标志位
 */
public interface LogLevel {
    int VERBOSE = 1;
    int DEBUG = 2;
    int INFO = 4;
    int WARN = 8;
    int ERROR = 16;
}
