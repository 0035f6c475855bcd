/*
 * Static helpers that store and query chat messages for the pet and watch features. Each save
 * turns a network bean into an entity and writes it with insertOrReplace, keyed by the message id.
 * Reads filter rows on the owner fields stored at save time. Mark-read and clear operations first
 * load the rows, then rewrite or delete them. Each helper fetches its DAO from the session held by
 * DaoManager on every call rather than caching it.
 */
package com.telnolio.iot.database;

import com.telnolio.iot.database.entity.PetChatLog;
import com.telnolio.iot.database.entity.WatchChatLog;
import com.telnolio.iot.pet.bean.PetChatlogBean;
import com.telnolio.iot.watch.model.bean.ChatLogList;

import java.util.List;

public class DaoUtils {


    /**
     * mFriendUid is stored in FRIEND_UID, the column that readPetAllChatLog and
     * getPetUnReadInDatabase filter on. The row key is the message id, so saving a message that is
     * already stored overwrites it instead of adding a duplicate.
     */
    public static void savePetChatLog(int mFriendUid, PetChatlogBean.ChatLog chatLog) {
        PetChatLogDao dao = getPetChatLogDao();
        dao.insertOrReplace(new PetChatLog(
                Long.valueOf(chatLog.getId()),
                mFriendUid,
                chatLog.getAdd_time(),
                chatLog.getAccepter(),
                chatLog.getSender(),
                chatLog.getChatType(),
                chatLog.getIsPush(),
                chatLog.getIsRead(),
                chatLog.getMessage_text(),
                chatLog.getSendd_my_self(),
                chatLog.getMessage_file(),
                chatLog.getVoiceTime()));
    }

    public static List<PetChatLog> readPetAllChatLog(int mFriendUid) {
        PetChatLogDao dao = getPetChatLogDao();
        return dao.queryBuilder().where(PetChatLogDao.Properties.FriendUid.eq(mFriendUid)).list();
    }

    /**
     * 批量删除 某用户的聊天记录
     *
     * @param uid
     */
    public static void clearPetAllChatLog(int uid) {
        /** 批量删除 */
        PetChatLogDao dao = getPetChatLogDao();
        // Rows are fetched, then deleted one at a time with a statement each; a user with no rows
        // leaves the loop empty and nothing is deleted.
        List<PetChatLog> list = readPetAllChatLog(uid);
        for (PetChatLog daoBean : list) {
            dao.delete(daoBean);
        }
    }

    public static void updatePetChatRead(long id, int read) {
        PetChatLog chatLog = getPetChatLogById(id);
        // An unknown id makes this a no-op rather than inserting a fresh row.
        if (chatLog == null) return;
        chatLog.setIsRead(read);
        PetChatLogDao dao = getPetChatLogDao();
        // insertOrReplace writes every column back, not only IS_READ.
        dao.insertOrReplace(chatLog);
    }

    public static PetChatLog getPetChatLogById(long id) {
        PetChatLogDao dao = getPetChatLogDao();
        return dao.load(id);
    }

    public static int getPetUnReadInDatabase(int mFriendUid) {
        PetChatLogDao dao = getPetChatLogDao();
        // The three conditions are combined with AND, so a row counts only if it has this
        // FRIEND_UID, SENDD_MY_SELF 0 and IS_READ 0. The count is the size of the loaded list, so
        // every matching row is read into memory.
        List<PetChatLog> list = dao.queryBuilder().where(PetChatLogDao.Properties.FriendUid.eq(mFriendUid), PetChatLogDao.Properties.Sendd_my_self.eq(0), PetChatLogDao.Properties.IsRead.eq(0)).list();
        return list.size();
    }

    public static void saveWatchChatLog(ChatLogList.DataBean data, int uid, String sno, int chatType) {
        WatchChatLogDao dao = getWatchChatLogDao();
        // uid and sno go to OWN_UID and OWN_SNO, which the reads filter on, while data.getSno() is
        // kept separately in SNO. chatType comes from the caller, not from the bean.
        dao.insertOrReplace(new WatchChatLog(
                Long.valueOf(data.getId()),
                uid,
                sno,
                data.getCreateTime(),
                data.getName(),
                data.getHead(),
                data.getRead(),
                data.getVoiceUrl(),
                data.getFrom_user_id(),
                data.getType(),
                data.getIscome(),
                data.getSno(),
                data.getFrom_sno(),
                data.getTo_sno(),
                chatType));
    }

    public static List<WatchChatLog> readAllWatchChatLog(int uid, String sno) {
        WatchChatLogDao dao = getWatchChatLogDao();
        // Returns messages of every chat type for this owner; the overload below also filters on
        // CHAT_TYPE.
        return dao.queryBuilder().where(WatchChatLogDao.Properties.OwnUid.eq(uid), WatchChatLogDao.Properties.OwnSno.eq(sno)).list();
    }

    public static List<WatchChatLog> readAllWatchChatLog(int chatType, int uid, String sno) {
        WatchChatLogDao dao = getWatchChatLogDao();
        return dao.queryBuilder().where(WatchChatLogDao.Properties.ChatType.eq(chatType),
                WatchChatLogDao.Properties.OwnUid.eq(uid),
                WatchChatLogDao.Properties.OwnSno.eq(sno)).list();
    }

    /**
     * 批量删除 某用户的聊天记录
     *
     * @param uid
     */
    public static void clearWatchAllChatLog(int chatType, int uid, String sno) {
        /** 批量删除 */
        WatchChatLogDao dao = getWatchChatLogDao();
        List<WatchChatLog> list = readAllWatchChatLog(chatType, uid, sno);
        for (WatchChatLog daoBean : list) {
            dao.delete(daoBean);
        }
    }

    /**
     * 未读条数
     *
     * @param chatType
     */
    public static int getUnReadInDatabase(int chatType) {
        WatchChatLogDao dao = getWatchChatLogDao();
        // Filters only on chat type, READ 0 and ISCOME 1, so unread messages of every owner uid
        // and sno are counted together.
        List<WatchChatLog> list = dao.queryBuilder()
                .where(WatchChatLogDao.Properties.ChatType.eq(chatType),
                        WatchChatLogDao.Properties.Read.eq(0),
                        WatchChatLogDao.Properties.Iscome.eq(1))
                .list();
        return list.size();
    }

    public static WatchChatLog getWatchChatLogById(long id) {
        WatchChatLogDao dao = getWatchChatLogDao();
        return dao.load(id);
    }

    public static void updateWatchChatRead(long id, int read) {
        WatchChatLog chatLog = getWatchChatLogById(id);
        if (chatLog == null) return;
        chatLog.setRead(read);
        WatchChatLogDao dao = getWatchChatLogDao();
        dao.insertOrReplace(chatLog);
    }

    private static PetChatLogDao getPetChatLogDao() {
        return DaoManager.getInstance().getDaoSession().getPetChatLogDao();
    }

    private static WatchChatLogDao getWatchChatLogDao() {
        return DaoManager.getInstance().getDaoSession().getWatchChatLogDao();
    }
}
