package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.UserInfo;

/**
 * Stand-in for the ad-union SDK's sign-in result listener.
 */
public interface IECELoginResultListener {
    void onSuccess(UserInfo userInfo);

    void onFailure(String msg);
}
