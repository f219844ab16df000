package com.tencent.tinker.lib.patch;

/**
 * Stand-in for Tinker's AbstractPatch, the way a patch is applied. This build applies none.
 */
public abstract class AbstractPatch {
}
