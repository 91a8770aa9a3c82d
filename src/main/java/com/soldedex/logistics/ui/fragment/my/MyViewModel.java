/*
 * Holds one MyLiveData for the profile screen and asks the repository to refresh it;
 * setMyRepository must be called before getMyData.
 */
package com.soldedex.logistics.ui.fragment.my;

import android.arch.lifecycle.ViewModel;

import com.soldedex.library.weight.RealmUtil;

import javax.inject.Inject;

public class MyViewModel extends ViewModel {
    @Inject
    private MyRepository myRepository;
    private MyLiveData myLiveData;

    public void setMyRepository(MyRepository myRepository) {
        this.myRepository = myRepository;
    }

    public void getMyData() {
        myRepository.loadData(getMyLiveData());
    }

    public MyLiveData getMyLiveData() {
        // Created on first access and reused afterwards, so the screen and the loader share one
        // instance.
        if (myLiveData==null){
            myLiveData = new MyLiveData(RealmUtil.getRealm());
        }
        return myLiveData;
    }
}
