/*
 * Declares an empty class that carries the router Module annotation with the name "article".
 */
package com.tencent.mtgp.article;

import com.tencent.bible.router.annotation.Module;

@Module("article")
public class ArticleModule {

}
