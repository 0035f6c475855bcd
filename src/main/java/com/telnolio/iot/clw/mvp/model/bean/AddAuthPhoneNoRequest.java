/*
 * Request body for adding or editing an authorised number. name can be set but not read back here;
 * phone and type have both a getter and a setter.
 */
package com.telnolio.iot.clw.mvp.model.bean;

/**
 * An authorised number to add or edit (sendDevParamAuth, editDevParamAuth).
 */
public class AddAuthPhoneNoRequest {
    private String name;
    private String phone;
    private String type;

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
