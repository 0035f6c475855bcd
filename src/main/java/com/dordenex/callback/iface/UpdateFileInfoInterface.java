/*
 * Declares two uid-keyed callbacks: an update check with size and version, and an int result.
 */
package com.dordenex.callback.iface;

public interface UpdateFileInfoInterface {
	  public void checkUpdate(String uid, boolean hasUpdate, int apkSize, String version);
	  public void checkUpdateResult(String uid, int result);
}
