/*
 * Listener contract with thirteen user callbacks. applyforLoginback is overloaded to take either a
 * tempUser or a boolean flag, and Java picks the overload by argument type. applyforLoginbackSHUI
 * delivers a SmartHomeUserInfo without a flag. Six callbacks pass only a flag, two take no
 * arguments, and one passes a code string.
 */
package com.calvanix.callback;

import com.calvanix.bean.SmartHomeUserInfo;
import com.calvanix.bean.tempUser;

public interface UserInfoInterface{
	
	public void createUserback(boolean flag);
	public void getUserListback(SmartHomeUserInfo userinfo,boolean flag);
	public void editUserback(boolean flag);
	public void delUserback(boolean flag);
	public void createTempUserback(tempUser tempuser);
	public void applyforLoginback(tempUser tempuser);
	public void applyforLoginback(boolean flag);
	public void applicationCovered();
	//提示新用户登录了
	public void newUserLoginSuccess();
	//显示临时验证码
	public void temporaryAuthenticationCode(String code);
	public void qrCodeTimeOut(boolean flag);
	public void exitUser(boolean flag);
	public void applyforLoginbackSHUI(SmartHomeUserInfo userinfo);

}
