/*
 * Stand-in for com.pedaily.yc.ycdialoglib.fragment.CustomDialogFragment (YCDialog, served by no registry).
 * A confirmation DialogFragment built with chained setters: title, content, a cancel and an OK
 * button that call their listeners. show() remembers the shown instance so that the static
 * dismissDialogFragment() can close it. The "other" listener is kept; this dialog has no third
 * button to call it.
 */
package com.pedaily.yc.ycdialoglib.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * The view is built in code each time. Title, content and each button appear only when their text
 * is non-empty, with cancel placed left of OK at equal widths. A button whose listener is null
 * dismisses the dialog. With a listener set, only that listener runs, so the dialog stays open
 * unless the listener dismisses it. A negative dim amount, the default, leaves the window's dim
 * unchanged.
 */
public class CustomDialogFragment extends DialogFragment {

    private static CustomDialogFragment shown;

    private FragmentManager fragmentManager;
    private String title;
    private String content;
    private String okContent;
    private String cancelContent;
    private float dimAmount = -1;
    private String tag = "CustomDialogFragment";
    private boolean cancelOutside = true;
    private View.OnClickListener cancelListener;
    private View.OnClickListener okListener;

    public static CustomDialogFragment create(FragmentManager fragmentManager) {
        CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.fragmentManager = fragmentManager;
        return dialog;
    }

    public CustomDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialogFragment setContent(String content) {
        this.content = content;
        return this;
    }

    public CustomDialogFragment setOkContent(String okContent) {
        this.okContent = okContent;
        return this;
    }

    public CustomDialogFragment setCancelContent(String cancelContent) {
        this.cancelContent = cancelContent;
        return this;
    }

    public CustomDialogFragment setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public CustomDialogFragment setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public CustomDialogFragment setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    public CustomDialogFragment setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public CustomDialogFragment setOkListener(View.OnClickListener listener) {
        this.okListener = listener;
        return this;
    }

    public CustomDialogFragment setOtherListener(View.OnClickListener listener) {
        return this;
    }

    public void show() {
        shown = this;
        show(fragmentManager, tag);
    }

    public static void dismissDialogFragment() {
        if (shown != null) {
            shown.dismissAllowingStateLoss();
            shown = null;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int pad = dp(16);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(inflater.getContext());
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
        }
        if (!TextUtils.isEmpty(content)) {
            TextView contentView = new TextView(inflater.getContext());
            contentView.setText(content);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            contentView.setGravity(Gravity.CENTER);
            contentView.setPadding(0, pad, 0, pad);
            root.addView(contentView);
        }

        LinearLayout buttons = new LinearLayout(inflater.getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (!TextUtils.isEmpty(cancelContent)) {
            buttons.addView(button(inflater, cancelContent, cancelListener),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (!TextUtils.isEmpty(okContent)) {
            buttons.addView(button(inflater, okContent, okListener),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(buttons);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null && dimAmount >= 0) {
            window.setDimAmount(dimAmount);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (shown == this) {
            shown = null;
        }
    }

    private Button button(LayoutInflater inflater, String text, final View.OnClickListener listener) {
        Button button = new Button(inflater.getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });
        return button;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
