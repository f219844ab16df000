/*
 * Adapter over AbsRichText items whose view type at each data position is the item's getType code.
 */
package com.tencent.mtgp.richtext.base;

import android.content.Context;

import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;

public abstract class BaseRichTextAdapter extends FriendlyRecyclerViewAdapter<BaseAbsRichTextViewHodler, AbsRichText>{

    public BaseRichTextAdapter(Context context) {
        super(context);
    }

    @Override
    public int getDataViewType(int dataPosition) {
        return getItem(dataPosition).getType();
    }


}
