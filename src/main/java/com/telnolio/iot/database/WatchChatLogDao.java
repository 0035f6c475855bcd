/*
 * Maps WatchChatLog entities to the WATCH_CHAT_LOG table for greenDAO. Properties, the CREATE
 * TABLE text, both bindValues overloads and both readEntity methods all use the same
 * fifteen-column order. On writes AbstractDao hands an entity to bindValues. On reads it passes
 * cursor rows to readKey and readEntity. After an insert it passes the new rowid to
 * updateKeyAfterInsert. Any column change has to be mirrored in each of these places.
 */
package com.telnolio.iot.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telnolio.iot.database.entity.WatchChatLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WATCH_CHAT_LOG".
*/
public class WatchChatLogDao extends AbstractDao<WatchChatLog, Long> {

    public static final String TABLENAME = "WATCH_CHAT_LOG";

    /**
     * Properties of entity WatchChatLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals follow the key-first layout of the table. OwnUid, OwnSno and ChatType are the
         * columns DaoUtils filters watch messages on, and Read and Iscome feed its unread count.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OwnUid = new Property(1, int.class, "ownUid", false, "OWN_UID");
        /**
         * OWN_SNO is nullable TEXT, and an SQL equality test with NULL is never true, so
         * OwnSno.eq(sno) does not match rows stored with a null owner sno.
         */
        public final static Property OwnSno = new Property(2, String.class, "ownSno", false, "OWN_SNO");
        public final static Property Create_time = new Property(3, long.class, "create_time", false, "CREATE_TIME");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Head = new Property(5, String.class, "head", false, "HEAD");
        public final static Property Read = new Property(6, int.class, "read", false, "READ");
        public final static Property VoiceUrl = new Property(7, String.class, "voiceUrl", false, "VOICE_URL");
        public final static Property From_user_id = new Property(8, int.class, "from_user_id", false, "FROM_USER_ID");
        public final static Property Type = new Property(9, int.class, "type", false, "TYPE");
        public final static Property Iscome = new Property(10, int.class, "iscome", false, "ISCOME");
        public final static Property Sno = new Property(11, String.class, "sno", false, "SNO");
        public final static Property From_sno = new Property(12, String.class, "from_sno", false, "FROM_SNO");
        public final static Property To_sno = new Property(13, String.class, "to_sno", false, "TO_SNO");
        public final static Property ChatType = new Property(14, int.class, "chatType", false, "CHAT_TYPE");
    }


    public WatchChatLogDao(DaoConfig config) {
        super(config);
    }
    
    public WatchChatLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the IF NOT EXISTS clause lets the call run against a database that
        // already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The Long key comes first. The other seven INTEGER columns are NOT NULL and back
        // primitive fields, and the seven TEXT columns accept NULL and back String fields.
        db.execSQL("CREATE TABLE " + constraint + "\"WATCH_CHAT_LOG\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"OWN_UID\" INTEGER NOT NULL ," + // 1: ownUid
                "\"OWN_SNO\" TEXT," + // 2: ownSno
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 3: create_time
                "\"NAME\" TEXT," + // 4: name
                "\"HEAD\" TEXT," + // 5: head
                "\"READ\" INTEGER NOT NULL ," + // 6: read
                "\"VOICE_URL\" TEXT," + // 7: voiceUrl
                "\"FROM_USER_ID\" INTEGER NOT NULL ," + // 8: from_user_id
                "\"TYPE\" INTEGER NOT NULL ," + // 9: type
                "\"ISCOME\" INTEGER NOT NULL ," + // 10: iscome
                "\"SNO\" TEXT," + // 11: sno
                "\"FROM_SNO\" TEXT," + // 12: from_sno
                "\"TO_SNO\" TEXT," + // 13: to_sno
                "\"CHAT_TYPE\" INTEGER NOT NULL );"); // 14: chatType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement tolerates a table that was never created; with false, a
        // missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WATCH_CHAT_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WatchChatLog entity) {
        // After clearBindings every parameter is NULL, which is why the nullable strings below are
        // bound only when present; a null ownSno, name or to_sno ends up as SQL NULL.
        stmt.clearBindings();
        // Parameter index is the Property ordinal plus one: ownSno (ordinal 2) is parameter 3 and
        // chatType (ordinal 14) is parameter 15.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getOwnUid());
 
        String ownSno = entity.getOwnSno();
        if (ownSno != null) {
            stmt.bindString(3, ownSno);
        }
        // create_time is a long bound as INTEGER; int fields such as read and iscome are widened
        // to long by bindLong.
        stmt.bindLong(4, entity.getCreate_time());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String head = entity.getHead();
        if (head != null) {
            stmt.bindString(6, head);
        }
        stmt.bindLong(7, entity.getRead());
 
        String voiceUrl = entity.getVoiceUrl();
        if (voiceUrl != null) {
            stmt.bindString(8, voiceUrl);
        }
        stmt.bindLong(9, entity.getFrom_user_id());
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getIscome());
 
        String sno = entity.getSno();
        if (sno != null) {
            stmt.bindString(12, sno);
        }
 
        String from_sno = entity.getFrom_sno();
        if (from_sno != null) {
            stmt.bindString(13, from_sno);
        }
 
        String to_sno = entity.getTo_sno();
        if (to_sno != null) {
            stmt.bindString(14, to_sno);
        }
        stmt.bindLong(15, entity.getChatType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WatchChatLog entity) {
        // Does the same binding for Android's SQLiteStatement. Both overloads must keep the same
        // parameter order, or the two write paths would produce different rows.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getOwnUid());
 
        String ownSno = entity.getOwnSno();
        if (ownSno != null) {
            stmt.bindString(3, ownSno);
        }
        stmt.bindLong(4, entity.getCreate_time());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String head = entity.getHead();
        if (head != null) {
            stmt.bindString(6, head);
        }
        stmt.bindLong(7, entity.getRead());
 
        String voiceUrl = entity.getVoiceUrl();
        if (voiceUrl != null) {
            stmt.bindString(8, voiceUrl);
        }
        stmt.bindLong(9, entity.getFrom_user_id());
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getIscome());
 
        String sno = entity.getSno();
        if (sno != null) {
            stmt.bindString(12, sno);
        }
 
        String from_sno = entity.getFrom_sno();
        if (from_sno != null) {
            stmt.bindString(13, from_sno);
        }
 
        String to_sno = entity.getTo_sno();
        if (to_sno != null) {
            stmt.bindString(14, to_sno);
        }
        stmt.bindLong(15, entity.getChatType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of this table's block in the row.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public WatchChatLog readEntity(Cursor cursor, int offset) {
        // Column n is read at offset + n, so with offset 0 the read flag is at index 6 and
        // chatType at index 14. TEXT columns go through isNull so a stored NULL becomes null,
        // while NOT NULL INTEGER columns are read directly with getInt or getLong.
        WatchChatLog entity = new WatchChatLog(
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // ownUid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ownSno
            cursor.getLong(offset + 3), // create_time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // head
            cursor.getInt(offset + 6), // read
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // voiceUrl
            cursor.getInt(offset + 8), // from_user_id
            cursor.getInt(offset + 9), // type
            cursor.getInt(offset + 10), // iscome
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sno
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // from_sno
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // to_sno
            cursor.getInt(offset + 14) // chatType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WatchChatLog entity, int offset) {
        // Overwrites every field of the given instance from the row, using the same offsets and
        // null checks as the method above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setOwnUid(cursor.getInt(offset + 1));
        entity.setOwnSno(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreate_time(cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHead(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRead(cursor.getInt(offset + 6));
        entity.setVoiceUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFrom_user_id(cursor.getInt(offset + 8));
        entity.setType(cursor.getInt(offset + 9));
        entity.setIscome(cursor.getInt(offset + 10));
        entity.setSno(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFrom_sno(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTo_sno(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setChatType(cursor.getInt(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WatchChatLog entity, long rowId) {
        // The rowid SQLite reports for the insert equals _id because _id is INTEGER PRIMARY KEY.
        // It is copied into the entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WatchChatLog entity) {
        // A null entity gives a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public boolean hasKey(WatchChatLog entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }    
    
}
