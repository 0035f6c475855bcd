package com.telnolio.iot.clw.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 *         This helper class helps to create a new database
 *         also responsible to upgrade database when its requires
 */
public class ClwDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Messages detail
	 */
	public static final String MSG_TABLE = "messages";
	/**
	 * Named _id because Android cursor adapters look up a column with that exact name.
	 */
	public static final String MSG_ID = "_id";
	/*收到报警的设备名*/
	public static final String MSG_NAME = "name";
	/*收到报警的设备的dno*/
	public static final String MSG_DNO = "dno";
	/*收到报警的字符串*/
	public static final String MSG_TYPE = "msgType";
	private static final String[] tableColumns = { MSG_ID + " INTEGER PRIMARY KEY AUTOINCREMENT",
			MSG_NAME + " TEXT", MSG_DNO + " TEXT", MSG_TYPE + " TEXT"};
	private static final String DATABASE_NAME = "bnclw.db";

	/**
	 * Any increase runs onUpgrade, which drops the table and recreates it empty.
	 */
	private static final int DATABASE_VERSION = 1;

	public ClwDatabaseHelper(Context context) {

		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * It creates the table in database.
	 * It execute all the SQL Statement in one transaction.
	 *  @param database SQLiteDatabase
	 *  @param tableName TableName for which the SQL is Executed
	 *  @param columns columns of the table
	 */
	private void createTable(SQLiteDatabase database, String tableName,
			String[] columns) {
		// The columns are joined with commas and no spaces, e.g. "CREATE TABLE IF NOT EXISTS
		// messages(_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,dno TEXT,msgType TEXT)".
		boolean first = true;
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ");
		sb.append(tableName);
		sb.append('(');

		for (String column : columns) {
			if (!first) {
				sb.append(',');
			}

			sb.append(column);
			first = false;
		}

		sb.append(')');
		database.beginTransaction();
		try {
			database.execSQL(sb.toString());
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * It executes the sql to delete the table.
	 *  @param database SQLiteDatabase
	 */
	private void dropTable(SQLiteDatabase database) {
		// Drops only the messages table; any added table needs its own drop here.
		database.execSQL("DROP TABLE IF EXISTS " + MSG_TABLE);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		createTable(database, MSG_TABLE, tableColumns);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {

		String upgradeCommand = "Upgrading database from version "
				+ oldVersion + " to " + newVersion
				+ ", which will destroy all old data";
		Log.v("DatabaseHelper", "onUpgrade," + upgradeCommand);
		dropTable(database);
		onCreate(database);
	}
}
