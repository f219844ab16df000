package com.tencent.mtgp.statistics;

public final class BuildConfig {
}
