/*
 * Stores one user's profile and order totals as a Realm object, so Realm persists its fields and
 * reads them back through the getters and setters. The constructor starts the primary key id at 1,
 * which makes every new instance point at the same stored record unless setId is called.
 */
package com.soldedex.library.net.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UserInfoBeen extends RealmObject {

    /**
     * Realm permits only one stored object per primary key value.
     */
    @PrimaryKey
    private int id;
    private int orderCount;
    private String realName;
    private int statusLine;
    private int driver;
    private int status;
    private double orderAmount;
    private String headerImg;
    private String userTel;
    private double money;

    /**
     * Realm needs a public no-argument constructor; this one also fixes the key at 1, so a fresh
     * instance maps to the same key as the profile already stored.
     */
    public UserInfoBeen(){
        this.id = 1;
    }

    public void setDriver(int driver) {
        this.driver = driver;
    }

    public int getDriver() {
        return driver;
    }

    public int getStatusLine() {
        return statusLine;
    }

    public void setStatusLine(int statusLine) {
        this.statusLine = statusLine;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

}
