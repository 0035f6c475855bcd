/*
 * Keeps the local SQLite store for cameras, their rooms, alarm logs, saved pictures and videos,
 * first alarm pictures and per-device list version numbers. Callers get the shared helper through
 * getInstance, which also opens the writable database into the static db field. Every other method
 * runs its insert, update, delete or query on that field, so getInstance must run before any of
 * them. Rows in every table carry the device id string in the did column, and most deletes and
 * queries filter on it. After close, the next getInstance builds a new helper and reopens db.
 */
package com.sylato.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.sylato.calvanix.bean.SensorChangeData;
import com.dordenex.utils.LogHelper;

public class DataBaseHelper extends SQLiteOpenHelper  {
	
	public String TAG="DataBaseHelper";
	
	public static final String KEY_ID = "id";
	
	public static final String KEY_DID = "did";
	
	public static final String KEY_USER="user";
	
	public static final String KEY_PWD="pwd";
		
	public static final String KEY_NAME="name";
	public static final String KEY_ALARMLOG_CONTENT="content";
	public static final String DATABASE_NAME = "p2p_camera_database";
	//数据库表名  摄像头列表
	public static final String DATABASE_TABLE = "cameralist";
	//表名 报警日志
	 public static final String DATABASE_ALARMLOG_TABLE = "alarmlog"; 
	//保存第一张图片的数据库表
	public static final String DATABASE_FIRSTPIC_TABLE="firstpic";
	
	//视频或图片保存到本地的表
	public static final String DATABASW_VIDEOPICTURE_TABLE="cameravidpic";

	/**
	 * The version table has no unique constraint on did, so a caller must choose between
	 * insertDataVersionToDB and updateDataVersionToDB, or the device ends up with duplicate rows.
	 */
	public static final String DATABASE_VERSIONLIST_TABLE="dataversion"; //数据版本号表名
	
    public static final String DATABASE_ROOMLIST_TABLE="roomlist";  //房间列表表名
    
	public static final String LIVE_SCENE_LIST_VERSION="livescenelistversion";

	public static final String SERCURITY_SCENE_LIST_VERSION="securityscenelistversion";
	
    public static final String LINKAGE_SCENE_LIST_VERSION="linkagescenelistversion";
	
	public static final String TIMER_SCENE_LIST_VERSION="timerscenelistversion";
	
	public static final String ROOM_LIST_VERSION="roomlistversion";
	
	public static final String SENSOR_LIST_VERSION="sensorlistversion"; 
	
	public static final String SUBDEV_LIST_VERSION="subdevlistversion";
	
	public static final String IRKEY_LIST_VERSION="irkeylistversion";
	
	public static final String PRESET_LIST_VERSION="presetlistversion";
	
	
	
	/**
	 * Shared by the alarmlog and cameravidpic tables and stored as text, so any ordering on it is
	 * a text comparison, not a numeric or date one.
	 */
	public static final String KEY_CREATETIME="createtime";
	
	public static final String KEY_EVENTTIME="eventtime";
	
	
	/**
	 * This column holds a room's index, not a device id; delroomitem and updateroomsortid spell it
	 * as roomindex in their where strings, so renaming it here alone breaks them.
	 */
	public static final String ROOM_DID="roomindex";
	
	public static final String KEY_FILEPATH="filepath";
	
	public static final String KEY_TYPE="type";
	
	/**
	 * Stored as text even though it is a sort position.
	 */
	public static final String ROOM_SORTINDEX="roomsortindex";

	public static final String KEY_ROOM_NAME="roomname";
	
	
	/**
	 * These values go in the type column of cameravidpic and are written straight into the SQL of
	 * queryAllVideo and queryAllPicture.
	 */
	public static final String TYPE_PICTURE="picture";
	
	public static final String TYPE_VIDEO="video";

	//数据库版本号
	public static final int  DATABASE_VERSION = 12;
	//数据库 创建摄像头列表表
	public static final String CREATE_STUDENT_TABLE =
		"create table " +DATABASE_TABLE + " (id integer primary key autoincrement, "
		+ KEY_NAME + " text not null, " + KEY_DID + " text not null, "
		+ KEY_USER + " text not null,"
		+ KEY_PWD + " text);";
	
