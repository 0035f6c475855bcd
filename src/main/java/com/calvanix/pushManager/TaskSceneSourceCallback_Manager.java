/*
 * Forwards task-scene source-table results to one TaskSceneSourceCallback listener, in the same
 * way as the item manager, but a fetched row carries a RoomDeviceInfo. Callers take the shared
 * instance from getInstance and register or replace the listener with setmCallback. Each handler
 * looks the listener up once, logs when the static isLog flag is true, and forwards its arguments
 * unchanged. With no listener registered, results are dropped.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.TaskSceneSourceCallback;
import com.sylato.calvanix.bean.RoomDeviceInfo;

public class TaskSceneSourceCallback_Manager implements TaskSceneSourceCallback {

    public static TaskSceneSourceCallback_Manager manager;
    /**
     * Holds a single listener; a later setmCallback replaces the previous listener rather than
     * adding a second one.
     */
    public TaskSceneSourceCallback mCallback = null;
    public static boolean isLog = true;


    /**
     * Creates the shared instance once, under the class-level lock of the synchronized method.
     */
    public static synchronized TaskSceneSourceCallback_Manager getInstance() {
        if (manager == null) {
            synchronized (TaskSceneSourceCallback_Manager.class) {
                manager = new TaskSceneSourceCallback_Manager();
            }
        }
        return manager;
    }
    public TaskSceneSourceCallback getCallback(){
        if(mCallback!=null){
            return mCallback;
        }
        return null;
    }

    public void setmCallback(TaskSceneSourceCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void setTableTaskSourcecallback(boolean isSucceed) {
        TaskSceneSourceCallback callback = getCallback();
        if(callback!=null) {
            // The log text uses the name setTableTaskcallback, so the item manager and this one
            // differ only in the log tag.
            if(isLog)com.dordenex.utils.LogHelper.d(TaskSceneSourceCallback_Manager.class.getSimpleName(), "回调 setTableTaskcallback issucceed="+isSucceed);
            callback.setTableTaskSourcecallback(isSucceed);
        }
    }

    @Override
    public void delTableTaskSourcecallback(boolean isSucceed,int curIndex) {
        TaskSceneSourceCallback callback = getCallback();
        if(callback!=null) {

            if(isLog)com.dordenex.utils.LogHelper.d(TaskSceneSourceCallback_Manager.class.getSimpleName(), "回调 delTableTaskcallback issucceed="+isSucceed+"    CurIndex"+curIndex);

            callback.delTableTaskSourcecallback(isSucceed,curIndex);
        }
    }

    @Override
    public void addTableTaskSourcecallback(boolean isSucceed, boolean isFinish, int type, int classIndex, int oneIndex, int twoIndex) {
        TaskSceneSourceCallback callback = getCallback();
        if(callback!=null) {
            if(isLog)com.dordenex.utils.LogHelper.d(TaskSceneSourceCallback_Manager.class.getSimpleName(), "回调 addTableTaskcallback issucceed="+isSucceed+"    TableType ="+type);
            callback.addTableTaskSourcecallback(isSucceed, isFinish, type,classIndex, oneIndex, twoIndex);
        }
    }

    @Override
    public void getTableTaskSourcecallback(int mainTableIndex, RoomDeviceInfo info,boolean isend, int tableType) {
        TaskSceneSourceCallback callback = getCallback();
        if(callback!=null){
            // The log reads info.deviceIndex, so it is skipped when info is null; the listener
            // still receives the null info in that case.
            if(isLog&&info!=null)com.dordenex.utils.LogHelper.d(TaskSceneSourceCallback_Manager.class.getSimpleName(), "回调 getTableTaskcallback 主表 mainTableIndex ="+mainTableIndex+" 目标场景TaskSceneIndex =" +info.deviceIndex+" 目标表类型TableType="+tableType+"   isend="+isend);
            callback.getTableTaskSourcecallback(mainTableIndex, info, isend,  tableType);
        }
    }
}
