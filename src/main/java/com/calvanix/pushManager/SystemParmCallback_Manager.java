/*
 * Relays system-parameter results to one SystemParmInterface listener registered through
 * setmCallback on the shared instance, and logs each relay when the static isLog flag is true. A
 * new-password result also goes to DeviceAdvancedInfoImplement whether or not a listener exists. A
 * security-password result reaches only the listener.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.SystemParmInterface;
import com.dordenex.callback.DeviceAdvancedInfoImplement;

public class SystemParmCallback_Manager implements SystemParmInterface {

    public static SystemParmCallback_Manager manager;
    public SystemParmInterface mCallback = null;
    public static boolean isLog = true;



    /**
     * Creates the shared instance on the first call and returns that same one afterwards; the
     * synchronized method stops two first callers from each creating one.
     */
    public static synchronized SystemParmCallback_Manager getInstance() {
        if (manager == null) {
            synchronized (SystemParmCallback_Manager.class) {
                manager = new SystemParmCallback_Manager();
            }
        }
        return manager;
    }
    public SystemParmInterface getCallback(){
        if(mCallback!=null){
            return mCallback;
        }
        return null;
    }

    public void setmCallback(SystemParmInterface callback) {
        this.mCallback = callback;
    }


    @Override
    public void CallBack_SetNewPasswordParam(String uuid, boolean result) {

        SystemParmInterface callback = getCallback();
        if(callback!=null){

            if(isLog){
                com.dordenex.utils.LogHelper.d(SystemParmCallback_Manager.class.getSimpleName(), "回调 changeAdministartorPassWord result = " + result);
            }
            callback.CallBack_SetNewPasswordParam(uuid, result);

        }

        // Runs after the optional listener, even when none is registered, and passes the uuid, the
        // fixed code 65541 and the result.
        DeviceAdvancedInfoImplement.getInstance().operatingResult(uuid, 65541,result);

    }

    @Override
    public void CallBack_SetNewSecurityPassword(String uuid, boolean result) {
        SystemParmInterface callback = getCallback();
        if(callback!=null){

            if(isLog)
                com.dordenex.utils.LogHelper.d(SystemParmCallback_Manager.class.getSimpleName(), "回调 changeSecurityPassWord result = "+result);
            callback.CallBack_SetNewSecurityPassword(uuid,result);

        }
    }

}
