package com.tencent.mtgp.media;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
