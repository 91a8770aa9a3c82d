/*
 * Persists the login session as a Realm object holding phone, code, token and uid, under a primary
 * key that the constructor fixes at 1, so only one session record can exist by key.
 */
package com.soldedex.library.net.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UserLoginInfo extends RealmObject {

    @PrimaryKey
    private int id;//值固定1
    private String tel;
    private String code;
    private String token;
    private int uid;

    /**
     * Setting id here, with no setter for it, keeps every instance on key 1.
     */
    public UserLoginInfo(){
        this.id = 1;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
