/*
 * Declares realmGet$/realmSet$ pairs for five fields: code, tel and token as String, id and uid as
 * int.
 */
package io.realm;

public interface UserLoginInfoRealmProxyInterface {
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$tel();
    public void realmSet$tel(String value);
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$uid();
    public void realmSet$uid(int value);
    public String realmGet$token();
    public void realmSet$token(String value);
}
