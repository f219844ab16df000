package com.tencent.gamebible.xg.pushhelper;

public final class BuildConfig {
}
