/*
 * Base for question list items, exposing a viewType field that BaseViewTypeAdapter reads through
 * getViewType.
 */
package com.tencent.mtgp.quora.question.data;

import com.tencent.mtgp.app.base.BaseViewTypeAdapter;

public class BaseQuestionData implements BaseViewTypeAdapter.ViewTypeData {
    public int viewType;

    @Override
    public int getViewType() {
        return viewType;
    }
}
