package com.tencent.mtgp.login.aidl;

public final class BuildConfig {
}
