package io.realm;

import java.util.ArrayList;

/** Realm working replacement: a list field of a stored object; stored with the object's row. */
public class RealmList<E> extends ArrayList<E> {
}
