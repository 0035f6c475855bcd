/*
 * Maps PetChatLog entities to the PET_CHAT_LOG table for greenDAO. Properties, the CREATE TABLE
 * statement, both bindValues overloads and both readEntity methods all use the same twelve-column
 * order, with the key at position 0. AbstractDao calls bindValues when writing, and readKey and
 * readEntity when turning query rows back into entities. A column that is added or moved must
 * therefore change in all of these places together.
 */
package com.telnolio.iot.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telnolio.iot.database.entity.PetChatLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PET_CHAT_LOG".
*/
public class PetChatLogDao extends AbstractDao<PetChatLog, Long> {

    public static final String TABLENAME = "PET_CHAT_LOG";

    /**
     * Properties of entity PetChatLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the column ordinal, Java type, field name, primary-key flag and
         * column name. The ordinal equals the cursor offset used in readEntity, and DaoUtils
         * passes these constants to queryBuilder().where.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FriendUid = new Property(1, int.class, "friendUid", false, "FRIEND_UID");
        public final static Property Add_time = new Property(2, long.class, "add_time", false, "ADD_TIME");
        public final static Property Accepter = new Property(3, String.class, "accepter", false, "ACCEPTER");
        public final static Property Sender = new Property(4, String.class, "sender", false, "SENDER");
        public final static Property ChatType = new Property(5, int.class, "chatType", false, "CHAT_TYPE");
        public final static Property IsPush = new Property(6, int.class, "isPush", false, "IS_PUSH");
        public final static Property IsRead = new Property(7, int.class, "isRead", false, "IS_READ");
        public final static Property Message_text = new Property(8, String.class, "message_text", false, "MESSAGE_TEXT");
        public final static Property Sendd_my_self = new Property(9, int.class, "sendd_my_self", false, "SENDD_MY_SELF");
        public final static Property Message_file = new Property(10, String.class, "message_file", false, "MESSAGE_FILE");
        public final static Property VoiceTime = new Property(11, int.class, "voiceTime", false, "VOICE_TIME");
    }


    public PetChatLogDao(DaoConfig config) {
        super(config);
    }
    
    public PetChatLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false, an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY, which SQLite treats as an alias of the rowid. Primitive
        // fields map to INTEGER NOT NULL columns and String fields to nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"PET_CHAT_LOG\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"FRIEND_UID\" INTEGER NOT NULL ," + // 1: friendUid
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 2: add_time
                "\"ACCEPTER\" TEXT," + // 3: accepter
                "\"SENDER\" TEXT," + // 4: sender
                "\"CHAT_TYPE\" INTEGER NOT NULL ," + // 5: chatType
                "\"IS_PUSH\" INTEGER NOT NULL ," + // 6: isPush
                "\"IS_READ\" INTEGER NOT NULL ," + // 7: isRead
                "\"MESSAGE_TEXT\" TEXT," + // 8: message_text
                "\"SENDD_MY_SELF\" INTEGER NOT NULL ," + // 9: sendd_my_self
                "\"MESSAGE_FILE\" TEXT," + // 10: message_file
                "\"VOICE_TIME\" INTEGER NOT NULL );"); // 11: voiceTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is tolerated; with false, a missing table makes
        // execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PET_CHAT_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PetChatLog entity) {
        // clearBindings first resets every parameter to NULL, so a string skipped below for being
        // null is written as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // Statement parameters are 1-based, one above the Property ordinal: id (ordinal 0) is
        // parameter 1, accepter (ordinal 3) is parameter 4 and voiceTime (ordinal 11) is parameter
        // 12. The id is bound like any other column, so the row keeps the key the entity carries.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getFriendUid());
        stmt.bindLong(3, entity.getAdd_time());
 
        String accepter = entity.getAccepter();
        if (accepter != null) {
            stmt.bindString(4, accepter);
        }
 
        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(5, sender);
        }
        stmt.bindLong(6, entity.getChatType());
        stmt.bindLong(7, entity.getIsPush());
        stmt.bindLong(8, entity.getIsRead());
 
        String message_text = entity.getMessage_text();
        if (message_text != null) {
            stmt.bindString(9, message_text);
        }
        stmt.bindLong(10, entity.getSendd_my_self());
 
        String message_file = entity.getMessage_file();
        if (message_file != null) {
            stmt.bindString(11, message_file);
        }
        stmt.bindLong(12, entity.getVoiceTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PetChatLog entity) {
        // Does the same binding as the DatabaseStatement overload, but for Android's
        // SQLiteStatement. Both must keep identical parameter positions, or rows written through
        // the two paths would differ.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getFriendUid());
        stmt.bindLong(3, entity.getAdd_time());
 
        String accepter = entity.getAccepter();
        if (accepter != null) {
            stmt.bindString(4, accepter);
        }
 
        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(5, sender);
        }
        stmt.bindLong(6, entity.getChatType());
        stmt.bindLong(7, entity.getIsPush());
        stmt.bindLong(8, entity.getIsRead());
 
        String message_text = entity.getMessage_text();
        if (message_text != null) {
            stmt.bindString(9, message_text);
        }
        stmt.bindLong(10, entity.getSendd_my_self());
 
        String message_file = entity.getMessage_file();
        if (message_file != null) {
            stmt.bindString(11, message_file);
        }
        stmt.bindLong(12, entity.getVoiceTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this table's columns, read at the offset where they begin in the
        // row.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public PetChatLog readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, so column n is read at
        // offset + n; with offset 0 the sender is at index 4. TEXT columns are checked with isNull
        // so a stored NULL comes back as null. INTEGER columns are read directly because they are
        // NOT NULL.
        PetChatLog entity = new PetChatLog(
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // friendUid
            cursor.getLong(offset + 2), // add_time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // accepter
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sender
            cursor.getInt(offset + 5), // chatType
            cursor.getInt(offset + 6), // isPush
            cursor.getInt(offset + 7), // isRead
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // message_text
            cursor.getInt(offset + 9), // sendd_my_self
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // message_file
            cursor.getInt(offset + 11) // voiceTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PetChatLog entity, int offset) {
        // Fills an existing instance in place, using the same offsets and null handling as the
        // method above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setFriendUid(cursor.getInt(offset + 1));
        entity.setAdd_time(cursor.getLong(offset + 2));
        entity.setAccepter(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSender(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChatType(cursor.getInt(offset + 5));
        entity.setIsPush(cursor.getInt(offset + 6));
        entity.setIsRead(cursor.getInt(offset + 7));
        entity.setMessage_text(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSendd_my_self(cursor.getInt(offset + 9));
        entity.setMessage_file(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVoiceTime(cursor.getInt(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PetChatLog entity, long rowId) {
        // SQLite returns the rowid of the inserted row, which for an INTEGER PRIMARY KEY column is
        // the _id value. Writing it into the entity keeps the object and its row in step.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PetChatLog entity) {
        // A null entity yields a null key instead of an exception.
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
    public boolean hasKey(PetChatLog entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }    
    
}
