package com.telnolio.iot.clw.widget.time;

/**
 * Gives the start and end of a wheel's scroll, separately from item changes.
 */
public interface OnWheelScrollListener {
	/**
	 * 滚动开始的回调
	 * @param wheel the wheel view whose state has changed
	 */
	public void onScrollingStarted(WheelView wheel);
	
	/**
	 * 滚动完成的回调
	 * @param wheel the wheel view whose state has changed
	 */
	public void onScrollingFinished(WheelView wheel);
}
