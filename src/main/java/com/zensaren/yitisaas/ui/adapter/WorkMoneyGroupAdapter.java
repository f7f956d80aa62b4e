/*
 * Feeds a grouped RecyclerView of daily money records. Each MoneyDayModel gives a header with its
 * month_day and that day's pay and work totals. Each MoneyModel in its list gives a child row with
 * reason, time and amount. No group has a footer, and children are counted only for groups whose
 * model has the expand flag set, so expandGroup and collapseGroup work by flipping that flag and
 * then notifying.
 */
package com.zensaren.yitisaas.ui.adapter;

import android.content.Context;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.MoneyDayModel;
import com.zensaren.yitisaas.entity.MoneyModel;

import java.util.List;

public class WorkMoneyGroupAdapter extends GroupedRecyclerViewAdapter {
    private Context context;
    private List<MoneyDayModel> mGroups;
    OnItemClickCallBack onItemClickCallBack;

    public WorkMoneyGroupAdapter(Context context, List<MoneyDayModel> mGroups) {
        super(context);
        this.mGroups = mGroups;
        this.context = context;
    }

    /**
     * Replaces the held list without clearing the old one. A null list gives zero groups, because
     * getGroupCount checks for null.
     */
    public void setData(List<MoneyDayModel> mGroups) {
        this.mGroups = mGroups;
        notifyDataChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        return 0;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.adapter_stock_head;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Collapsed or out-of-range groups report no children, and a null child list counts as
        // empty.
        if (!isExpand(groupPosition)) {
            return 0;
        }

        List<MoneyModel> children = mGroups.get(groupPosition).getList();
        return children != null ? children.size() : 0;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.adapter_work_shouzhi;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // Totals are shown as the model returns them after a fixed prefix; for example, a pay
        // total of 12.5 shows as 支出：¥12.5.
        MoneyDayModel entity = mGroups.get(groupPosition);
        holder.setText(R.id.tvTitle, entity.getMonth_day());
        holder.setText(R.id.tvOutMoney, "支出：¥" + entity.getDay_pay_money());
        holder.setText(R.id.tvGetMoney, "收入：¥" + entity.getDay_work_money());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        // Children are fetched only for expanded groups, because getChildrenCount returns 0
        // otherwise.
        MoneyModel entity = mGroups.get(groupPosition).getList().get(childPosition);

        holder.setText(R.id.tv_title, entity.getBill_reason());
        holder.setText(R.id.tv_desc, entity.getBill_time());
        holder.setText(R.id.tv_recordNumber, entity.getBill_money());
    }

    /**
     * 判断某组是否展开
     */
    public boolean isExpand(int groupPosition) {
        // Missing or out-of-range groups count as collapsed.
        if (mGroups == null || groupPosition >= mGroups.size()) {
            return false;
        }
        return mGroups.get(groupPosition).isExpand();
    }

    /**
     * 展开某组(不带动画)
     */
    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }

    /**
     * 展开某组
     *
     * @param animate       是否显示动画
     */
    public void expandGroup(int groupPosition, boolean animate) {
        // The flag is set before notifying. With animate, the inserted rows are the ones
        // getChildrenCount now returns; without it, the whole list is redrawn.
        mGroups.get(groupPosition).setExpand(true);
        if (animate) {
            notifyChildrenInserted(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    /**
     * 关闭某组(不带动画)
     */
    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    /**
     * 关闭某组
     *
     * @param animate       是否显示动画
     */
    public void collapseGroup(int groupPosition, boolean animate) {
        // The flag is cleared before notifying so that the removed range matches the zero count
        // getChildrenCount now reports.
        mGroups.get(groupPosition).setExpand(false);
        if (animate) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    /**
     * Contract a hosting screen can register through setOnItemClickCallBack.
     */
    public interface OnItemClickCallBack {
        void onTipsImageViewClick(MoneyDayModel entity);

        void onProjectWorkClick(MoneyDayModel mGroups, int groupPosition);
    }

    public void setOnItemClickCallBack(OnItemClickCallBack onItemClickCallBack) {
        this.onItemClickCallBack = onItemClickCallBack;
    }
}
