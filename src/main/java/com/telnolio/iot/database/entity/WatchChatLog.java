package com.telnolio.iot.database.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity
public class WatchChatLog {
    @Id
    private Long id;

    /**
     * 手表自己的主id
     */
    @Property(nameInDb = "ownUid")
    private int ownUid;

    /**
     * 手表自己的sno
     */
    @Property(nameInDb = "ownSno")
    private String ownSno;

    /**
     * 发送语音的用户
     */
    @Property(nameInDb = "from_user_id")
    private int from_user_id;

    @Property(nameInDb = "type")
    private int type;

    @Property(nameInDb = "read")
    private int read;

    @Property(nameInDb = "iscome")
    private int iscome;


    /**
     * 语音路径
     */
    @Property(nameInDb = "voiceUrl")
    private String voiceUrl;


    /**
     * 语音聊天的手表
     */
    @Property(nameInDb = "sno")
    private String sno;

    /**
     * 从哪个手表发出的消息
     */
    @Property(nameInDb = "from_sno")
    private String from_sno;

    /**
     * 发送给到哪个手表的消息
     */
    @Property(nameInDb = "to_sno")
    private String to_sno;

    @Property(nameInDb = "chat_type")
    private int chatType;

    @Property(nameInDb = "name")
    private String name;

    @Property(nameInDb = "head")
    private String head;

    @Property(nameInDb = "create_time")
    private long create_time;

    @Generated(hash = 1383911806)
    public WatchChatLog(Long id, int ownUid, String ownSno, long create_time,
            String name, String head, int read, String voiceUrl, int from_user_id,
            int type, int iscome, String sno, String from_sno, String to_sno,
            int chatType) {
        this.id = id;
        this.ownUid = ownUid;
        this.ownSno = ownSno;
        this.create_time = create_time;
        this.name = name;
        this.head = head;
        this.read = read;
        this.voiceUrl = voiceUrl;
        this.from_user_id = from_user_id;
        this.type = type;
        this.iscome = iscome;
        this.sno = sno;
        this.from_sno = from_sno;
        this.to_sno = to_sno;
        this.chatType = chatType;
    }

    @Generated(hash = 947920945)
    public WatchChatLog() {
    }

    public int getChatType() {
        return chatType;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getFrom_sno() {
        return from_sno;
    }

    public int getFrom_user_id() {
        return from_user_id;
    }

    public String getHead() {
        return head;
    }

    public Long getId() {
        return id;
    }

    public int getIscome() {
        return iscome;
    }

    public String getName() {
        return name;
    }

    public String getOwnSno() {
        return ownSno;
    }

    public int getOwnUid() {
        return ownUid;
    }

    public int getRead() {
        return read;
    }

    public String getSno() {
        return sno;
    }

    public String getTo_sno() {
        return to_sno;
    }

    public int getType() {
        return type;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setFrom_sno(String from_sno) {
        this.from_sno = from_sno;
    }

    public void setFrom_user_id(int from_user_id) {
        this.from_user_id = from_user_id;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIscome(int iscome) {
        this.iscome = iscome;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnSno(String ownSno) {
        this.ownSno = ownSno;
    }

    public void setOwnUid(int ownUid) {
        this.ownUid = ownUid;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public void setTo_sno(String to_sno) {
        this.to_sno = to_sno;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

}
