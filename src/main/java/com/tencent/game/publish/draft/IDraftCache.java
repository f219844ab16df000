/*
 * Generic save, load and delete contract for drafts of a BaseDraft subtype, keyed by a long draft
 * id.
 */
package com.tencent.game.publish.draft;

import com.tencent.mtgp.app.base.widget.publish.draft.BaseDraft;
import com.tencent.mtgp.login.LoginManager;

/**
 * 草稿箱功能基础类
 *
 */

public interface IDraftCache<T extends BaseDraft> {


    /**
     * Interface fields are implicitly static final, so this is computed once, when the interface
     * is first initialized.
     */
    String userId = String.valueOf(LoginManager.getInstance().getCurrentUserId());

    /**
     * 保存草稿
     */
    void save(T draft);

    /**
     * 读取草稿
     */
    T load(long draftId);

    /**
     * 删除草稿
     */
    void delete(long draftId);

}
