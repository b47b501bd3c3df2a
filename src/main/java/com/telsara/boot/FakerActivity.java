/*
 * Hosts the Unity player and lays native Android views over it: a result panel, a menu overlay and
 * a full-screen touch catcher, all added in initADAdapter. Strings from native code arrive through
 * onJniCall, are posted to a main-looper Handler and handed to Logic, which decides which ads and
 * overlays to show. Each lifecycle callback is forwarded to ECUnionSDK after the superclass has
 * run, and the back key opens the SDK's quit dialog instead of reaching Unity. The static instance
 * field is how Logic and FakerApp reach this activity.
 */
package com.telsara.boot;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.adapter.ADLogger;
import com.ad.adapter.MarsAdapter;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.qq.e.R;
import com.unity3d.player.UnityPlayerActivity;

public class FakerActivity extends UnityPlayerActivity implements JniBridge {

    /**
     * Message code that marks a message as a string forwarded from native code; messages with any
     * other code are only passed on to super.handleMessage.
     */
    static final int HANDLER_MSG_CALLJAVA = 1000;
    public static FakerActivity instance;

//    -- UNITY BINDINGS
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_MSG_CALLJAVA) {
                // forward the event from native code to the game logic
                String s = (String) msg.obj;
                FakerActivity.this.callJava(s);
            }

            // Runs for every message, including the ones already forwarded to callJava.
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        // No title; it must be requested before super.onCreate builds the window content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        // Passes this activity, which implements JniBridge and so has onJniCall, to the native
        // registerCallBack.
        registerCallBack(this);
        // Set before initADAdapter because the Logic built there, and the delayed tasks it
        // schedules, reach this activity through the static field.
        FakerActivity.instance = this;

        // Must follow super.onCreate, which creates the mUnityPlayer that initADAdapter adds its
        // views to.
        initADAdapter();

    }

    public static void login() {
        // Called from initADAdapter only after a MarsAdapter has been constructed and runAll has
        // been called.
        MarsAdapter.GetInstance().login();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of back is handled here; the matching key-up falls through to
        // super.dispatchKeyEvent.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Wrap sdk
            ECUnionSDK.quit(FakerActivity.this, new IECQuitResultListener() {
                @Override
                public void onQuit() {
                    // 当游戏调用完 quit后执行退出操作
                    // 杀死app，退出进程
                    FakerActivity.this.finish();

                    // The activity is finished first, then the whole process is ended so no state
                    // survives into the next launch.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }

                @Override
                public void onCancel() {
                    // 当游戏调用完 quit后选择继续游戏
                }
            });

            // Consuming the down event keeps it away from onKeyDown, so Unity never sees the back
            // key.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private View marsContinue;
    private View marsElems;
    private Logic logic;

    //广告
    private void initADAdapter() {
        View touchAll = LayoutInflater.from(this).inflate(R.layout.aaa_mars_touchall, null);
        this.marsContinue = LayoutInflater.from(this).inflate(R.layout.aaa_result, null);
        this.marsElems = LayoutInflater.from(this).inflate(R.layout.aaa_mars_elems, null);
        // Added in this order, so the touch catcher goes on last, after the result panel and the
        // menu overlay.
        mUnityPlayer.addViewToPlayer(this.marsContinue,false);
        mUnityPlayer.addViewToPlayer(this.marsElems,false);
        mUnityPlayer.addViewToPlayer(touchAll,false);

        // The menu overlay and result panel start hidden; the touch catcher stays visible so it
        // can see every touch.
        this.marsElems.setVisibility(View.GONE);
        this.marsContinue.setVisibility(View.GONE);

        // Seven placement id strings handed to the adapter; their meaning lives in the adapter.
        MarsAdapter marsAdapter = new MarsAdapter(this,
                "1000001081",
                "1000001076",
                "1000001082",
                "1000001085",
                "1000001086",
                "1000001078",
                "1000001077"
        );

        // Built after the MarsAdapter because its constructor fetches MarsAdapter.GetInstance() to
        // set the cooldown, and it starts the 25 s idle timer.
        this.logic = new Logic();
        marsAdapter.runAll();

        ECUnionSDK.onMainActivityCreate(this);

        //登陆
        login();

        // Must follow addViewToPlayer(touchAll), or findViewById would not resolve
        // R.id.mars_touchall.
        bindTouchEvent();
        ADLogger.xk("2Player_Games", this.getPackageName());

        // The Handler is created on the main thread here, so 2700 ms later the privacy link, the
        // more-games button and the menu overlay are all set up on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initPrivacy();
                initOPPOMoreGames();

                FakerActivity.this.showMarsElems();
            }
        }, 2700);
    }

    private void initPrivacy(){
        TextView privacy = findViewById(R.id.mars_privacy);
        privacy.setClickable(true);
        privacy.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                ECUnionSDK.showClDialog();
            }
        });
    }
    public void showMarsElems(){
        ADLogger.info("showMarsElems");
        this.marsElems.setVisibility(View.VISIBLE);
    }
    public void hideMarsElems(){
        ADLogger.info("hideMarsElems");
        this.marsElems.setVisibility(View.GONE);
    }
    /**
     * Each call puts a new click listener on the continue button, replacing the previous one, so
     * only one CloseResult is sent per click.
     */
    public void showResult(boolean isRed){
        TextView redTitle = findViewById(R.id.result_title_red);
        TextView blueTitle = findViewById(R.id.result_title_blue);
        TextView btn = findViewById(R.id.result_continue);

        // Exactly one of the two titles is left visible, chosen by isRed.
        if(isRed){
            // show red title
            redTitle.setVisibility(View.VISIBLE);
            blueTitle.setVisibility(View.GONE);
        }else{
            // show blue title
            redTitle.setVisibility(View.GONE);
            blueTitle.setVisibility(View.VISIBLE);
        }

        this.marsContinue.setVisibility(View.VISIBLE);
        btn.setClickable(true);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FakerActivity.this.marsContinue.setVisibility(View.GONE);

                // Goes through the logic field, which in the usual flow is the same object as
                // Logic.instance, so CloseResult destroys the feed and brings the banner back.
                FakerActivity.this.logic.onEvent("CloseResult");
            }
        });
    }

    private void initOPPOMoreGames(){
        TextView btn = findViewById(R.id.mars_more);

        // The button is shown and wired only when the package name ends with that suffix; for
        // example "a.b.nearme.gamecenter" shows it, while any other name hides it.
        if(getPackageName().endsWith(".nearme.gamecenter")){
            btn.setClickable(true);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ECUnionSDK.jumpSpecialArea(FakerActivity.this);
                }
            });
            btn.setVisibility(View.VISIBLE);
        }else{
            btn.setVisibility(View.GONE);
        }

    }

    public void bindTouchEvent(){
        RelativeLayout elem = findViewById(R.id.mars_touchall);
        elem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // stop the idle trigger
                Logic.instance.triggerAnyTouch();
                // Returning false leaves the touch unconsumed, so it keeps going to the views
                // underneath.
                return false;
            }
        });
    }

    /**
     * Always reached from the main-looper handler, so Logic.onEvent runs on the main thread.
     */
    private void callJava(String s) {
        Logic.instance.onEvent(s);
    }
    
//    --- UNITY ENGINE --
    @Override
    protected void onStart() {
        super.onStart();
        ECUnionSDK.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ECUnionSDK.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ECUnionSDK.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ECUnionSDK.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ECUnionSDK.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ECUnionSDK.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ECUnionSDK.onNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ECUnionSDK.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ECUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ECUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hands every key-down to the Unity player; back never gets here because dispatchKeyEvent
        // has already consumed it.
        return mUnityPlayer.injectEvent(event);
    }

    native public void registerCallBack(Object callback);
    @Override
    public void onJniCall(String s) {
        // Posting instead of calling directly means Logic runs on the main looper whichever thread
        // invokes onJniCall.
        Message msg = new Message();
        msg.what = HANDLER_MSG_CALLJAVA;
        msg.obj = s;
        handler.sendMessage(msg);
    }

    /**
     * showResult(true) sets the blue title to GONE, and the red one is hidden right after, so the
     * result panel appears with neither title.
     */
    public void showUI(){
        showResult(true);
        findViewById(R.id.result_title_red).setVisibility(View.GONE);
    }
}
