/*
 * Bottom sheet built on dialog_wait_check that shows one pending reconciliation record from a
 * RecUserModel: the name in the title, the date, the work count, the daily wage and the amount.
 * onCreate fills in any record already held, and setRecUserModel writes the views as soon as it is
 * called. Three action buttons and the close icon share one listener set through
 * setmClickListener, and the handler gets the record id from getRwId.
 */
package com.zensaren.yitisaas.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.RecUserModel;

public class WaitCheckDialog extends BottomDialogBase {

      TextView tvTitle,tvWorkNumber,tvDayMoney,tvDate,tvGongQian,tvBottomNo,tvBottomOther,tvBottomOk;
      ImageView ivClose;

    Activity context;
    Object obj;
    RecUserModel recUserModel;

    private View.OnClickListener mClickListener;

    public WaitCheckDialog(Context context) {
        super(context);
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public Object getObj() {
        return obj;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_wait_check);
        tvTitle = findViewById(R.id.tvTitle);
        tvDate = findViewById(R.id.tvDate);
        tvWorkNumber = findViewById(R.id.tvWorkNumber);
        tvDayMoney = findViewById(R.id.tvDayMoney);
        tvGongQian = findViewById(R.id.tvGongQian);
        tvBottomNo = findViewById(R.id.tvBottomNo);
        tvBottomOther = findViewById(R.id.tvBottomOther);
        tvBottomOk = findViewById(R.id.tvBottomOk);
        ivClose = findViewById(R.id.ivClose);

        // Fills the views from a record already held when the layout is built; with no record, the
        // layout's own texts stay. For example, wages 200 shows "200元/天" and rw_money 1200 shows
        // "1200元".
        if(recUserModel!=null){
            tvTitle.setText(recUserModel.getU_name()+"的待对账");
            tvDate.setText(recUserModel.getRw_time());
            tvWorkNumber.setText(recUserModel.getRw_man_hour()+"个工");
            tvDayMoney.setText(recUserModel.getWages()+"元/天");
            tvGongQian.setText(recUserModel.getRw_money()+"元");
        }

        // Lets the back key cancel the sheet.
        setCancelable(true);
    }

    public RecUserModel getRecUserModel() {
        return recUserModel;
    }

    /**
     * A null listener is ignored. Otherwise one listener serves the three buttons and the close
     * icon, so the handler tells them apart by view id. This uses views that onCreate assigns.
     */
    public void setmClickListener(View.OnClickListener mClickListener) {
        if (mClickListener != null) {
            this.mClickListener = mClickListener;
            tvBottomNo.setOnClickListener(mClickListener);
            tvBottomOther.setOnClickListener(mClickListener);
            tvBottomOk.setOnClickListener(mClickListener);
            ivClose.setOnClickListener(mClickListener);
        }
    }

    /**
     * A null model is ignored and the current record is kept. Otherwise the views update at once
     * in the same format as onCreate, so this call needs the fields that onCreate assigns.
     */
    public void setRecUserModel(RecUserModel model) {
        if(model!=null){
            this.recUserModel = model;
            tvTitle.setText(recUserModel.getU_name()+"的待对账");
            tvDate.setText(recUserModel.getRw_time());
            tvWorkNumber.setText(recUserModel.getRw_man_hour()+"个工");
            tvDayMoney.setText(recUserModel.getWages()+"元/天");
            tvGongQian.setText(recUserModel.getRw_money()+"元");
        }
    }

    /**
     * Returns 0 when no record has been set.
     */
    public int getRwId(){
        return recUserModel!=null?recUserModel.getRw_id():0;
    }
}
