/*
 * Coordinates banner, feed, reward-video, full-video and three interstitial ad wrappers for one
 * activity. The constructor publishes itself as the static instance, and runAll must follow it,
 * since each wrapper reads the activity through GetInstance and starts loading at once. Play
 * methods fall back to another format when the first isn't ready. A successful interstitial or
 * video can open the continue screen, which shows the feed and hides the banner, and a timed gate
 * limits playModeCooldown.
 */
package com.ad.adapter;

import android.app.Activity;
import android.os.Handler;

import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.model.UserInfo;
import com.telsara.boot.FakerActivity;

public class MarsAdapter {
    public Activity mActivity;
    public String mRVCode;
    public String mUVCode;
    public String mUICode;
    public String mUI2Code;
    public String mUI3Code;
    public String mBnCode;
    public String mFeedCode;

    private MarsBanner mBN;
    private MarsRV mRV;
    private MarsUI mUI;
    private MarsUI mUI2;
    private MarsUI mUI3;
    private MarsUV mUV;
    private MarsFEED mFeed;

    public MarsAdapter(Activity ctx, String rv, String uv, String ui, String ui2, String ui3, String bn, String feed)
    {
        this.mActivity = ctx;
        this.mRVCode = rv;
        this.mUVCode = uv;
        this.mUICode = ui;
        this.mUI2Code = ui2;
        this.mUI3Code = ui3;
        this.mBnCode = bn;
        this.mFeedCode = feed;
        // Set before runAll so the wrappers built there can find the activity; a later constructor
        // call replaces the shared instance.
        instance = this;
    }

    public void runAll()
    {
        mBN = new MarsBanner(mBnCode);

        mRV = new MarsRV(mRVCode);

        mUI = new MarsUI(mUICode);

        mUI2 = new MarsUI(mUI2Code);

        mUI3 = new MarsUI(mUI3Code);

        mUV = new MarsUV(mUVCode);

        mFeed = new MarsFEED(mFeedCode);
    }

    public static MarsAdapter GetInstance()
    {
        return instance;
    }

    public void login()
    {
        ADLogger.info("mars -> try login ");
        ECUnionSDK.login(mActivity, new IECELoginResultListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                ADLogger.info("mars -> login onSuccess ");
            }

            @Override
            public void onFailure(String s) {
                ADLogger.info("mars -> login onFailure: " + s);
            }
        });
    }

    public void showBanner()
    {
        // The flag must be set first, because show only applies the stored flag to the banner's
        // visibility.
        mBN.setBannerShow();
        mBN.show();
    }
    public void hideBanner()
    {
        mBN.setBannerHide();
        mBN.show();
    }

    public void tryResumeBanner()
    {
        mBN.resume();
    }

    public void showFeed()
    {
        mFeed.show();
    }

    public void destroyFeed()
    {
        mFeed.destroy();
    }


    /**
     * Tries reward video, then full video, then interstitial, stopping at the first that starts;
     * each failed play also asks that wrapper to load again.
     */
    public void playRVI()
    {
        boolean rv = mRV.play();
        if (!rv)
        {
            boolean uv = mUV.play();
            if (!uv)
            {
                mUI.play();
            }
        }
    }

    /**
     * Returns true if either format started; only then is the continue screen considered, and with
     * force false it appears only after setShowActUI(true).
     */
    public boolean playIV()
    {
        boolean res = mUI.play();
        if (!res)
        {
            res = mUV.play();
        }
        if (res)
        {
            showContinueUI(false);
        }
        return res;
    }

    public boolean playVI()
    {
        boolean res = mUV.play();
        if (!res)
        {
            res = mUI.play();
        }
        if (res)
        {
            showContinueUI(false);
        }
        return res;
    }

    public boolean playI2()
    {
        boolean res = mUI2.play();
        if (res)
        {
            showContinueUI(false);
        }
        return res;
    }
    public boolean playI3()
    {
        boolean res = mUI3.play();
        if (res)
        {
            showContinueUI(false);
        }
        return res;
    }

    /* continue ui */

    private boolean showActUI = false;

    /**
     * force bypasses the showActUI flag; the feed is shown and the banner hidden together, and
     * hideContinueUI reverses both.
     */
    public void showContinueUI(boolean force)
    {
        if (showActUI || force)
        {
            FakerActivity.instance.showUI();
            showFeed();
            hideBanner();
        }
    }

    public void hideContinueUI()
    {
        destroyFeed();
        showBanner();
    }

    public void setShowActUI(boolean enable)
    {
        showActUI = enable;
    }

    public static MarsAdapter instance;

    /* mode cooldown */
    private boolean cdEnable = true;  //  is it ready to play a mode
    private boolean cdWillPlayUI = true; // i or v ?
    private String cdDiv0 = "I"; // div0
    private String cdDiv1 = "V"; // div1
    private int coolDown = 45;

    public void setModeCooldown(int cool, String div0, String div1)
    {
        coolDown = cool;
        cdDiv0 = div0;
        cdDiv1 = div1;
    }

    /**
     * While cdEnable is true, ats 1 alternates between the two configured slots, ats 2 plays the
     * second interstitial, and any other value plays nothing but still starts the cooldown; with
     * coolDown 45, a call at t=0 blocks further calls until 45000 ms later.
     */
    public void playModeCooldown(int ats)
    {
        if (cdEnable)
        {
            if (ats == 1) // iv
            {
                if (cdWillPlayUI)
                {
                    playModeCooldownPos(0);
                }
                else
                {
                    playModeCooldownPos(1);
                }
                // Flips even when the chosen play fails, so the next allowed call uses the other
                // slot.
                cdWillPlayUI = !cdWillPlayUI;
            }
            else if (ats == 2)
            {
                playI2();
            }
            cdEnable = false;
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ADLogger.info("cdEnable = true");
                    cdEnable = true;
                }
            }, coolDown * 1000);
        }
    }

    /**
     * An unknown label falls back to interstitial-first for slot 0 and to video-first for slot 1;
     * a pos other than 0 or 1 plays nothing.
     */
    private void playModeCooldownPos(int pos)
    {
        if (pos == 0)
        {
            if (cdDiv0.equals("I"))
            {
                playIV();
            }
            else if (cdDiv0.equals("V"))
            {
                playVI();
            }
            else
            {
                playIV();
            }
        }
        if (pos == 1)
        {
            if (cdDiv1.equals("I"))
            {
                playIV();
            }
            else if (cdDiv1.equals("V"))
            {
                playVI();
            }
            else
            {
                playVI();
            }
        }
    }
}
