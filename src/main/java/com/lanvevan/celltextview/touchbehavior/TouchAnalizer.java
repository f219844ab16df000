/*
 * Holds two fixed arrays of eight slots, one for gesture behaviors and one for their listeners.
 */
package com.lanvevan.celltextview.touchbehavior;

/**
 * 保存手势行为及其监听者
 */
public class TouchAnalizer {
	
	/**行为类别**/
	public static class BehaviorType{
	}

	private TouchBehaviorListener[] listeners = new TouchBehaviorListener[8];
	private TouchBehavior[] behaviors = new TouchBehavior[8];
	
}
