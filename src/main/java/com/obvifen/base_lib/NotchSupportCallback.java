package com.obvifen.base_lib;

/**
 * Receives the height of the display cutout (刘海) in pixels, 0 when there is none.
 */
public interface NotchSupportCallback {
    void cutoutLengthAndroidP(float height);
}
