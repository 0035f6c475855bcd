/*
 * Write-only request body for a sub-account: every field has a setter and none has a getter, so
 * values are only sent, never read back in this class.
 */
package com.telnolio.iot.clw.mvp.model.bean;

/**
 * A sub-account to add (addSubUser) or edit (editSubUserAuto, with sid).
 */
public class AddChildRequest {
    private String account;
    private String address;
    private String comment;
    private String email;
    private String name;
    private String phone;
    private String prov;
    private String pwd;
    /**
     * sid and status are Integer rather than int, so they stay null until set; an add request can
     * leave sid unset, while an edit fills it in.
     */
    private Integer sid;
    private Integer status;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setSid(Integer sid) {
        this.sid = sid;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
