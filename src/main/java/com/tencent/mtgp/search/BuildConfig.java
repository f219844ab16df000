package com.tencent.mtgp.search;

public final class BuildConfig {
}
