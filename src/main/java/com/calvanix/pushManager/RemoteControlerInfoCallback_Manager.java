/*
 * Receives remote-controller results and relays each one to whichever listener is registered. Each
 * callback looks up the listener with getCallback, logs when isLog is set, and passes the raw
 * arguments on. Every callback except ClearRemoteControler_callback then also forwards a converted
 * result to the home-appliance or learning singletons, and this happens whether or not a listener
 * is registered. The list-fetch callback keeps state across calls: each non-end item becomes a
 * HomeApplianceDevice in mHomeApplianceDeviceList, and the end marker delivers a copy and empties
 * the list. A fetch must therefore finish with an isEnd call before the next fetch begins.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.RemoteControlerKeyInfo;
import com.calvanix.callback.RemoteControlerListInterface;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.dordenex.bean.HomeApplianceDevice;
import com.dordenex.bean.HomeApplianceKeyInfo;
import com.dordenex.callback.HomeApplianceDeviceImplement;
import com.dordenex.callback.HomeApplianceDeviceLearnImplement;
import com.dordenex.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is both the listener interface and its relay, so the lower layer can call this object
 * exactly as it would call the app's own listener.
 */
public class RemoteControlerInfoCallback_Manager implements RemoteControlerListInterface{
	
	public static RemoteControlerInfoCallback_Manager manager = null;

	/**
	 * Holds only one downstream listener, and setmCallback replaces it. When this is null, each
	 * callback skips the log and relay step but still does its home-appliance forwarding.
	 */
	public RemoteControlerListInterface mCallback = null;

	/**
	 * This flag is static, so it is shared by every instance. When it is false only the log lines
	 * are skipped; relaying and forwarding still happen.
	 */
	public static boolean isLog = true;

	/**
	 * Holds the devices converted during one list fetch. It is empty again after each end marker.
	 */
	public List<HomeApplianceDevice> mHomeApplianceDeviceList=new ArrayList<HomeApplianceDevice>();
	
	/**
	 * Singleton mode
	 */
	public synchronized static RemoteControlerInfoCallback_Manager getInstance() {

		// The whole method is synchronized, so only one thread at a time reaches this check, and
		// one instance is built on the first call and reused after that.
		if (manager == null) {
			synchronized (RemoteControlerInfoCallback_Manager.class) {
				manager = new RemoteControlerInfoCallback_Manager();
			}
		}
		return manager;
	}

	/**
	 * The constructor is public, so other instances can be built besides the shared one, and each
	 * gets its own listener and list.
	 */
	public RemoteControlerInfoCallback_Manager() {
	}

	public RemoteControlerListInterface getCallback() {
		if (mCallback != null) {
			return mCallback;
		}
		return null;
	}

	public void setmCallback(RemoteControlerListInterface callback) {
		this.mCallback = callback;
	}

	@Override
	public void ClearRemoteControler_callback(boolean isSuccess) {
		// This callback only relays. No home-appliance method is called for a clear.
		RemoteControlerListInterface callback = getCallback();
		if (callback != null) {
			if (isLog) {
				LogHelper.d(RemoteControlerInfoCallback_Manager.class.getSimpleName(), "回调 ClearRemoteControler_callback isSuccess= "+isSuccess);		
			}
			callback.ClearRemoteControler_callback(isSuccess);
		}
	}

	@Override
	public void CreateRemoteControler_callback(int CreateIndex) {
		RemoteControlerListInterface callback = getCallback();
		if (callback != null) {
			if (isLog) {
				LogHelper.d(RemoteControlerInfoCallback_Manager.class.getSimpleName(), "回调 CreateRemoteControler_callback CreateIndex= "+CreateIndex);		
			}
			callback.CreateRemoteControler_callback(CreateIndex);
		}
		// This runs even with no listener registered. The created index goes to the appliance
		// layer unchanged, so CreateIndex 3 arrives there as 3.
		HomeApplianceDeviceImplement.getInstance().addHomeApplianceDevice(CreateIndex); 
	}

	@Override
	public void DeloneRemoteControler(boolean isSuccess) {
		RemoteControlerListInterface callback = getCallback();
		if (callback != null) {
			if (isLog) {
				LogHelper.d(RemoteControlerInfoCallback_Manager.class.getSimpleName(), "回调 DeloneRemoteControler isSuccess= "+isSuccess);		
			}
			callback.DeloneRemoteControler(isSuccess);
		}
		// For a deletion the appliance layer receives only the success flag, not an index.
		HomeApplianceDeviceImplement.getInstance().deleteHomeApplianceDevice(isSuccess);
		
	}

	@Override
	public void EditRemoteControler_callback(boolean isSuccess) {
		RemoteControlerListInterface callback = getCallback();
		if (callback != null) {
			if (isLog) {
				LogHelper.d(RemoteControlerInfoCallback_Manager.class.getSimpleName(), "回调 EditRemoteControler_callback isSuccess= "+isSuccess);		
			}
			callback.EditRemoteControler_callback(isSuccess);
		}
		HomeApplianceDeviceImplement.getInstance().editHomeApplianceDevice(isSuccess);
	}

