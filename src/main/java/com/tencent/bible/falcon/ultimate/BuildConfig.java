package com.tencent.bible.falcon.ultimate;

public final class BuildConfig {
}
