/*
 * Listener contract with one method that receives an int tableid and no flag.
 */
package com.calvanix.callback;

public interface InfraredInterface{
	
	public void addInfraredTabCallBack(int tableid);

}
