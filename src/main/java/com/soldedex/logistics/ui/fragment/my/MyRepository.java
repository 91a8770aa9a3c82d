/*
 * Loads the user profile from the server and stores it in Realm, returning the result as LiveData.
 * The caller's MyLiveData is passed into the network-bound resource, and the saved record also
 * reaches that LiveData through its own Realm change listener.
 */
package com.soldedex.logistics.ui.fragment.my;

import android.arch.lifecycle.LiveData;

import com.soldedex.library.net.AbstractNetworkBoundResource;
import com.soldedex.library.net.AllService;
import com.soldedex.library.net.HttpResult;
import com.soldedex.library.net.LiveDataBeen;
import com.soldedex.library.net.bean.UserInfoBeen;

import io.reactivex.Flowable;
import io.realm.Realm;

public class MyRepository {
    private AllService allService;
    private Realm realm;

    public MyRepository(AllService allService, Realm realm) {
        this.allService = allService;
        this.realm = realm;
    }

    public LiveData<LiveDataBeen<UserInfoBeen>> loadData(MyLiveData myLiveData) {
        AbstractNetworkBoundResource<UserInfoBeen, HttpResult<UserInfoBeen>> nbr = new AbstractNetworkBoundResource<UserInfoBeen, HttpResult<UserInfoBeen>>(myLiveData) {
            @Override
            public Flowable<HttpResult<UserInfoBeen>> createCall() {
                return allService.getUserDataV2();
            }

            @Override
            public boolean shouldSave() {
                // Every successful response is written to the local store.
                return true;
            }

            @Override
            public UserInfoBeen processResponse(HttpResult<UserInfoBeen> response) {
                // Only the payload is kept; the code and message in the wrapper are dropped.
                return response.getData();
            }

            @Override
            public void saveCallResult(UserInfoBeen item) {
                super.saveCallResult(item);
                // The write runs inside an explicit transaction, which Realm requires for
                // insertOrUpdate. An existing record with the same primary key is overwritten.
                realm.beginTransaction();
                realm.insertOrUpdate(item);
                realm.commitTransaction();
            }

            @Override
            public void onFetchFailed() {

            }
        };
        return nbr.asLiveData();
    }
}
