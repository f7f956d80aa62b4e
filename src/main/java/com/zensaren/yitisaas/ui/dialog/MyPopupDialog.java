/*
 * Cancel-or-confirm Dialog built on my_popup_dialog, with a title, content text and three bottom
 * buttons, offering two kinds of callback. The View.OnClickListener constructors have onCreate
 * attach that listener to all three buttons. The ConfirmClickListener constructor leaves
 * mClickListener null, so the caller must call initViewData(title, content) after show(); that
 * makes the first and third buttons dismiss the dialog and report onClickNo or onClickOk.
 * userRoleType and obj are held so a handler can read them back.
 */
package com.zensaren.yitisaas.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding3.view.RxView;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.util.StringUtils;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 取消或确定
 */
public class MyPopupDialog extends Dialog {

    TextView tvTitle, tvContent,tvBottom1,tvBottom2,tvBottom3;
    Activity context;
    Object obj;
    int userRoleType;//用户角色type

    public int getUserRoleType() {
        return userRoleType;
    }

    public void setUserRoleType(int userRoleType) {
        this.userRoleType = userRoleType;
    }

    private View.OnClickListener mClickListener;

    private ConfirmClickListener confirmClickListener;

    /**
     * Looks the view up again on each call and skips it when it is not found. A null string is
     * shown as empty.
     */
    public void setTvContentText(String str) {
        tvContent = findViewById(R.id.tvContent);
        if (tvContent != null) {
            tvContent.setText(StringUtils.nullStrToEmpty(str));
        }
    }

    /**
     * Same lookup and null handling as setTvContentText, applied to the title.
     */
    public void setTvTitleText(String str) {
        tvTitle = findViewById(R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(StringUtils.nullStrToEmpty(str));
        }
    }


    public MyPopupDialog(Activity context, View.OnClickListener clickListener) {
        super(context);
        this.context = context;
        this.mClickListener = clickListener;
    }

    public MyPopupDialog(Activity context, ConfirmClickListener confirmClickListener) {
        super(context);
        this.context = context;
        this.confirmClickListener = confirmClickListener;
    }

    public MyPopupDialog(Activity context, int themeResId, View.OnClickListener clickListener) {
        super(context, themeResId);
        this.context = context;
        this.mClickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_popup_dialog);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        tvBottom1 = findViewById(R.id.tvBottom1);
        tvBottom2 = findViewById(R.id.tvBottom2);
        tvBottom3 = findViewById(R.id.tvBottom3);

        // A null listener here leaves the buttons with no handler. That is the state the
        // ConfirmClickListener constructor gives until initViewData subscribes.
        tvBottom1.setOnClickListener(mClickListener);
        tvBottom2.setOnClickListener(mClickListener);
        tvBottom3.setOnClickListener(mClickListener);

        setCancelable(true);
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public Object getObj() {
        return obj;
    }

    /**
     * Only stores the role and sets the texts; it attaches no click handling, so the buttons rely
     * on the listener set up in onCreate.
     */
    public void initViewData(int userRoleType,String title, String content){
        setUserRoleType(userRoleType);
        setTvContentText(content);
        setTvTitleText(title);
    }

    /**
     * RxView.clicks sets its own click listener on tvBottom1 and tvBottom3, replacing the one set
     * in onCreate, while tvBottom2 keeps mClickListener. throttleFirst passes the first tap and
     * drops any others within one second, so a double tap fires the callback only once. This needs
     * onCreate to have assigned the buttons.
     */
    public void initViewData(String title, String content){

        setTvContentText(content);
        setTvTitleText(title);
        RxView.clicks(tvBottom1)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The dialog is dismissed before the callback runs. The null check lets
                        // the View.OnClickListener constructors use this path without a
                        // ConfirmClickListener.
                        MyPopupDialog.this.dismiss();
                        if(confirmClickListener!=null){
                            confirmClickListener.onClickNo();
                        }
                    }
                });

        RxView.clicks(tvBottom3)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        MyPopupDialog.this.dismiss();
                        if(confirmClickListener!=null){
                            confirmClickListener.onClickOk();
                        }
                    }
                });

    }

    /**
     * onClickOk is reported for the third bottom button and onClickNo for the first, each after
     * the dialog has been dismissed.
     */
    public interface ConfirmClickListener {
        void onClickOk();

        void onClickNo();
    }
}
