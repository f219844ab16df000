/*
 * Supplies RecyclerView row models and holders for the search screen. Each concrete ViewModel
 * carries a ViewType annotation, whose number getViewType reads back at runtime, and
 * createViewHolder switches on that same number to build the matching holder. An adapter can
 * report a model's number as the item type, build a holder from it, then hand the model to bind.
 * Models extending KeywordModel carry the search keyword, which the bind methods pass to
 * setHighlightedText to color every case-insensitive match in the shown text. Rows with fixed
 * content share the no-op NoDataVH.
 */
package com.tencent.mtgp.search;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.app.base.widget.image.MTGPGameImageView;
import com.tencent.mtgp.proto.tgpmobile_proto.UserSearchItem;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Base holder typed by its model; each subclass implements bind to copy the model's fields into
 * its views.
 */
public abstract class SearchVHImpl<T extends SearchVHImpl.ViewModel> extends RecyclerView.ViewHolder {
    /**
     * Written only through setModel; the bind methods here never call it, so getModel returns
     * whatever a caller last stored, or null.
     */
    T model;

    public abstract void bind(RecyclerView.Adapter adapter, T model, int position);

    /**
     * Runtime retention is required because ViewModel.getViewType reads this annotation by
     * reflection. A model class without it makes that lookup return null and the call throw.
     */
    @Target({ElementType.TYPE})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ViewType {
        // The default of -1 matches no case in createViewHolder, which then returns null.
        int viewType() default -1;
    }

    public SearchVHImpl(View itemView) {
        super(itemView);
        // Only the left padding is replaced, with 16dp; top, right and bottom keep the layout's
        // values, so every row starts at the same indent.
        itemView.setPadding(UITools.dpToPxDefault(16.0F), itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
    }

    protected void setModel(T model) {
        this.model = model;
    }

    public T getModel() {
        return model;
    }


    public static abstract class ViewModel {
        public int getViewType() {
            // getClass gives the runtime subclass, so an AutomaticMatch held as a ViewModel still
            // reports 22. ViewType is not marked Inherited, so each concrete subclass needs its
            // own annotation.
            return getClass().getAnnotation(ViewType.class).viewType();
        }
    }

    /**
     * Base for models whose text gets highlighted. keyword must be non-null by the time the row is
     * bound, since setHighlightedText lowercases it.
     */
    public static class KeywordModel extends ViewModel {
        public String keyword;

        /**
         * Returns this so the keyword can be set in the same expression that builds a model, e.g.
         * new GameModel(id, name, url).withKeyword(query).
         */
        KeywordModel withKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }
    }

    @ViewType(viewType = 11)
    public static class Histroy extends ViewModel {
        public String text;

        public Histroy(String text) {
            this.text = text;
        }
    }

    @ViewType(viewType = 12)
    public static class ClearHistory extends ViewModel {
    }

    @ViewType(viewType = 22)
    public static class AutomaticMatch extends KeywordModel {
        long id;
        public String text;
        public String subText;

        public AutomaticMatch(long id, String keyword, String text) {
            this.id = id;
            this.keyword = keyword;
            this.text = text;
        }

        public AutomaticMatch(long id, String keyword, String text, String subText) {
            this.id = id;
            this.keyword = keyword;
            this.text = text;
            this.subText = subText;
        }
    }

    public static class HistroyVH extends SearchVHImpl<Histroy> {
        TextView textView;

        public HistroyVH(Context context) {
            super(View.inflate(context, R.layout.ly_search_history_item, null));
            textView = (TextView) itemView.findViewById(R.id.histroy_text);
        }

        @Override
        public void bind(RecyclerView.Adapter adapter, Histroy model, int position) {
            textView.setText(model.text);
        }


    }

    /**
     * Reuses the no-op NoDataVH because the clear row is fixed layout with nothing to fill.
     */
    public static class ClearHistoryVH extends NoDataVH {
        public ClearHistoryVH(Context context) {
            super(View.inflate(context, R.layout.ly_search_history_clear_item, null));
        }
    }

    public static class AutomaticMatchVH extends SearchVHImpl<AutomaticMatch> {
        TextView textView;

        public AutomaticMatchVH(Context context) {
            super(View.inflate(context, R.layout.ly_search_automatch_item, null));
            textView = (TextView) itemView.findViewById(R.id.text);
        }

        @Override
        public void bind(RecyclerView.Adapter adapter, AutomaticMatch model, int position) {
            // Only text is shown; each occurrence of the keyword inside it is colored.
            setHighlightedText(textView, model.text, model.keyword);
        }
    }


    @ViewType(viewType = 23)
    static final class GameModel extends KeywordModel {
        long gameId;
        String gameName;
        String iconUrl;

        public GameModel(long gameId, String gameName, String iconUrl) {
            this.gameId = gameId;
            this.gameName = gameName;
            this.iconUrl = iconUrl;
        }
    }

    public static class GameVH extends SearchVHImpl<GameModel> {
        TextView textView;
        MTGPGameImageView iconView;

