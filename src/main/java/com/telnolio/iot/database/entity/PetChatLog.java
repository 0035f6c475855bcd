package com.telnolio.iot.database.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity
public class PetChatLog {
    @Id(autoincrement = true)
    private Long id;

    @Property(nameInDb = "friend_uid")
    private int friendUid;

    @Property(nameInDb = "type")
    private int chatType;

    @Property(nameInDb = "sender")
    private String sender;

    @Property(nameInDb = "accepter")
    private String accepter;

    @Property(nameInDb = "message_text")
    private String message_text;

    @Property(nameInDb = "add_time")
    private long add_time;

    @Property(nameInDb = "voice_time")
    private int voiceTime;

    @Property(nameInDb = "message_file")
    private String message_file;

    @Property(nameInDb = "is_push")
    private int isPush;

    @Property(nameInDb = "is_read")
    private int isRead;

    @Property(nameInDb = "sendd_my_self")
    private int sendd_my_self;

    @Generated(hash = 1184730008)
    public PetChatLog(Long id, int friendUid, long add_time, String accepter,
            String sender, int chatType, int isPush, int isRead,
            String message_text, int sendd_my_self, String message_file,
            int voiceTime) {
        this.id = id;
        this.friendUid = friendUid;
        this.add_time = add_time;
        this.accepter = accepter;
        this.sender = sender;
        this.chatType = chatType;
        this.isPush = isPush;
        this.isRead = isRead;
        this.message_text = message_text;
        this.sendd_my_self = sendd_my_self;
        this.message_file = message_file;
        this.voiceTime = voiceTime;
    }

    @Generated(hash = 2117069554)
    public PetChatLog() {
    }

    public String getAccepter() {
        return accepter;
    }

    public long getAdd_time() {
        return add_time;
    }

    public int getChatType() {
        return chatType;
    }

    public int getFriendUid() {
        return friendUid;
    }

    public Long getId() {
        return id;
    }

    public int getIsPush() {
        return isPush;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getMessage_file() {
        return message_file;
    }

    public String getMessage_text() {
        return message_text;
    }

    public int getSendd_my_self() {
        return sendd_my_self;
    }

    public String getSender() {
        return sender;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    public void setAccepter(String accepter) {
        this.accepter = accepter;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setFriendUid(int friendUid) {
        this.friendUid = friendUid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setMessage_file(String message_file) {
        this.message_file = message_file;
    }

    public void setMessage_text(String message_text) {
        this.message_text = message_text;
    }

    public void setSendd_my_self(int sendd_my_self) {
        this.sendd_my_self = sendd_my_self;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }

}
