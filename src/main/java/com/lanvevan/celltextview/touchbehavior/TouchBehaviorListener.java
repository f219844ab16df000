package com.lanvevan.celltextview.touchbehavior;

/**
 * 手势事件监听者
 * 
 */
public interface TouchBehaviorListener {
	
}
