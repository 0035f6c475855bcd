/*
 * Listener contract with one method that receives a single int error and nothing else.
 */
package com.calvanix.callback;

/**
 * 网关返回错误码
 *
 */
public interface Push_ErrorMessageInterface {
	public void push_ErrorMessage(int error);
}
