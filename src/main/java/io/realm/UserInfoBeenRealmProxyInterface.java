/*
 * Declares a realmGet$/realmSet$ pair for each of ten fields, from realName to statusLine, mixing
 * String, int and double types. Getter and setter types match per field, for example
 * realmGet$money returning double and realmSet$money taking double.
 */
package io.realm;

public interface UserInfoBeenRealmProxyInterface {
    public String realmGet$realName();
    public void realmSet$realName(String value);
    public String realmGet$userTel();
    public void realmSet$userTel(String value);
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$status();
    public void realmSet$status(int value);
    public double realmGet$orderAmount();
    public void realmSet$orderAmount(double value);
    public int realmGet$orderCount();
    public void realmSet$orderCount(int value);
    public String realmGet$headerImg();
    public void realmSet$headerImg(String value);
    public double realmGet$money();
    public void realmSet$money(double value);
    public int realmGet$driver();
    public void realmSet$driver(int value);
    public int realmGet$statusLine();
    public void realmSet$statusLine(int value);
}
