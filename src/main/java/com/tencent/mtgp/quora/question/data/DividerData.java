/*
 * A divider row for the question list, built from its colour resource, its height and the row's
 * view type.
 */
package com.tencent.mtgp.quora.question.data;

/**
 * 分割线行：背景色资源和高度（dp）
 */
public class DividerData extends BaseQuestionData {
    public int backgroundRes;
    public int height;

    public DividerData(int backgroundRes, int height, int viewType) {
        this.backgroundRes = backgroundRes;
        this.height = height;
        this.viewType = viewType;
    }
}
