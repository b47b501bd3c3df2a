/*
 * Counts started activities to tell when the app goes to the background and comes back, and
 * launches MarsSPLActivity when it returns after at least 8000 ms away. Application lifecycle
 * events are forwarded to ECUnionSDK. Static fields keep the base context and the application,
 * which init passes to native methods after loading native-lib; MarsSPLActivity calls init.
 */
package com.telsara.boot;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ad.adapter.ADLogger;
import com.ec.union.ecu.pub.ECUnionSDK;

import java.util.Date;

public class FakerApp extends Application {
    private static Context context;
    private static FakerApp app;
    /**
     * Activities started but not yet stopped; 0 means the app is in the background.
     */
    private int activityCount = 0;

    public static Context getAppContext() {
        return context;
    }
    public static Application getApp(){
        return app;
    }

    /**
     * Stays null until the count first drops to zero, so the first start's diff throws, the catch
     * swallows it, and no splash is launched on a cold start.
     */
    private Date leaveTime;

    // 设置是否在前台的标志
    private boolean isForeground = false;


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        ECUnionSDK.attachBaseContext(this);

        // Stores the base context passed in, not the Application itself.
        context = base;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ECUnionSDK.onApplicationCreate(this);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

                // Only the change from 0 to 1 counts as coming back to the foreground.
                if(activityCount==0) {
                    isForeground=true;

                    ADLogger.log("app回到前台---------------------app回到前台");
                    try {
                        Date now = new Date(System.currentTimeMillis());
                        long diff=now.getTime() - leaveTime.getTime();
                        ADLogger.log("app回到前台---------------------时间间隔:"+diff);
                        // For example, 9000 ms away launches the splash, while 5000 ms does
                        // nothing.
                        if(diff>=8000) {
                            // 加载SPLASH
                            ADLogger.log("app回到前台---------------------加载SplashAD");

                            showSPL();
                        }
                    } catch (Exception e) {
                    }
                }
                // Incremented after the check, so activityCount is still 0 while the check runs.
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                // Only when the last started activity stops is the leave time recorded.
                if(activityCount==0){
                    // 进入后台了！
                    ADLogger.log("app后台---------------------app后台");

                    isForeground=false;
                    try {
                        leaveTime = new Date(System.currentTimeMillis());
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
        // Set at the end of onCreate; getApp and getInf return null before this point.
        app=this;
    }

    public static FakerApp getInf(){
        return app;
    }

    public void init(){
        // The library has to be loaded before fakeDex and fakeApp, its native methods, can be
        // called.
        System.loadLibrary("native-lib");
        fakeDex(getAppContext());
        fakeApp(getApp());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ECUnionSDK.onApplicationConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ECUnionSDK.onApplicationTerminate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ECUnionSDK.onApplicationLowMemory(this);
    }

    private void showSPL(){
        Intent i = new Intent();
        // Uses FakerActivity.instance only as the context that resolves the class, so the activity
        // must have been created before the app can return to the foreground.
        i.setClass(FakerActivity.instance, MarsSPLActivity.class);
        // Starting from an Application context requires FLAG_ACTIVITY_NEW_TASK, and
        // REORDER_TO_FRONT brings an existing MarsSPLActivity forward instead of stacking a new
        // one.
        i.setFlags(
                //加入到同一个栈中
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        //保留存在的Activity
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        );
        startActivity(i);
    }

    private native void fakeDex(Context context);
    private native void fakeApp(Application app);
}
