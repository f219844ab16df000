package com.tencent.mtgp.article;

public final class BuildConfig {
}