	//数据库 添加版本号表
	public static final String CREATE_VERSIONLIST_TABLE =
			"create table " +DATABASE_VERSIONLIST_TABLE + "(id integer primary key autoincrement, "
			+ KEY_DID + " text not null, " + LIVE_SCENE_LIST_VERSION + " integer not null, "
			+ SERCURITY_SCENE_LIST_VERSION + " integer not null, "
			+ LINKAGE_SCENE_LIST_VERSION + " integer not null, "
			+ TIMER_SCENE_LIST_VERSION + " integer not null, "
			+ ROOM_LIST_VERSION + " integer not null, "
			+ SENSOR_LIST_VERSION + " integer not null, "
			+ SUBDEV_LIST_VERSION + " integer not null, "
			+ IRKEY_LIST_VERSION + " integer not null, "
			+ PRESET_LIST_VERSION + " integer not null);";
	
	// 创建 报警日志列表  
	public static final String CREATE_ALARMLOG_TABLE = 
		"create table " +DATABASE_ALARMLOG_TABLE + "(id integer primary key autoincrement, "
		+ KEY_DID + " text not null, " + KEY_ALARMLOG_CONTENT + " text not null, "
		+ KEY_CREATETIME + " text not null,"
		+ KEY_EVENTTIME + " text not null);";
	
	//创建报警插入第一张图片表
	public static final String CREATE_FIRSTPIC_TABLE =
			"create table " +DATABASE_FIRSTPIC_TABLE + "(id integer primary key autoincrement,"
			+ KEY_DID + " text not null, " +KEY_FILEPATH+" text not null)";
	
	//创建房间列表表
		public static final String CREATE_ROOMLIST_TABLE =
				"create table " +DATABASE_ROOMLIST_TABLE + "(id integer primary key autoincrement, "
				+ KEY_DID + " text not null, " +ROOM_DID+" text not null, "+ROOM_SORTINDEX+" text not null, "+KEY_ROOM_NAME+" text not null );";
	
	//创建视频或图片表
	
	public static final String CREATE_VIDEO_PICTURE_TABLE="create table "+DATABASW_VIDEOPICTURE_TABLE +
			"(id integer primary key autoincrement, "
			+KEY_DID+" text not null, "+KEY_FILEPATH+" text not null, "
			+KEY_CREATETIME+" text not null, "
			+KEY_TYPE+" text not null);";
	
	
	/**
	 * Built lazily by getInstance and set back to null by close.
	 */
	public static DataBaseHelper dbHelper;
	/**
	 * Filled only inside getInstance, so the data methods need getInstance to have run, even on a
	 * helper made with the public constructor.
	 */
	public static SQLiteDatabase db;
	
	/**
	 * Not synchronized. Only the Context from the first call is kept until close.
	 * getWritableDatabase runs onCreate or onUpgrade when the file is new or older than
	 * DATABASE_VERSION.
	 */
	public static DataBaseHelper getInstance(Context ctx){
		if(dbHelper ==null){
			dbHelper = new DataBaseHelper(ctx);
			db = dbHelper.getWritableDatabase();
		}
		return dbHelper;
	}
	public DataBaseHelper(Context context) {
		// The default cursor factory is used, and DATABASE_VERSION decides whether onCreate or
		// onUpgrade runs.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/*
	 * 添加数据库记录 
	 */
    public long createCamera(String name, String did,String user,String pwd) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_NAME, name);
        initialValues.put(KEY_DID, did);
        initialValues.put(KEY_USER, user);
        initialValues.put(KEY_PWD, pwd);
        
