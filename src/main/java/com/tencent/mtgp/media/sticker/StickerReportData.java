/*
 * Collects the texts and key-value pairs for one sticker report, and drops empty texts and null
 * pairs as they are added.
 */
package com.tencent.mtgp.media.sticker;

import android.text.TextUtils;

import com.tencent.bible.utils.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class StickerReportData {
    /**
     * Both lists are public, so callers that add to them directly skip the empty and null filters.
     */
    public List<String> texts = new ArrayList<String>();
    public ArrayList<KeyValue> keyValues = new ArrayList<KeyValue>();

    public void addText(String text) {
        if (!TextUtils.isEmpty(text))
            texts.add(text);
    }

    public void addKeyValue(KeyValue keyValue) {
        if (keyValue != null)
            keyValues.add(keyValue);
    }
}
