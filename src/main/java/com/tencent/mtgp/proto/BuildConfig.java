package com.tencent.mtgp.proto;

public final class BuildConfig {
}
