package com.telnolio.iot.clw.widget.time;

/**
 * Called when the selected item of a wheel changes, with the indices before and after the change.
 */
public interface OnWheelChangedListener {
	/**
	 * 当滚轮选定之后回调这个方法
	 * @param wheel the wheel view who's state has changed
	 * @param oldValue the old value of current item
	 * @param newValue the new value of current item
	 */
	public void onChanged(WheelView wheel, int oldValue, int newValue);
}
