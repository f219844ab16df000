/*
 * A pseudo feed item that carries a day label, plus the helpers that create, render and remove
 * such items in a post list. DateDividerFeedFactory is fed item timestamps in list order and
 * returns a divider only when the day changes from the last divider it produced; callers insert
 * that divider before the item. FeedDateDividerViewHolder renders the label,
 * MyPublishViewTypeViewHolderHook restyles the regular feed holders of the same list, and
 * getNeedBeRemovedDateDivider finds a divider that would be left with no items once an item is
 * deleted.
 */
package com.tencent.mtgp.module.personal.post;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Table;
import com.tencent.bible.utils.DensityUtil;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.module.personal.R;
import com.lanvevan.appfeeds.forum.ForumImageTextViewHolder;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.recommendfeed.HomeArticleViewHolder;
import com.lanvevan.appfeeds.recommendfeed.HomeBaseViewHolder;
import com.lanvevan.appfeeds.recommendfeed.HomeImageShowViewHolder;
import com.lanvevan.appfeeds.recommendfeed.HomeQAViewHolder;
import com.lanvevan.appfeeds.recommendfeed.HomeQuestionViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 *
 *   Feed 时间分隔器
 *
 */
@Table(version=1)
public class DateDividerFeed extends Feed {

    /**
     * View type id that adapters map to FeedDateDividerViewHolder; their getViewType returns it
     * for any DateDividerFeed.
     */
    public static final int FEED_TYPE_DATE_DIVIDER = 1988;

    /**
     *  分割时的时间戳
     */
    @Column
    public long time;
    /**
     *  分割时的时间
     */
    @Column
    public String date;

    public static DateDividerFeed create(long time, String date) {
        return new DateDividerFeed(time, date);
    }

    public DateDividerFeed(long time, String date){
        this.time = time;
        this.date = date;
    }

    /**
     * Equality uses only the timestamp, so list lookups such as indexOf match a divider with the
     * same time whatever its label.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DateDividerFeed that = (DateDividerFeed) o;

        return time == that.time;

    }

    /**
     * Writes time before date; CREATOR reads them back in the same order, so both must change
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(time);
        dest.writeString(date);
    }

    public static final Parcelable.Creator<DateDividerFeed> CREATOR = new Creator<DateDividerFeed>() {
        public DateDividerFeed createFromParcel(Parcel source) {
            return new DateDividerFeed(source.readLong(), source.readString());
        }

        public DateDividerFeed[] newArray(int size) {
            return new DateDividerFeed[size];
        }
    };

    /**
     * Compares a single Calendar field; each helper below checks one field in isolation, so
     * isSameDay compares only the day of month.
     */
    public static boolean isSame(Calendar calendar, Calendar calendar2, int field) {
        return calendar.get(field) == calendar2.get(field);
    }

    public static boolean isSameYear(Calendar calendar, Calendar calendar2) {
        return isSame(calendar, calendar2, Calendar.YEAR);
    }

    public static boolean isSameMonth(Calendar calendar, Calendar calendar2) {
        return isSame(calendar, calendar2, Calendar.MONTH);
    }

    public static boolean isSameDay(Calendar calendar, Calendar calendar2) {
        return isSame(calendar, calendar2, Calendar.DAY_OF_MONTH);
    }

    /**
     * Keeps state between calls: lastTime is 0 until the first divider, and lastCalendar holds the
     * time of the last divider produced. One factory must see items in list order; a new factory
     * restarts the grouping.
     */
    public static class DateDividerFeedFactory {
        public Calendar currentCalendar = Calendar.getInstance();
        /**
         * Starts at the current time, so the first call compares the item against now.
         */
        public Calendar lastCalendar = Calendar.getInstance();
        long lastTime;
        /**
         * Month-day pattern used for dividers that fall in the same year as the previous divider.
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
        public DateDividerFeedFactory() {
        }

        /**
         * Returns a divider for time, or null when time falls on the same day as the last divider.
         */
        public DateDividerFeed createDivider(long time) {
            currentCalendar.setTimeInMillis(time);

            boolean isSameYear = isSameYear(currentCalendar, lastCalendar);
            boolean isSameMonth = isSameMonth(currentCalendar, lastCalendar);
            boolean isSameDay = isSameDay(currentCalendar, lastCalendar);

            DateDividerFeed divider = null;
            // The first call always yields a divider because lastTime is still 0. Example: first
            // item today gives the label 今天; a second item the same day gives null; a third item
            // on an earlier day of the same year gives that day in MM-dd form.
            if (lastTime == 0 || !isSameYear || !isSameMonth || !isSameDay) {
                lastTime = time;
                if(isSameYear){
                    // All three fields can match only on the first call, since otherwise one of
                    // them must differ to get here; so the today label appears only when the first
                    // item falls on the factory's creation day.
                    if(isSameMonth && isSameDay){
                        divider = DateDividerFeed.create(lastTime, "今天");
                    }else{
                        divider = DateDividerFeed.create(lastTime, dateFormat.format(currentCalendar.getTime()));
                    }
                }else{
                    // A year different from the last divider switches to a full year-month-day
                    // label.
                    dateFormat.applyPattern("yyyy-MM-dd");
                    divider = DateDividerFeed.create(lastTime, dateFormat.format(currentCalendar.getTime()));
                }
                // Later calls compare against this divider's time, not against the previous item.
                lastCalendar.setTimeInMillis(lastTime);
            }
            return divider;
        }
    }

