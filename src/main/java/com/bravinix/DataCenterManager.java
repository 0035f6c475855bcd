/*
 * Keeps one shared, serializable cache of a gateway's rooms, devices, IR keys, presets, cameras
 * and scenes, and keeps it in step with per-category version numbers the gateway reports. The
 * sensor callback passes each server snapshot to applyChangeData. That method compares versions
 * with localData and either sends a ChannelManagement request or flags the category for a later
 * refetch. Requests are asynchronous, so the getAll* methods return null after sending one. The
 * DataChangeToSaveInterface callbacks later fill the lists, record sizes, copy versions into
 * localData, save the singleton and message the category's Handler. getInstance or initManager
 * must run first, because they bind both callbacks.
 */
package com.bravinix;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.Handler;

import com.calvanix.bean.Env_Info;
import com.calvanix.bean.SceneIndexType;
import com.calvanix.bean.SceneTabInfo;
import com.calvanix.callback.DataChangeToSaveInterface;
import com.calvanix.callback.SensorChangeDataInterface;
import com.calvanix.pushManager.DataChangeToSaveInterfaceCallback_Manager;
import com.calvanix.pushManager.SensorChangeDataCallback_Manager;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.ChannelManagement;
import com.sylato.db.Constants;
import com.sylato.calvanix.bean.DeviceInfo;
import com.sylato.calvanix.bean.MsgAlarmInfo;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.sylato.calvanix.bean.RoomInfo;
import com.sylato.calvanix.bean.SceneMapString;
import com.sylato.calvanix.bean.SensorChangeData;
import com.dordenex.utils.LogHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * description: 数据管理器 info:本地数据和服务器数据比较后获取，全局唯一
 */
@SuppressLint("UseSparseArrays")
public class DataCenterManager implements Serializable {

	public static final long serialVersionUID = -6536998542934869403L;

	public static final int SPECIAL_SCENE_INDEX_1 = -1;
	public static final int SPECIAL_SCENE_INDEX_2 = -2;
	public static final int SPECIAL_SCENE_INDEX_3 = -3;
	public static final int SPECIAL_SCENE_INDEX_4 = -4;

	/**数据缓存路径*/
	public static String DATA_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/p2pdata/";

	/**
	 * Set lazily by getInstance or replaced by initManager. The callbacks read handlers and
	 * changed flags through getInstance() but write lists on the object they were registered for,
	 * so both should be the same instance.
	 */
	public static volatile DataCenterManager instance = null;

	/**
	 * Monitor held by getDeviceNoStatuecallback while it expands one sensor into room-device
	 * entries; getLock lets other code hold the same monitor while walking those lists.
	 */
	public static Object lock = new Object();// 同步键

	/**
	 * Handlers are transient, so a deserialized manager has none until screens assign them. While
	 * a category's handler is null, applyChangeData only raises that category's changed flag
	 * instead of fetching it.
	 */
	public transient Handler securitySceneHandler;
	public transient Handler timeTaskSceneHandler;
	public transient Handler chainTaskSceneHandler;
	public transient Handler presetHandler;
	public transient Handler auxHandler;

	/* 本地保存的场景版本 */
	public TreeMap<Integer, SceneIndexType> bSceneContent;

	/* 服务器下发的场景版本 */
	public transient TreeMap<Integer, SceneIndexType> bSceneContent_new;

	public String name;

	public List<Env_Info> mEnvInfoList;
	public List<MsgAlarmInfo> mAlarmInfoList;

	/**
	 * Completion callbacks post fixed message codes: 100 on roomHandler, 101 on deviceHandler, 103
	 * on irKeyHandler, 108 on presetHandler, 110 on sceneHandler and 11122 on cameraHandler.
	 */
	public transient Handler roomHandler;
	public transient boolean isroomRunning;
	public transient Handler deviceHandler;
	public transient boolean isLoadCamera;
	public transient Handler cameraHandler;
	public transient Handler irKeyHandler;
	public transient Handler lifeSceneHandler;
	public transient Handler sceneHandler;

	public long dataVersion = 9L;

	public transient int maxChannels = 8;

	/**
	 * Transient, so it is null after deserialization. ensureChannelManager restores it lazily.
	 * initManager refreshes it on the object it is called on, not on the manager passed in.
	 */
	public transient ChannelManagement mCmgt = ChannelManagement.getInstance();

	/* 本地数据 */
	public SensorChangeData localData = new SensorChangeData();
	/* 服务器数据 */
	public SensorChangeData serv_Data = new SensorChangeData();

	/*是否启用本地数据 */
	public transient boolean isLocalEnable = false;

	/**
	 * Raised when the server reports a new version but no handler is registered, or set from the
	 * force argument of a request*, so the matching getter skips its cache. Completion callbacks
	 * clear the room, device, IR key, camera and preset flags. The four scene flags are cleared
	 * only by applyChangeData when versions match, or by a non-forced request.
	 */
	public boolean isChangedRoomData = false;
	public boolean isChangedRoomDevicesData = false;
	public boolean isChangedIrKeyData = false;
	public boolean isChangedLifeSceneData = false;
	public boolean isChangedSecuritySceneData = false;
	public boolean isChangedTimetaskSceneData = false;
	public boolean isChangedChainTaskSceneData = false;
	public boolean isChangedCameraListData = false;
	public boolean isChangedPresetListData = false;

	/* 本地保存的数据 统计 */
	public int RoomDataSize = -1;
	/**
	 * These counts, with RoomDataSize above, start at -1, which matches no list size. Each cached
	 * getter therefore refetches until a completion callback records the real size, and
	 * clearAllData resets them. Example: allRoom with 3 rooms and RoomDataSize 3 passes the size
	 * check; RoomDataSize -1 fails it.
	 */
	public int DeviceDataSize = -1;
	public int IrKeyDataSize = -1;
	public int SceneListLifeDataSize = -1;
	public int SceneListSecurityDataSize = -1;
	public int SceneListTimetaskDataSize = -1;
	public int SceneListChainTaskDataSize = -1;
	public int CameraListDataSize = -1;
	public int PresetListDataSize = -1;

	/**
	 * Lists are filled one reply packet at a time. A packet whose backid or channelCode is 1
	 * empties the list first, so a full reply replaces the previous contents instead of appending
	 * to them.
	 */
	public List<RoomInfo> allRoom = new ArrayList<RoomInfo>();
	public List<RoomDeviceInfo> allRoomDevices_NoStateCache = new ArrayList<RoomDeviceInfo>();
	/**
	 * Holds one entry per controllable channel, expanded from each sensor by
	 * getDeviceNoStatuecallback. allRoomDevices_Alarm receives the type 0x20 click channels and
	 * the forced entries for sensor types 3 and 5.
	 */
	public List<RoomDeviceInfo> allRoomDevices_NoState = new ArrayList<RoomDeviceInfo>();
	public List<AVIOCTRLDEFs.sSensorInfoType> allSensorDevices = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
	/**
	 * Filled only by getMultiChannelDeviceNoStatuecallback, from the separate multi-channel device
	 * listing.
	 */
	public List<AVIOCTRLDEFs.sSensorInfoType> allSensorDevicesNew = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
	public List<RoomDeviceInfo> allRoomDevices_Alarm = new ArrayList<RoomDeviceInfo>();
	public List<AVIOCTRLDEFs.sSensorInfoType> allIrKey = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
	public List<RoomDeviceInfo> allPreset = new ArrayList<RoomDeviceInfo>();
	/**
	 * Rebuilt from allIrKey when an IR key fetch finishes, with each key wrapped in a
	 * RoomDeviceInfo.
	 */
	public List<RoomDeviceInfo> irkeyDeviceList = new ArrayList<RoomDeviceInfo>();
	/**
	 * cameraList and camerasSensorInfoTypeList are appended together by getCameraInRoomListback,
	 * one entry each per camera packet.
	 */
	public List<DeviceInfo> cameraList = new ArrayList<DeviceInfo>();
	public List<AVIOCTRLDEFs.sSensorInfoType> camerasSensorInfoTypeList = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
	/**
	 * Derived from mSceneList by tab type: 0 feeds the life list, 1 the security list, 2 the
	 * chain-task list and 3 the timed-task list.
	 */
	public List<SceneTabInfo> mSceneListLife = new ArrayList<SceneTabInfo>();
	public List<SceneTabInfo> mSceneListSecurity = new ArrayList<SceneTabInfo>();
	public List<SceneTabInfo> mSceneListTimetaskList = new ArrayList<SceneTabInfo>();
	public List<SceneTabInfo> mSceneListChainTaskList = new ArrayList<SceneTabInfo>();

	/**
	 * Maps a scene index to its target entries. These are rebuilt from each tab's sceneReponse in
	 * the scene-table callback, and keys -1 to -4 hold the one-entry lists of the fixed scenes
	 * that callback adds.
	 */
	public Map<Integer, List<SceneMapString>> mMapList = new TreeMap<Integer, List<SceneMapString>>();
	/**
	 * Holds scene tabs by index, including the fixed tabs at keys -2 to -5. clearAllData swaps in
	 * a HashMap, after which key iteration is no longer in ascending order.
	 */
	public Map<Integer, SceneTabInfo> mSceneList = new TreeMap<Integer, SceneTabInfo>();

	/**
	 * Set true by getAllIrKey when it sends a request, and set back to false when the IR key reply
	 * finishes.
	 */
	public transient boolean isIrKeyRunning = false;

