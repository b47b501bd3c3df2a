/*
 * Turns event names from native code into ad calls and overlay changes. One live instance sits in
 * the static field; the constructor sets the ad cooldown and arms an idle timer that calls playI2
 * after 25 s unless a touch cancels it first. The inGame flag records whether a round is running,
 * so that leaving a round for the main menu triggers the cooldown once.
 */
package com.telsara.boot;

import android.os.Handler;

import com.ad.adapter.ADLogger;
import com.ad.adapter.MarsAdapter;

public class Logic {
    public static Logic instance;
    public Logic(){
        instance = this;

        // for cooldown
        MarsAdapter marsAdapter = MarsAdapter.GetInstance();

        marsAdapter.setModeCooldown(30, "I", "V");

        idleTrigger();
    }

    private boolean selI = true;
    private boolean inGame = false;

    public void onEvent(String s){
        switch(s){
            case "MainMenu":
                // inGame is set by StartGame and cleared here or by a result, so a MainMenu that
                // follows a result does not trigger the cooldown a second time.
                if(inGame){
                    // in game before,trigger cooldown
                    inGame = false;
                    MarsAdapter.GetInstance().playModeCooldown(1);
                }
                // in main menu
                FakerActivity.instance.showMarsElems();
                break;

            case "StartGame":
                inGame = true;
                MarsAdapter.GetInstance().destroyFeed();
                MarsAdapter.GetInstance().showBanner();
                FakerActivity.instance.hideMarsElems();
                break;
            case "EnterDetail":
                if(this.selI){
                    MarsAdapter.GetInstance().playI3();
                }
                this.selI = true;

                // After 500 ms the feed is shown and the banner is hidden.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MarsAdapter.GetInstance().showFeed();
                        MarsAdapter.GetInstance().hideBanner();
                    }
                }, 500);
                break;
            case "LeaveDetail":
                MarsAdapter.GetInstance().destroyFeed();
                MarsAdapter.GetInstance().showBanner();
                break;

            case "GameResult_RED":
                this.onShowResult(true);
                break;
            case "GameResult_BLUE":
                this.onShowResult(false);
                break;

            case "CloseResult":
                //关闭结果面板
                MarsAdapter.GetInstance().destroyFeed();
                //Banner 尝试重连一次这里
                MarsAdapter.GetInstance().tryResumeBanner();
                MarsAdapter.GetInstance().showBanner();
                break;
            default:
                // Unknown event names are only logged.
                ADLogger.log("callJava: " + s);
                break;
        }
    }

    private void onShowResult(boolean isRed){
        // Clearing inGame here stops a later MainMenu from running the cooldown again; this method
        // schedules its own cooldown 500 ms later.
        this.inGame = false;
        FakerActivity.instance.showResult(isRed);
        MarsAdapter.GetInstance().hideBanner();
        MarsAdapter.GetInstance().showFeed();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MarsAdapter.GetInstance().playModeCooldown(1);
            }
        }, 500);
    }

    public void triggerAnyTouch(){
        stopTrigger();
    }

    /**
     * Only the constructor calls this, so once a touch cancels the timer it is not armed again.
     */
    private void idleTrigger(){
        this.idleHandler = new Handler();
        this.idleTask = new Runnable() {
            @Override
            public void run() {
                MarsAdapter.GetInstance().playI2();
            }
        };

        this.idleHandler.postDelayed(this.idleTask, 25000);
    }

    private void stopTrigger(){
        // The null checks, together with nulling both fields, turn every touch after the first
        // into a no-op.
        if(this.idleHandler!=null && this.idleTask != null){
            this.idleHandler.removeCallbacks(this.idleTask);
            this.idleHandler = null;
            this.idleTask = null;
        }
    }

    private Handler idleHandler;
    private Runnable idleTask;
}
