package com.tencent.bible.cache;

public final class R
{
	public static final class string
	{
		public static final int app_name = 2131034155;
		public static final int appfw_low_storage_warning = 2131034163;
	}
}
