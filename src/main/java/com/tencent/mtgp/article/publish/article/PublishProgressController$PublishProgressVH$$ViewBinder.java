/*
 * Binds and clears the six view fields of a publish-progress row holder. bind creates an
 * InnerUnbinder, whose constructor looks up each view by id in the source through the Finder and
 * stores it on the holder; unbind later nulls those same fields and drops its own target
 * reference.
 */
package com.tencent.mtgp.article.publish.article;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.article.R;

public class PublishProgressController$PublishProgressVH$$ViewBinder<T extends PublishProgressController.PublishProgressVH> implements ViewBinder<T> {

	protected static class InnerUnbinder<T extends PublishProgressController.PublishProgressVH> implements Unbinder {

		protected T target;

		/**
		 * Each lookup is required, so binding fails as soon as any of these ids is absent from the
		 * layout; the quoted field name only labels that failure message.
		 */
		protected InnerUnbinder(T vh, Finder finder, Object source) {
			this.target = vh;

			vh.ivIcon = finder.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", MTGPAsyncImageView.class);
			vh.btnResend = finder.findRequiredView(source, R.id.btn_resend, "field 'btnResend'");
			vh.btnDelete = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
			vh.pbPrgress = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'pbPrgress'", ProgressBar.class);
			vh.tvLabel = finder.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
			vh.pbVideoIcon = finder.findRequiredViewAsType(source, R.id.iv_video_play, "field 'pbVideoIcon'", ImageView.class);
		}

		@Override
		public void unbind() {
			final PublishProgressController.PublishProgressVH vh = this.target;
			// A null target means unbind already ran once, so a second call throws instead of
			// being silently ignored.
			if (vh == null) throw new IllegalStateException("Bindings already cleared.");

			vh.ivIcon = null;
			vh.btnResend = null;
			vh.btnDelete = null;
			vh.pbPrgress = null;
			vh.tvLabel = null;
			vh.pbVideoIcon = null;

			this.target = null;
		}
	}

	@Override
	public Unbinder bind(Finder finder, T vh, Object source) {
		return new InnerUnbinder<>(vh, finder, source);
	}

}
