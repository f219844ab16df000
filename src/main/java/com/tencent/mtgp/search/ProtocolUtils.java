/*
 * Converts protocol search result items into search view models by copying their fields
 * one-to-one. Game items become GameModel or AutomaticMatch entries, and article items become
 * Article or AutomaticMatch entries. Automatic matches also carry the keyword that was searched.
 */
package com.tencent.mtgp.search;

import com.tencent.mtgp.proto.tgpmobile_proto.SearchArticleItem;
import com.tencent.mtgp.proto.tgpmobile_proto.SearchGameItem;
import com.tencent.mtgp.search.SearchVHImpl.Article;
import com.tencent.mtgp.search.SearchVHImpl.AutomaticMatch;
import com.tencent.mtgp.search.SearchVHImpl.GameModel;

public class ProtocolUtils {

    public static GameModel toGameItem(SearchGameItem resultItem) {
        return new GameModel(resultItem.gameId, resultItem.name, resultItem.iconUrl);
    }

    public static AutomaticMatch toAutomaticMatch(SearchGameItem resultItem, String keyword) {
        // Delegates to newAutomaticMatch, which callers can also use directly with a bare id and
        // name.
        return newAutomaticMatch(resultItem.gameId, keyword, resultItem.name);
    }

    public static AutomaticMatch newAutomaticMatch(long id, String keyword, String name) {
        return new AutomaticMatch(id, keyword, name);
    }

    public static AutomaticMatch toArticleAutomaticMatch(SearchArticleItem resultItem, String keyword) {
        // Unlike game matches, article matches also carry the summary.
        return new AutomaticMatch(resultItem.articleId, keyword, resultItem.title, resultItem.summary);
    }

    public static Article toArticle(SearchArticleItem resultItem) {
        return new Article(resultItem.articleId, new String(resultItem.title), resultItem.author, resultItem.url,
                resultItem.summary, resultItem.publishTime);
    }
}
