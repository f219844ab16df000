package com.tencent.tinker.lib.listener;

/**
 * Stand-in for Tinker's PatchListener: asked whether a received patch may be applied. This build
 * applies no patch, so it is never asked.
 */
public interface PatchListener {
}
