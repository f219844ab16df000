package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 web view SDK's ValueCallback; it is the platform's ValueCallback, so either
 * can be handed where the other is asked for.
 */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
