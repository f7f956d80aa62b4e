/*
 * Shows income and expense bill entries grouped by day, built on GroupRecyclerAdapter with String
 * group keys and MoneyModel rows. The constructor and setDataList turn a list of MoneyDayModel
 * into an ordered map from month_day to that day's entries and hand it to resetGroups.
 * onBindViewHolder then fills each row with its reason, time and amount.
 */
package com.zensaren.yitisaas.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.MoneyDayModel;
import com.zensaren.yitisaas.entity.MoneyModel;
import com.zensaren.yitisaas.ui.group.GroupRecyclerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Description：收支流水账
 */
public class WorkMoneyAdapter extends GroupRecyclerAdapter<String, MoneyModel> {

    private RequestManager mLoader;

    public WorkMoneyAdapter(Context context, List<MoneyDayModel> mList) {
        super(context);
        // Bound to the application context, so the request manager follows the application
        // lifecycle rather than the screen that created the adapter.
        mLoader = Glide.with(context.getApplicationContext());
        setDataList(mList);
    }

    public void setDataList(List<MoneyDayModel> mList) {
        // A null or empty list returns without calling resetGroups, so the groups already shown
        // stay in place.
        if (mList == null || mList.size() == 0) {
            return;
        }
        // LinkedHashMap keeps the days in input order. A month_day that occurs twice keeps only
        // its later list in the map but appears twice in keys.
        LinkedHashMap<String, List<MoneyModel>> map = new LinkedHashMap<>();
        List<String> keys = new ArrayList<>();
        for (MoneyDayModel item : mList) {
            map.put(item.getMonth_day(), item.getList());
            keys.add(item.getMonth_day());
        }
        resetGroups(map, keys);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new WorkMoneyViewHolder(mInflater.inflate(R.layout.adapter_work_shouzhi, parent, false));
    }
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, MoneyModel item, int position) {
        WorkMoneyViewHolder workHolder = (WorkMoneyViewHolder) holder;
        workHolder.mTextTitle.setText(item.getBill_reason());
        workHolder.mTextContent.setText(item.getBill_time());
        workHolder.tv_recordNumber.setText(item.getBill_money());
    }

    private static class WorkMoneyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private TextView mTextTitle;
        private TextView mTextContent;
        private TextView tv_recordNumber;
        private WorkMoneyViewHolder(View itemView) {
            super(itemView);
            mTextTitle = itemView.findViewById(R.id.tv_title);
            mTextContent = itemView.findViewById(R.id.tv_desc);
            tv_recordNumber = itemView.findViewById(R.id.tv_recordNumber);
        }
    }
}
