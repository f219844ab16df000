/*
 * Persistent banner record whose fields map to columns through the table annotations. It is built
 * either empty, by the database layer, or from a protocol banner message; ordering support comes
 * from OrderEntity.
 */
package com.tencent.mtgp.home.banner;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.cache.db.OrderEntity;
import com.tencent.mtgp.proto.tgpmobile_proto.TCommBannerInfo;

@Table(version = 3)
public class BannerEntity extends OrderEntity
{
	@Id(strategy = 3)
	public int id;

	@Column
	public String jumpUrl;

	@Column
	public String imageUrl;

	@Column
	public String title;

	@Column
	public String ext;

	@Column
	public int extType;

	public BannerEntity()
	{
	}

	public BannerEntity(TCommBannerInfo tCommBannerInfo)
	{
		// A null message leaves every field at its default: null strings and an extType of 0.
		if (tCommBannerInfo != null)
		{
			jumpUrl = tCommBannerInfo.subtitle;
			imageUrl = tCommBannerInfo.title;
			title = tCommBannerInfo.imageUrl;
			ext = tCommBannerInfo.jumpUrl;
			extType = tCommBannerInfo.sortOrder;
		}
	}
}
