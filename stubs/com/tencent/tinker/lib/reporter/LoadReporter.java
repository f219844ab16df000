package com.tencent.tinker.lib.reporter;

/**
 * Stand-in for Tinker's LoadReporter: receives events about loading a patch. This build loads no
 * patch, so none is ever reported.
 */
public interface LoadReporter {
}
