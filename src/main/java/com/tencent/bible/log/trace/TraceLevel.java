/*
 * Distinct single-bit flags, so a level setting is tested with bitwise AND; ALL is 31.
 */
package com.tencent.bible.log.trace;

/**
 * 日志级别标志位，级别设置为这些标志的组合
 */
public interface TraceLevel {
    int VERBOSE = 1;
    int DEBUG = 2;
    int INFO = 4;
    int WARN = 8;
    int ERROR = 16;
    int ALL = VERBOSE | DEBUG | INFO | WARN | ERROR;
}
