package com.gd.platform.activity;

/**
 * A plain screen standing in for an SDK service the first commit doesn't hold (see GdPlainActivity).
 */
public class GdGetGameGiftActivity extends GdPlainActivity {
}
