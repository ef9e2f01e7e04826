/*
 * Button subclass with only the XML-inflation constructor, so layouts can name it.
 */
package com.gd.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 会员中心的登出按钮
 */
public class LoginOutBtn extends Button {
    public LoginOutBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