    /**
     * 以这个虚拟的Feed 定义为时间分隔器；
     * 一般用于根据时间生成的分割线；
     */
    public static class FeedDateDividerViewHolder extends BaseViewTypeAdapter.ViewTypeViewHolder<Feed> {

        TextView dateText;

        @Override
        protected void onCreate() {
            super.onCreate();
            // Inflates the divider layout without a parent and keeps its text view for bindData.
            View rootView = View.inflate(getContext(), R.layout.ly_datedivider, null);
            dateText = (TextView) rootView.findViewById(R.id.text);
            setContentView(rootView);
        }

        @Override
        public void bindData(int position, Feed item) {
            // Other feed types are ignored, leaving the previously bound text in place.
            if (item instanceof DateDividerFeed) {
                dateText.setText(((DateDividerFeed) item).date);
            }
        }
    }

    /**
     * Adjusts the home feed holders for this list when the adapter creates, binds or initializes
     * them.
     */
    public static class MyPublishViewTypeViewHolderHook extends BaseViewTypeAdapter.AbsViewTypeViewHolderHook<Feed> {

        @Override
        public void onViewHolderCreated(BaseViewTypeAdapter.ViewTypeViewHolder<Feed> holder) {
            super.onViewHolderCreated(holder);
            // Hides the author title on any HomeBaseViewHolder.
            if(holder instanceof HomeBaseViewHolder) {
                ((HomeBaseViewHolder)holder).setShowAuthTitle(false);
            }
        }

        @Override
        public void onViewHolderBound(BaseViewTypeAdapter.ViewTypeViewHolder<Feed> holder, Feed feed) {
            super.onViewHolderBound(holder, feed);
            // Each branch sets the count labels for its holder type from feed.topic.extra; a
            // missing topic or extra throws, and the catch prints the trace and returns without
            // rethrowing.
            try {
                if (holder instanceof HomeBaseViewHolder) {
                    if (holder instanceof HomeQAViewHolder) {
                        ((HomeBaseViewHolder) holder).setTexts(String.format("%d赞", feed.topic.extra.praiseCount), String.format("%d评论", feed.topic.extra.commentCount));
                    } else if(holder instanceof HomeImageShowViewHolder){
                        ((HomeBaseViewHolder) holder).setTexts(String.format("%d赞", feed.topic.extra.praiseCount));
                    } else if(holder instanceof HomeArticleViewHolder){
                        ((HomeBaseViewHolder) holder).setTexts(String.format("%d赞", feed.topic.extra.praiseCount), String.format("%d评论", feed.topic.extra.commentCount));
                    } else if(holder instanceof HomeQuestionViewHolder){
                        ((HomeBaseViewHolder)holder).setTexts(String.format("%d回答", feed.topic.extra.answerCount));
                    }
                    ((HomeBaseViewHolder) holder).setTexts((String[])null) ;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onViewHolderInit(BaseViewTypeAdapter.ViewTypeViewHolder<Feed> holder) {
            try {
                if (holder instanceof HomeBaseViewHolder) {
                    // Thins the divider to 1 pixel and indents it 16 dp on both sides, converted
                    // to pixels for the view's display.
                    ViewGroup.MarginLayoutParams dividerParams = (ViewGroup.MarginLayoutParams) ((HomeBaseViewHolder) holder).getDividerView().getLayoutParams();
                    if (dividerParams != null) {
                        dividerParams.height = 1;
                        dividerParams.leftMargin = dividerParams.rightMargin =
                                DensityUtil.dip2px(((HomeBaseViewHolder) holder).getDividerView().getContext(), 16);
                    }

                    // Article holders hide the user info row; question holders hide the arrow and
                    // answer views.
                    if (holder instanceof HomeArticleViewHolder) {
                        ((HomeArticleViewHolder) holder).getUserInfoView().setVisibility(View.GONE);
                    } else if(holder instanceof HomeQuestionViewHolder){
                        holder.findView(R.id.arrow_flag).setVisibility(View.GONE);
                        holder.findView(R.id.tv_answer).setVisibility(View.GONE);
                    }
                } else if (holder instanceof ForumImageTextViewHolder) {
                    ForumImageTextViewHolder forumHolder = (ForumImageTextViewHolder) holder;
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) forumHolder.ivDivider.getLayoutParams();
                    if (lp != null) {
                        lp.height = 1;
                        lp.leftMargin = lp.rightMargin = DensityUtil.dip2px(forumHolder.ivDivider.getContext(), 16);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the divider orphaned by removing feed: the item before feed must be a divider, and
     * the item after must be another divider or absent. Example: in [divider A, post, divider B,
     * post], removing the first post returns A; in [A, post, post], removing the last post returns
     * null because its previous item is a post. Also null when datas is null or feed is not in it.
     */
    public static DateDividerFeed getNeedBeRemovedDateDivider(List<Feed> datas, Feed feed) {
        DateDividerFeed dividerFeed = null;
        if(datas == null){
            return dividerFeed;
        }
        try {
            int index = datas.indexOf(feed);
            if (index < 0) {
                return dividerFeed;
            }
            // When feed is at index 0, get(-1) throws and the catch leaves the result null.
            Feed preFeed = datas.get(index - 1);
            Feed nextFeed = null;

            if (index + 1 < datas.size()) {
                nextFeed = datas.get(index + 1);
            }

            if (preFeed instanceof DateDividerFeed && (nextFeed == null || nextFeed instanceof DateDividerFeed)){
                dividerFeed = (DateDividerFeed) preFeed;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dividerFeed;
    }
}
