package com.pro.appmodulegame;

public final class BuildConfig {
}
