/*
 * Binds and releases the view fields of BasePublishQuestionActivity. bind creates an
 * InnerUnbinder, and its constructor looks up each view by id in the source and assigns it to the
 * matching field of the target. unbind later sets those same nine fields to null and drops its
 * reference to the target, so the activity no longer holds its views. Calls must go in order: bind
 * first, then unbind once.
 */
package com.tencent.mtgp.quora.publish;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.app.base.widget.comment.SmileyKeyboardPanel;
import com.tencent.mtgp.quora.R;
import com.tencent.mtgp.quora.publish.widget.SelectedPhotoViews;
import com.lanvevan.qqface.FaceInputEditText;

public class BasePublishQuestionActivity$$ViewBinder<T extends BasePublishQuestionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BasePublishQuestionActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is not in the source or the view is not of the
      // given class. The quoted string names the field in that error.
      target.titleTV = finder.findRequiredViewAsType(source, R.id.question_title, "field 'titleTV'", TextView.class);
      target.contentEditor = finder.findRequiredViewAsType(source, R.id.content_editor, "field 'contentEditor'", FaceInputEditText.class);
      target.selectedPhotoViews = finder.findRequiredViewAsType(source, R.id.selected_photos_views, "field 'selectedPhotoViews'", SelectedPhotoViews.class);
      // The game container is bound as a plain View, so no type check is made on it.
      target.selectedGameContainer = finder.findRequiredView(source, R.id.selected_game_container, "field 'selectedGameContainer'");
      target.deleteGameBtn = finder.findRequiredViewAsType(source, R.id.delete_game_btn, "field 'deleteGameBtn'", ImageView.class);
      target.gameNameTV = finder.findRequiredViewAsType(source, R.id.game_name_tv, "field 'gameNameTV'", TextView.class);
      target.smileyKeyboardPanel = finder.findRequiredViewAsType(source, R.id.smiley_keyboard_panel, "field 'smileyKeyboardPanel'", SmileyKeyboardPanel.class);
      target.smileyBtn = finder.findRequiredViewAsType(source, R.id.smiley_btn, "field 'smileyBtn'", ImageView.class);
      target.scrollContainer = finder.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollContainer'", ScrollView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one ends by setting target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleTV = null;
      target.contentEditor = null;
      target.selectedPhotoViews = null;
      target.selectedGameContainer = null;
      target.deleteGameBtn = null;
      target.gameNameTV = null;
      target.smileyKeyboardPanel = null;
      target.smileyBtn = null;
      target.scrollContainer = null;

      this.target = null;
    }
  }
}
