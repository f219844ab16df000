/*
 * Binds ChooseGameController's annotated fields to views found through ButterKnife's Finder, and
 * routes clicks on the error text and the enter button to the controller's handlers. bind only
 * builds an InnerUnbinder, which does every lookup in its constructor. unbind later clears each
 * field and both listeners, and it may run only once.
 */
package com.tencent.mtgp.guide;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.tgpmobile.R;

public class ChooseGameController$$ViewBinder<T extends ChooseGameController> implements ViewBinder<T>
{


	@Override
	public Unbinder bind(final Finder finder, final T target, Object source)
	{
		return new InnerUnbinder<>(target, finder, source);
	}

	/**
	 * Keeps the target and the two clickable views so unbind can detach their listeners. A null
	 * target marks the bindings as already cleared.
	 */
	protected static class InnerUnbinder<T extends ChooseGameController> implements Unbinder
	{
		protected T target;

		private View enterView;

		private View dataErrorView;

		protected InnerUnbinder(final T target, Finder finder, Object source)
		{
			this.target = target;

			View view;
			// A required lookup throws when the id is absent, and this description, naming the
			// field and handler, goes into that error message.
			view = finder.findRequiredView(source, R.id.data_error, "field 'dataError' and method 'dataErrorClick'");
			target.dataError = (TextView) finder.castView(view, R.id.data_error, "field 'dataError'");
			dataErrorView = view;
			((View) view).setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View v)
				{
					target.dataErrorClick(v);
				}
			});
			target.gameRecyclerView = finder.findRequiredViewAsType(source, R.id.game_recyclerview, "field 'gameRecyclerView'", RecyclerView.class);

			view = finder.findRequiredView(source, R.id.enter, "field 'mEnterBtn' and method 'enterClick'");
			target.mEnterBtn = (TextView) finder.castView(view, R.id.enter, "field 'mEnterBtn'");
			enterView = view;
			((View) view).setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View v)
				{
					target.enterClick(v);
				}
			});

			// Several ids here come from other modules' R classes, so the inflated layout must
			// contain views with those ids or binding fails.
			target.backIcon = finder.findRequiredViewAsType(source, com.pro.appmodulegame.R.id.action_bar_back, "field 'backIcon'", ImageView.class);
			target.mEnterLayout = finder.findRequiredViewAsType(source, R.id.enter_layout, "field 'mEnterLayout'", RelativeLayout.class);
			target.title = finder.findRequiredViewAsType(source, com.tencent.banner.R.id.title, "field 'title'", TextView.class);
			target.recyclerviewLayout = finder.findRequiredViewAsType(source, R.id.recyclerview_layout, "field 'recyclerviewLayout'", RelativeLayout.class);
			target.mRootView = finder.findRequiredViewAsType(source, com.tencent.mtgp.show.R.id.root_view, "field 'mRootView'", RelativeLayout.class);
			target.mBgView = finder.findRequiredView(source, R.id.bg_view, "field 'mBgView'");
		}

		@Override
		public void unbind()
		{
			T target = this.target;
			// Because the first unbind nulls target, a second call lands here and throws.
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");

			target.dataError = null;
			target.gameRecyclerView = null;
			target.mEnterBtn = null;
			target.backIcon = null;
			target.mEnterLayout = null;
			target.title = null;
			target.recyclerviewLayout = null;
			target.mRootView = null;
			target.mBgView = null;
			// The listeners are removed so these views stop holding the anonymous classes that
			// point back to the controller.
			dataErrorView.setOnClickListener(null);
			dataErrorView = null;
			enterView.setOnClickListener(null);
			enterView = null;
			this.target = null;
		}
	}
}
