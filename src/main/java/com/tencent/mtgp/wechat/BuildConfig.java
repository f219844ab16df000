package com.tencent.mtgp.wechat;

public final class BuildConfig {
}
