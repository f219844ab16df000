package com.lanvevan.appfeeds;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
