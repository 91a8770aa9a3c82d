/*
 * Sends the user name and password to the login service and returns the outcome as LiveData
 * through the network-bound resource. The response code is copied onto the payload before it is
 * saved to Realm, so the stored login info carries the server's status.
 */
package com.soldedex.logistics.ui.login;

import android.arch.lifecycle.LiveData;

import com.soldedex.library.net.AbstractNetworkBoundResource;
import com.soldedex.library.net.AllService;
import com.soldedex.library.net.HttpResult;
import com.soldedex.library.net.LiveDataBeen;
import com.soldedex.library.net.bean.UserLoginInfo;

import io.reactivex.Flowable;
import io.realm.Realm;

public class LoginRepository {
    private AllService allService;
    private Realm realm;

    public LoginRepository(AllService allService, Realm realm) {
        this.allService = allService;
        this.realm = realm;
    }

    public LiveData<LiveDataBeen<UserLoginInfo>> login(String userName, String userPwd) {
        AbstractNetworkBoundResource<UserLoginInfo, HttpResult<UserLoginInfo>> nbr = new AbstractNetworkBoundResource<UserLoginInfo, HttpResult<UserLoginInfo>>() {
            @Override
            public Flowable<HttpResult<UserLoginInfo>> createCall() {
                // The credentials are captured from the login arguments, so each call builds its
                // own request.
                return allService.loginV2(userName, userPwd);
            }

            @Override
            public boolean shouldSave() {
                return true;
            }

            @Override
            public UserLoginInfo processResponse(HttpResult<UserLoginInfo> response) {
                // Returns null when either the response or its payload is missing; otherwise it
                // copies the wrapper's code into the payload.
                UserLoginInfo userLoginInfo=null;
                if (response!=null){
                    userLoginInfo=response.getData();
                    if (userLoginInfo!=null){
                        userLoginInfo.setCode(response.getCode());
                    }
                }
                return userLoginInfo;
            }


            @Override
            public void saveCallResult(UserLoginInfo item) {
                super.saveCallResult(item);
                // Saved inside a transaction; insertOrUpdate replaces any stored login record with
                // the same primary key.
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
