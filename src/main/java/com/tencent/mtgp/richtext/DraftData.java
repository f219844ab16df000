/*
 * Row type for the draft table: the draft id is the key, and the title and the rich text list are
 * stored as columns.
 */
package com.tencent.mtgp.richtext;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.richtext.base.AbsRichText;

import java.util.List;

/**
 * A saved draft: one row per draft id in the table the editor names.
 */
@Table(version = 3)
public class DraftData {
    public static final String KEY_NAME = "DRAFT_ID";
    @Id(name = KEY_NAME, strategy = Id.STRATEGY_ASSIGNED)
    public long draftId;
    @Column
    public String title;
    @Column
    public List<AbsRichText> richTexts;
}
