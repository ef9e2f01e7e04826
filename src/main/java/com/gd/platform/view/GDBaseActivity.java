/*
 * Base for SDK pages. onCreate applies an optional orientation, loads the layout resource named
 * after the runtime class, fills instance fields by reflection, and then calls the init and
 * bindListener hooks. View fields get the view whose id resource has the field's name.
 * Non-abstract GDAction fields get a new instance built with this activity as its Context. Binding
 * runs before init and bindListener so both hooks can use the filled fields. Subclasses override
 * the empty hooks and the request callbacks they need.
 */
package com.gd.platform.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.gd.core.GData;
import com.gd.platform.action.GDAction;
import com.gd.platform.util.GDToast;
import com.gd.sdk.GDSDK;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * SDK 页面基类：
 * 布局名由类名得出（驼峰转小写下划线，如 GdMemberCenterActivity -> gd_member_center_activity），
 * 名称与布局 id 相同的 View 字段自动绑定，GDAction 字段以 new X(this) 创建，然后 init()、bindListener()。
 */
public abstract class GDBaseActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "GDBaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int orientation = getScreenOrientation();
        // Any negative value, including the default -1, leaves the requested orientation
        // untouched.
        if (orientation >= 0) {
            setRequestedOrientation(orientation);
        }
        // The layout is looked up by the runtime class's simple name, so a subclass must ship a
        // layout with exactly the converted name.
        setContentView(getResources().getIdentifier(getLayoutName(getClass()), "layout", getPackageName()));
        bindFields();
        init();
        bindListener();
    }

    /**
     * 类名转布局名：GdLoginSwitchActivity -> gd_login_switch_activity
     */
    public static String getLayoutName(Class<?> cls) {
        // The first pass splits a lowercase letter or digit from a following capital. The second
        // splits an acronym from the next word. For example, GDLoginActivity gives
        // GDLogin_Activity, then GD_Login_Activity, then gd_login_activity.
        return cls.getSimpleName().replaceAll("([a-z0-9])([A-Z])", "$1_$2")
                .replaceAll("([A-Z])([A-Z][a-z])", "$1_$2").toLowerCase();
    }

    // 从子类一直到本类：View 字段按 id 名绑定，GDAction 字段用 (Context) 构造
    private void bindFields() {
        // The walk stops before GDBaseActivity, so only fields declared in subclasses are bound;
        // those of this class and Activity are left alone.
        for (Class<?> c = getClass(); c != GDBaseActivity.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                Class<?> type = f.getType();
                try {
                    if (View.class.isAssignableFrom(type)) {
                        int id = getResources().getIdentifier(f.getName(), "id", getPackageName());
                        // A View field with no matching id resource is left as it was.
                        if (id != 0) {
                            f.setAccessible(true);
                            f.set(this, findViewById(id));
                        }
                    } else if (GDAction.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers())) {
                        f.setAccessible(true);
                        f.set(this, type.getConstructor(Context.class).newInstance(this));
                    }
                } catch (ReflectiveOperationException e) {
                    // Any reflection failure aborts onCreate, with a message naming the class and
                    // field that failed.
                    throw new RuntimeException("bind " + c.getSimpleName() + "." + f.getName(), e);
                }
            }
        }
    }

    public Activity getActivity() {
        return this;
    }

    public void init() {
    }

    public void bindListener() {
    }

    @Override
    public void onClick(View v) {
    }

    public void requestSuccess(GData data) {
    }

    public void requestFail(GData data) {
    }

    /**
     * 页面方向，-1 为不指定
     */
    public int getScreenOrientation() {
        return -1;
    }

    public void handlerCallback(int type, String json) {
        // Passes this activity along with the callback type and JSON to the SDK's shared handler.
        GDSDK.handlerCallback(this, type, json);
    }

    /**
     * 进入页面的参数不全（400 无用户，401 无服务器）：提示并关闭页面
     */
    public void showParamsError(int code) {
        // Logs and toasts the code, then closes the page so it never runs with incomplete input.
        Log.e(TAG, getClass().getSimpleName() + " params error " + code);
        GDToast.showToast(this, "params error " + code);
        finish();
    }

    public void setOnClick(View... views) {
        // Every view passed in sends its clicks to this activity's onClick.
        for (View v : views) {
            v.setOnClickListener(this);
        }
    }
}
