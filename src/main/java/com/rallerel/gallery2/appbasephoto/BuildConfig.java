package com.rallerel.gallery2.appbasephoto;

public final class BuildConfig
{
}
