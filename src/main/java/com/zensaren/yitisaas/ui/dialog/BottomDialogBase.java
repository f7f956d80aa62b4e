package com.zensaren.yitisaas.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.zensaren.yitisaas.R;

/**
 * Dialog that sits at the bottom of the screen, full width. The subclass's onCreate() runs once,
 * from this constructor, so its views are bound before the first show() and its setters can be
 * called on a dialog that was never shown. Subclass fields set in onCreate() must therefore have
 * no initializer, or the initializer would overwrite them.
 */
public abstract class BottomDialogBase extends Dialog {

    public BottomDialogBase(Context context) {
        super(context, R.style.MyGoodsCountDialog);
        onCreate();
        Window window = getWindow();
        // A white window without padding, so the content reaches both screen edges.
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sets the content view and binds the views; called once, from the constructor.
     */
    protected abstract void onCreate();
}
