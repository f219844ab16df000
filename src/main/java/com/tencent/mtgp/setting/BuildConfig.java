package com.tencent.mtgp.setting;

public final class BuildConfig {
}
