/*
 * Listener contract with one method that receives a single int error value.
 */
package com.calvanix.callback;

public interface ErrorStateInterface{
	
	public void playStartError(int error);

}
