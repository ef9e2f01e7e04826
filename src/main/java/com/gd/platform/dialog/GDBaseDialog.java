/*
 * Base for SDK dialogs: the constructor inflates the subclass view, fills the subclass's View
 * fields by reflection, then builds the Dialog around that view. All of this runs inside the super
 * constructor, so subclass overrides of onCreateView(), init() and the two cancel flags run before
 * the subclass's own field initialisers. Click handlers and other setup that need bound views go
 * in onCreate(), which waits for the first show().
 */
package com.gd.platform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * SDK 弹窗基类：构造时取 onCreateView() 的视图，按字段名绑定其中的 View（字段名 = id 名），
 * 再 init() 创建 dialog；第一次 show() 时调 onCreate()。
 * 子类字段不要带初始值（父类构造先于子类字段初始化）。
 */
public abstract class GDBaseDialog {

    protected Context context;
    protected Dialog dialog;
    protected View view;

    /**
     * Set on the first show() so onCreate() runs once per instance however often the dialog is
     * shown.
     */
    private boolean created;

    public GDBaseDialog(Context context) {
        this.context = context;
        view = onCreateView();
        bindViews();
        init();
    }

    public abstract View onCreateView();

    private void bindViews() {
        // Walks from the runtime class up to, but not including, GDBaseDialog, so fields declared
        // in intermediate subclasses are bound too.
        for (Class<?> c = getClass(); c != GDBaseDialog.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Only instance fields whose type is View or a subclass of it are candidates.
                if (Modifier.isStatic(f.getModifiers()) || !View.class.isAssignableFrom(f.getType())) continue;
                int id = context.getResources().getIdentifier(f.getName(), "id", context.getPackageName());
                // getIdentifier returns 0 when no id resource has the field's name, and such
                // fields are skipped; a name that matches an id missing from this layout is set to
                // null by findViewById.
                if (id == 0) continue;
                try {
                    f.setAccessible(true);
                    f.set(this, view.findViewById(id));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("bind " + c.getSimpleName() + "." + f.getName(), e);
                }
            }
        }
    }

    protected void init() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both flags come from overridable methods called during construction, so overrides must
        // not read subclass fields.
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        dialog.setCancelable(isCancellable());
        dialog.setContentView(view);
    }

    public void onCreate() {
    }

    public void show() {
        if (!created) {
            created = true;
            onCreate();
        }
        dialog.show();
    }

    public void cancel() {
        dialog.cancel();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    public boolean isCancellable() {
        return true;
    }
}
