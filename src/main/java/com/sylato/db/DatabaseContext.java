/*
 * A Context wrapper that moves database files to a fixed directory on external storage.
 * getDatabasePath builds that directory plus the name, creating the directory and an empty file
 * when needed, and both openOrCreateDatabase overrides open that file. When storage isn't mounted
 * or the file can't be created, the path is null and they fall back to the wrapped context's
 * normal location.
 */
package com.sylato.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class DatabaseContext extends ContextWrapper{  
      
    public DatabaseContext(Context base) {  
        super(base);  
    }  
          
    @Override  
    public File getDatabasePath(String name) {  
    	String storageState=Environment.getExternalStorageState();
    	// Any state other than mounted, read-only included, returns null so the callers below use
    	// the default location.
    	if(!Environment.MEDIA_MOUNTED.equals(storageState)){
    		Log.e("SD卡管理：", "SD卡不存在，请加载SD卡");  
            return null; 
    	}
    	String dir=Environment.getExternalStorageDirectory().getAbsolutePath()+"/.ubia/home/db/";
    	String dbDir=dir+name;
    	boolean isFileCreateSuccess =false;
    	
        File dirFile = new File(dir);
        if(!dirFile.exists()){
        	dirFile.mkdirs();
        }
        
        //创建数据库  
        File dbFile = new File(dbDir);  
        if(!dbFile.exists()){
        	try {
        		isFileCreateSuccess = dbFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }else{
        	isFileCreateSuccess=true;
        }
        // isFileCreateSuccess is false only when createNewFile returned false or threw.
        if(isFileCreateSuccess){
        return dbFile;
        }else{
        	return null;
        }
    }    
    
    @Override  
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
    	File dbFile = getDatabasePath(name);
    	if (dbFile == null) {
    		return super.openOrCreateDatabase(name, mode, factory, errorHandler);
    	}
    	// mode and factory are not passed on, so the file opens with default settings.
    	return SQLiteDatabase.openOrCreateDatabase(dbFile, null);
    }  
      
    @Override  
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {    
        File dbFile = getDatabasePath(name);
        if (dbFile == null) {
            return super.openOrCreateDatabase(name, mode, factory);
        }
        return SQLiteDatabase.openOrCreateDatabase(dbFile, null);  
    }      
}
