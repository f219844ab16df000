package com.tencent.tinker.lib.reporter;

/**
 * Stand-in for Tinker's PatchReporter: receives events about applying a patch. This build applies
 * no patch, so none is ever reported.
 */
public interface PatchReporter {
}
