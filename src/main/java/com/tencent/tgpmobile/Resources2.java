/*
 * Holder whose nested static final classes (array, attr, bool, color, dimen, drawable, id,
 * integer, string) are all empty; nothing here declares a value.
 */
package com.tencent.tgpmobile;

public final class Resources2
{

	public static final class array
	{

	}

	public static final class attr
	{

	}

	public static final class bool
	{

	}

	public static final class color
	{

	}

	public static final class dimen
	{

	}

	public static final class drawable
	{

	}

	public static final class id
	{

	}

	public static final class integer
	{

	}

	public static final class string
	{

	}

}
