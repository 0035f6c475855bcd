/*
 * Forwards user-account events (create, delete, edit, login, logout, temporary users, QR-code
 * timeout, user list) to one registered UserInfoInterface listener. Callers get the shared
 * instance from getInstance and register their listener with setmCallback. After that, each event
 * method fetches the current listener through getCallback and, if it is non-null, may log and then
 * passes the same arguments on. With no listener registered, events are dropped without a trace,
 * except in getUserListback, which logs the miss. The static isLog flag turns the debug logging on
 * or off for every instance.
 */
package com.calvanix.bean;

import com.calvanix.callback.UserInfoInterface;
import com.dordenex.utils.LogHelper;

public class UserInfoCallbackManager implements UserInfoInterface{

	/**
	 * Shared instance, created on the first getInstance call.
	 */
	public static UserInfoCallbackManager manager;
	/**
	 * Single listener slot: each setmCallback call replaces the previous listener, so only the
	 * last one registered receives events.
	 */
	public UserInfoInterface mCallback;
	public static boolean isLog = true;
	
	public UserInfoCallbackManager() {
		mCallback =null;
	}
	
	/**
	 * The method is synchronized on the class, so concurrent first calls create only one instance,
	 * and every later call returns that same object.
	 */
	public static synchronized UserInfoCallbackManager getInstance(){
		if(manager==null){
			synchronized (UserInfoCallbackManager.class) {
					manager = new UserInfoCallbackManager();
			}
		}
		return manager;
	}
	

	public void setmCallback(UserInfoInterface mCallback) {
		this.mCallback = mCallback;
	}
	/**
	 * Returns the registered listener, or null when none is set; both branches yield the field's
	 * value.
	 */
	public UserInfoInterface getCallback() {
		if(this.mCallback!=null){
			return this.mCallback;
		}else{
			return null;
		}
	}
	
	
	//创建用户返回响应
	@Override
	public void createUserback(boolean result) {
		UserInfoInterface inter = getCallback();
		if(inter!=null){
			if(isLog)LogHelper.d(UserInfoCallbackManager.class.getSimpleName(),"回调 createUserback");
			inter.createUserback(result);
		}
	}

	//删除用户返回响应
	@Override
	public void delUserback(boolean result) {
		UserInfoInterface inter = getCallback();
		if(inter!=null) {
			if(isLog)LogHelper.d(UserInfoCallbackManager.class.getSimpleName(),"回调 delUserback");
			inter.delUserback(result);
		}
	}
 
	//修改用户返回响应
	@Override
	public void editUserback(boolean result) {
		UserInfoInterface inter = getCallback();
		if(inter!=null) {
			if(isLog)LogHelper.d(UserInfoCallbackManager.class.getSimpleName(),"回调 editUserback");
			inter.editUserback(result);
		}
	}

	// 用户登入请求返回
	@Override
	public void applyforLoginback(boolean result) {
		UserInfoInterface inter = getCallback();
		if(inter!=null){
			if(isLog)LogHelper.d(UserInfoCallbackManager.class.getSimpleName(),"回调 applyforLoginback");
			inter.applyforLoginback(result);
		}
	}

	// 临时登入用户
	@Override
	public void applyforLoginback(tempUser mtempuser) {
		// Unlike most methods here, this one forwards before logging, and it logs through
		// tipOutPut with the temporary user name.
		UserInfoInterface inter = getCallback();
		if(inter!=null){
			inter.applyforLoginback(mtempuser);
			if(isLog)LogHelper.tipOutPut(UserInfoCallbackManager.class.getSimpleName(),"临时登录帐号 = "+mtempuser.getcTempUserName());

		}
	}
	
	// 临时auth code
	@Override
	public void temporaryAuthenticationCode(String qureyCode) {
		UserInfoInterface inter = getCallback();
		if(inter!=null){
			// The code is passed on but not written to the log, which only records that a code
			// arrived.
			inter.temporaryAuthenticationCode(qureyCode);
			if(isLog)LogHelper.tipOutPut(UserInfoCallbackManager.class.getSimpleName(),"临时Code");

		}
	}
	//应用被顶替
	@Override
	public void applicationCovered() {
		UserInfoInterface inter = getCallback();
		if(inter!=null){
			if(isLog)LogHelper.d(UserInfoCallbackManager.class.getSimpleName(),"回调 applicationCovered");
			inter.applicationCovered();
		}
	}

	// 登入用户对象返回
	@Override
	public void applyforLoginbackSHUI(SmartHomeUserInfo user) {
		UserInfoInterface inter = getCallback();
		if(inter!=null){
			if(isLog)LogHelper.d(UserInfoCallbackManager.class.getSimpleName(),"回调 applyforLoginbackSHUI");
			inter.applyforLoginbackSHUI(user);
		}
	}

	// 返回退出登录当前用户
	@Override
	public void exitUser(boolean result) {
		UserInfoInterface inter = getCallback();
		if(inter!=null){
			if(isLog)LogHelper.d(UserInfoCallbackManager.class.getSimpleName(),"回调 exitUser = "+result);
			inter.exitUser(result);
		}
	}

	// 返回用户列表数据
	@Override
	public void getUserListback(SmartHomeUserInfo user, boolean result) {
		UserInfoInterface inter = getCallback();
		if(inter!=null) {
			if(isLog)LogHelper.d(UserInfoCallbackManager.class.getSimpleName(),"回调 getUserListback");
			inter.getUserListback(user, result);
		}else{
			LogHelper.d(UserInfoCallbackManager.class.getSimpleName(),"回调 getUserListback is null");
		}
	}

	// 创建临时用户对象返回
	@Override
	public void createTempUserback(tempUser mtempUser) {
		UserInfoInterface inter = getCallback();
		if(inter!=null) {
			if(isLog)LogHelper.d(UserInfoCallbackManager.class.getSimpleName(),"回调 createTempUserback");
			inter.createTempUserback(mtempUser);
		}
	}

	// 询问二维码是否超时
	@Override
	public void qrCodeTimeOut(boolean isTimeOut) {
		UserInfoInterface inter = getCallback();
		if(inter!=null){
			if(isLog)LogHelper.d(UserInfoCallbackManager.class.getSimpleName(),"回调 qrCodeTimeOut = "+isTimeOut);
			inter.qrCodeTimeOut(isTimeOut);
		}
	}

	
	
	@Override
	public void newUserLoginSuccess() {
		UserInfoInterface inter = getCallback();
		if(inter!=null){
			if(isLog)LogHelper.d(UserInfoCallbackManager.class.getSimpleName(),"回调 newUserLoginSuccess");
			inter.newUserLoginSuccess();
		}
	}

}
