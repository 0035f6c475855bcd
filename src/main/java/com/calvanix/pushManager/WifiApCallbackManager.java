/*
 * Gathers Wi-Fi access-point entries that arrive one call at a time. When a batch ends, it hands
 * the whole list to a registered WifiCallBackInterface listener and to
 * DeviceAdvancedInfoImplement. mSWifiApList is the state that all calls share: index 0 starts a
 * new batch, and the list is emptied after delivery or by clearWifiList.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.WifiCallBackInterface;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.dordenex.bean.SWifiAp;
import com.dordenex.callback.DeviceAdvancedInfoImplement;

import java.util.ArrayList;
import java.util.List;

public class WifiApCallbackManager implements WifiCallBackInterface {


    public  List<AVIOCTRLDEFs.SWifiAp> mSWifiApList = new ArrayList<AVIOCTRLDEFs.SWifiAp>();


    public WifiCallBackInterface mCallback = null;

    public static boolean isLog = true;
    public void getSWifiApCallback(String uuid, AVIOCTRLDEFs.SWifiAp result, int count, int index, boolean isEnd) {
        // Index 0 marks a batch's first entry and discards leftovers. The count 2 or 3 branch
        // clears again, and every branch appends only non-null results.
        if(index == 0){
            mSWifiApList.clear();
        }
        if(count == 3 ||count ==2 ){
            if(index == 0){
                mSWifiApList.clear();
                if(result!=null)
                    mSWifiApList.add(result);
            }else{
                if(result!=null)
                    mSWifiApList.add(result);
            }
        }else{
            if(result!=null)
                mSWifiApList.add(result);
        }

        // Delivers only when isEnd is true and count is 1. For example, count 1, index 0 and isEnd
        // true deliver a one-item list, while with count 2 the entries stay buffered.
        if(isEnd && count == 1)
        {

            if(mCallback != null){
                // The listener gets a copy, so the clear below leaves the list it holds intact.
                mCallback.getSWifiApCallback(new ArrayList<AVIOCTRLDEFs.SWifiAp>(mSWifiApList));
            }


            List<SWifiAp> list = new ArrayList<>();
            for (AVIOCTRLDEFs.SWifiAp ap: mSWifiApList) {
                list.add(new SWifiAp(ap.ssid,ap.mode,ap.enctype,ap.signal,ap.status));

            }

            DeviceAdvancedInfoImplement.getInstance().getWifiApList(uuid,list);

            mSWifiApList.clear();

        }

    }
    public static WifiApCallbackManager manager;

    public static synchronized WifiApCallbackManager getInstance() {
        if (manager == null) {
            synchronized (WifiApCallbackManager.class) {
                manager = new WifiApCallbackManager();
            }
        }
        return manager;
    }
    public void clearWifiList(){
        mSWifiApList.clear();
    }
    public WifiCallBackInterface getCallback(){
        if(mCallback!=null){
            return mCallback;
        }
        return null;
    }

    public void setmCallback(WifiCallBackInterface callback) {
        this.mCallback = callback;
    }

    @Override
    public void getSWifiApCallback(List<AVIOCTRLDEFs.SWifiAp> ap) {
        mCallback.getSWifiApCallback(ap);
    }


}
