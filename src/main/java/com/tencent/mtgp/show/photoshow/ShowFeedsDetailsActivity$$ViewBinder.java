/*
 * Binds the photo-detail screen's views to the activity's fields and releases them again. bind
 * hands the finder, target and source to InnerUnbinder, whose constructor looks up each id in the
 * source and stores the view in the matching field. Every field except mBottomBtnLayout is checked
 * against its declared type; that one stays a plain View. The returned Unbinder holds the target
 * until unbind nulls all eleven fields and then its own reference, so unbind can succeed only once
 * per bind.
 */
package com.tencent.mtgp.show.photoshow;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.show.R;

public class ShowFeedsDetailsActivity$$ViewBinder<T extends ShowFeedsDetailsActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Every lookup happens inside the constructor, so all the target's fields are filled
        // before bind returns.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ShowFeedsDetailsActivity> implements Unbinder {

        /**
         * This is non-null from construction until unbind, and unbind treats null as meaning the
         * bindings are already cleared.
         */
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each required lookup gives the finder a field description for its error when the id
            // is missing or the view has another type; such an error throws and stops the
            // remaining lookups.
            target.mViewPager = finder.findRequiredViewAsType(source,
                    R.id.view_pager, "field 'mViewPager'",
                    ViewPager.class);
            target.mBottomLayout = finder.findRequiredViewAsType(source,
                    R.id.bottom_layout, "field 'mBottomLayout'",
                    LinearLayout.class);
            target.mTvIndicator = finder.findRequiredViewAsType(source,
                    R.id.tv_indicator, "field 'mTvIndicator'",
                    TextView.class);
            target.mTvPraiseCount = finder.findRequiredViewAsType(source,
                    R.id.tv_praise_count, "field 'mTvPraiseCount'",
                    TextView.class);
            target.mTvViewAllBtn = finder.findRequiredViewAsType(source,
                    R.id.tv_view_all_btn, "field 'mTvViewAllBtn'",
                    TextView.class);
            target.mPraiseLayout = finder.findRequiredViewAsType(source,
                    R.id.praise_layout, "field 'mPraiseLayout'",
                    LinearLayout.class);
            target.mPraiseIcon = finder.findRequiredViewAsType(source,
                    R.id.im_praise_icon, "field 'mPraiseIcon'",
                    ImageView.class);
            // There is no type argument here because the field is declared as a plain View.
            target.mBottomBtnLayout = finder.findRequiredView(source,
                    R.id.bottom_btn_layout, "field 'mBottomBtnLayout'");
            target.mProgressBar = finder.findRequiredViewAsType(source,
                    R.id.progress_bar, "field 'mProgressBar'",
                    ProgressBar.class);
            target.mAuthorIcon = finder.findRequiredViewAsType(source,
                    R.id.author_icon, "field 'mAuthorIcon'",
                    AvatarImageView.class);
            target.mAuthorName = finder.findRequiredViewAsType(source,
                    R.id.author_name, "field 'mAuthorName'",
                    TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws here instead of nulling the fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            
            target.mViewPager = null;
            target.mBottomLayout = null;
            target.mTvIndicator = null;
            target.mTvPraiseCount = null;
            target.mTvViewAllBtn = null;
            target.mPraiseLayout = null;
            target.mPraiseIcon = null;
            target.mBottomBtnLayout = null;
            target.mProgressBar = null;
            target.mAuthorIcon = null;
            target.mAuthorName = null;

            // Dropping the reference is what makes the guard above fire on any later call.
            this.target = null;
        }
    }
}
