/*
 * Callback that receives a data weight and a view weight when content changes.
 */
package com.tencent.mtgp.richtext.listener;

public interface OnContentChangedListser {
    public void onContentChanged(int dataWeight, int viewWeight);
}
