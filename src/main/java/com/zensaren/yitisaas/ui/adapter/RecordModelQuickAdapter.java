/*
 * Binds one record per row through BaseQuickAdapter, which inflates the layout given to the
 * constructor and calls convert for each item, so that layout must contain every view id used
 * here. The mapping matches RecordModelAdapter's row binding, without spacers, an empty
 * placeholder or tap handling.
 */
package com.zensaren.yitisaas.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.RecordModel;

import java.util.List;

public class RecordModelQuickAdapter extends BaseQuickAdapter<RecordModel, BaseViewHolder> {
    public RecordModelQuickAdapter(int layoutResId, @Nullable List<RecordModel> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, RecordModel recordModel) {
        helper.setText(R.id.tvUserPhone,recordModel.getRw_time());
        // Type 1 shows the advance amount and hides the hours block; every other type shows hours
        // and the wage amount.
        if (recordModel.getType() == 1) {
            helper.setText(R.id.tvWorkMoney,recordModel.getJz_money());
            helper.setText(R.id.tvAllMoneyTitle, "借支(元)");
            helper.setVisible(R.id.llWorkNumber,false);
        } else {
            helper.setText(R.id.tvWorkNumber,recordModel.getRw_man_hour());
            helper.setText(R.id.tvWorkMoney,recordModel.getRw_money());
            helper.setText(R.id.tvAllMoneyTitle, "工钱(元)");
            helper.setVisible(R.id.llWorkNumber,true);
        }
        // Statuses outside 0 to 2 leave the label's text and background unchanged.
        switch (recordModel.getStatus()) {
            case 0:
                helper.setText(R.id.tvStatus,"待审核");
                helper.setBackgroundResource(R.id.tvStatus, R.drawable.bg_wait_check_status0);
                break;
            case 1:
                helper.setText(R.id.tvStatus,"已通过");
                helper.setBackgroundResource(R.id.tvStatus, R.drawable.bg_wait_check_status1);
                break;
            case 2:
                helper.setText(R.id.tvStatus,"已驳回");
                helper.setBackgroundResource(R.id.tvStatus, R.drawable.bg_wait_check_status2);

                break;
        }

    }
}