        public GameVH(Context context) {
            super(View.inflate(context, R.layout.ly_search_history_result_game_item, null));
            textView = (TextView) itemView.findViewById(R.id.text);
            iconView = (MTGPGameImageView) itemView.findViewById(R.id.icon);
        }

        @Override
        public void bind(RecyclerView.Adapter adapter, GameModel model, int position) {
            setHighlightedText(textView, model.gameName, model.keyword);
            iconView.loadImage(model.iconUrl);
        }
    }


    @ViewType(viewType = 33)
    public static final class Article extends KeywordModel {
        public long articleId;
        public String title;
        public String coverUrl;
        public String summary;
        public String author;
        public long publishTime;

        public Article(long articleId, String title, String coverUrl, String summary, String author, long publishTime) {
            this.articleId = articleId;
            this.title = title;
            this.coverUrl = coverUrl;
            this.summary = summary;
            this.author = author;
            this.publishTime = publishTime;
        }
    }

    public static class ArticleVH extends SearchVHImpl<Article> {

        TextView summaryView;
        MTGPAsyncImageView coverView;
        TextView titleView;


        public ArticleVH(Context context) {
            super(View.inflate(context, R.layout.ly_search_history_result_article_item, null));
            summaryView = (TextView) itemView.findViewById(R.id.text);
            coverView = (MTGPAsyncImageView) itemView.findViewById(R.id.icon);
            titleView = (TextView) itemView.findViewById(R.id.title);
        }

        @Override
        public void bind(RecyclerView.Adapter adapter, Article model, int position) {
            // A null or empty cover URL hides the image view instead of loading, so a recycled row
            // does not show an earlier item's cover.
            if (!TextUtils.isEmpty(model.coverUrl)) {
                coverView.loadImage(model.coverUrl);
                coverView.setVisibility(View.VISIBLE);
            } else {
                coverView.setVisibility(View.GONE);
            }
            setHighlightedText(titleView, model.title, model.keyword);
            // Both title and summary must be non-null, since setHighlightedText lowercases its
            // text.
            setHighlightedText(summaryView, model.summary, model.keyword);
        }
    }

    @ViewType(viewType = 44)
    public static final class ResultSectionHead extends ViewModel {
        /**
         * Both constructors set showTips to true. The tips line appears only when tips is also
         * non-empty, which the one-argument constructor leaves null.
         */
        boolean showTips;
        String title;
        String tips;

        public ResultSectionHead(String title) {
            this.title = title;
            this.showTips = true;
        }

        public ResultSectionHead(String title, String tips) {
            this.title = title;
            this.tips = tips;
            this.showTips = true;
        }
    }


    public static class ResultHeaderVH extends SearchVHImpl<ResultSectionHead> {
        TextView titleView;
        TextView tipsView;

        public ResultHeaderVH(ViewGroup parent) {
            // Inflating against the parent with attachToRoot false keeps the root's layout params
            // from the XML, which the View.inflate(context, id, null) calls in the other holders
            // drop.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ly_search_history_result_head_item, parent, false));
            titleView = (TextView) itemView.findViewById(R.id.text);
            tipsView = (TextView) itemView.findViewById(R.id.tips);
        }

        @Override
        public void bind(RecyclerView.Adapter adapter, ResultSectionHead model, int position) {
            // Example: title "Games" with tips "3 found" shows "Games:" and a visible tips line.
            // With the one-argument constructor, tips is null, so "Games" shows alone and the tips
            // view is hidden.
            if (model.showTips && !TextUtils.isEmpty(model.tips)) {
                titleView.setText(model.title + ":");
                tipsView.setText(model.tips);
                tipsView.setVisibility(View.VISIBLE);
            } else {
                titleView.setText(model.title);
                tipsView.setVisibility(View.GONE);
            }
        }
    }


    @ViewType(viewType = 88)
    static final class DivModel extends ViewModel {
    }

    public static class DivVH extends NoDataVH {
        public DivVH(Context context) {
            super(new View(context));
            // A bare full-width view, 12dp tall and transparent, acting as a gap between sections.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UITools.dpToPxDefault(12.0F)));
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @ViewType(viewType = 99)
    static final class EmptyModel extends ViewModel {
        String text;

        public EmptyModel(String text) {
            this.text = text;
        }
    }

    public static class EmptyVH extends SearchVHImpl<EmptyModel> {
        public EmptyVH(Context context) {
            // Built in code rather than inflated: a centered 12dp TextView with a 70dp minimum
            // height, full width, whose text comes from the model.
            super(new TextView(context));
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemView.setBackgroundColor(Color.TRANSPARENT);
            ((TextView) itemView).setMinimumHeight(UITools.dpToPxDefault(70.0F));
            ((TextView) itemView).setTextColor(context.getResources().getColor(R.color.CT3));
            ((TextView) itemView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            ((TextView) itemView).setGravity(Gravity.CENTER);
        }

        @Override
        public void bind(RecyclerView.Adapter adapter, EmptyModel model, int position) {
            ((TextView) (itemView)).setText(model.text);
        }
    }


    @ViewType(viewType = 200)
    public static final class User extends KeywordModel {
        public String avatarUrl;
        public long userId;
        public String nickName;
        public int type;
        public String subtitle;

        /**
         * The keyword is not set here; it has to be added with withKeyword before binding, or
         * highlighting the nickname fails on a null keyword.
         */
        public User(UserSearchItem item) {
            avatarUrl = item.signature;
            userId = item.userId;
            nickName = item.nickName;
            type = item.level;
            subtitle = item.city;
        }
    }

    public static class UserVH extends SearchVHImpl<User> {
        TextView nameView, titleView;
        AvatarImageView avatarView;

        public UserVH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ly_search_user_item, parent, false));
            nameView = (TextView) itemView.findViewById(R.id.name);
            avatarView = (AvatarImageView) itemView.findViewById(R.id.icon);
            titleView = (TextView) itemView.findViewById(R.id.title);
        }

