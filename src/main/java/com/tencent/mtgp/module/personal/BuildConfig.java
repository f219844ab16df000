package com.tencent.mtgp.module.personal;

/**
 * Module构建配置
 */
public final class BuildConfig {
}
