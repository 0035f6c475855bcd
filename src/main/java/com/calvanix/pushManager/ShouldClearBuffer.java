/*
 * Declares one method with no arguments and no result, for implementers to provide.
 */
package com.calvanix.pushManager;

public interface ShouldClearBuffer {

	public void shouldClearBuffer();
}
