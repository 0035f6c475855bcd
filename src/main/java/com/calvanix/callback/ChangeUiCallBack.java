/*
 * Listener contract with two UI callbacks: one takes an int pos, and the other takes nothing.
 */
package com.calvanix.callback;

public interface ChangeUiCallBack{
	void changeUiSingleChoose(int pos);
	void changeUi();
}
