package com.tencent.mtgp.downloadbtn;

public final class BuildConfig {
}
