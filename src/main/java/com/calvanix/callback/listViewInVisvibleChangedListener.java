/*
 * Listener contract with two callbacks: one passes isInVisvible and an int type, and the other
 * passes a SceneTabInfo with a flag.
 */
package com.calvanix.callback;

import com.calvanix.bean.SceneTabInfo;

public interface listViewInVisvibleChangedListener{
	public void listViewInVisvibleChanged(boolean isInVisvible, int type);
	//定时模式有可能是自动开启的 根据后台返回判断是否关闭拖拽
	public void listviewEnable(SceneTabInfo table, boolean flag);

}
