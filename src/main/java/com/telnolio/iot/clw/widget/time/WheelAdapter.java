package com.telnolio.iot.clw.widget.time;

/**
 * Provides wheel items by index; the wheel uses getMaximumLength to size its item column.
 */
public interface WheelAdapter {
	/**
	 * 获取要显示的对象的个数
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**
	 * 为Item返回字符串
	 * @param index the item index
	 * @return the current item text or null
	 */
	public String getItem(int index);
	
	 /**
	 * 返回所有item中最长字符串的长度
	 * @return the maximum length of item text
	 */
	public int getMaximumLength();
}
