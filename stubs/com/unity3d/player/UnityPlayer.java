package com.unity3d.player;

import android.content.Context;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player view (the engine is not rebuilt): an empty frame that
 * holds the views added to it and takes the events handed to it.
 */
public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
    }

    public void addViewToPlayer(View view, boolean topmost) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean injectEvent(InputEvent event) {
        if (event instanceof KeyEvent) {
            return super.dispatchKeyEvent((KeyEvent) event);
        }
        return super.dispatchTouchEvent((MotionEvent) event);
    }
}
