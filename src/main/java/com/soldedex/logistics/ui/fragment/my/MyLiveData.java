/*
 * Publishes the locally stored user profile as a LiveData value marked SUCCESS that updates
 * whenever the stored record changes. The Realm query and change listener are attached when
 * observers become active and detached when none remain, so updates are pushed only while someone
 * observes.
 */
package com.soldedex.logistics.ui.fragment.my;

import android.arch.lifecycle.MediatorLiveData;

import com.soldedex.library.net.LiveDataBeen;
import com.soldedex.library.net.LiveDataStatus;
import com.soldedex.library.net.bean.UserInfoBeen;

import io.realm.Realm;
import io.realm.RealmObjectChangeListener;

public class MyLiveData extends MediatorLiveData<LiveDataBeen<UserInfoBeen>> {
    private Realm realm;
    private UserInfoBeen userInfoBeen;
    private RealmObjectChangeListener<UserInfoBeen> realmObjectChangeListener = (userInfoBeen, changeSet) -> {
        LiveDataBeen<UserInfoBeen> liveDataBeen = new LiveDataBeen<>();
        liveDataBeen.setData(userInfoBeen);
        liveDataBeen.setLiveDataStatus(LiveDataStatus.SUCCESS);
        setValue(liveDataBeen);
    };

    public MyLiveData(Realm realm) {
        this.realm = realm;
    }

    @Override
    protected void onActive() {
        super.onActive();
        // Asynchronous query: the object starts unloaded, and the listener fires once it loads and
        // again on each later change.
        userInfoBeen = realm.where(UserInfoBeen.class).findFirstAsync();
        userInfoBeen.addChangeListener(realmObjectChangeListener);
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        if (userInfoBeen != null) {
            userInfoBeen.removeChangeListener(realmObjectChangeListener);
        }
    }
}
