/*
 * Butterknife view binder for VideoTopicDetailVH. bind returns an InnerUnbinder whose constructor
 * looks up each required view in source by id and stores it in the holder field of the same name.
 * unbind later sets those fields back to null. The views must exist in whatever source holds the
 * item layout, or binding fails at construction.
 */
package com.tencent.mtgp.topic.topicdetail.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.tencent.mtgp.topic.R;

public class VideoTopicAdapter$VideoTopicDetailVH$$ViewBinder<T extends VideoTopicAdapter.VideoTopicDetailVH>
implements ViewBinder<T>
{

    @Override
    public Unbinder bind(Finder finder, T target, Object source)
    {
        return new InnerUnbinder<T>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends VideoTopicAdapter.VideoTopicDetailVH>
    implements Unbinder
    {

    	/**
    	 * The target is stored first so unbind can find the holder; each lookup then uses the
    	 * finder against the same source.
    	 */
    	protected InnerUnbinder(T target, Finder finder, Object source)
    	{
        	this.target = target;

        	// Each lookup requires a view of the given class; the quoted field name only labels
        	// the error raised when the view is absent.
        	target.topicContentText = finder.findRequiredViewAsType(source, R.id.topic_content, "field 'topicContentText'", RichCellTextView.class);
        	target.userIcon = finder.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", AvatarImageView.class);
        	target.userName = finder.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        	target.commentCount = finder.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
        	target.praiseCount = finder.findRequiredViewAsType(source, R.id.praise_count, "field 'praiseCount'", TextView.class);
        	target.readCount = finder.findRequiredViewAsType(source, R.id.read_count, "field 'readCount'", TextView.class);
        	target.publishTime = finder.findRequiredViewAsType(source, R.id.publish_time, "field 'publishTime'", TextView.class);
        	target.devOptLayout = finder.findRequiredViewAsType(source, R.id.dev_opt_layout, "field 'devOptLayout'", RelativeLayout.class);
        	target.devName = finder.findRequiredViewAsType(source, R.id.dev_name, "field 'devName'", RichCellTextView.class);
        	target.enterIcon = finder.findRequiredViewAsType(source, R.id.enter_icon, "field 'enterIcon'", ImageView.class);
        	// The view id user_flag_text is bound to the userRole field, so the id and field names
        	// differ here.
        	target.userRole = finder.findRequiredViewAsType(source, R.id.user_flag_text, "field 'userRole'", TextView.class);
        }

        @Override
        public void unbind()
        {
            // A null target means unbind already ran, so a second call throws instead of silently
            // doing nothing.
            T target = this.target;
            if(target == null)
                throw new IllegalStateException("Bindings already cleared.");
            
            target.topicContentText = null;
            target.userIcon = null;
            target.userName = null;
            target.commentCount = null;
            target.praiseCount = null;
            target.readCount = null;
            target.publishTime = null;
            target.devOptLayout = null;
            target.devName = null;
            target.enterIcon = null;
            target.userRole = null;
            // Clearing the target last marks this unbinder as used and drops its reference to the
            // holder.
            this.target = null;
            
        }

        /**
         * The bound holder; it is non-null from construction until the first unbind.
         */
        protected T target;
    }

}
