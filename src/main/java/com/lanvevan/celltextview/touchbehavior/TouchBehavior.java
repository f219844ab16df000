package com.lanvevan.celltextview.touchbehavior;

/**
 * 手势事件基类
 * 
 */
public abstract class TouchBehavior {
	
	/**事件判断器*/
	public interface TouchBehaviorEventJudger{
		
	}
	
}
