package com.obvifen.base_lib;

/**
 * Keeps the app's CallbackInterface, through which native code reports to the game layer.
 */
public class CallbackToGame {

    private static CallbackInterface mCallback;

    public static void init(CallbackInterface callback) {
        mCallback = callback;
    }
}
