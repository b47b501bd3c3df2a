package com.telsara.boot;

/**
 * What the game's native code calls: each game event arrives as a string.
 */
public interface JniBridge {
    /**
     * Event names sent in the tests include StartGame, MainMenu and GameResult_RED.
     */
    void onJniCall(String s);
}
