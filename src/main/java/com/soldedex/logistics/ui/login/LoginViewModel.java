/*
 * Forwards login requests to the repository supplied through setLoginRepository, which must be set
 * before login is called. Each call builds a new request in the repository.
 */
package com.soldedex.logistics.ui.login;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.soldedex.library.net.LiveDataBeen;
import com.soldedex.library.net.bean.UserLoginInfo;

public class LoginViewModel extends ViewModel {
    private LoginRepository loginRepository;

    public void setLoginRepository(LoginRepository loginRepository) {
        this.loginRepository = loginRepository;
    }

    public  LiveData<LiveDataBeen<UserLoginInfo>> login(String user, String pwd) {
        return loginRepository.login(user, pwd);
    }


}
