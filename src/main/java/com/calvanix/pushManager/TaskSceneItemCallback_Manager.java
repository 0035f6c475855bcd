/*
 * Forwards task-scene table results to one TaskSceneBeSetCallback listener held by the shared
 * instance, logging each result when the static isLog flag is true. The four events are set,
 * delete, add and fetch. Each handler reads the listener once into a local, so the null check and
 * the call use the same reference even if setmCallback runs in between. With no listener
 * registered, each event is dropped without logging.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.TaskSceneBeSetCallback;

public class TaskSceneItemCallback_Manager implements TaskSceneBeSetCallback {

    public static TaskSceneItemCallback_Manager manager;
    public TaskSceneBeSetCallback mCallback = null;
    public static boolean isLog = true;



    /**
     * Builds the shared instance once; a listener set on any other instance would never reach
     * callers of getInstance.
     */
    public static synchronized TaskSceneItemCallback_Manager getInstance() {
        if (manager == null) {
            synchronized (TaskSceneItemCallback_Manager.class) {
                manager = new TaskSceneItemCallback_Manager();
            }
        }
        return manager;
    }
    /**
     * Returns the registered listener or null; both branches amount to returning the field.
     */
    public TaskSceneBeSetCallback getCallback(){
        if(mCallback!=null){
            return mCallback;
        }
        return null;
    }

    public void setmCallback(TaskSceneBeSetCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void setTableTaskcallback(boolean isSucceed) {
        TaskSceneBeSetCallback callback = getCallback();
        if(callback!=null) {
            if(isLog) com.dordenex.utils.LogHelper.d(TaskSceneItemCallback_Manager.class.getSimpleName(), "回调 setTableTaskcallback issucceed="+isSucceed);
            callback.setTableTaskcallback(isSucceed);
        }
    }

    @Override
    public void delTableTaskcallback(boolean isSucceed,int curIndex) {
        TaskSceneBeSetCallback callback = getCallback();
        if(callback!=null) {
            if(isLog) com.dordenex.utils.LogHelper.d(TaskSceneItemCallback_Manager.class.getSimpleName(), "回调 delTableTaskcallback issucceed="+isSucceed+"    CurIndex"+curIndex);
            callback.delTableTaskcallback(isSucceed,curIndex);
        }
    }

    @Override
    public void addTableTaskcallback(boolean isSucceed, boolean isFinish, int type,int classIndex, int oneIndex, int twoIndex) {
        TaskSceneBeSetCallback callback = getCallback();
        if(callback!=null) {
            if(isLog) com.dordenex.utils.LogHelper.d(TaskSceneItemCallback_Manager.class.getSimpleName(), "回调 addTableTaskcallback issucceed="+isSucceed+"    TableType ="+type);

            callback.addTableTaskcallback(isSucceed, isFinish, type,classIndex, oneIndex, twoIndex);
        }
    }

    @Override
    public void getTableTaskcallback(int mainTableIndex, int taskSceneIndex, boolean isend,  int tableType) {
        TaskSceneBeSetCallback callback = getCallback();
        if(callback!=null){
            if(isLog)com.dordenex.utils.LogHelper.d(TaskSceneItemCallback_Manager.class.getSimpleName(), "回调 getTableTaskcallback 主表 mainTableIndex ="+mainTableIndex+" 目标场景TaskSceneIndex =" +taskSceneIndex+" 目标表类型TableType="+tableType+"   isend="+isend);
            callback.getTableTaskcallback(mainTableIndex, taskSceneIndex, isend,  tableType);
        }

    }
}