	/*mList 服务器数据*/
	private void applyChangeData(SensorChangeData mList, SensorChangeData locationData, boolean data) {
		// mList is the server snapshot and locationData the local one. data is passed as the force
		// flag of every request and, when true, suppresses the early scene refresh. Server scene
		// versions are copied into bSceneContent_new on each call, so the diff below always uses
		// the latest set.
		if (mList != null) {
			// When no local scene-version map exists, cached target lists are dropped along with
			// it, so stale targets are not paired with a fresh map.
			if (bSceneContent == null) {
				bSceneContent = new TreeMap<Integer, SceneIndexType>();
				mMapList.clear();// 清除item
			}
			if (bSceneContent_new == null) {
				bSceneContent_new = new TreeMap<Integer, SceneIndexType>();
			}
			bSceneContent_new.clear();
			bSceneContent_new.putAll(mList.sceneContent);
		}
		// Set before any request is sent so that the completion callbacks copy versions from this
		// snapshot into localData.
		serv_Data = mList;
		LogHelper.tipOutPut_w(DataCenterManager.class.getSimpleName(), "wSceneNs =" + bSceneContent_new.size() + "    场景item版本：" + '\n'
				+ "locationdata:" + '\n' + "Sever---data:");
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "wSceneNs =" + bSceneContent_new.size() + "     数据统计：" + '\n'
				+ "RoomDataSize:" + RoomDataSize + '\n' + " RoomDevicesDataSize :" + DeviceDataSize + '\n' + " RoomDataSize :" + RoomDataSize + '\n'
				+ " IrKeyDataSize :" + IrKeyDataSize + '\n'
				+ " SceneListLifeDataSize :" + SceneListLifeDataSize + '\n' + " SceneListSecurityDataSize :" + SceneListSecurityDataSize + '\n'
				+ " SceneListTimetaskDataSize :" + SceneListTimetaskDataSize + '\n' + " SceneListChainTaskDataSize :" + SceneListChainTaskDataSize + '\n'
				+ " CameraListDataSize :" + CameraListDataSize);
		// With no local snapshot, the server snapshot is adopted as local and every category is
		// fetched whether or not a handler is registered.
		if (locationData == null) {
			LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "locationData == null");
			localData = mList;
			requestRoomData(data);
			requestDeviceData(data);
			requestIrKeys(data);
			requestLifeScenes(data);
			requestSecurityScenes(data);
			requestTimeTaskScenes(data);
			requestChainTaskScenes(data);
			refreshCameraData(data);
			requestPresets(data);
		} else {
			// Each category compares one version field. On a difference it fetches now if that
			// screen's handler exists, else it raises the flag; equal versions lower it. Example:
			// local roomListVersion 4, server 5 and roomHandler null leave isChangedRoomData true
			// and send no request.
			if (mList.roomListVersion != locationData.roomListVersion) {
				//调用回调更新本地缓存
				if (roomHandler != null) {
					requestRoomData(data);
				} else {
					isChangedRoomData = true;
				}
			} else {
				isChangedRoomData = false;
			}
			// Scene tables are diffed only while sceneHandler is set; list collects the scene
			// indices to request.
			if (sceneHandler != null) {
				ArrayList<Integer> list = new ArrayList<Integer>();
				// enableLocalMode sets isLocalEnable and returns true, so as written this branch
				// runs and every server scene index is requested. mSceneList is emptied only if
				// the server lists at least one scene.
				if (enableLocalMode() || bSceneContent == null || bSceneContent.size() == 0) {//本地场景数据为空，或者本地强制刷新时，直接全部获取
					if (bSceneContent_new != null) {
						for (int i : bSceneContent_new.keySet()) {
							SceneIndexType scenetmp = bSceneContent_new.get(i);
							LogHelper.d("获取全部 版本！！ 场景号：=" + i + "   版本号：" + scenetmp.getDwSceneIndexVersion() + "   场景号：" + scenetmp.getDwSceneIndex());
							list.add(scenetmp.getDwSceneIndex());
							mSceneList.clear();
						}
					}
				} else {
					// This is a per-index diff: request indices missing locally or whose version
					// differs. Example: local {1:v3, 2:v5} and server {2:v6, 4:v1} give list [2,
					// 4]. Index 1 is handled by the delete pass below.
					for (int i : bSceneContent_new.keySet()) {
						LogHelper.d("for获取版本！！ 场景号：=" + i);
						SceneIndexType itemic = bSceneContent.get(i);
						if (itemic == null) {
							list.add(i);
							LogHelper.d("getDwSceneIndexVersion！服务器有，本地没有的，获取版本！！i=" + i + "   无旧版本号：   场景号：" + i);
						} else {
							SceneIndexType itemic_new = bSceneContent_new.get(i);
							if (itemic.getDwSceneIndexVersion() != itemic_new.getDwSceneIndexVersion()) {
								list.add(i);
								LogHelper.d("getDwSceneIndexVersion！在本地，版本不同的获取 不同，"
										+ " 不同，"
										+ " 不同，"
										+ "获取版本！！i=" + i
										+ "   旧版本号："
										+ itemic.getDwSceneIndexVersion()
										+ "   新版本号："
										+ itemic_new.getDwSceneIndexVersion()
										+ "   场景号："
										+ itemic.getDwSceneIndex());
							} else {
								LogHelper.d("getDwSceneIndexVersion！在本地，版本  " + "相同   相同   相同  "
										+ "不获取 ！！" + "i=" + i + "   旧版本号：" + itemic.getDwSceneIndexVersion() + "   新版本号："
										+ itemic_new.getDwSceneIndexVersion() + "   场景号：" + itemic.getDwSceneIndex());
							}
						}
					}
				}
				// Indices present locally but absent on the server are removed from mSceneList and
				// bSceneContent. Removal from bSceneContent waits for a second loop, because
				// removing from a TreeMap while iterating its keySet throws
				// ConcurrentModificationException.
				ArrayList<Integer> list_fordele = new ArrayList<Integer>();
				for (int i : bSceneContent.keySet()) {
					SceneIndexType scenetmp = bSceneContent_new.get(i);
					if (scenetmp == null) {
						mSceneList.remove(i);
						list_fordele.add(i);
						LogHelper.d("getDwSceneIndexVersion！服务器上没有，本地有的，删除取 不同，" + "删除 获取版本！！ 场景号：=" + i);
					}
				}
				for (int i : list_fordele) {
					LogHelper.d("getDwSceneIndexVersion！服务器上没有，本地有的，删除取 不同，" + "删除 删除 删除");
					bSceneContent.remove(i);
				}
				// For a pulled update (data false), the scene screen gets message 110 before any
				// requested table arrives. Each arriving table then sends 110 again.
				if (getInstance().sceneHandler != null) {
					if (!data)
						getInstance().sceneHandler.sendEmptyMessage(110);
				}
				// Passes the whole list in one request; an empty list sends nothing.
				requestSceneTables(list);
			}
			if (mList.deviceListVersion != locationData.deviceListVersion) {
				if (deviceHandler != null) {
					requestDeviceData(data);
				} else {
					isChangedRoomDevicesData = true;
				}
			} else {
				isChangedRoomDevicesData = false;
			}
			if (mList.irKeyListVersion != locationData.irKeyListVersion) {
				if (irKeyHandler != null) {
					requestIrKeys(data);
				} else {
					isChangedIrKeyData = true;
				}
			} else {
				isChangedIrKeyData = false;
			}
			if (mList.lifeSceneVersion != locationData.lifeSceneVersion) {
				if (lifeSceneHandler != null) {
					requestLifeScenes(data);
				} else {
					isChangedLifeSceneData = true;
				}
			} else {
				isChangedLifeSceneData = false;
			}
			if (mList.securitySceneVersion != locationData.securitySceneVersion) {
				if (securitySceneHandler != null) {
					requestSecurityScenes(data);
				} else {
					isChangedSecuritySceneData = true;
				}
			} else {
				isChangedSecuritySceneData = false;
			}
			if (mList.timeTaskSceneVersion != locationData.timeTaskSceneVersion) {
				if (timeTaskSceneHandler != null) {
					requestTimeTaskScenes(data);
				} else {
					isChangedTimetaskSceneData = true;
				}
			} else {
				isChangedTimetaskSceneData = false;
			}
			if (mList.chainTaskSceneVersion != locationData.chainTaskSceneVersion) {
				if (chainTaskSceneHandler != null) {
					requestChainTaskScenes(data);
				} else {
					isChangedChainTaskSceneData = true;
				}
			} else {
				isChangedChainTaskSceneData = false;
			}
			if (mList.cameraListVersion != locationData.cameraListVersion) {
				if (cameraHandler != null) {
					refreshCameraData(data);
				} else {
					isChangedCameraListData = true;
				}
			} else {
				isChangedCameraListData = false;
			}
			if (mList.presetListVersion != locationData.presetListVersion) {
				if (presetHandler != null) {
					requestPresets(data);
				} else {
					isChangedPresetListData = true;
				}
			} else {
				isChangedPresetListData = false;
			}
		}
	}

	/**
	 * Static accessors give the anonymous callbacks a short way to read and write this manager's
	 * fields.
	 */
	public static SensorChangeData getLocationData(DataCenterManager manager) {
		return manager.localData;
	}

	public static String getName(DataCenterManager manager) {
		return manager.name;
	}

	public static SensorChangeData getServ_Data(DataCenterManager manager) {
		return manager.serv_Data;
	}

	/**
	 * Searches cameraList linearly with an exact, case-sensitive equals on uid. Returns null when
	 * nothing matches, including before any camera reply has arrived.
	 */
	public DeviceInfo getCameraByHander(String UID) {
		ensureChannelManager();
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getCameraList");
		for (DeviceInfo item : cameraList) {
			if (item.uid.equals(UID))
				return item;
		}
		return null;
	}

	public List<DeviceInfo> getCachedAllCameras() {
		ensureChannelManager();
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getCameraList  byHander ");
		return cameraList;
	}

	/**
	 * Returns null when no gateway is selected. Otherwise it returns the cached credential list
	 * only when not in local mode, no camera change is pending and CameraListDataSize matches. On
	 * a miss it requests all cameras, replaces both camera lists with empty ones and returns null,
	 * leaving getCameraInRoomListback to refill them.
	 */
	public List<AVIOCTRLDEFs.sSensorInfoType> getAllCameraPasswordlist() {
		ensureChannelManager();
		if (Constants.currentGatewayInfoUID == null) {
			return null;
		}
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "camerasSensorInfoTypeList");
		if (!enableLocalMode()) {
			if (camerasSensorInfoTypeList != null && !isChangedCameraListData
					&& (cameraList == null || CameraListDataSize == cameraList.size())) {
				// An empty cameraList counts as not loaded. Example: a gateway with zero cameras
				// has CameraListDataSize 0 equal to size 0, yet every call still re-requests.
				if (cameraList == null || cameraList.size() != 0) {
					return camerasSensorInfoTypeList;
				}
			}
		}
		mCmgt.getAllCameraInGateway(Constants.currentGatewayInfoUID);
		cameraList = new ArrayList<DeviceInfo>();
		camerasSensorInfoTypeList = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
		return null;
	}

	public List<AVIOCTRLDEFs.sSensorInfoType> getCachedAllCameraPasswordlist() {
		ensureChannelManager();
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "camerasSensorInfoTypeList  byHander");
		return camerasSensorInfoTypeList;
	}

	/**
	 * Reads isLocalEnable instead of calling enableLocalMode, so the cache can be returned only
	 * while isLocalEnable is false; getInstance and initManager set it true. On a miss it marks
	 * the fetch running, requests the remote controllers when a gateway UID exists, empties
	 * allIrKey and returns null.
	 */
	public List<AVIOCTRLDEFs.sSensorInfoType> getAllIrKey() {
		ensureChannelManager();
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getAllIrKey");
		if (!isLocalEnable) {
			if (allIrKey != null && !isChangedIrKeyData && IrKeyDataSize == allIrKey.size()) {
				if (allIrKey == null || allIrKey.size() != 0) {
					LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getAllIrKey  size =" + allIrKey.size());
					return allIrKey;
				}
			}
		}
		isIrKeyRunning = true;
		if (Constants.currentGatewayInfoUID != null) {
			ChannelManagement.getInstance().getAllRemoteControler(Constants.currentGatewayInfoUID);
		}
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "allIrKey   allIrKey == null ||  this.isChangedIrKeyData");
		allIrKey = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
		return null;
	}

	/**
	 * Returns whatever tab is stored under index, with no version check. The result is null when
	 * no gateway is selected or the index is absent.
	 */
	public SceneTabInfo getCachedSceneTab(int index) {
		ensureChannelManager();
		if (Constants.currentGatewayInfoUID == null) {
			return null;
		}
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getmSceneList  index=" + index);
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "key= " + index + " and value= " + String.valueOf(mSceneList.get(index))
				+ "   getmSceneList");
		return mSceneList.get(index);
	}

	/**
	 * Validity is judged on allSensorDevices against DeviceDataSize, but the list returned is
	 * allSensorDevicesNew. A miss requests only the multi-channel listing and resets only
	 * allSensorDevicesNew.
	 */
	public List<AVIOCTRLDEFs.sSensorInfoType> getAllSensorDevicesNew() {
		ensureChannelManager();
		if (Constants.currentGatewayInfoUID == null) {
			return null;
		}
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getAllSensorDevices");
		if (!isLocalEnable) {
			if (allSensorDevices != null && !isChangedRoomDevicesData && DeviceDataSize == allSensorDevices.size()) {
				if (allSensorDevices == null || allSensorDevices.size() != 0) {
					LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "allSensorDevices  size =" + allSensorDevices.size());
					return allSensorDevicesNew;
				}
			}
		}
		mCmgt.getAllDeviceFromAllRoom_NoStateNew(Constants.currentGatewayInfoUID);
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(),
				" nodb ||allSensorDevices == null  allSensorDevices  size =" + allSensorDevices.size());
		allSensorDevicesNew = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
		return null;
	}

	public List<AVIOCTRLDEFs.sSensorInfoType> getCachedAllSensorDevicesNew() {
		ensureChannelManager();
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getAllSensorDevices");
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "allSensorDevices  size =" + allSensorDevices.size());
		return allSensorDevicesNew;
	}

	/**
	 * Same cache test as the other getters, keyed on PresetListDataSize. It sends the preset
	 * request without first checking for a current gateway UID.
	 */
	public List<RoomDeviceInfo> getAllPreset() {
		ensureChannelManager();
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getAllPreset");
		if (!enableLocalMode()) {
			if (allPreset != null && !isChangedPresetListData && PresetListDataSize == allPreset.size()) {
				if (allPreset == null || allPreset.size() != 0) {
					LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "allpreset  size =" + allPreset.size());
					return allPreset;
				}
			}
		}
		mCmgt.getPresetList(Constants.currentGatewayInfoUID);
		allPreset = new ArrayList<RoomDeviceInfo>();
		return null;
	}

	public List<RoomDeviceInfo> getCachedAllPreset() {
		ensureChannelManager();
		if (Constants.currentGatewayInfoUID == null) {
			return null;
		}
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getAllPreset  byHander");
		return allPreset;
	}

	//报警设备
	public List<RoomDeviceInfo> getAllRoomDevices_Alarm() {
		ensureChannelManager();
		if (Constants.currentGatewayInfoUID == null) {
			return null;
		}
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "allRoomDevices_Alarm");
		if (!enableLocalMode()) {
			if (allRoomDevices_Alarm != null && !isChangedRoomDevicesData
					&& (allSensorDevices == null || DeviceDataSize == allSensorDevices.size())) {
				if (allSensorDevices == null || allSensorDevices.size() != 0) {
					LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "allRoomDevices_Alarm  size =" + allRoomDevices_Alarm.size());
					return allRoomDevices_Alarm;
				}
			}
		}
		mCmgt.getAllDeviceFromAllRoom_NoState(Constants.currentGatewayInfoUID);
		allRoomDevices_NoState = new ArrayList<RoomDeviceInfo>();
		allSensorDevices = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
		allRoomDevices_Alarm = new ArrayList<RoomDeviceInfo>();
		return null;
	}

	public List<RoomDeviceInfo> getCachedAllRoomDevices_Alarm() {
		ensureChannelManager();
		if (Constants.currentGatewayInfoUID == null) {
			return null;
		}
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "byHander allRoomDevices_Alarm");
		return allRoomDevices_Alarm;
	}

	/**
	 * Same cache test and reset as getAllRoomDevices_Alarm. It returns the per-channel list
	 * instead of the alarm list.
	 */
	public List<RoomDeviceInfo> getAllRoomDevices_NoState() {
		ensureChannelManager();
		if (Constants.currentGatewayInfoUID == null) {
			return null;
		}
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getAllRoomDevices_NoState");
		if (!enableLocalMode()) {
			if (allRoomDevices_NoState != null && !isChangedRoomDevicesData
					&& (allSensorDevices == null || DeviceDataSize == allSensorDevices.size())) {
				if (allSensorDevices == null || allSensorDevices.size() != 0) {
					LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "allRoomDevices_NoState  size =" + allRoomDevices_NoState.size());
					return allRoomDevices_NoState;
				}
			}
		}
		mCmgt.getAllDeviceFromAllRoom_NoState(Constants.currentGatewayInfoUID);
		allRoomDevices_NoState = new ArrayList<RoomDeviceInfo>();
		allSensorDevices = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
		allRoomDevices_Alarm = new ArrayList<RoomDeviceInfo>();
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(),
				"getAllRoomDevices_NoState nodb ||allRoomDevices_CanCtl == null || this.isChangedRoomDevicesData ");
		return null;
	}

	public List<RoomInfo> getCachedAllRoom() {
		ensureChannelManager();
		return allRoom;
	}

	/**
	 * Like getAllIrKey, it tests isLocalEnable directly. A miss resets the same three device lists
	 * before the single-channel reply refills them.
	 */
	public List<AVIOCTRLDEFs.sSensorInfoType> getAllSensorDevices() {
		ensureChannelManager();
		if (Constants.currentGatewayInfoUID == null) {
			return null;
		}
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getAllSensorDevices");
		if (!isLocalEnable) {
			if (allSensorDevices != null && !isChangedRoomDevicesData && DeviceDataSize == allSensorDevices.size()) {
				if (allSensorDevices == null || allSensorDevices.size() != 0) {
					LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "allSensorDevices  size =" + allSensorDevices.size());
					return allSensorDevices;
				}
			}
		}
		mCmgt.getAllDeviceFromAllRoom_NoState(Constants.currentGatewayInfoUID);
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(),
				" nodb ||allSensorDevices == null  allSensorDevices  size =" + allSensorDevices.size());
		allRoomDevices_NoState = new ArrayList<RoomDeviceInfo>();
		allRoomDevices_Alarm = new ArrayList<RoomDeviceInfo>();
		allSensorDevices = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
		return null;
	}

	public List<AVIOCTRLDEFs.sSensorInfoType> getCachedAllSensorDevices() {
		ensureChannelManager();
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getAllSensorDevices");
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "allSensorDevices  size =" + allSensorDevices.size());
		return allSensorDevices;
	}

	/**
	 * Returns the stored list itself, not a copy. Until setEnvInfoList has supplied one, each call
	 * requests environment states and returns null.
	 */
	public List<Env_Info> getAllEnvInfo() {
		ensureChannelManager();
		List<Env_Info> envInfoList = mEnvInfoList;
		if (envInfoList == null && mCmgt != null) {
			mCmgt.getAllEnvDevState(Constants.currentGatewayInfoUID);
		}
		return envInfoList;
	}

	/**
	 * Stores the given list itself, not a copy, and returns it so the callback can use it in the
	 * same expression.
	 */
	public static List setIrKeyDeviceList(DataCenterManager obj, List demoList) {
		obj.irkeyDeviceList = demoList;
		return demoList;
	}

	public static List getCameraSensorList(DataCenterManager obj) {
		return obj.camerasSensorInfoTypeList;
	}

	public static List getIrKeyList(DataCenterManager obj) {
		return obj.allIrKey;
	}

	public static ChannelManagement getChannelManager(DataCenterManager obj) {
		return obj.mCmgt;
	}

	public static List getPresetList(DataCenterManager obj) {
		return obj.allPreset;
	}

	public static Map getSceneTabs(DataCenterManager obj) {
		return obj.mSceneList;
	}

	public static TreeMap getSceneContent(DataCenterManager obj) {
		return obj.bSceneContent;
	}

	public static Map getSceneMapItems(DataCenterManager obj) {
		return obj.mMapList;
	}

	public static List getLifeSceneList(DataCenterManager obj) {
		return obj.mSceneListLife;
	}

	public static List getSensorDevicesNew(DataCenterManager obj) {
		return obj.allSensorDevicesNew;
	}

	public static List getRoomList(DataCenterManager obj) {
		return obj.allRoom;
	}

	public static void sortIrKeyRooms(DataCenterManager obj) {
		obj.sortIrKeyRoomDevices();
	}

	public static List getSensorDevices(DataCenterManager obj) {
		return obj.allSensorDevices;
	}

	public static List getRoomDevicesNoState(DataCenterManager obj) {
		return obj.allRoomDevices_NoState;
	}

	public static List getRoomDevicesAlarm(DataCenterManager obj) {
		return obj.allRoomDevices_Alarm;
	}

	/**
	 * Cache test keyed on CameraListDataSize, with an empty list treated as not loaded. A miss
	 * replaces both camera lists, so a caller holding the old list objects stops seeing updates.
	 */
	public List<DeviceInfo> getAllCameras() {
		ensureChannelManager();
		if (Constants.currentGatewayInfoUID == null) {
			return null;
		}
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getCameraList");
		if (!enableLocalMode()) {
			if (cameraList != null && !isChangedCameraListData && CameraListDataSize == cameraList.size()) {
				if (cameraList == null || cameraList.size() != 0) {
					LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "cameraList  size =" + cameraList.size());
					return cameraList;
				}
			}
		}
		if (Constants.currentGatewayInfoUID != null) {
			mCmgt.getAllCameraInGateway(Constants.currentGatewayInfoUID);
		}
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getCameraList  cameraList == null || this.isChangedCameraListData");
		cameraList = new ArrayList<DeviceInfo>();
		camerasSensorInfoTypeList = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
		return null;
	}

	/**
	 * Reads mMapList directly with no version check; the result is null when no targets are stored
	 * for index.
	 */
	public List<SceneMapString> getCachedSceneMapListTarget(int index) {
		ensureChannelManager();
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getMapListItemTargetbyHander");
		return mMapList.get(index);
	}

	/**
	 * Sorts mSceneListLife in place and returns the field itself, so every caller shares and sees
	 * later changes to the same list.
	 */
	public List<SceneTabInfo> getSortedLifeScenes(int requestAgain) {
		ensureChannelManager();
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getmSceneListLife");
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "return getmSceneListLife size =" + mSceneListLife.size());
		Collections.sort(mSceneListLife);
		return mSceneListLife;
	}

	public List<RoomInfo> getAllRoom() {
		ensureChannelManager();
		if (Constants.currentGatewayInfoUID == null) {
			return null;
		}
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getAllRoom");
		if (!enableLocalMode()) {
			if (allRoom != null && !isChangedRoomData && RoomDataSize == allRoom.size()) {
				// Even when counts agree, a first room whose index has its low eight bits all set
				// forces a refetch. Example: roomIndex 0x1FF masks to 0xFF and triggers a refetch;
				// roomIndex 3 returns the cache.
				if (allRoom == null || allRoom.size() != 0) {
					// 先排除异常数据引起同步困难
					if (allRoom == null || (allRoom.get(0).getRoomIndex() & 0xFF) != 0xFF) {
						LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getAllRoom   allRoo Size =" + allRoom.size() + "   allRoom" + allRoom);
						return allRoom;
					}
				}
			}
		}
		if (Constants.currentGatewayInfoUID != null) {
			mCmgt.getAllRoom(Constants.currentGatewayInfoUID);
		}
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(),
				"getAllRoom   allRoom == null ||  this.isChangedRoomData =" + isChangedRoomData);
		allRoom = new ArrayList<RoomInfo>();
		return null;
	}

	public List<RoomDeviceInfo> getCachedAllRoomDevices_NoState() {
		ensureChannelManager();
		if (Constants.currentGatewayInfoUID == null) {
			return null;
		}
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getAllRoomDevices_NoState byHander");
		return allRoomDevices_NoState;
	}

	public static Map setSceneTabs(DataCenterManager obj, Map demoList) {
		obj.mSceneList = demoList;
		return demoList;
	}

	public static List getCameraList(DataCenterManager obj) {
		return obj.cameraList;
	}

	public static List getIrKeyDeviceList(DataCenterManager obj) {
		return obj.irkeyDeviceList;
	}

	/**
	 * Returns the cached target list only when isLocalEnable is false, a list exists, and the
	 * local and server versions of that scene are equal. Otherwise it requests the target table
	 * and returns null.
	 */
	public List<SceneMapString> getSceneMapListTarget(int index) {
		ensureChannelManager();
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getMapListItemTarget");
		if (!isLocalEnable && mMapList.get(index) != null
				&& ((mMapList.get(index) == null) || (bSceneContent.get(index).getDwSceneIndexVersion() == bSceneContent_new.get(index).getDwSceneIndexVersion()))) {
			LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getMapListItemTarget size = " + mMapList.get(index).size());
			return mMapList.get(index);
		}
		mCmgt.getSceneTableTarget(Constants.currentGatewayInfoUID, index);
		return null;
	}

	/**
	 * Indices 0xfd and 0xfe are ignored. When the stored tab's index matches, the table is
	 * re-requested if local mode is on, or if a local version exists and differs from the
	 * server's; otherwise it only logs. A mismatching tab is requested by its bIndex only when
	 * localData is null.
	 */
	public void checkSceneTrigger(int index) {
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "校验生活场景触发目标 checkindex:" + index);
		if (index != 0xfd && index != 0xfe) {
			SceneTabInfo tab = mSceneList.get(index);
			if (tab.getIntIndex() == index) {
				// bSceneContent保存本地数据 bSceneContent_new是服务器数据
				if (!isLocalEnable && (localData == null || bSceneContent.get(index) == null
						|| bSceneContent.get(index).getDwSceneIndexVersion() == bSceneContent_new.get(index).getDwSceneIndexVersion())) {
					LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "校验生活场景触发目标 异常，不获取数据");
				} else {
					ensureChannelManager();
					requestSceneTable(index);
					LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(),
							"have new lifesceneData ---> change datacenter 获取场景目标:" + tab.getName() + "   bSceneContent[checkindex]=" + bSceneContent.get(index).getDwSceneIndexVersion()
							+ "   bSceneContent_new[checkindex]=" + bSceneContent_new.get(index).getDwSceneIndexVersion() + "   locationData.bSceneContent[checkindex]  "
							+ localData.sceneContent.get(index).getDwSceneIndexVersion());
				}
			} else if (localData == null) {
				mCmgt.getSceneTableTarget(Constants.currentGatewayInfoUID, tab.getbIndex());
			}
		}
	}

	/**
	 * Sends a one-scene request. The two-slot array carries index in slot 0 only, the count is 1
	 * and the trailing argument is 0. Example: index 7 sends {7, 0} with count 1.
	 */
	public void requestSceneTable(int index) {
		ensureChannelManager();
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "mSceneList index=" + index);
		short[] inde = new short[2];
		for (int i = 0; i < 1; i++) {
			inde[i] = (short) index;
		}
		ChannelManagement.getInstance().getAllSceneTableWithRespone(Constants.currentGatewayInfoUID, 1, inde, 0);
	}

	public List<AVIOCTRLDEFs.sSensorInfoType> getCachedAllIrKey() {
		ensureChannelManager();
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getAllIrKey  byHander allIrKey.size=" + allIrKey.size());
		return allIrKey;
	}

	/**
	 * Empties the list before requesting, so readers see an empty list until the reply arrives.
	 * isChangedSecuritySceneData takes force, and true keeps the cached getter refetching.
	 */
	public void requestSecurityScenes(boolean force) {
		if (mSceneListSecurity == null) {
			mSceneListSecurity = new ArrayList<SceneTabInfo>();
		}
		mSceneListSecurity.clear();
		isChangedSecuritySceneData = force;
		ChannelManagement.getInstance().getSecuritySceneTable(Constants.currentGatewayInfoUID);
	}

	/**
	 * Same pattern for timed tasks: the list is emptied, the flag is set from force and the table
	 * is requested from the current gateway.
	 */
	public void requestTimeTaskScenes(boolean force) {
		if (mSceneListTimetaskList == null) {
			mSceneListTimetaskList = new ArrayList<SceneTabInfo>();
		}
		mSceneListTimetaskList.clear();
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "have new  sceneData ---> change datacenter 获取定时任务 ");
		isChangedTimetaskSceneData = force;
		ChannelManagement.getInstance().getTimeTaskSceneTable(Constants.currentGatewayInfoUID);
	}

	public static Map setSceneMapItems(DataCenterManager obj, Map demoList) {
		obj.mMapList = demoList;
		return demoList;
	}

	// 清空所有缓存数据和统计
	public void clearAllData() {
		RoomDataSize = -1;
		DeviceDataSize = -1;
		IrKeyDataSize = -1;
		SceneListLifeDataSize = -1;
		SceneListSecurityDataSize = -1;
		SceneListTimetaskDataSize = -1;
		SceneListChainTaskDataSize = -1;
		CameraListDataSize = -1;
		PresetListDataSize = -1;
		allRoom = new ArrayList<RoomInfo>();
		allRoomDevices_NoStateCache = new ArrayList<RoomDeviceInfo>();
		allRoomDevices_NoState = new ArrayList<RoomDeviceInfo>();
		allSensorDevices = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
		allRoomDevices_Alarm = new ArrayList<RoomDeviceInfo>();
		allIrKey = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
		allPreset = new ArrayList<RoomDeviceInfo>();
		irkeyDeviceList = new ArrayList<RoomDeviceInfo>();
		cameraList = new ArrayList<DeviceInfo>();
		camerasSensorInfoTypeList = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
		mSceneListLife = new ArrayList<SceneTabInfo>();
		mSceneListSecurity = new ArrayList<SceneTabInfo>();
		mSceneListTimetaskList = new ArrayList<SceneTabInfo>();
		mSceneListChainTaskList = new ArrayList<SceneTabInfo>();
		mMapList = new HashMap<Integer, List<SceneMapString>>();
		mSceneList = new HashMap<Integer, SceneTabInfo>();
	}

	/**
	 * Sends both the single-channel and the multi-channel device listings. Unlike the other
	 * request methods it does not empty the lists, leaving that to the first packet (backid 1) of
	 * each reply.
	 */
	public void requestDeviceData(boolean force) {
		if (allSensorDevices == null) {
			allSensorDevices = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
		}
		if (allSensorDevicesNew == null) {
			allSensorDevicesNew = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
		}
		if (allRoomDevices_NoState == null) {
			allRoomDevices_NoState = new ArrayList<RoomDeviceInfo>();
		}
		if (allRoomDevices_Alarm == null) {
			allRoomDevices_Alarm = new ArrayList<RoomDeviceInfo>();
		}
		isChangedRoomDevicesData = force;
		ChannelManagement.getInstance().getAllDeviceFromAllRoom_NoState(Constants.currentGatewayInfoUID);
		ChannelManagement.getInstance().getAllDeviceFromAllRoom_NoStateNew(Constants.currentGatewayInfoUID);
		LogHelper.d("数据获取，getDeviceData");
	}

	/**
	 * Empties allIrKey, sets the flag from force and requests every remote controller of the
	 * current gateway.
	 */
	public void requestIrKeys(boolean force) {
		if (allIrKey == null) {
			allIrKey = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
		}
		allIrKey.clear();
		isChangedIrKeyData = force;
		ChannelManagement.getInstance().getAllRemoteControler(Constants.currentGatewayInfoUID);
	}

	public void requestLifeScenes(boolean force) {
		if (mSceneListLife == null) {
			mSceneListLife = new ArrayList<SceneTabInfo>();
		}
		mSceneListLife.clear();
		isChangedLifeSceneData = force;
		ChannelManagement.getInstance().getLifeSceneTable(Constants.currentGatewayInfoUID);
	}

	/**
	 * Calls mCmgt directly without ensureChannelManager, so mCmgt must already be non-null when
	 * this runs.
	 */
	public void requestPresets(boolean force) {
		if (allPreset != null) {
			allPreset.clear();
		} else {
			allPreset = new ArrayList<RoomDeviceInfo>();
		}
		allPreset.clear();
		isChangedPresetListData = force;
		mCmgt.getPresetList(Constants.currentGatewayInfoUID);
		LogHelper.d("数据获取，getPresetList");
	}

	/**
	 * allRoom is emptied right after the request is sent; getRoomcallback refills it and records
	 * RoomDataSize when the reply finishes.
	 */
	public void requestRoomData(boolean force) {
		if (allRoom == null) {
			allRoom = new ArrayList<RoomInfo>();
		}
		isChangedRoomData = force;
		ChannelManagement.getInstance().getAllRoom(Constants.currentGatewayInfoUID);
		allRoom.clear();
		LogHelper.d("数据获取，getRoomData");
	}

	/**
	 * Removes the cached targets and sets the scene's version to -1 in both maps. The next server
	 * snapshot then differs. Example: server reports v5 while bSceneContent holds -1, so
	 * applyChangeData requests that scene again.
	 */
	public void removeSceneMapListTarget(int index) {
		ensureChannelManager();
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getMapListItemTarget");
		if (mMapList.get(index) != null) {
			mMapList.get(index).clear();
			mMapList.remove(index);
			if (bSceneContent.get(index) != null) {
				bSceneContent.get(index).setDwSceneIndexVersion(-1);
			}
			if (bSceneContent_new.get(index) != null) {
				bSceneContent_new.get(index).setDwSceneIndexVersion(-1);
			}
		}
	}

	/**
	 * Copies into the existing list instead of replacing it, so references handed out earlier see
	 * the new contents.
	 */
	public void setAlarmInfoList(List<MsgAlarmInfo> alarmInfoList) {
		if (this.mAlarmInfoList == null) {
			this.mAlarmInfoList = new ArrayList<MsgAlarmInfo>();
		} else {
			this.mAlarmInfoList.clear();
		}
		this.mAlarmInfoList.addAll(alarmInfoList);
	}

	/**
	 * When manager is null, a new object is created, registered and stored as instance, so a
	 * later getInstance() returns it.
	 */
	public void initManager(DataCenterManager manager) {
		// Binds both gateway callbacks to the installed manager, so their results fill that
		// object's lists. isLocalEnable is transient and is set again here. Because
		// enableLocalMode runs on this object, the caller's own isLocalEnable also becomes true.
		instance = manager;
		if (manager != null) {
			manager.registerSensorCallback();
			manager.isLocalEnable = enableLocalMode();
		} else {
			manager = new DataCenterManager();
			instance = manager;
			manager.isLocalEnable = enableLocalMode();
			manager.registerSensorCallback();
		}
		manager.registerRunningCallback();
		mCmgt = ChannelManagement.getInstance();
		LogHelper.d("set Manager Data " + instance);
	}

	/**
	 * Same pattern for chain tasks: the list is emptied, the flag is set from force and the
	 * chain-task table is requested.
	 */
	public void requestChainTaskScenes(boolean force) {
		if (mSceneListChainTaskList == null) {
			mSceneListChainTaskList = new ArrayList<SceneTabInfo>();
		}
		mSceneListChainTaskList.clear();
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "have new  sceneData ---> change datacenter 获取联动任务 ");
		isChangedChainTaskSceneData = force;
		ChannelManagement.getInstance().getChainTaskSceneTable(Constants.currentGatewayInfoUID);
	}

	/**
	 * Static entry point that lets the anonymous sensor callback reach the private
	 * applyChangeData.
	 */
	public static void dispatchChangeData(DataCenterManager obj, SensorChangeData serverData, SensorChangeData locationData, boolean isPush) {
		obj.applyChangeData(serverData, locationData, isPush);
	}

	/**
	 * Copies the indices into a short array and passes the last index as the trailing argument.
	 * Example: [2, 4] sends count 2, indices {2, 4} and 4. An empty list returns before any
	 * request.
	 */
	public void requestSceneTables(ArrayList<Integer> list) {
		ensureChannelManager();
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "mSceneList");
		short[] index = new short[list.size()];
		for (int i = 0; i < list.size(); i++) {
			index[i] = list.get(i).shortValue();
		}
		if (list.size() == 0) {
			return;
		}
		ChannelManagement.getInstance().getAllSceneTableWithRespone(Constants.currentGatewayInfoUID, list.size(), index,
				list.get(list.size() - 1).intValue());
	}

	public void setEnvInfoList(List<Env_Info> envInfoList) {
		if (this.mEnvInfoList == null) {
			this.mEnvInfoList = new ArrayList<Env_Info>();
		} else {
			this.mEnvInfoList.clear();
		}
		this.mEnvInfoList.addAll(envInfoList);
	}

	/**
	 * Only cameraList is emptied here; camerasSensorInfoTypeList is emptied when the reply's first
	 * packet (backid 1) arrives.
	 */
	public void refreshCameraData(boolean force) {
		if (cameraList == null) {
			cameraList = new ArrayList<DeviceInfo>();
			camerasSensorInfoTypeList = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
		}
		cameraList.clear();
		isChangedCameraListData = force;
		ChannelManagement.getInstance().getAllCameraInGateway(Constants.currentGatewayInfoUID);
		LogHelper.d("数据获取，getCameraData");
	}

	public static boolean setIrKeyFetching(DataCenterManager obj, boolean irKeyFetching) {
		obj.isIrKeyRunning = irKeyFetching;
		return irKeyFetching;
	}

	/**
	 * Neither registers callbacks nor sets isLocalEnable; getInstance and initManager do that, so
	 * a manager built directly receives no gateway data.
	 */
	public DataCenterManager() {
		mCmgt = ChannelManagement.getInstance();
		LogHelper.d("set Manager Data " + instance);
	}

	public static Object getLock() {
		return lock;
	}

	// 把红外设备的房间和名称同步到红外键值
	private void sortIrKeyRoomDevices() {
		// For every sensor of type 20, copies its room index and name onto each IR key with the
		// same sensor index, comparing every sensor with every key. Example: a type-20 sensor at
		// index 5 in room 2 gives every IR key with index 5 room 2 and that sensor's name.
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "sorting irkey room");
		for (int i = 0; i < allSensorDevices.size(); i++) {
			if (allSensorDevices.get(i).getbSensorType() == 20) {
				for (int i2 = 0; i2 < allIrKey.size(); i2++) {
					if (allIrKey.get(i2).getbSensorIndex() == (allSensorDevices.get(i).getbSensorIndex())) {
						allIrKey.get(i2).setbDefenceIndex(allSensorDevices.get(i).getbDefenceIndex());// 房间
						allIrKey.get(i2).hongwaiName = (allSensorDevices.get(i).getNameStr());
					}
				}
			}
		}
	}

	private void registerSensorCallback() {
		// name is this object's toString and tags log lines. Both handlers reset localData and
		// then diff the server data against it. Pulled changes pass false and pushed changes pass
		// true, which becomes the force flag of every fetch.
		name = "" + this;
		SensorChangeDataCallback_Manager.getInstance().setmCallback(new SensorChangeDataInterface() {

			@Override
			public void getChangeData(SensorChangeData mList, SensorChangeData sensorChangeData_new) {
				if (DataCenterManager.getLocationData(DataCenterManager.this) != null) {
					DataCenterManager.getLocationData(DataCenterManager.this).reset();
				}
				DataCenterManager manager = DataCenterManager.this;
				DataCenterManager.dispatchChangeData(manager, mList, DataCenterManager.getLocationData(manager), false);
			}

			@Override
			public void getChangeDataByType(int FalgType, int sum, int pg, int ps) {
			}

			/*mList 服务器数据*/
			@Override
			public void pushChangeData(SensorChangeData mList, SensorChangeData sensorChangeData_new) {
				if (DataCenterManager.getLocationData(DataCenterManager.this) != null) {
					DataCenterManager.getLocationData(DataCenterManager.this).reset();
				}
				DataCenterManager manager = DataCenterManager.this;
				DataCenterManager.dispatchChangeData(manager, mList, DataCenterManager.getLocationData(manager), true);
			}
		});
	}

	/**
	 * Needed because mCmgt is transient and is null in a deserialized manager.
	 */
	private void ensureChannelManager() {
		if (mCmgt == null) {
			mCmgt = ChannelManagement.getInstance();
		}
	}

	/**
	 * Lazily creates the singleton and registers both callbacks on it. The method is already
	 * synchronized on the class, so the inner block takes the same monitor again.
	 */
	public static synchronized DataCenterManager getInstance() {
		if (instance == null) {
			synchronized (DataCenterManager.class) {
				if (instance == null) {
					instance = new DataCenterManager();
					instance.isLocalEnable = instance.enableLocalMode();
					instance.registerSensorCallback();
					instance.registerRunningCallback();
				}
			}
		}
		return instance;
	}

	private void registerRunningCallback() {
		// Name suffixes appended to expanded device entries, indexed by channel. The channel index
		// used with each array must stay below its length: 4 for channel names, 3 for clicks and 6
		// for music actions.
		final String[] channelNames = { "-1路", "-2路", "-3路", "-4路" };
		final String[] dualChannelNames = { "-1路", "-2路", "-3路", "-4路" };
		final String[] clickNames = { "-单击", "-双击", "-长按" };
		final String[] musicActionNames = { "-下一曲", "-上一曲", "-暂停", "-播放", "-蓝牙模式", "-tf卡模式" };
		// Registers the receiver for every asynchronous fetch. Most methods get a stream of
		// partial results, then one call with isFinish true. That final call records the list
		// size, copies the server version into localData, saves the singleton and notifies the
		// category handler.
		DataChangeToSaveInterfaceCallback_Manager.getInstance().setmCallback(
				new DataChangeToSaveInterface() {

					@Override
					public void GetAllRemoteControler_callback(RoomDeviceInfo sensorInfoTypeRi, boolean isFinish) {
						// When the IR keys finish, they take their rooms from the current sensor
						// list, irkeyDeviceList is rebuilt from them, and collected marks are
						// cleared for P2P or UDP connections.
						if (isFinish) {
							// 格式化当下的红外键值数据
							DataCenterManager.sortIrKeyRooms(DataCenterManager.this);
							// 存储到本地
							SerializableDataUtil.save(DataCenterManager.getInstance());
							DataCenterManager.getInstance().isChangedIrKeyData = false;
							DataCenterManager.setIrKeyFetching(DataCenterManager.this, false);
							DataCenterManager manager = DataCenterManager.this;
							manager.IrKeyDataSize = DataCenterManager.getIrKeyList(manager).size();
							LogHelper.tipOutPut(getClass().getSimpleName(), "have new sensor ---> change 红外表完成" + " IrKeyDataSize= "
									+ DataCenterManager.this.IrKeyDataSize);
							// 填充缓存的红外设备数据
							if (DataCenterManager.getIrKeyDeviceList(DataCenterManager.this) == null) {
								DataCenterManager.setIrKeyDeviceList(DataCenterManager.this, new ArrayList<RoomDeviceInfo>());
							}
							DataCenterManager.getIrKeyDeviceList(DataCenterManager.this).clear();
							for (int i = 0; i < DataCenterManager.getIrKeyList(DataCenterManager.this).size(); i++) {
								AVIOCTRLDEFs.sSensorInfoType tabinfo = (AVIOCTRLDEFs.sSensorInfoType) DataCenterManager.getIrKeyList(DataCenterManager.this).get(i);
								if (ChannelManagement.isP2P || ChannelManagement.isUdp) {
									tabinfo.isCollected = false;
								}
								DataCenterManager.getIrKeyDeviceList(DataCenterManager.this).add(new RoomDeviceInfo(tabinfo));
							}
							DataCenterManager.getLocationData(DataCenterManager.this).irKeyListVersion = DataCenterManager.getServ_Data(DataCenterManager.this).irKeyListVersion;
							if (DataCenterManager.getInstance().irKeyHandler != null) {
								DataCenterManager.getInstance().irKeyHandler.sendEmptyMessage(103);
							}
						} else {
							// channelCode 1 marks the first key of a reply, so the previous list
							// is dropped before appending.
							AVIOCTRLDEFs.sSensorInfoType type = new AVIOCTRLDEFs.sSensorInfoType(sensorInfoTypeRi);
							LogHelper.tipOutPut(getClass().getSimpleName(), "have new sensor ---> change " + type.getNameStr());
							if (sensorInfoTypeRi.channelCode == 1) {//第一次收到需要清空旧数据
								DataCenterManager.getIrKeyList(DataCenterManager.this).clear();
							}
							DataCenterManager.getIrKeyList(DataCenterManager.this).add(type);
						}
					}

					@Override
					public void getAllPreset(RoomDeviceInfo sensorInfoTypeRi, boolean isFinish) {
						// On completion it saves, clears the preset flag, posts 108, records
						// PresetListDataSize and copies the server presetListVersion into
						// localData.
						if (isFinish) {
							SerializableDataUtil.save(DataCenterManager.getInstance());// 缓存
							DataCenterManager.getInstance().isChangedPresetListData = false;
							if (DataCenterManager.getInstance().presetHandler != null) {
								DataCenterManager.getInstance().presetHandler.sendEmptyMessage(108);
							}
							DataCenterManager manager = DataCenterManager.this;
							manager.PresetListDataSize = DataCenterManager.getPresetList(manager).size();
							LogHelper.tipOutPut(getClass().getSimpleName(), "have new preset sensor ---> change 获取预置位数据完成" + " DataCenterName"
									+ DataCenterManager.getName(DataCenterManager.this));
							DataCenterManager.getLocationData(DataCenterManager.this).presetListVersion = DataCenterManager.getServ_Data(DataCenterManager.this).presetListVersion;
						} else {
							if (sensorInfoTypeRi != null) {
								if (sensorInfoTypeRi.channelCode == 1) {//第一次收到需要清空旧数据
									DataCenterManager.getPresetList(DataCenterManager.this).clear();
								}
								sensorInfoTypeRi.responseType = 3;//添加控制类型
								DataCenterManager.getPresetList(DataCenterManager.this).add(sensorInfoTypeRi);
								LogHelper.tipOutPut(getClass().getSimpleName(),
										"have new preset sensor ---> change " + sensorInfoTypeRi.deviceName + " state=" + sensorInfoTypeRi.state);
							}
						}
					}

					@Override
					public void getAllTablecallbackWithRespone(SceneTabInfo sceneTabInfo, boolean isFinish, int sceneIndex) {
						// Runs for every table, not only on isFinish. A null table removes
						// sceneIndex. A non-null one replaces it, keeping the old tab's
						// isOpenList, and stores the server version object in bSceneContent, so
						// the next diff skips that scene. Both version maps then share that
						// SceneIndexType object.
						if (DataCenterManager.getSceneTabs(DataCenterManager.this) == null) {
							DataCenterManager.setSceneTabs(DataCenterManager.this, new HashMap<Integer, SceneTabInfo>());
						}
						if (sceneTabInfo == null) {
							DataCenterManager.getSceneTabs(DataCenterManager.this).remove(sceneIndex);
						}
						if (sceneTabInfo != null) {
							SceneTabInfo sceneinfo = (SceneTabInfo) DataCenterManager.getSceneTabs(DataCenterManager.this).get(sceneIndex);
							if (ChannelManagement.isP2P || ChannelManagement.isUdp) {
								sceneTabInfo.isCollected = false;
							}
							if (sceneinfo != null)
								sceneTabInfo.isOpenList = sceneinfo.isOpenList;
							DataCenterManager.getSceneTabs(DataCenterManager.this).put(sceneIndex, sceneTabInfo);
							DataCenterManager.getSceneContent(DataCenterManager.this).put(sceneIndex, DataCenterManager.this.bSceneContent_new.get(sceneIndex));
						}
						// Fixed tabs are rebuilt on every call: two type-1 tabs at keys -4 and -5
						// (bIndex -3, -4) and two type-0 tabs at -2 and -3 (bIndex -1, -2). Their
						// one-entry target lists go into mMapList under the bIndex value, so tab
						// key and target key differ by one.
						SceneTabInfo tabtaskopen = new SceneTabInfo();
						tabtaskopen.setbIndex((byte) -3);
						tabtaskopen.setPictureIndex(-3);
						tabtaskopen.setbTabType((byte) 1);
						tabtaskopen.setcName("布防全开");
						SceneTabInfo tabtaskclose = new SceneTabInfo();
						tabtaskclose.setbIndex((byte) -4);
						tabtaskclose.setPictureIndex(-4);
						tabtaskclose.setbTabType((byte) 1);
						tabtaskclose.setcName("布防全关");

						DataCenterManager.getSceneTabs(DataCenterManager.this).put(-4, tabtaskopen);
						DataCenterManager.getSceneTabs(DataCenterManager.this).put(-5, tabtaskclose);

						RoomDeviceInfo tem2 = new RoomDeviceInfo(1);
						List<SceneMapString> itemSencetabsOpen = new ArrayList<SceneMapString>();
						SceneMapString itemtemp2 = new SceneMapString();
						itemtemp2.deviceInfo = tem2;
						itemtemp2.sortOrder = 0;
						itemtemp2.note = "\t" + "布防全开";
						DataCenterManager.getSceneMapItems(DataCenterManager.this).put(-3, itemSencetabsOpen);
						((List) DataCenterManager.getSceneMapItems(DataCenterManager.this).get(-3)).add(itemtemp2);

						RoomDeviceInfo tem3 = new RoomDeviceInfo(1);
						List<SceneMapString> itemSencetabsClose = new ArrayList<SceneMapString>();
						SceneMapString itemtemp3 = new SceneMapString();
						itemtemp3.deviceInfo = tem3;
						itemtemp3.sortOrder = 0;
						itemtemp3.note = "\t" + "布防全关";
						DataCenterManager.getSceneMapItems(DataCenterManager.this).put(-4, itemSencetabsClose);
						((List) DataCenterManager.getSceneMapItems(DataCenterManager.this).get(-4)).add(itemtemp3);

						SceneTabInfo tabtask = new SceneTabInfo();
						tabtask.setbIndex((byte) -1);
						tabtask.setPictureIndex(-1);
						tabtask.setbTabType((byte) 0);
						tabtask.setcName(" 全开");

						SceneTabInfo tabtasks = new SceneTabInfo();
						tabtasks.setbIndex((byte) -2);
						tabtasks.setPictureIndex(-2);
						tabtasks.setbTabType((byte) 0);
						tabtasks.setcName(" 全关");

						DataCenterManager.getSceneTabs(DataCenterManager.this).put(-2, tabtask);
						DataCenterManager.getSceneTabs(DataCenterManager.this).put(-3, tabtasks);

						RoomDeviceInfo tem = new RoomDeviceInfo(1);
						List<SceneMapString> itemSencetabs = new ArrayList<SceneMapString>();
						SceneMapString itemtemp = new SceneMapString();
						itemtemp.deviceInfo = tem;
						itemtemp.sortOrder = 0;
						itemtemp.note = "\t" + " 全开";
						DataCenterManager.getSceneMapItems(DataCenterManager.this).put(-1, itemSencetabs);
						((List) DataCenterManager.getSceneMapItems(DataCenterManager.this).get(-1)).add(itemtemp);

						RoomDeviceInfo tem1 = new RoomDeviceInfo(1);
						List<SceneMapString> itemSencetabsn = new ArrayList<SceneMapString>();
						SceneMapString itemtemp1 = new SceneMapString();
						itemtemp1.deviceInfo = tem1;
						itemtemp1.sortOrder = 0;
						itemtemp1.note = "\t" + " 全关";
						DataCenterManager.getSceneMapItems(DataCenterManager.this).put(-2, itemSencetabsn);
						((List) DataCenterManager.getSceneMapItems(DataCenterManager.this).get(-2)).add(itemtemp1);

						// 正常场景的目标列表
						for (Integer item_scene : (Set<Integer>) DataCenterManager.getSceneTabs(DataCenterManager.this).keySet()) {
							// Every other life or security tab has its targets rebuilt from
							// sceneReponse, one entry per response with sortOrder from its delay,
							// sorted after each add. Key -5 is not in this skip set, so it passes
							// through the rebuild like a normal type-1 tab.
							int sceneKey = item_scene;
							if (sceneKey == -2 || sceneKey == -1 || sceneKey == -4 || sceneKey == -3) {
								continue;
							}
							SceneTabInfo tabinfo = (SceneTabInfo) DataCenterManager.getSceneTabs(DataCenterManager.this).get(item_scene);
							if (tabinfo == null) {
								continue;
							}
							if (tabinfo.getbTabType() == 0 || tabinfo.getbTabType() == 1) {
								if (DataCenterManager.getSceneMapItems(DataCenterManager.this) == null) {
									DataCenterManager.setSceneMapItems(DataCenterManager.this, new HashMap<Integer, List<SceneMapString>>());
								}
								if (DataCenterManager.getSceneMapItems(DataCenterManager.this).get(item_scene) == null) {
									List<SceneMapString> list = new ArrayList<SceneMapString>();
									DataCenterManager.getSceneMapItems(DataCenterManager.this).put(item_scene, list);
								}
								((List) DataCenterManager.getSceneMapItems(DataCenterManager.this).get(item_scene)).clear();
								// An empty target list is created for sceneIndex even when its tab
								// was just removed.
								if (DataCenterManager.getSceneMapItems(DataCenterManager.this).get(sceneIndex) == null) {
									List<SceneMapString> list = new ArrayList<SceneMapString>();
									DataCenterManager.getSceneMapItems(DataCenterManager.this).put(sceneIndex, list);
								}
								if (tabinfo.sceneReponse.size() != 0) {
									for (RoomDeviceInfo room : tabinfo.sceneReponse) {
										SceneMapString str = new SceneMapString();
										str.deviceInfo = new RoomDeviceInfo(room);
										str.sortOrder = room.getDelaySeconds();
										str.note = room.getStatusText();
										((List) DataCenterManager.getSceneMapItems(DataCenterManager.this).get(item_scene)).add(str);
										Collections.sort((List) DataCenterManager.getSceneMapItems(DataCenterManager.this).get(item_scene));
									}
								}
							}
						}
						if (DataCenterManager.getInstance().sceneHandler != null) {
							DataCenterManager.getInstance().sceneHandler.sendEmptyMessage(110);
						}
						// SceneListLifeDataSize takes the size of mSceneListLife, which this
						// callback does not rebuild. SceneListSecurityDataSize takes the size of
						// all of mSceneList, fixed tabs included.
						DataCenterManager manager = DataCenterManager.this;
						manager.SceneListLifeDataSize = DataCenterManager.getLifeSceneList(manager).size();
						SerializableDataUtil.save(DataCenterManager.getInstance());
						DataCenterManager manager1 = DataCenterManager.this;
						manager1.SceneListSecurityDataSize = DataCenterManager.getSceneTabs(manager1).size();
						LogHelper.tipOutPut(getClass().getSimpleName(), "have new securityhandler ---> change datacenter  " + "***场景完成"
								+ " mSceneList.size()=" + DataCenterManager.getSceneTabs(DataCenterManager.this).size());
					}

					@Override
					public void getCameraInRoomListback(DeviceInfo deviceInfo, boolean isFinish) {
						// On completion it saves, clears the camera flag, posts 11122 when a
						// handler exists, copies cameraListVersion into localData and records
						// CameraListDataSize.
						if (isFinish) {
							// 存储到本地
							SerializableDataUtil.save(DataCenterManager.getInstance());
							DataCenterManager.getInstance().isChangedCameraListData = false;
							if (DataCenterManager.getInstance().cameraHandler != null) {
								DataCenterManager.getInstance().cameraHandler.sendEmptyMessage(11122);
							} else {
								LogHelper.tipOutPut(getClass().getSimpleName(), "have new roomData ---> change camerahandler 获取camerahandler完成"
										+ " camerahandler===null" + DataCenterManager.getName(DataCenterManager.this));
							}
							LogHelper.tipOutPut(getClass().getSimpleName(), "have new uid sensor ---> 完成数据  change DataCenterName="
									+ DataCenterManager.getName(DataCenterManager.this));
							DataCenterManager.getLocationData(DataCenterManager.this).cameraListVersion = DataCenterManager.getServ_Data(DataCenterManager.this).cameraListVersion;
							DataCenterManager manager = DataCenterManager.this;
							manager.CameraListDataSize = DataCenterManager.getCameraList(manager).size();
						} else {
							if (deviceInfo != null) {
								// backid 1 marks the first camera of a reply, so both camera lists
								// are emptied before it is added.
								if (deviceInfo.backid == 1) {
									DataCenterManager.getCameraList(DataCenterManager.this).clear();// 清空列表
									DataCenterManager.getCameraSensorList(DataCenterManager.this).clear();// 清空列表
								}
								DataCenterManager.getCameraSensorList(DataCenterManager.this).add(new AVIOCTRLDEFs.sSensorInfoType(deviceInfo));// 添加
								DataCenterManager.getCameraList(DataCenterManager.this).add(deviceInfo);// 添加
								LogHelper.tipOutPut(getClass().getSimpleName(), "have new uid sensor ---> change " + deviceInfo.uid + "    name:"
										+ deviceInfo.name);
							}
						}
					}

					@Override
					public void getDeviceNoStatuecallback(AVIOCTRLDEFs.sSensorInfoType sensorInfoTypeRi, boolean isFinish) {
						// Completion of the single-channel listing: IR keys take their rooms from
						// the fresh sensor list, 101 is posted, DeviceDataSize records
						// allSensorDevices, and the version is synced before saving.
						if (isFinish) {
							DataCenterManager.getInstance().isChangedRoomDevicesData = false;
							DataCenterManager.sortIrKeyRooms(DataCenterManager.this);
							if (DataCenterManager.getInstance().deviceHandler != null) {
								DataCenterManager.getInstance().deviceHandler.sendEmptyMessage(101);
							} else {
								LogHelper.tipOutPut(getClass().getSimpleName(), "have new roomData ---> change UPDATA_DEVICEDATA " + "获取UPDATA_DEVICEDATA"
										+ "完成" + " handler===null" + DataCenterManager.getName(DataCenterManager.this));
							}
							DataCenterManager manager = DataCenterManager.this;
							manager.DeviceDataSize = DataCenterManager.getSensorDevices(manager).size();
							DataCenterManager.getLocationData(DataCenterManager.this).deviceListVersion = DataCenterManager.getServ_Data(DataCenterManager.this).deviceListVersion;
							SerializableDataUtil.save(DataCenterManager.getInstance());
						} else {
							// backid 1 starts a new reply, so all three lists this callback fills
							// are emptied first.
							if (sensorInfoTypeRi.backid == 1) {
								DataCenterManager.getRoomDevicesNoState(DataCenterManager.this).clear();
								DataCenterManager.getSensorDevices(DataCenterManager.this).clear();
								DataCenterManager.getRoomDevicesAlarm(DataCenterManager.this).clear();
							}
							synchronized (DataCenterManager.getLock()) {
								RoomDeviceInfo room;

								// Types 11 to 14 expand to one entry per channel, and the type
								// fixes the count. Example: type 13 gives channels 0, 1 and 2
								// named with suffixes -1路 to -3路; type 11 gives one entry with the
								// bare name.
								if (sensorInfoTypeRi.getbSensorType() >= 11 && sensorInfoTypeRi.getbSensorType() <= 14) {
									for (int i = 11; i <= sensorInfoTypeRi.getbSensorType(); i++) {
										room = new RoomDeviceInfo();
										room.deviceIndex = (sensorInfoTypeRi.getbSensorIndex());
										room.remark = (sensorInfoTypeRi.getNameStr());
										room.roomIndex = (sensorInfoTypeRi.getbDefenceIndex());
										room.deviceName =
												sensorInfoTypeRi.getbSensorType() == 11 ? sensorInfoTypeRi.getNameStr()
														: sensorInfoTypeRi.getNameStr() + channelNames[i - 11];
										room.responseType = (1);
										room.deviceClass = (4);
										room.channel = (i - 11);
										room.sensorType = (sensorInfoTypeRi.getbSensorType());
										// *********房间设备（不带状态）*********
										DataCenterManager.getRoomDevicesNoState(DataCenterManager.this).add(room);
									}
								} else if (sensorInfoTypeRi.getbSensorType() >= 18 && sensorInfoTypeRi.getbSensorType() <= 19) {
									// Types 18 and 19 expand the same way with deviceClass 1: type
									// 18 gives one bare-named entry and type 19 gives two suffixed
									// entries.
									for (int i = 18; i <= sensorInfoTypeRi.getbSensorType(); i++) {
										room = new RoomDeviceInfo();
										room.deviceIndex = (sensorInfoTypeRi.getbSensorIndex());
										room.remark = (sensorInfoTypeRi.getNameStr());
										room.responseType = (1);
										room.roomIndex = (sensorInfoTypeRi.getbDefenceIndex());
										room.deviceName =
												sensorInfoTypeRi.getbSensorType() == 18 ? sensorInfoTypeRi.getNameStr()
														: sensorInfoTypeRi.getNameStr() + channelNames[i - 18];
										room.deviceClass = (1);
										room.channel = (i - 18);
										room.sensorType = (sensorInfoTypeRi.getbSensorType());
										// ********** 房间设备（不带状态）*********
										DataCenterManager.getRoomDevicesNoState(DataCenterManager.this).add(room);
									}
								} else if (sensorInfoTypeRi.getbSensorType() >= 16 && sensorInfoTypeRi.getbSensorType() <= 17) {
									// For types 16 and 17 the channel count comes from
									// DeviceType.getDeviceChannelNum. Type 16 keeps the bare name
									// on every channel, while type 17 adds the channel suffix.
									for (int i = 0; i < AVIOCTRLDEFs.DeviceType.getDeviceChannelNum(sensorInfoTypeRi.getbSensorType()); i++) {
										room = new RoomDeviceInfo();
										room.deviceIndex = (sensorInfoTypeRi.getbSensorIndex());
										room.remark = (sensorInfoTypeRi.getNameStr());
										room.responseType = (1);
										room.roomIndex = (sensorInfoTypeRi.getbDefenceIndex());
										room.deviceName =
												sensorInfoTypeRi.getbSensorType() == 16 ? sensorInfoTypeRi.getNameStr()
														: sensorInfoTypeRi.getNameStr() + channelNames[i];
										room.deviceClass = (2);
										room.channel = (i);
										room.responseType = (1);
										room.sensorType = (sensorInfoTypeRi.getbSensorType());
										// ********** 房间设备（不带状态）*********
										DataCenterManager.getRoomDevicesNoState(DataCenterManager.this).add(room);
									}
								} else if (sensorInfoTypeRi.getbSensorType() == 15) {
									// Type 15 always adds the channel suffix, taking the count
									// from getDeviceChannelNum.
									for (int i = 0; i < AVIOCTRLDEFs.DeviceType.getDeviceChannelNum(sensorInfoTypeRi.getbSensorType()); i++) {
										room = new RoomDeviceInfo();
										room.deviceIndex = (sensorInfoTypeRi.getbSensorIndex());
										room.roomIndex = (sensorInfoTypeRi.getbDefenceIndex());
										room.remark = (sensorInfoTypeRi.getNameStr());
										room.responseType = (1);
										room.deviceName = sensorInfoTypeRi.getNameStr() + dualChannelNames[i];
										room.deviceClass = (4);
										room.channel = (i);
										room.sensorType = (sensorInfoTypeRi.getbSensorType());
										// ********** 房间设备（不带状态）*********
										DataCenterManager.getRoomDevicesNoState(DataCenterManager.this).add(room);
									}
								} else if (sensorInfoTypeRi.getbSensorType() == 0x20) {
									// Type 0x20 entries go to the alarm list, not the per-channel
									// list, one per click action named by clickNames.
									for (int i = 0; i < AVIOCTRLDEFs.DeviceType.getDeviceChannelNum(sensorInfoTypeRi.getbSensorType()); i++) {
										room = new RoomDeviceInfo();
										room.deviceIndex = (sensorInfoTypeRi.getbSensorIndex());
										room.roomIndex = (sensorInfoTypeRi.getbDefenceIndex());
										room.remark = (sensorInfoTypeRi.getNameStr());
										room.responseType = (1);
										room.deviceName = sensorInfoTypeRi.getNameStr() + clickNames[i];
										room.deviceClass = (4);
										room.channel = (i);
										room.sensorType = (sensorInfoTypeRi.getbSensorType());
										DataCenterManager.getRoomDevicesAlarm(DataCenterManager.this).add(room);
									}
								} else if (sensorInfoTypeRi.getbSensorType() == 0x1a) {
									// Type 0x1a channels all carry the bare sensor name, so they
									// are told apart only by channel.
									for (int i = 0; i < AVIOCTRLDEFs.DeviceType.getDeviceChannelNum(sensorInfoTypeRi.getbSensorType()); i++) {
										room = new RoomDeviceInfo();
										room.deviceIndex = (sensorInfoTypeRi.getbSensorIndex());
										room.roomIndex = (sensorInfoTypeRi.getbDefenceIndex());
										room.deviceName = sensorInfoTypeRi.getNameStr();
										room.remark = (sensorInfoTypeRi.getNameStr());
										room.deviceClass = (4);
										room.channel = (i);
										room.responseType = (1);
										room.sensorType = (sensorInfoTypeRi.getbSensorType());
										DataCenterManager.getRoomDevicesNoState(DataCenterManager.this).add(room);
									}
								} else if (sensorInfoTypeRi.getbSensorType() == 10) {
									// Type 10 always gives exactly one entry on channel 0.
									room = new RoomDeviceInfo();
									room.deviceIndex = (sensorInfoTypeRi.getbSensorIndex());
									room.roomIndex = (sensorInfoTypeRi.getbDefenceIndex());
									room.remark = (sensorInfoTypeRi.getNameStr());
									room.deviceName = sensorInfoTypeRi.getNameStr();
									room.deviceClass = (4);
									room.channel = (0);
									room.responseType = (1);
									room.sensorType = (sensorInfoTypeRi.getbSensorType());
									DataCenterManager.getRoomDevicesNoState(DataCenterManager.this).add(room);
								} else if (sensorInfoTypeRi.getbSensorType() == 27) {
									// Type 27 channels get statusCode 32 + 32·i: channel 0 gives
									// 32 and channel 5 gives 192.
									for (int i = 0; i < AVIOCTRLDEFs.DeviceType.getDeviceChannelNum(sensorInfoTypeRi.getbSensorType()); i++) {
										room = new RoomDeviceInfo();
										room.deviceIndex = (sensorInfoTypeRi.getbSensorIndex());
										room.roomIndex = (sensorInfoTypeRi.getbDefenceIndex());
										room.remark = (sensorInfoTypeRi.getNameStr());
										room.deviceName = sensorInfoTypeRi.getNameStr() + "-" + musicActionNames[i];
										room.deviceClass = (7);
										room.channel = (i);
										room.sensorType = (sensorInfoTypeRi.getbSensorType());
										room.statusCode = 32 + i * 32;
										room.responseType = (1);
										DataCenterManager.getRoomDevicesNoState(DataCenterManager.this).add(room);
									}
								}
								/*
								 * 强制添加报警设备
								 */
								if (sensorInfoTypeRi.getbSensorType() == 3 || sensorInfoTypeRi.getbSensorType() == 5) {
									// Types 3 and 5 are always added to the alarm list as a single
									// channel-0 entry; both cases set typeCode 4.
									RoomDeviceInfo ri = new RoomDeviceInfo();
									ri.deviceIndex = sensorInfoTypeRi.getbSensorIndex();
									ri.roomIndex = sensorInfoTypeRi.getbDefenceIndex();
									ri.remark = ri.deviceName = sensorInfoTypeRi.getNameStr();
									ri.responseType = 1;
									switch (sensorInfoTypeRi.getbSensorType()) {
										case 3:
											ri.typeCode = 4;
											LogHelper.d("", "ri.ShowdeviceType =" + ri.typeCode);
											break;
										case 5:
											ri.typeCode = 4;
											LogHelper.d("", "ri.ShowdeviceType =" + ri.typeCode);
											break;
										default:
											break;
									}
									ri.deviceClass = 4;
									ri.channel = (0);
									ri.sensorType = (sensorInfoTypeRi.getbSensorType());
									DataCenterManager.getRoomDevicesAlarm(DataCenterManager.this).add(ri);
								}
							}
							// Every sensor is appended to allSensorDevices after the lock is
							// released, including types with no expansion branch.
							DataCenterManager.getSensorDevices(DataCenterManager.this).add(sensorInfoTypeRi);
						}
					}

					@Override
					public void getMultiChannelDeviceNoStatuecallback(AVIOCTRLDEFs.sSensorInfoType sensorInfoTypeRi, boolean isFinish) {
						// Finishes like the single-channel callback, so deviceHandler can get 101
						// once per listing. DeviceDataSize still comes from allSensorDevices, not
						// from allSensorDevicesNew.
						if (isFinish) {
							DataCenterManager.getInstance().isChangedRoomDevicesData = false;
							DataCenterManager.sortIrKeyRooms(DataCenterManager.this);
							if (DataCenterManager.getInstance().deviceHandler != null) {
								DataCenterManager.getInstance().deviceHandler.sendEmptyMessage(101);
							} else {
								LogHelper.tipOutPut(getClass().getSimpleName(), "have new roomData ---> change UPDATA_DEVICEDATA 获取UPDATA_DEVICEDATA完成"
										+ " handler===null" + DataCenterManager.getName(DataCenterManager.this));
							}
							DataCenterManager manager = DataCenterManager.this;
							manager.DeviceDataSize = DataCenterManager.getSensorDevices(manager).size();
							DataCenterManager.getLocationData(DataCenterManager.this).deviceListVersion = DataCenterManager.getServ_Data(DataCenterManager.this).deviceListVersion;
							SerializableDataUtil.save(DataCenterManager.getInstance());
						} else {
							if (sensorInfoTypeRi.backid == 1) {
								DataCenterManager.getSensorDevicesNew(DataCenterManager.this).clear();
							}
							DataCenterManager.getSensorDevicesNew(DataCenterManager.this).add(sensorInfoTypeRi);
						}
					}

					@Override
					public void getRoomcallback(RoomInfo roomInfo, boolean isfinish) {
						// On completion it saves, clears the room flag, posts 100 when a handler
						// exists, records RoomDataSize and copies roomListVersion into localData.
						if (isfinish) {
							SerializableDataUtil.save(DataCenterManager.getInstance());
							DataCenterManager.getInstance().isChangedRoomData = false;
							if (DataCenterManager.getInstance().roomHandler != null) {
								DataCenterManager.getInstance().roomHandler.sendEmptyMessage(100);
							} else {
								LogHelper.tipOutPut(getClass().getSimpleName(), "have new roomData ---> change datacenter 获取房间完成" + " roomhandler===null"
										+ DataCenterManager.getName(DataCenterManager.this));
							}
							DataCenterManager manager = DataCenterManager.this;
							manager.RoomDataSize = DataCenterManager.getRoomList(manager).size();
							LogHelper.tipOutPut(getClass().getSimpleName(), "have new roomData ---> change datacenter 获取房间完成 "
									+ DataCenterManager.getName(DataCenterManager.this));
							DataCenterManager.getLocationData(DataCenterManager.this).roomListVersion = DataCenterManager.getServ_Data(DataCenterManager.this).roomListVersion;
						} else {
							if (roomInfo != null) {
								// backid 1 marks the first room of a reply, so earlier rooms are
								// dropped before appending.
								if (roomInfo.backid == 1) {
									DataCenterManager.getRoomList(DataCenterManager.this).clear();
								}
								DataCenterManager.getRoomList(DataCenterManager.this).add(roomInfo);
								LogHelper.tipOutPut(getClass().getSimpleName(), "have new roomData ---> change " + roomInfo.getRoomName()
										+ "   DataCenterName=" + DataCenterManager.getName(DataCenterManager.this));
							}
						}
					}

					@Override
					public void getSceneItemcallback(RoomDeviceInfo sensorInfoTypeRi, int save, boolean isfinish) {
					}

					@Override
					public void getTablecallback(SceneTabInfo sceneTabInfo, boolean isFinish, int sceneIndex) {
					}
				});
	}

	/**
	 * Builds a new list of type 0 and type 1 tabs on each call, leaving the stored scene lists
	 * untouched; returns null when no gateway is selected.
	 */
	public List<SceneTabInfo> getAllLifeSecurityScene() {
		ensureChannelManager();
		if (Constants.currentGatewayInfoUID == null) {
			return null;
		}
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getmSceneListLife");
		List<SceneTabInfo> list = new ArrayList<SceneTabInfo>();
		for (Integer key : mSceneList.keySet()) {
			int sceneKey = key;
			SceneTabInfo value = mSceneList.get(key);
			if (value != null && (value.getbTabType() == 0 || value.getbTabType() == 1)) {
				// Fixed tabs are inserted at the front. Collections.sort is stable, so that
				// placement decides order only among tabs that compare equal.
				if (sceneKey != -2 && sceneKey != -4 && sceneKey != -5 && sceneKey != -3) {
					list.add(value);
				} else {
					list.add(0, value);
				}
			}
		}
		Collections.sort(list);
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "return getmSceneListLifeAndSecuritybyHander size =" + list.size());
		return list;
	}

	/**
	 * Rebuilds the shared mSceneListLife in place from type-0 tabs, with fixed keys -2 and -3
	 * inserted first. SceneListLifeDataSize is not updated here.
	 */
	public List<SceneTabInfo> getAllLifeScene() {
		ensureChannelManager();
		if (Constants.currentGatewayInfoUID == null) {
			return null;
		}
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getmSceneListLife");
		mSceneListLife.clear();
		List<Integer> keyList = new ArrayList<Integer>();
		for (Integer key : mSceneList.keySet()) {
			keyList.add(key);
		}
		for (int i = 0; i < keyList.size(); i++) {
			Integer key = keyList.get(i);
			SceneTabInfo value = mSceneList.get(key);
			if (value != null) {
				if (value.getbTabType() == 0) {
					if (key == -2 || key == -3) {
						mSceneListLife.add(0, value);
					} else {
						mSceneListLife.add(value);
					}
				}
			}
		}
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "return getmSceneListLife size =" + mSceneListLife.size());
		Collections.sort(mSceneListLife);
		return mSceneListLife;
	}

	/**
	 * enableLocalMode returns true, so as written the cache branch is skipped and this returns
	 * null; callers then use getAllSecurityScene.
	 */
	public List<SceneTabInfo> getCachedSecurityScene() {
		ensureChannelManager();
		if (Constants.currentGatewayInfoUID == null) {
			return null;
		}
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getmSceneListSecurity");
		if (!enableLocalMode()) {
			if (mSceneListSecurity != null && !isChangedSecuritySceneData && SceneListSecurityDataSize == mSceneListSecurity.size()) {
				LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "return mSceneListSecurity size =" + mSceneListSecurity.size());
				Collections.sort(mSceneListSecurity);
				return mSceneListSecurity;
			}
		}
		return null;
	}

	/**
	 * Rebuilds the shared mSceneListSecurity in place from type-1 tabs, with fixed keys -2 to -5
	 * inserted at the front before sorting.
	 */
	public List<SceneTabInfo> getAllSecurityScene() {
		ensureChannelManager();
		if (Constants.currentGatewayInfoUID == null) {
			return null;
		}
		mSceneListSecurity.clear();
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getmSceneListSecurity");
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "return mSceneListSecurity size =" + mSceneListSecurity.size());
		List<Integer> keyList = new ArrayList<Integer>();
		for (Integer key : mSceneList.keySet()) {
			keyList.add(key);
		}
		for (int i = 0; i < keyList.size(); i++) {
			Integer key = keyList.get(i);
			SceneTabInfo value = mSceneList.get(key);
			if (mSceneList.get(key) != null) {
				LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "key= " + key + " and value= " + value + "   mSceneListSecuritygetName=  "
						+ mSceneList.get(key).getName() + "  mSceneList.get(key).type =" + mSceneList.get(key).getbTabType());
			} else
				LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "key= " + key + " and value= " + value);
			value = mSceneList.get(key);
			if (value != null) {
				if (value.getbTabType() == 1) {
					if (key == -2 || key == -4 || key == -5 || key == -3) {
						mSceneListSecurity.add(0, value);
					} else {
						mSceneListSecurity.add(value);
					}
				}
			}
		}
		Collections.sort(mSceneListSecurity);
		return mSceneListSecurity;
	}

	/**
	 * Same guard as getCachedSecurityScene, keyed on SceneListTimetaskDataSize, so as written it
	 * returns null.
	 */
	public List<SceneTabInfo> getCachedTimetaskListScene() {
		ensureChannelManager();
		if (Constants.currentGatewayInfoUID == null) {
			return null;
		}
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getmSceneListTimetaskList");
		if (!enableLocalMode()) {
			if (mSceneListTimetaskList != null && !isChangedTimetaskSceneData && SceneListTimetaskDataSize == mSceneListTimetaskList.size()) {
				LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getmSceneListTimetaskList  size =" + mSceneListTimetaskList.size());
				Collections.sort(mSceneListTimetaskList);
				return mSceneListTimetaskList;
			}
		}
		return null;
	}

	/**
	 * Rebuilds the shared mSceneListTimetaskList from type-3 tabs and sorts it.
	 */
	public List<SceneTabInfo> getAllTimetaskListScene() {
		ensureChannelManager();
		if (Constants.currentGatewayInfoUID == null) {
			return null;
		}
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getmSceneListTimetaskList");
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getmSceneListTimetaskList  size =" + mSceneListTimetaskList.size());
		mSceneListTimetaskList.clear();
		for (Integer key : mSceneList.keySet()) {
			LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "key= " + key + " and value= " + String.valueOf(mSceneList.get(key)) + "   mSceneListTimetaskList");
			SceneTabInfo value = mSceneList.get(key);
			if (value != null && value.getbTabType() == 3) {
				mSceneListTimetaskList.add(value);
			}
		}
		Collections.sort(mSceneListTimetaskList);
		return mSceneListTimetaskList;
	}

	// 打开本地模式；调用后缓存判断一律重新获取
	public boolean enableLocalMode() {
		// Also sets isLocalEnable, so getters that read that field directly fall through after any
		// call to this method.
		isLocalEnable = true;
		return true;
	}

	public void sortAll() {
	}

	public Map<Integer, List<SceneMapString>> getSceneMapList() {
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getMapList");
		return mMapList;
	}

	/**
	 * The cache test uses the per-channel list and allSensorDevices, but the list returned is
	 * allSensorDevicesNew. A miss requests only the multi-channel listing.
	 */
	public List<AVIOCTRLDEFs.sSensorInfoType> getAllRoomDevices_NoStateNew() {
		ensureChannelManager();
		if (Constants.currentGatewayInfoUID == null) {
			return null;
		}
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getAllRoomDevices_NoState");
		if (!enableLocalMode()) {
			if (allRoomDevices_NoState != null && !isChangedRoomDevicesData
					&& (allSensorDevices == null || DeviceDataSize == allSensorDevices.size())) {
				if (allSensorDevices == null || allSensorDevices.size() != 0) {
					LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "allRoomDevices_NoState  size =" + allRoomDevices_NoState.size());
					return allSensorDevicesNew;
				}
			}
		}
		mCmgt.getAllDeviceFromAllRoom_NoStateNew(Constants.currentGatewayInfoUID);
		allSensorDevicesNew = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getAllRoomDevices_NoState nodb ||allRoomDevices_CanCtl == null || this.isChangedRoomDevicesData ");
		return null;
	}

	public List<AVIOCTRLDEFs.sSensorInfoType> getCachedAllRoomDevices_NoStateNew() {
		ensureChannelManager();
		if (Constants.currentGatewayInfoUID == null) {
			return null;
		}
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getAllRoomDevices_NoState byHander");
		return allSensorDevicesNew;
	}

	/**
	 * Returns the stored list itself; until setAlarmInfoList has supplied one, each call requests
	 * alarm records and returns null.
	 */
	public List<MsgAlarmInfo> getAllAlarmInfo() {
		ensureChannelManager();
		List<MsgAlarmInfo> alarmInfoList = mAlarmInfoList;
		if (alarmInfoList == null) {
			mCmgt.getAllDeviceAlarmInfo(Constants.currentGatewayInfoUID);
		}
		return alarmInfoList;
	}

	/**
	 * Rebuilds the shared mSceneListChainTaskList from type-2 tabs. Unlike the other scene getters
	 * it has no gateway check.
	 */
	public List<SceneTabInfo> getAllChainScene() {
		ensureChannelManager();
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getmSceneListChainTaskList");
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "mSceneListChainTaskList  size =" + mSceneListChainTaskList.size());
		mSceneListChainTaskList.clear();
		for (Integer key : mSceneList.keySet()) {
			LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "key= " + key + " and value= " + String.valueOf(mSceneList.get(key)) + "   mSceneListChainTaskList");
			SceneTabInfo value = mSceneList.get(key);
			if (value != null && value.getbTabType() == 2) {
				mSceneListChainTaskList.add(value);
			}
		}
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "return getmSceneListLife size =" + mSceneListChainTaskList.size());
		Collections.sort(mSceneListChainTaskList);
		return mSceneListChainTaskList;
	}

	/**
	 * The only cached scene getter that does not call enableLocalMode. It returns the list when no
	 * life change is pending and SceneListLifeDataSize equals its size, which the scene-table
	 * callback records.
	 */
	public List<SceneTabInfo> getCachedLifeScene() {
		ensureChannelManager();
		if (Constants.currentGatewayInfoUID == null) {
			return null;
		}
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "getmSceneListLife");
		if (mSceneListLife != null && !isChangedLifeSceneData && SceneListLifeDataSize == mSceneListLife.size()) {
			LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "return getmSceneListLife size =" + mSceneListLife.size());
			Collections.sort(mSceneListLife);
			return mSceneListLife;
		}
		LogHelper.tipOutPut(DataCenterManager.class.getSimpleName(), "return getmSceneListLife size = null");
		return null;
	}
}
