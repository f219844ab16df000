package com.tencent.biblex.app;

public final class BuildConfig {

}