        // Returns the new row id, or -1 if the insert fails, because insert reports errors that
        // way instead of throwing; a null name, did or user fails the not null columns.
        return db.insert(DATABASE_TABLE, null, initialValues);
    }
    
    
	/*
	 * 添加第一张图片记录 
	 */
    public boolean addFirstpic(String did,String filepath){
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_DID, did);
        initialValues.put(KEY_FILEPATH, filepath);
        // The row id from insert is positive on success and -1 on failure, so the comparison turns
        // it into true or false.
        return db.insert(DATABASE_FIRSTPIC_TABLE, null, initialValues)>0;
    }
    
    /*
     * 查询第一张图片
     */
    public Cursor queryFirstpic(String did){
    	String sql="select *  from "+DATABASE_FIRSTPIC_TABLE +" where did=?";
    	return  db.rawQuery(sql, new String[]{String.valueOf(did)});
    }
    
    /*
     * 添加视频或者图片数据库 
     */
    public long createVideoOrPic(String did,String filepath,String type,String createtime){
    	ContentValues contentvalues=new ContentValues();
    	contentvalues.put(KEY_DID, did);
    	contentvalues.put(KEY_FILEPATH, filepath);
    	contentvalues.put(KEY_TYPE,type);
    	contentvalues.put(KEY_CREATETIME, createtime);
    	// createtime is stored exactly as passed, as text.
    	return db.insert(DATABASW_VIDEOPICTURE_TABLE, null, contentvalues);
    }

    /*
     * 创建版本号表
     */
    public void create_versiondata(){
    	// Runs the create statement with no existence check. execSQL throws if the table is
    	// already there, which is the case after onCreate or after an upgrade from version 1.
    	db.execSQL(CREATE_VERSIONLIST_TABLE);
    	
    }
    
    /*
     * 删除视频或图片
     */
    public boolean deleteVideoOrPicture(String did,String filepath,String type){
    	
    	
    	// A row goes only when did, filepath and type all match. The result is true if at least
    	// one row was removed.
    	return db.delete(DATABASW_VIDEOPICTURE_TABLE, "did=? and filepath=? and type=?", new String[]{did,filepath,type})>0;
    	
    }
    

    
    /*
     * 删除某个摄像头的所有的图片或视频
     */
    public boolean deleteAllVideoOrPicture(String did,String type){
    	return db.delete(DATABASW_VIDEOPICTURE_TABLE, "did=? and type=?", new String[]{did,type})>0;
    	
    }
    
    
    /*
     * 删除某个摄像头的所有的图片和视频
     */
    public boolean deldteAllVideoPicture(String did){
    	// Without a type filter, this removes both pictures and videos for the device.
    	return db.delete(DATABASW_VIDEOPICTURE_TABLE, "did=?", new String[]{did})>0;
    	
    }
    
    
    
    
    
    /**
     * Delete the camera with the given rowId
     * 
     * @param rowId  摄像头记录id
     * @return true if deleted
     */
    /*
     * 删除摄像头列表 
     */
    public boolean deleteCamera(long rowId) {

        // The numeric rowId is joined into the where text instead of being bound as an argument.
        return db.delete(DATABASE_TABLE, KEY_ID + "=" + rowId, null) > 0;
    }
    
    /*
     * 删除摄像头及其房间列表
     */
    public boolean deleteCamera(String did) {
    	// Room rows for the device go first, but only the camera-table delete decides the result.
    	// Alarm logs, version rows and media rows for the same did stay.
    	db.delete(DATABASE_ROOMLIST_TABLE, "did=?", new String[]{String.valueOf(did)});
        return db.delete(DATABASE_TABLE, "did=?", new String[]{String.valueOf(did)}) > 0;
    }

    /*
     * 查询报警列表中最后一条的内容
     */
    public Cursor querylastAlarm(String did){
    	// Newest first by autoincrement id, so the cursor's first row is the last alarm inserted.
    	// Every matching row is still returned.
    	String sql="select * from "+DATABASE_ALARMLOG_TABLE +" where did=?  order by id desc ";
		return  db.rawQuery(sql, new String[]{String.valueOf(did)});
    }
    
    /*
     * 删除房间列表中的item信息
     */
    public boolean delroomitem(String did,String index){
    	
    	// Both values are compared as text, so an index of "3" matches only a stored "3".
    	String where = "did=? and roomindex=?";
		return db.delete(DATABASE_ROOMLIST_TABLE, where, new String[]{did,index})>0;
    }
    
    /*
     * 按did删除房间列表中的所有记录
     */
    public boolean delroomitemById(String id){
    	
    	// The parameter is named id but is matched against the did column, so every room of that
    	// device is removed.
    	String where = "did=?  ";
		return db.delete(DATABASE_ROOMLIST_TABLE, where, new String[]{id})>0;
    }
    
    /*
     * 按did删除所有报警日志
     */
    public boolean delAlarmLogById(String id){
    	
    	String where = "did=?  ";
		return db.delete(DATABASE_ALARMLOG_TABLE, where, new String[]{id})>0;
    }
    
    /*
     * 删除数据版本号表记录
     */
    public boolean delTab(){
    	 LogHelper.tipOutPut(DataBaseHelper.class.getSimpleName(), "del ---> VersionTab");
    	// With a null where clause, every device's version row is removed, not just one.
    	return db.delete(DATABASE_VERSIONLIST_TABLE, null, null)>0;
    }
    
    /*
     * 删除某个设备的数据版本号记录
     */
    public boolean delDataVersion(String did){
    	LogHelper.tipOutPut(DataBaseHelper.class.getSimpleName(), "del ---> VersionData");
    	return db.delete(DATABASE_VERSIONLIST_TABLE, "did=?", new String[]{String.valueOf(did)})>0;
    }
    
    /*
     * 查询房间列表所有数据
     */
    public Cursor queryAllroom(String did){
    	
        // roomindex is text, so the descending order is by text: indices "9" and "10" come out as
        // "9" then "10".
        String sql="select * from "+DATABASE_ROOMLIST_TABLE+" where did=?"+
        		" order by roomindex desc";
		
		return db.rawQuery(sql, new String[]{String.valueOf(did)});
    }
    
    /*
     * 修改房间列表中的sortid
     */
    
    public boolean updateroomsortid(String did,String roomid,String sortindex){
    	ContentValues contentValues=new ContentValues();
    	contentValues.put(ROOM_SORTINDEX, sortindex);
    	String rawQuerysql="did=?  and roomindex=?";
    	// Only the sort index changes, and only in rows matching both the device and the room
    	// index.
    	return db.update(DATABASE_ROOMLIST_TABLE, contentValues,rawQuerysql, new String[]{String.valueOf(did),String.valueOf(roomid)})>0;
    }
    
    
    /*
     * 添加房间列表信息
     */
    public long insertRoomdeviceToDB(String did,String roomindex,String roomname,String roomsort){
    	
    	ContentValues contentvalues=new ContentValues();
    	
    	contentvalues.put(KEY_DID, did);
		contentvalues.put(ROOM_DID, roomindex);
		contentvalues.put(ROOM_SORTINDEX,roomsort);
		contentvalues.put(KEY_ROOM_NAME, roomname);
		
		// insertOrThrow raises SQLException on a failed insert, such as a null in a not null
		// column, instead of returning -1.
		return db.insertOrThrow(DATABASE_ROOMLIST_TABLE, null, contentvalues);
    	
    	
    }
    
     
    
   
    
    /**
     * Return a Cursor over the list of all cameras in the database
     * 
     * @return Cursor over all cameras
     */
    /*
     * 查询摄像头列表
     */
    public Cursor fetchAllCameras() {

        // No filter or order is given, so rows come back in whatever order SQLite returns them.
        return db.query(DATABASE_TABLE, new String[] { KEY_ID,KEY_NAME, KEY_DID,KEY_USER,KEY_PWD },
                null, null, null, null, null);
    }

    /**
     * Return a Cursor positioned at the defined camera
     * 
     * @param rowId id of camera to retrieve
     * @return Cursor positioned to matching camera, if found
     */
    public Cursor fetchCamera(long rowId) {

        // The distinct flag is set, and the id is joined into the where text.
        Cursor mCursor =
        	
            db.query(true, DATABASE_TABLE, new String[] {KEY_ID,KEY_NAME, KEY_DID,KEY_USER,KEY_PWD },
                    KEY_ID + "=" + rowId, null,
                    null, null, null, null);
        // moveToFirst returns false on an empty result, and that result is ignored here, so
        // callers must check the cursor's count before reading.
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }
    
    /*
       查询版本号表数据
     */
    public Cursor queryVersion(String did){
    	String sql="select * from "+DATABASE_VERSIONLIST_TABLE+" where did=?";
        return db.rawQuery(sql, new String[]{String.valueOf(did)});
    }
    
    /*
     * 更新数据库中摄像头列表
     */
    public boolean updateCamera(String olddid,String name,String did,String user,String pwd) {
        ContentValues args = new ContentValues();
        args.put(KEY_NAME, name);
        args.put(KEY_DID, did);
        args.put(KEY_USER, user);
        args.put(KEY_PWD, pwd);
        // Matching on olddid lets the device id itself change. Rows in other tables still keyed by
        // the old did are not updated.
        return db.update(DATABASE_TABLE, args,"did=?", new String[]{String.valueOf(olddid)}) > 0;
    }
    
    /*
     * 修改摄像头用户名和密码
     */
    
    public boolean updateCameraUser(String did, String user,String pwd) {
        ContentValues args = new ContentValues();
        args.put(KEY_USER, user);
        args.put(KEY_PWD, pwd);
        return db.update(DATABASE_TABLE, args,"did=?", new String[]{String.valueOf(did)}) > 0;
    }
    
	@Override
	public void onCreate(SQLiteDatabase db) {
        Log.i(TAG, "Creating CREATE_ROOMLIST_TABLE" + CREATE_ROOMLIST_TABLE + ",  CREATE_VERSIONLIST_TABLE");
        // The six tables are created in one pass. Together they match what an upgrade from version
        // 1 ends with.
        db.execSQL(CREATE_STUDENT_TABLE);
        db.execSQL(CREATE_FIRSTPIC_TABLE);
        db.execSQL(CREATE_VIDEO_PICTURE_TABLE);
        db.execSQL(CREATE_ALARMLOG_TABLE);    
        db.execSQL(CREATE_ROOMLIST_TABLE);
		db.execSQL(CREATE_VERSIONLIST_TABLE);
	}
	

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only an upgrade from version 1 adds the version table; any other stored version leaves
		// the schema as is, so an upgrade from 5 to 12 runs nothing.
		if(oldVersion<2){
			LogHelper.tipOutPut(DataBaseHelper.class.getSimpleName(), "CREATE_VERSIONLIST_TABLE");
			db.execSQL(CREATE_VERSIONLIST_TABLE); //数据版本表
		}
	}
	/*
	 * 添加报警日志
	 */
	public long insertAlarmLogToDB(String did,String content,String createtime,String eventtime){
		ContentValues contentvalues=new ContentValues();
		contentvalues.put(KEY_DID, did);
		contentvalues.put(KEY_ALARMLOG_CONTENT, content);
		contentvalues.put(KEY_CREATETIME, createtime);
		contentvalues.put(KEY_EVENTTIME, eventtime);
		return db.insertOrThrow(DATABASE_ALARMLOG_TABLE, null, contentvalues);
	}
	

	/*
	 * 输入版本号
	 */
	public long insertDataVersionToDB(String did,SensorChangeData mSensorChangeData){
		
		// The subdevice column takes cameraListVersion and the sensor column takes
		// deviceListVersion.
		ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_DID,did);
        initialValues.put(LIVE_SCENE_LIST_VERSION,mSensorChangeData.lifeSceneVersion);
        initialValues.put(SERCURITY_SCENE_LIST_VERSION, mSensorChangeData.securitySceneVersion);
        initialValues.put(LINKAGE_SCENE_LIST_VERSION, mSensorChangeData.chainTaskSceneVersion);
        initialValues.put(TIMER_SCENE_LIST_VERSION, mSensorChangeData.timeTaskSceneVersion);
        initialValues.put(ROOM_LIST_VERSION, mSensorChangeData.roomListVersion);
        initialValues.put(SENSOR_LIST_VERSION, mSensorChangeData.deviceListVersion);
        initialValues.put(SUBDEV_LIST_VERSION, mSensorChangeData.cameraListVersion);
        initialValues.put(IRKEY_LIST_VERSION, mSensorChangeData.irKeyListVersion);
        initialValues.put(PRESET_LIST_VERSION, mSensorChangeData.presetListVersion);
		LogHelper.tipOutPut(DataBaseHelper.class.getSimpleName(), "insert ---> VersionData");
        // Throws instead of returning -1 when the insert fails, such as when the version table is
        // missing.
        return db.insertOrThrow(DATABASE_VERSIONLIST_TABLE, null, initialValues);
	}
	
	/*
	 *  更新数据版本表的内容
	 */
	public boolean updateDataVersionToDB(String did,int liveSceneVersion,int securitySceneVersion,int linkageSceneVersion,int timerSceneVersion
			,int roomVersion,int sensorVersion,int subdevVersion,int irkeyVersion,int presetVersion){
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_DID, did);
        initialValues.put(LIVE_SCENE_LIST_VERSION,liveSceneVersion);
        initialValues.put(SERCURITY_SCENE_LIST_VERSION, securitySceneVersion);
        initialValues.put(LINKAGE_SCENE_LIST_VERSION, linkageSceneVersion);
        initialValues.put(TIMER_SCENE_LIST_VERSION, timerSceneVersion);
        initialValues.put(ROOM_LIST_VERSION, roomVersion);
        initialValues.put(SENSOR_LIST_VERSION, sensorVersion);
        initialValues.put(SUBDEV_LIST_VERSION, subdevVersion);
        initialValues.put(IRKEY_LIST_VERSION, irkeyVersion);
        initialValues.put(PRESET_LIST_VERSION, presetVersion);
        LogHelper.tipOutPut(DataBaseHelper.class.getSimpleName(), "update ---> VersionData");
       // did is also in the values, so each matched row is rewritten with the same did. The result
       // is false when the device has no row yet.
       return db.update(DATABASE_VERSIONLIST_TABLE, initialValues, "did=?",
				new String[]{String.valueOf(did)}) > 0;
	}
	
	
	
	
	
	public Cursor queryAllAlarmLog(String did){
		// createtime is text, so the newest-first order holds only if the stored strings sort the
		// same way as the times they stand for.
		String sql = "select * from " + DATABASE_ALARMLOG_TABLE + " where did=?"
				+ " order by createtime desc";
		return db.rawQuery(sql, new String[]{String.valueOf(did)});
	}

   public Cursor queryAllVideo(String did){
    	
    	// Videos are ordered by filepath text in descending order, not by createtime.
    	String sql="select * from "+DATABASW_VIDEOPICTURE_TABLE +" where  type='"+TYPE_VIDEO+"' and did=? order by filepath desc";
    	
	  return db.rawQuery(sql, new String[]{String.valueOf(did)});
    }
    
    public Cursor queryAllPicture(String did){
    	// No order clause, so pictures come back in whatever order SQLite returns them.
    	String sql="select * from "+DATABASW_VIDEOPICTURE_TABLE +" where  type='"+TYPE_PICTURE+"' and did=?";
	  return db.rawQuery(sql, new String[]{String.valueOf(did)});
    }
    
    
    /*
     * 查询图片，第二个参数作为createtime匹配，第三个参数未使用
     */
    public Cursor queryVideoOrPictureByDate(String did,String type,String date){
    	String sql="select * from "+DATABASW_VIDEOPICTURE_TABLE +" where  type='"+TYPE_PICTURE+"' and did=? and createtime=?";
    	return  db.rawQuery(sql, new String[]{String.valueOf(did),String.valueOf(type)});
    }

	@Override
	public void close(){
		// The static helper is cleared before the shared handle closes, so the next getInstance
		// makes a new one. Any Cursor still open on db then belongs to a closed database.
		dbHelper = null;
		db.close();
	}

	public boolean delAlarmLog(String did, String time) {
		// Both did and createtime must match, so alarms sharing one createtime for a device are
		// removed together.
		return db.delete(DATABASE_ALARMLOG_TABLE, KEY_DID + "=? and "+KEY_CREATETIME+"=?", new String[]{did,time})>0;
	}
}
