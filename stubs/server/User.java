// Part of the backend stand-in (see StubServer): one account. Serialized by Gson it is the data
// of the app's clw UserInfo (UserInfo.DataBean field names); the password hash never goes out.
package server;

public class User {
    public int uid;
    public String token;
    public String account;
    public String name;
    public String phone;
    public String email;
    public String sno;
    public String photo;
    public String address;
    /** 1 km, 2 mi, 3 nmi, as the app stores it. */
    public int distanceUnit = 1;
    /** 0 is a main account (full control); sub-accounts get a level and auth later. */
    public String level = "0";
    public String auth = "1";
    /** The md5 hex of the password, as the app sends it. */
    transient String pwd;
}
