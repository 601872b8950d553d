// The stand-in shop server: one registered user account and what the server keeps for it.
package com.bravilio.shop;

import java.util.LinkedHashMap;
import java.util.Map;

public class User {
    public final int id;
    /** The login name: the phone the user registered with. */
    public final String member;
    /** The phone; the person may change it (updateMember.htm). */
    public String phone;
    public String password;
    public String nickName;
    public String logo;
    public String sex;
    public String birthday;
    public int points;
    public String balance;
    /** "Y" when the user is a distributor. */
    public String distributor;

    User(int id, String phone, String password) {
        this.id = id;
        this.member = phone;
        this.phone = phone;
        this.password = password;
        nickName = phone;
        logo = "";
        sex = "";
        birthday = "";
        balance = "0.00";
        distributor = "N";
    }

    User(Map<String, Object> seed) {
        this((Integer) seed.get("id"), (String) seed.get("phone"), (String) seed.get("password"));
        nickName = (String) seed.get("nickName");
        logo = (String) seed.get("logo");
        sex = (String) seed.get("sex");
        birthday = (String) seed.get("birthday");
        points = (Integer) seed.get("points");
        balance = (String) seed.get("balance");
        distributor = (String) seed.get("distributor");
    }

    /** The account as userApp/login.htm answers it (UserEntity's keys). */
    Map<String, Object> loginData() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("member", member);
        m.put("nickName", nickName);
        m.put("phone", phone);
        m.put("logo", logo);
        m.put("sex", sex);
        m.put("birthday", birthday);
        return m;
    }
}
