/*
 * Inflates a loading layout and wraps it in a new Dialog, which init returns to the caller to show
 * and dismiss. The caller decides whether the back key can cancel it, but an outside touch never
 * can. The message view field points at the view from the latest init, so setMessage only works
 * after init.
 */
package com.zensaren.yitisaas.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.util.StringUtils;

public class MyProgressDialog {

    private Context context = null;

    private TextView tv_load_dialog;

    public MyProgressDialog(Context context) {
        this.context = context;
    }

    public Dialog init(boolean cancelable, String msg) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_load, null);
        LinearLayout layout = v.findViewById(R.id.dialog_view);
        tv_load_dialog = v.findViewById(R.id.tv_load_dialog);

        // setMessage depends on tv_load_dialog, which is assigned just above.
        setMessage(msg);

        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, R.style.mProgressDialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(cancelable);
        // 设置布局
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The content view is the inner dialog_view layout, centred horizontally, at full width
        // and wrapped height.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return loadingDialog;
    }

    public void setMessage(String message) {
        // With an empty message the text view is hidden, leaving only the rest of the loading
        // layout.
        if (!StringUtils.isEmpty(message)) {
           tv_load_dialog.setText(message);
            tv_load_dialog.setVisibility(View.VISIBLE);
        } else {
            tv_load_dialog.setText("");
            tv_load_dialog.setVisibility(View.GONE);
        }

    }

}
