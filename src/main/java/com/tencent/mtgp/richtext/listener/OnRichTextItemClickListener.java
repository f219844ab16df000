/*
 * Click callback that receives an int, the clicked item and the editor view, and returns a
 * boolean.
 */
package com.tencent.mtgp.richtext.listener;

import com.tencent.mtgp.richtext.RichTextEditorView;
import com.tencent.mtgp.richtext.base.AbsRichText;

public interface OnRichTextItemClickListener {
    public boolean onItemClick(int data, AbsRichText item, RichTextEditorView parent);
}
