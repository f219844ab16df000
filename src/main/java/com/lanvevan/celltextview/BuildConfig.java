package com.lanvevan.celltextview;

public final class BuildConfig {
}
