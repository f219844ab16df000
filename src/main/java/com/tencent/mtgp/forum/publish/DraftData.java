/*
 * Database row for one forum draft, keyed by DRAFT_ID, holding its title and rich text content.
 */
package com.tencent.mtgp.forum.publish;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.bible.richtext.RichTextEditorView;

import java.util.List;

@Table(version = 3)
public class DraftData
{
	static public final String KEY_NAME = "DRAFT_ID";
	/**
	 * The caller supplies the id; ForumDraftManager copies its own draftId into the row before
	 * saving.
	 */
	@Id(name = KEY_NAME, strategy = Id.STRATEGY_ASSIGNED)
	public long draftId;
	@Column
	public String title;
	@Column
	public List<RichTextEditorView.AbsRichText> richTexts;
}
