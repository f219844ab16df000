package com.tencent.mtgp.upload;

public final class BuildConfig {}
