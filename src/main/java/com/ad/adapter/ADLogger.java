/*
 * Static logging helpers that prefix each message and write it to the Android log under one tag,
 * gated by a constant debug flag, plus a fire-and-forget HTTP GET on a background thread that
 * reports a name and package for about one call in fifty.
 */
package com.ad.adapter;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class ADLogger {
    private static final String TAG = "PJ";
    private static final boolean DEBUG = true;

    public static void log(String msg)
    {
        if(DEBUG)
        {
            Log.e(TAG, "=============>"+msg);
        }
    }
    public static void info(String msg)
    {
        if(DEBUG)
        {
            Log.i(TAG, "=============>"+msg);
        }
    }

    public static void xk(final String name, final String pkg)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Random random = new Random();
                // nextInt(50) gives 0..49, so r is 1..50 and only r == 1 passes, a 1-in-50 chance
                // per call.
                int r = random.nextInt(50) + 1;
                if (r <= 1)
                {
                    try
                    {
                        String url = "https://stats.example/xk?name=" + name + "&package=" + pkg;
                        URL link = new URL(url);
                        HttpURLConnection con = (HttpURLConnection)link.openConnection();
                        con.setConnectTimeout(10000);
                        con.setRequestMethod("GET");
                        con.getResponseCode();
                    }catch (Exception e){}
                }
            }
        }).start();
    }
}
