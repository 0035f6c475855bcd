package com.telnolio.iot.database;

import android.content.Context;

/**
 * Holds the one session on the chat-log database; App calls init once at start.
 */
public class DaoManager {
    private static final String DB_NAME = "chat_log.db";
    private static final DaoManager instance = new DaoManager();
    private DaoSession daoSession;

    public static DaoManager getInstance() {
        return instance;
    }

    /**
     * The application context keeps the session from holding an activity. Calling init again opens
     * a new session that replaces the old one.
     */
    public void init(Context context) {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Null until init has run.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }
}
