package com.tencent.tinker.lib.patch;

/**
 * Stand-in for Tinker's UpgradePatch, the patch kind the program installs with.
 */
public class UpgradePatch extends AbstractPatch {
}
