/*
 * Realm needs the public no-argument constructor to create instances itself; the other constructor
 * wraps a value for storing.
 */
package com.soldedex.library.net.bean;

import io.realm.RealmObject;

/**
 * A string as a Realm object, so a list of strings can be stored (RealmList&lt;RealmString&gt;).
 */
public class RealmString extends RealmObject {
    private String val;

    public RealmString() {
    }

    public RealmString(String val) {
        this.val = val;
    }
}
