/*
 * Holds an empty nested ChooseGame class with no constants or members.
 */
package com.tencent.mtgp.guide;

public class ChooseGameConstant {
	public static final class ChooseGame {

	}
}
