/*
 * Connects the view fields of a TopicHomeActivity to views in its layout and later releases them.
 * bind creates an InnerUnbinder whose constructor stores the target and looks up each field's view
 * by resource id. Calling unbind on that object sets the same fields, and its own target
 * reference, back to null. The target's layout must already be in place when bind runs, and unbind
 * may run only once per binding.
 */
package com.tencent.mtgp.topic.videotopic;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.app.base.widget.stickylayoutout.PullToRefreshStickLayout;
import com.tencent.mtgp.topic.R;

public class TopicHomeActivity$$ViewBinder<T extends TopicHomeActivity>
    implements ViewBinder<T>
{
    /**
     * Holds the bound activity between bind and unbind; target is null once unbinding has
     * happened.
     */
    protected static class InnerUnbinder<T extends TopicHomeActivity>
        implements Unbinder
    {

        @Override
        public void unbind()
        {
            T obj = target;
            // A null target means unbind already ran for this binding, so a repeated call fails
            // instead of silently doing nothing.
            if(obj == null)
                throw new IllegalStateException("Bindings already cleared.");
            obj.mRefreshStickLayout = null;
            obj.mHeaderBg = null;
            obj.mRefreshView = null;
            obj.mViewPager = null;
            obj.mTabLayout = null;
            obj.mTitleView = null;
            obj.mTopicTitleView = null;
            obj.mEndTimeView = null;
            obj.mHelpView = null;
            obj.mIconHelp = null;
            obj.mHelpLayout = null;
            obj.mTopicDescView = null;
            obj.mJoinBtn = null;
            obj.mRootLayout = null;
            obj.mTopicDescLayout = null;
            obj.mSlidingTabLayout = null;
            obj.mOperaBtnView = null;
            obj.mHeaderContainer = null;
            obj.mTitleContainerBg = null;
            obj.mVideoCountView = null;
            // Dropping the reference releases the activity and makes any later unbind call hit the
            // check above.
            target = null;
        }

        protected T target;

        /**
         * Looks up every view in obj through finder. The required lookups throw if an id is
         * absent, and the typed lookups also throw if the view has a different class; the quoted
         * field name is used in that error message. target is assigned first, so it is set even if
         * a lookup fails partway.
         */
        protected InnerUnbinder(T t, Finder finder, Object obj)
        {
            target = t;
            t.mRefreshStickLayout = finder.findRequiredViewAsType(obj, R.id.refresh_stick, "field 'mRefreshStickLayout'", PullToRefreshStickLayout.class);
            t.mHeaderBg = finder.findRequiredViewAsType(obj, R.id.header_bg, "field 'mHeaderBg'", MTGPAsyncImageView.class);
            t.mRefreshView = finder.findRequiredViewAsType(obj, R.id.refresh_view, "field 'mRefreshView'", ImageView.class);
            t.mViewPager = finder.findRequiredViewAsType(obj, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
            t.mTabLayout = finder.findRequiredViewAsType(obj, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
            t.mTitleView = finder.findRequiredViewAsType(obj, R.id.title_txt, "field 'mTitleView'", TextView.class);
            t.mTopicTitleView = finder.findRequiredViewAsType(obj, R.id.topic_name, "field 'mTopicTitleView'", TextView.class);
            t.mEndTimeView = finder.findRequiredViewAsType(obj, R.id.date_time, "field 'mEndTimeView'", TextView.class);
            t.mHelpView = finder.findRequiredViewAsType(obj, R.id.help, "field 'mHelpView'", TextView.class);
            t.mIconHelp = finder.findRequiredViewAsType(obj, R.id.ic_help, "field 'mIconHelp'", MTGPAsyncImageView.class);
            // Untyped lookup, used for fields declared as plain View.
            t.mHelpLayout = finder.findRequiredView(obj, R.id.help_layout, "field 'mHelpLayout'");
            t.mTopicDescView = finder.findRequiredViewAsType(obj, R.id.tv_topic_desc, "field 'mTopicDescView'", TextView.class);
            t.mJoinBtn = finder.findRequiredViewAsType(obj, R.id.btn_join, "field 'mJoinBtn'", Button.class);
            t.mRootLayout = finder.findRequiredView(obj, R.id.root_layout, "field 'mRootLayout'");
            t.mTopicDescLayout = finder.findRequiredView(obj, R.id.topic_desc_layout, "field 'mTopicDescLayout'");
            t.mSlidingTabLayout = finder.findRequiredView(obj, R.id.sliding_tab_layout, "field 'mSlidingTabLayout'");
            t.mOperaBtnView = finder.findRequiredView(obj, R.id.opera_btn, "field 'mOperaBtnView'");
            t.mHeaderContainer = finder.findRequiredView(obj, R.id.header_controller_container, "field 'mHeaderContainer'");
            t.mTitleContainerBg = finder.findRequiredViewAsType(obj, R.id.title_container_bg, "field 'mTitleContainerBg'", ImageView.class);
            t.mVideoCountView = finder.findRequiredViewAsType(obj, R.id.tv_video_count, "field 'mVideoCountView'", TextView.class);
        }
    }


    @Override
    public Unbinder bind(Finder finder, T topichomeactivity, Object obj)
    {
        // Each call returns a fresh unbinder tied to this target; the caller keeps it to release
        // the views later.
        return new InnerUnbinder<>(topichomeactivity, finder, obj);
    }

    public TopicHomeActivity$$ViewBinder()
    {
    }
}
