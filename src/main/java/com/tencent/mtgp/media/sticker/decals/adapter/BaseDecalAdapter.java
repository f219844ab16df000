/*
 * Abstract base for decal list adapters that inherits all list behaviour from SafeAdapter and adds
 * only an empty holder class.
 */
package com.tencent.mtgp.media.sticker.decals.adapter;

import com.tencent.bible.ui.widget.adapter.SafeAdapter;

public abstract class BaseDecalAdapter<T extends Object> extends SafeAdapter<T> {

    public class ViewHodler {
    }
}
