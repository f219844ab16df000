/*
 * Shared ViewHolder type that the rich-text adapter is parameterised with.
 */
package com.tencent.mtgp.richtext.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseAbsRichTextViewHodler extends RecyclerView.ViewHolder{

    public BaseAbsRichTextViewHodler(View itemView){
        super(itemView);
    }
}
