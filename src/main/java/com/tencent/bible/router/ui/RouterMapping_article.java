/*
 * Passes the three article routes to Routers.map with their activity classes. Two of them also
 * declare long-typed extra names through setLongExtra on a fresh ExtraTypes.
 */
package com.tencent.bible.router.ui;

import com.tencent.bible.router.ExtraTypes;
import com.tencent.mtgp.article.detail.ArticleDetailAcitvity;
import com.tencent.mtgp.article.publish.article.PublishArticleActivity;
import com.tencent.mtgp.article.publish.edit.EditArticleActivity;

public final class RouterMapping_article {
    public static final void map() {
        ExtraTypes extra0 = new ExtraTypes();
        extra0.setTransfer(null);
        Routers.map("article/publish_article", PublishArticleActivity.class, null, extra0);

        ExtraTypes extra1 = new ExtraTypes();
        extra1.setTransfer(null);
        extra1.setLongExtra("article_id".split(","));
        Routers.map("article/edit_article", EditArticleActivity.class, null, extra1);

        ExtraTypes extra2 = new ExtraTypes();
        extra2.setTransfer(null);
        // Splitting on commas turns article_id,comment_id into the two-element array {article_id,
        // comment_id}, so setLongExtra receives both names.
        extra2.setLongExtra("article_id,comment_id".split(","));
        Routers.map("article/article_detail", ArticleDetailAcitvity.class, null, extra2);
    }
}