	@Override
	public void GetAllRemoteControler_callback(RoomDeviceInfo remoteControler, boolean isEnd) {
		RemoteControlerListInterface callback = getCallback();
		if (callback != null) {
			// The null check guards only the log message. The relay below still passes a null
			// remoteControler through.
			if (isLog && remoteControler!=null) {
				LogHelper.d(RemoteControlerInfoCallback_Manager.class.getSimpleName(), "回调 GetAllRemoteControler_callback remoteControler.bTabType= "+remoteControler.tabType+"    remoteControler.bTabIndex= "+remoteControler.tabIndex);		
			}
			callback.GetAllRemoteControler_callback(remoteControler, isEnd);
		}
		
		// On the end marker a copy of the gathered list is handed over and the list is then
		// cleared in place.
		if (isEnd) {
			HomeApplianceDeviceImplement.getInstance().getHomeApplianceDeviceListCallback(new ArrayList<HomeApplianceDevice>(mHomeApplianceDeviceList));
			mHomeApplianceDeviceList.clear();
		}else {
			// Non-end calls read remoteControler's fields directly, so it must be non-null then.
			// sensorIndex becomes the infrared index, and tabIndex, roomIndex, deviceName and
			// tabType fill the table and room fields. For example, three items followed by an end
			// call give the appliance layer one list of three.
			HomeApplianceDevice homeApplianceDevice = new HomeApplianceDevice();
			homeApplianceDevice.setHomeApplianceInfraredIndex(remoteControler.sensorIndex);
			homeApplianceDevice.setTableIndex(remoteControler.tabIndex); 
			homeApplianceDevice.setRoomIndex(remoteControler.roomIndex); 
			homeApplianceDevice.setTableName(remoteControler.deviceName); 
			homeApplianceDevice.setTableType(remoteControler.tabType); 
			
			mHomeApplianceDeviceList.add(homeApplianceDevice);
		}
		
	}
	@Override
	public void GetRemoteControlerKeyInfo_callback(RemoteControlerKeyInfo mRemoteControlerKeyInfo, boolean isEnd) {
		RemoteControlerListInterface callback = getCallback();
		if (callback != null) {
			if (isLog) {
				LogHelper.d(RemoteControlerInfoCallback_Manager.class.getSimpleName(), "回调 mRemoteControlerKeyInfo ");		
			}
			callback.GetRemoteControlerKeyInfo_callback(mRemoteControlerKeyInfo, isEnd);
		}
		
		// This stays null when no key info arrives. The learn layer is still called with that
		// null, so it hears about every key-info event.
		HomeApplianceKeyInfo mHomeApplianceKeyInfo = null;
		if (mRemoteControlerKeyInfo != null) {
			mHomeApplianceKeyInfo = new HomeApplianceKeyInfo();
			mHomeApplianceKeyInfo.setCustomName1(mRemoteControlerKeyInfo.getCustomname1());
			mHomeApplianceKeyInfo.setCustomName2(mRemoteControlerKeyInfo.getCustomname2());
			mHomeApplianceKeyInfo.setIsLearn(mRemoteControlerKeyInfo.getIslearn());
		}
		// isEnd is not passed on here. The learn layer receives one key-info object per call.
		HomeApplianceDeviceLearnImplement.getInstance().getHomeApplianceDeviceKeyInfoCallback(mHomeApplianceKeyInfo);
		
	}

	@Override
	public void LearnRemoteControlerKeyInfo_callback(boolean isSuccess) {
		RemoteControlerListInterface callback = getCallback();
		if (callback != null) {
			if (isLog) {
				LogHelper.d(RemoteControlerInfoCallback_Manager.class.getSimpleName(), "回调 LearnRemoteControlerKeyInfo_callback isSuccess= "+isSuccess);		
			}
			callback.LearnRemoteControlerKeyInfo_callback(isSuccess);
		}
		// Each learning callback from here on matches one method on the learn singleton and passes
		// the success flag through unchanged.
		HomeApplianceDeviceLearnImplement.getInstance().startLearnCallback(isSuccess);
	}

	@Override
	public void RemoteControlerKeyInfoSend_callback(boolean isSuccess) {
		RemoteControlerListInterface callback = getCallback();
		if (callback != null) {
			if (isLog) {
				LogHelper.d(RemoteControlerInfoCallback_Manager.class.getSimpleName(), "回调 RemoteControlerKeyInfoSend_callback isSuccess= "+isSuccess);		
			}
			callback.RemoteControlerKeyInfoSend_callback(isSuccess);
		}
		HomeApplianceDeviceLearnImplement.getInstance().sendRemoteControlerKeyInfoCallback(isSuccess);
	}

	@Override
	public void StopLearnRemoteControlerKeyInfo_callback(boolean isSuccess) {
		RemoteControlerListInterface callback = getCallback();
		if (callback != null) {
			if (isLog) {
				LogHelper.d(RemoteControlerInfoCallback_Manager.class.getSimpleName(), "回调 StopLearnRemoteControlerKeyInfo_callback isSuccess= "+isSuccess);		
			}
			callback.StopLearnRemoteControlerKeyInfo_callback(isSuccess);
		}
		HomeApplianceDeviceLearnImplement.getInstance().stopLearnCallback(isSuccess);
	}

	@Override
	public void RemoteCustomKeyName_callback(boolean isSuccess) {
		RemoteControlerListInterface callback = getCallback();
		if (callback != null) {
			if (isLog) {
				LogHelper.d(RemoteControlerInfoCallback_Manager.class.getSimpleName(), "回调 RemoteCustomKeyName_callback isSuccess= "+isSuccess);		
			}
			callback.RemoteCustomKeyName_callback(isSuccess);
		}
		HomeApplianceDeviceLearnImplement.getInstance().setCustomerNameCallback(isSuccess);
	}

}