        @Override
        public void bind(RecyclerView.Adapter adapter, User model, int position) {
            avatarView.loadAvatar(model.avatarUrl);
            setHighlightedText(nameView, model.nickName, model.keyword);
            // The subtitle is trimmed for display and hidden when null or empty. A whitespace-only
            // subtitle passes the check and shows as a blank visible line.
            if (!TextUtils.isEmpty(model.subtitle)) {
                titleView.setText(model.subtitle.trim());
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    @ViewType(viewType = 199)
    public static final class SearchMore extends ViewModel {
        Search search;
        String text;

        public SearchMore(Search search, String text) {
            this.search = search;
            this.text = text;
        }
    }

    public static class SearchMoreVH extends SearchVHImpl<SearchMore> {
        TextView textView;

        public SearchMoreVH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ly_search_more_item, parent, false));
            textView = (TextView) (itemView.findViewById(R.id.text));
        }

        @Override
        public void bind(RecyclerView.Adapter adapter, SearchMore model, int position) {
            textView.setText(model.text);
        }
    }


    /**
     * Shared holder for fixed-content rows: bind does nothing, so any ViewModel can be passed.
     */
    public static class NoDataVH extends SearchVHImpl<ViewModel> {
        public NoDataVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(RecyclerView.Adapter adapter, ViewModel model, int position) {

        }
    }

    /**
     * The case numbers must match each model's ViewType value for a model to reach its holder.
     * UserVH, ResultHeaderVH and SearchMoreVH receive the parent so they can inflate against it;
     * the rest take only its context.
     */
    public static SearchVHImpl createViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 11:
                return new SearchVHImpl.HistroyVH(parent.getContext());
            case 12:
                return new SearchVHImpl.ClearHistoryVH(parent.getContext());
            case 99:
                return new SearchVHImpl.EmptyVH(parent.getContext());
            case 200:
                return new UserVH(parent);
            case 23:
                return new SearchVHImpl.GameVH(parent.getContext());
            case 33:
                return new SearchVHImpl.ArticleVH(parent.getContext());
            case 44:
                return new SearchVHImpl.ResultHeaderVH(parent);
            case 88:
                return new SearchVHImpl.DivVH(parent.getContext());
            case 199:
                return new SearchMoreVH(parent);
            case 22:
                return new SearchVHImpl.AutomaticMatchVH(parent.getContext());
        }
        // Any number not listed, including the -1 default, yields null.
        return null;
    }

    /**
     * Both text and keyword must be non-null. An empty keyword passes the check (indexOf returns
     * 0), but applyHighlight returns at once, so the text is set as a SpannableString with no
     * spans.
     */
    static void setHighlightedText(TextView textView, String text, String keyword) {
        if (text.toLowerCase().indexOf(keyword.toLowerCase()) > -1) {
            SpannableString sp = SpannableString.valueOf(text);
            // Scanning starts at index 0, with color C0 resolved through the view's resources.
            applyHighlight(sp, text, keyword, 0, textView.getResources().getColor(R.color.C0));
            textView.setText(sp);
        } else {
            textView.setText(text);
        }
    }

    /**
     * Recursively colors each non-overlapping, case-insensitive occurrence. Indexes found in the
     * lowercased source are applied to the original, which relies on lowercasing keeping the
     * length. Example: source "Abcabc", keyword "bc" finds 1 and spans 1 to 3, recurses from 3,
     * finds 4 and spans 4 to 6, then recurses from 6 and stops.
     */
    private static void applyHighlight(SpannableString sp, String source, String keyword, int srcIdx, int hightLightColor) {
        // Stops when too few characters remain for another match, e.g. a 2-char keyword from index
        // 5 in a 6-char source, since 7 > 6.
        if (TextUtils.isEmpty(keyword) || keyword.length() + srcIdx > source.length()) {
            return;
        }
        int i = source.toLowerCase().indexOf(keyword.toLowerCase(), srcIdx);
        if (i > -1) {
            //highlight
            sp.setSpan(new ForegroundColorSpan(hightLightColor), i, i + keyword.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            // Resumes after the match end, so overlapping hits are colored once: "aa" in "aaa"
            // spans only 0 to 2, then 2 + 2 > 3 ends the recursion.
            applyHighlight(sp, source, keyword, i + keyword.length(), hightLightColor);
        }


    }


}
