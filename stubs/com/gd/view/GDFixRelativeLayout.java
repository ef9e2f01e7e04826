// Stand-in for the SDK core (com.gd.view) that com.gd.platform is built on.
package com.gd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 布局里用的 RelativeLayout
 */
public class GDFixRelativeLayout extends RelativeLayout {

    public GDFixRelativeLayout(Context context) {
        super(context);
    }

    public GDFixRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GDFixRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
