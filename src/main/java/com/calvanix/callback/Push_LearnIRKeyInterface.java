/*
 * Listener contract with two callbacks that take no parameters, one for success and one for
 * timeout.
 */
package com.calvanix.callback;

public interface Push_LearnIRKeyInterface {
	public void push_learnSuccess();
	public void push_learnTimeout();

}
