package com.tencent.mtgp.videoplayer;

public final class BuildConfig {
}
