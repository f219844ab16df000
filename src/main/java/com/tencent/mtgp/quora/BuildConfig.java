package com.tencent.mtgp.quora;

public final class BuildConfig {
}
