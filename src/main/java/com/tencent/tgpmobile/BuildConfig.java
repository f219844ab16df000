package com.tencent.tgpmobile;

public final class BuildConfig {
}
