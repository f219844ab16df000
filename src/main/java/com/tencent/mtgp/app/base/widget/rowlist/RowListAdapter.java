/*
 * Drives a RecyclerView list of RowInfo rows. Each row's viewType picks its view type, and an
 * IGetViewHolderListener creates the holder for that type. Binding is handed to VH.bind.
 * DefaultRowInfo is a chained builder for a standard row with icon, title, subtitle, badge, tail
 * arrow and layout mode, and DefaultVH renders it into a fixed layout. Type 1 marks default rows
 * and type 2 marks placeholders; the static factories build both.
 */
package com.tencent.mtgp.app.base.widget.rowlist;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.bible.utils.DensityUtil;
import com.tencent.mtgp.foundataion.R;

public class RowListAdapter extends FriendlyRecyclerViewAdapter<RowListAdapter.VH, RowListAdapter.RowInfo> {

    /**
     * Supplies a holder for each view type; without one, onCreateDataViewHolder returns null.
     */
    public interface IGetViewHolderListener {
        RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int viewType);
    }

    /**
     * Called for a clicked row, with the holder and the list position as the click listener
     * received it.
     */
    public interface ClickCallback {
        void onItemClick(RowListAdapter.RowInfo info, RecyclerView.ViewHolder viewHolder, int position);
    }

    public static abstract class RowInfo {
        /**
         * Fixed at construction and returned by getDataViewType, so it decides which holder the
         * row gets.
         */
        public final int viewType;
        public int listIndex;
        public ClickCallback clickCallback;

        public RowInfo(int type) {
            viewType = type;
        }
    }

    public static class VH extends RecyclerView.ViewHolder {
        public VH(View itemView) {
            super(itemView);
        }

        /**
         * Does nothing, so rows bound to a plain VH or Placeholder just show the inflated layout.
         */
        public void bind(RowListAdapter.RowInfo rowInfo, int position) {

        }
    }

    public static class Placeholder extends VH {
        public Placeholder(Context context) {
            super(View.inflate(context, R.layout.ly_widget_row_placeholder, null));
        }
    }

    /**
     * Inflates the default row like DefaultVH; view is null until the subclass sets it.
     */
    public static class CustomViewVH<T extends View> extends DefaultVH {
        public T view;

        @Override
        public void bind(RowInfo rowInfo, int position) {
            super.bind(rowInfo, position);
            // Runs after super.bind so the default views are filled first; view must be set by now
            // because it is dereferenced here. The tag lets code holding only the view reach its
            // row.
            view.setTag(rowInfo);
        }

        /**
         * Uses the default row layout.
         */
        protected CustomViewVH(Context context) {
            super(context);
        }
    }

    public static class DefaultVH extends VH {
        @NonNull
        public TextView titleView;
        @NonNull
        public TextView subtitleView;

        @NonNull
        public TextView redPointView;

        @NonNull
        public ImageView iconView;

        @NonNull
        public ImageView tailIndicatorView;

        public DefaultVH(Context context) {
            this(context, R.layout.ly_widget_row_default);
        }

        /**
         * The layout must contain the ids title, subtitle, icon, tail_indicator and red_point, and
         * title's parent must be a LinearLayout, because bind uses all of them without null
         * checks.
         */
        public DefaultVH(Context context, @LayoutRes int layoutRes) {
            super(View.inflate(context, layoutRes, null));
            titleView = (TextView) itemView.findViewById(R.id.title);
            subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            tailIndicatorView = (ImageView) itemView.findViewById(R.id.tail_indicator);
            redPointView = (TextView) itemView.findViewById(R.id.red_point);
        }

        @Override
        public void bind(RowInfo rowInfo, int position) {
            // Other row types leave the views as they were inflated or last bound.
            if (rowInfo instanceof DefaultRowInfo) {
                DefaultRowInfo info = (DefaultRowInfo) rowInfo;
                // A zero or negative iconRes hides the icon. A positive one shows it again, so a
                // recycled holder whose icon was hidden shows the new icon.
                if (info.iconRes <= 0) {
                    iconView.setVisibility(View.GONE);
                } else {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageResource(info.iconRes);
                }
                titleView.setText(info.title);
                subtitleView.setText(info.subtitle);

                if (!TextUtils.isEmpty(info.badgeText)) {
                    // badgeColor is used as a drawable or color resource id; 0 falls back to
                    // transparent.
                    redPointView.setBackgroundResource(info.badgeColor != 0 ? info.badgeColor : R.color.transparent);
                    redPointView.setText(info.badgeText);
                    redPointView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams redPointParams = redPointView.getLayoutParams();
                    // -2 is WRAP_CONTENT, so a one-character badge such as "5" wraps its text,
                    // while "12" or longer gets a fixed 34dp width.
                    if (info.badgeText.length() <= 1) {
                        redPointParams.width = -2;
                    } else {
                        redPointParams.width = DensityUtil.dip2px(redPointView.getContext(), 34);
                    }
                } else {
                    // With null or empty text the background is cleared and the badge hidden,
                    // unless smallBadge shows it again below.
                    redPointView.setBackgroundColor(0);
                    redPointView.setVisibility(View.GONE);
                }

                // Runs after the text branch and overrides it: the badge becomes a 10dp by 10dp
                // dot in badgeColor, or C3 if that is 0. Any badge text set above stays on the
                // view.
                if (info.smallBadge) {
                    redPointView.setBackgroundResource(info.badgeColor != 0 ? info.badgeColor : R.color.C3);
                    redPointView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams redPointParams = redPointView.getLayoutParams();
                    redPointParams.width = DensityUtil.dip2px(redPointView.getContext(), 10);
                    redPointParams.height = DensityUtil.dip2px(redPointView.getContext(), 10);
                }

                if (info.showTail) {
                    tailIndicatorView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the indicator's space in the layout, unlike GONE.
                    tailIndicatorView.setVisibility(View.INVISIBLE);
                }
                // Depends on title's parent being a LinearLayout, since the orientation and title
                // weight change it.
                LinearLayout parent = (LinearLayout) titleView.getParent();
                // Mode 0 keeps the title at its natural width in a row, 1 lets it take the spare
                // width, and 2 stacks it vertically. Mode 3 gives it the spare width and centres
                // its text but keeps the previous orientation. Any other value changes nothing, so
                // a recycled holder keeps its last layout.
                switch (info.layoutMode) {
                    case 0:
                        parent.setOrientation(LinearLayout.HORIZONTAL);
                        ((LinearLayout.LayoutParams) titleView.getLayoutParams()).weight = 0;
                        break;
                    case 1:
                        parent.setOrientation(LinearLayout.HORIZONTAL);
                        ((LinearLayout.LayoutParams) titleView.getLayoutParams()).weight = 1;
                        break;
                    case 2:
                        parent.setOrientation(LinearLayout.VERTICAL);
                        ((LinearLayout.LayoutParams) titleView.getLayoutParams()).weight = 0;
                        break;
                    case 3:
                        ((LinearLayout.LayoutParams) titleView.getLayoutParams()).weight = 1;
                        titleView.setGravity(Gravity.CENTER);
                        break;
                }
            }
        }
    }

    /**
     * View type 1 row for DefaultVH; each setter returns this so calls can be chained.
     */
    public static class DefaultRowInfo extends RowInfo {
        public String title;
        public String subtitle;
        public String badgeText;//红点上的文字
        @DrawableRes
        public int iconRes;
        /**
         * A resource id passed to setBackgroundResource; 0 means the default color for the badge
         * kind.
         */
        public int badgeColor;
        /**
         * Read by DefaultVH.bind; 0 to 3 are handled there.
         */
        public int layoutMode = 0;
        public boolean showTail = true;
        public boolean smallBadge = false;

        /**
         * Type 1 falls to the default branch of RowListViewController.createViewHolder, which
         * builds a DefaultVH.
         */
        public DefaultRowInfo() {
            super(1);
        }

        public static RowListAdapter.DefaultRowInfo create() {
            return new RowListAdapter.DefaultRowInfo();
        }

        public RowListAdapter.DefaultRowInfo setLayoutMode(int mode) {
            this.layoutMode = mode;
            return this;
        }

        public RowListAdapter.DefaultRowInfo setIconRes(int res) {
            this.iconRes = res;
            return this;
        }

        public RowListAdapter.DefaultRowInfo setTitle(String title) {
            this.title = title;
            return this;
        }

        public RowListAdapter.DefaultRowInfo setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public RowListAdapter.DefaultRowInfo setBadgeText(String value) {
            this.badgeText = value;
            return this;
        }

        public RowListAdapter.DefaultRowInfo setBadgeColor(int value) {
            this.badgeColor = value;
            return this;
        }

        public RowListAdapter.DefaultRowInfo setListIndex(int listIndex) {
            this.listIndex = listIndex;
            return this;
        }

        public RowListAdapter.DefaultRowInfo setClickCallback(ClickCallback clickCallback) {
            this.clickCallback = clickCallback;
            return this;
        }

        public RowListAdapter.DefaultRowInfo setShowTail(boolean show) {
            this.showTail = show;
            return this;
        }

        public RowListAdapter.DefaultRowInfo setSmallBadge(boolean isSmallBadge) {
            this.smallBadge = isSmallBadge;
            return this;
        }
    }


    public static class PlaceholderRow extends RowInfo {
        /**
         * Private, so placeholders are made only through newPlaceholderRow; type 2 maps to
         * Placeholder in the controller.
         */
        private PlaceholderRow() {
            super(2);
        }
    }

    public static PlaceholderRow newPlaceholderRow() {
        return new PlaceholderRow();
    }

    /**
     * Leaves layoutMode at 0, showTail true and no badge.
     */
    public static DefaultRowInfo newDefaultRow(int index, int iconRes,
                                               String title,
                                               String subtitle,
                                               ClickCallback callback) {
        return DefaultRowInfo.create()
                .setListIndex(index)
                .setIconRes(iconRes)
                .setSubtitle(subtitle)
                .setTitle(title)
                .setClickCallback(callback);
    }

    /**
     * Same as the shorter factory, but also sets the layout mode and the tail arrow.
     */
    public static DefaultRowInfo newDefaultRow(int index, int iconRes,
                                               String title,
                                               String subtitle,
                                               int layout,
                                               boolean showTail,
                                               ClickCallback callback) {
        return DefaultRowInfo.create()
                .setListIndex(index)
                .setIconRes(iconRes)
                .setSubtitle(subtitle)
                .setTitle(title)
                .setClickCallback(callback)
                .setLayoutMode(layout)
                .setShowTail(showTail);
    }

    IGetViewHolderListener viewHolderListener;

    public RowListAdapter(Context context, IGetViewHolderListener viewHolderListener) {
        super(context);
        this.viewHolderListener = viewHolderListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewHolderListener != null) {
            // The listener decides the holder class; DefaultVH.bind only fills views for
            // DefaultRowInfo rows.
            return viewHolderListener.createViewHolder(viewGroup, viewType);
        }
        return null;
    }

    @Override
    public int getDataViewType(int position) {
        // Takes a data position, so getItem must return a non-null row here or this throws.
        RowInfo item = getItem(position);
        return item.viewType;
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders the listener returns that are not VH subclasses are left unbound.
        if (viewHolder instanceof VH) {
            RowInfo item = getItem(position);
            ((VH) viewHolder).bind(item, position);
        }
    }
}
