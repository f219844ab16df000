/*
 * Binds the publish screen's rich text editor and smiley keyboard panel fields to views found by
 * id in the given source, and clears them again on unbind. InnerUnbinder keeps the target only
 * until its single unbind runs.
 */
package com.tencent.mtgp.forum.publish;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.bible.richtext.RichTextEditorView;
import com.tencent.mtgp.app.base.widget.comment.SmileyKeyboardPanel;
import com.tencent.mtgp.forum.R;

public class PublishBaseActivity$$ViewBinder<T extends PublishBaseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PublishBaseActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType is used for both fields, so a layout that lacks either id fails at
      // bind time instead of leaving the field null.
      target.richTextEditorView = finder.findRequiredViewAsType(source, R.id.rich_text_edit, "field 'richTextEditorView'", RichTextEditorView.class);
      target.smileyKeyboardPanel = finder.findRequiredViewAsType(source, R.id.smiley_keyboard_panel, "field 'smileyKeyboardPanel'", SmileyKeyboardPanel.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target field doubles as the bound flag, so a second unbind call finds it null and
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.richTextEditorView = null;
      target.smileyKeyboardPanel = null;

      this.target = null;
    }
  }
}
