package com.tencent.mtgp.show;

public final class BuildConfig {
}
