/*
 * Callback that receives the data weight when the word count goes over the limit.
 */
package com.tencent.mtgp.richtext.listener;

public interface OnWordCountOverLimitListener {
    public void onWordCountOverLimit(int dataWeight);
}
