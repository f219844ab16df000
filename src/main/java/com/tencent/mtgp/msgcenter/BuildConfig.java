package com.tencent.mtgp.msgcenter;

public final class BuildConfig {

}
