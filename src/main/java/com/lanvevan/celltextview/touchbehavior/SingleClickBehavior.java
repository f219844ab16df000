package com.lanvevan.celltextview.touchbehavior;

/**
 * 单击行为
 */
public class SingleClickBehavior extends TouchBehavior{

}
