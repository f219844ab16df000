/*
 * Generic page of list items with a total count and a hasMore flag.
 */
package com.tencent.mtgp.quora.question.data;

import java.util.List;

public class QuestionPageData<T> {
    public int total;
    public boolean hasMore;
    public List<T> items;

}
