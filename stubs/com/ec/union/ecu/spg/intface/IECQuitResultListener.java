package com.ec.union.ecu.spg.intface;

/**
 * Stand-in for the ad-union SDK's quit dialog listener.
 */
public interface IECQuitResultListener {
    void onQuit();

    void onCancel();
}
