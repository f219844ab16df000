/*
 * Saves, loads and removes drafts by id. userId is an implicit static constant, fixed when the
 * interface initializes.
 */
package com.tencent.mtgp.app.base.widget.publish.draft;

import com.tencent.mtgp.login.LoginManager;

public interface IDraftCache<T extends BaseDraft> {
    public String userId = String.valueOf(LoginManager.getInstance().getCurrentUserId());

    public void saveDraft(T draft);

    public T getDraft(long id);

    public void removeDraft(long id);


}
