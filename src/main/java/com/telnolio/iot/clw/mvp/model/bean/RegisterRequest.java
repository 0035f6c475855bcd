package com.telnolio.iot.clw.mvp.model.bean;

/**
 * A new account (userRegister): phone and crCode, or email; the code sent; pwd is the md5.
 */
public class RegisterRequest {
    private String phone;
    private String crCode;
    private String email;
    /**
     * The code that was sent to the phone or the email.
     */
    private String code;
    /**
     * Hash the password before calling setPwd; nothing here hashes it.
     */
    private String pwd;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCrCode(String crCode) {
        this.crCode = crCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
