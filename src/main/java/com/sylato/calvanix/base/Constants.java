/*
 * Holds named string constants for the user, camera and gateway serials, app settings, push-logout
 * entries and a first-visit flag. Each is a compile-time constant, so the compiler copies its
 * value into every class that reads it, and changing a value means rebuilding those classes too.
 */
package com.sylato.calvanix.base;

public class Constants {
	public static final String userName = "USER_NAME";
	public static final String cameraSerialNumber = "CAMERA_SERIAL_NUMBER";
	public static final String gatewaySerialNumber = "GATEWAY_SERIAL_NUMBER";
	
	public static final String runInBackground = "IS_RUNINBACKGROUND";
	public static final String shownMsgInStatusBar = "SHOWN_MSG_IN_STATUSBAR";
	public static final String keySound = "SYS_KEY_SOUND";
	public static final String pushNotification = "SYS_PUSH_NOTIFICATION";
	public static final String debugMode = "IS_DEBUG_MODEL";

	public static final String pushLogoutTime = "PUSH_LOGOUT_TIME";
	public static final String pushLogoutBool = "PUSH_LOGOUT_BOOL";


    public static final String firstEnterIpcLivePage = "FIRST_ENTER_IPC_LIVE_PAGE";

}
