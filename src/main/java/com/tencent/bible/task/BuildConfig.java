package com.tencent.bible.task;

/**
 * 构建配置
 */

public final class BuildConfig {
}
