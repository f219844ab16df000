/*
 * Binds the activity's two annotated view fields to views found by id in the given source, and
 * clears them again on unbind. bind creates an InnerUnbinder whose constructor does the lookups.
 * The returned object is the only handle for releasing the fields.
 */
package com.tencent.mtgp.topic.topicdetail.commentDetail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.topic.R;
import com.tencent.mtgp.topic.topicdetail.widget.CommentBottomActionView;

public class TopicCommentActivity$$ViewBinder<T extends TopicCommentActivity> implements ViewBinder<T> {

    /**
     * 抽象InnerUnbinder，对应于ViewBinder bind()方法
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * 实现Unbinder的unbind()方法，及其InnerUnbinder的构造方法（进行绑定点初始化）
     */
    protected static class InnerUnbinder<T extends TopicCommentActivity> implements Unbinder {

        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            //将指定id的控件绑定给成员变量
            target.recyclerView = finder.findRequiredViewAsType(source, R.id.topic_recyclerview, "field 'recyclerView'", PullToRefreshRecyclerView.class);
            target.bottomActionView = finder.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomActionView'", CommentBottomActionView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws, because the first one set target to null below.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.recyclerView = null;
            target.bottomActionView = null;

            // Dropping target releases the activity and marks this unbinder as used.
            this.target = null;
        }
    }
}
