package com.lanvevan.qqface;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
