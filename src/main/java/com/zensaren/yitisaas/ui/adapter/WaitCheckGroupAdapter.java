/*
 * Feeds a grouped RecyclerView where each WaitCheckDayModel becomes a header row showing its date,
 * and each RecordModel in its list becomes a child row. The day model's expand flag decides
 * whether its children are counted, so expandGroup and collapseGroup set that flag first and then
 * notify. layoutID picks the child layout, and the two team layouts take their own binding
 * branches without check boxes. When check boxes are shown, a tap on a header marks the whole day
 * through setDaySelected. A tap on a child goes through setItemSelected, which recomputes the
 * day's flag and rebinds its header.
 */
package com.zensaren.yitisaas.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.RecordModel;
import com.zensaren.yitisaas.entity.WaitCheckDayModel;
import com.zensaren.yitisaas.util.ImageUtil;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WaitCheckGroupAdapter extends GroupedRecyclerViewAdapter {
    private Context context;
    public List<WaitCheckDayModel> mGroups;
    private ImageUtil imageUtil;
    /**
     * Zero, as left by the first two constructors, selects the default child layout. The header
     * and child binders compare this value against the two team layouts to choose a branch.
     */
    private int layoutID;
    /**
     * When false, the check box areas in headers and children are hidden and no click handling is
     * attached; the layoutID constructor always sets it false.
     */
    private boolean showCheckBox;
    OnItemClickCallBack onItemClickCallBack;

    /**
     * Shows check boxes and uses the default child layout, because layoutID stays 0.
     */
    public WaitCheckGroupAdapter(Context context, List<WaitCheckDayModel> mGroups) {
        super(context);
        this.mGroups = mGroups;
        this.context = context;
        showCheckBox = true;
        imageUtil = new ImageUtil();
    }

    public WaitCheckGroupAdapter(Context context, List<WaitCheckDayModel> mGroups, boolean showCheckBox) {
        super(context);
        this.mGroups = mGroups;
        this.context = context;
        this.showCheckBox = showCheckBox;
        imageUtil = new ImageUtil();
    }

    /**
     * With one of the two team layouts, the binders skip status and check box handling. Any other
     * nonzero id is inflated as the child layout but bound through the default branch, with check
     * boxes hidden.
     */
    public WaitCheckGroupAdapter(Context context, List<WaitCheckDayModel> mGroups, int layoutID) {
        super(context);
        this.mGroups = mGroups;
        this.context = context;
        this.layoutID = layoutID;
        this.showCheckBox = false;
        imageUtil = new ImageUtil();
    }

    /**
     * The list held so far is emptied before a new one is taken, so any other holder of that old
     * list sees it become empty. The same list handed in again is kept as it is.
     */
    public void setData(List<WaitCheckDayModel> mGroups) {
        if (this.mGroups != mGroups) this.mGroups.clear();
        this.mGroups = mGroups;
        notifyDataChanged();
    }

    /**
     * 加载更多数据
     *
     * @param datas 新的数据
     */
    public void addData(List<WaitCheckDayModel> datas) {
        if (datas == null || datas.size() <= 0) {
            return;
        }
        // Nothing is appended when no groups are held yet, so the first page has to arrive through
        // the constructor or setData.
        if (mGroups == null || mGroups.size() <= 0) {
            return;
        }
        // 新数据的第一项
        WaitCheckDayModel newData = datas.get(0);
        // 旧数据的最后一项
        WaitCheckDayModel oldData = mGroups.get(mGroups.size() - 1);

        // 两个数据日期相同，则不用增加一项来显示日期
        if (newData.getDate().equals(oldData.getDate())) {
            // 合并第一项和最后一项
            oldData.getList().addAll(newData.getList());
            // 移除新加的第一项
            datas.remove(0);
        }
        // Example: the old last day A holds 2 records, and the new page is day A with 3 records
        // followed by day B. The 3 records were merged into the old A, which now holds 5, and
        // removed from datas, so only B is appended. The removal changes the caller's list.
        mGroups.addAll(datas);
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
        return R.layout.adapter_wait_check_head;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Collapsed groups report no children, which is how expand and collapse work by only
        // toggling the model flag; a null child list also counts as empty.
        if (!isExpand(groupPosition)) {
            return 0;
        }

        List<RecordModel> children = mGroups.get(groupPosition).getList();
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
        // Any nonzero layoutID replaces the default child layout.
        if (layoutID != 0) {
            return layoutID;
        }
        return R.layout.adapter_wait_check;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        LinearLayout llRoot = holder.get(R.id.llRoot);
        // A position past the list hides the header root instead of throwing. llRoot may be absent
        // from the inflated layout, hence the null checks.
        if (groupPosition >= mGroups.size()) {
            if (llRoot != null) {
                llRoot.setVisibility(View.GONE);
            }
            return;
        }
        if (llRoot != null) {
            llRoot.setVisibility(View.VISIBLE);
        }
        WaitCheckDayModel entity = mGroups.get(groupPosition);
        // Both team layouts show only the date and hide the check box area, then stop before any
        // click handling is attached.
        if (layoutID == R.layout.adapter_team_user_statistics) {
            holder.setText(R.id.tvTitle, entity.getDate());
            holder.get(R.id.rlCheckBox).setVisibility(View.GONE);
            return;
        }
        if (layoutID == R.layout.adapter_team_user_list) {
            holder.setText(R.id.tvTitle, entity.getDate());
            holder.get(R.id.rlCheckBox).setVisibility(View.GONE);
            return;
        }

        holder.setText(R.id.tvTitle, entity.getDate());
        if (!showCheckBox) {
            holder.get(R.id.rlCheckBox).setVisibility(View.GONE);
            return;
        }
        holder.get(R.id.rlCheckBox).setVisibility(View.VISIBLE);

        // The box only displays state; taps land on checkboxTopView above it, and the handler
        // reads the model's flag on each tap, so every tap flips the model value rather than
        // trusting the box.
        CheckBox checkBox = holder.get(R.id.checkbox);
        checkBox.setChecked(false);
        checkBox.setChecked(entity.getSelected() == 1);
        // 防抖：点击由 checkbox 上面覆盖的 TopView 接收
        RxView.clicks(holder.get(R.id.checkboxTopView))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    public void accept(Object object) throws Exception {
                        // 1 means selected; any other value counts as unselected, and the tap
                        // selects the day.
                        if (entity.getSelected() == 1) {
                            checkBox.setChecked(false);
                            setDaySelected(groupPosition, 0);
                        } else {
                            checkBox.setChecked(true);
                            setDaySelected(groupPosition, 1);
                        }
                    }
                });
    }


    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        RecordModel entity = mGroups.get(groupPosition).getList().get(childPosition);

        // The statistics layout binds avatar, name, phone, hours and money fields, then returns
        // before any status or check box code runs.
        if (layoutID == R.layout.adapter_team_user_statistics) {
            imageUtil.setImageViewUrl(context, holder.get(R.id.ivPicture), entity.getUser_avatar(), R.drawable.ic_default_tx);
            holder.setText(R.id.tvUserName, entity.getTeam_user_name());
            holder.setText(R.id.tvPhone, entity.getTeam_user_phone());
            holder.setText(R.id.tvWorkNumber, entity.getRw_man_hour());
            holder.setText(R.id.tvGQMonry, entity.getRw_money());

            holder.setText(R.id.tvJZMoney, entity.getJz_money());
            holder.setText(R.id.tvSYMoney, entity.getSy_money());
            return;
        }
        LinearLayout llJieZhi = holder.get(R.id.llJieZhi);
        LinearLayout llWork = holder.get(R.id.llWork);
        // Type 1 shows the jz_money row and hides the work row; every other type shows rw_money
        // and rw_man_hour instead.
        if (layoutID == R.layout.adapter_team_user_list) {
            // 项目统计 用户列表
            if (entity.getType() == 1) {
                llJieZhi.setVisibility(View.VISIBLE);
                llWork.setVisibility(View.GONE);
                holder.setText(R.id.tvJieZhi, entity.getJz_money());
            } else {
                llJieZhi.setVisibility(View.GONE);
                llWork.setVisibility(View.VISIBLE);
                holder.setText(R.id.tvWorkMoney, entity.getRw_money());
                holder.setText(R.id.tvWorkNumber, entity.getRw_man_hour());
            }
            return;
        }
        holder.setText(R.id.tvUserName, entity.getU_name());
        TextView tvStatus = holder.get(R.id.tvStatus);

        // Statuses 0, 1 and 2 each set a label and a background; any other value leaves tvStatus
        // as it was last bound.
        if (entity.getStatus() == 0) {
            tvStatus.setText("待审核");
            tvStatus.setBackgroundResource(R.drawable.bg_wait_check_status0);
        }
        if (entity.getStatus() == 1) {
            tvStatus.setText("已通过");
            tvStatus.setBackgroundResource(R.drawable.bg_wait_check_status1);
        }
        if (entity.getStatus() == 2) {
            tvStatus.setText("已驳回");
            tvStatus.setBackgroundResource(R.drawable.bg_wait_check_status2);
        }

        if (entity.getType() == 1) {
            llJieZhi.setVisibility(View.VISIBLE);
            llWork.setVisibility(View.GONE);
            holder.setText(R.id.tvJieZhi, entity.getJz_money());
        } else {
            llJieZhi.setVisibility(View.GONE);
            llWork.setVisibility(View.VISIBLE);
            holder.setText(R.id.tvWorkMoney, entity.getRw_money());
            holder.setText(R.id.tvWorkNumber, entity.getRw_man_hour());
        }
        if (!showCheckBox) {
            holder.get(R.id.rlCheckBox).setVisibility(View.GONE);
            return;
        }
        View vBottom = holder.get(R.id.vBottom);
        // vBottom appears only under the last child of the last group; for example, with 3 groups
        // it shows only for the final record of group index 2.
        if (groupPosition == mGroups.size() - 1 &&
                childPosition == mGroups.get(groupPosition).getList().size() - 1) {
            vBottom.setVisibility(View.VISIBLE);
        } else {
            vBottom.setVisibility(View.GONE);
        }

        holder.get(R.id.rlCheckBox).setVisibility(View.VISIBLE);
        CheckBox checkBox = holder.get(R.id.checkbox);

        // The box mirrors the model on every bind, so rows refreshed by setDaySelected pick up the
        // day's new flag here.
        checkBox.setChecked(entity.getSelected() == 1);
        // 防抖：点击由 checkbox 上面覆盖的 TopView 接收
        RxView.clicks(holder.get(R.id.vCheckBoxTopView))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    public void accept(Object object) throws Exception {
                        // The flag is read from the record at tap time, so a tap on an unselected
                        // record (any value but 1) selects it, and a tap on a selected one clears
                        // it.
                        if (entity.getSelected() == 1) {
                            checkBox.setChecked(false);
                            setItemSelected(groupPosition, childPosition, 0);
                        } else {
                            checkBox.setChecked(true);
                            setItemSelected(groupPosition, childPosition, 1);
                        }
                    }
                });
    }

    /**
     * 判断某组是否展开
     */
    public boolean isExpand(int groupPosition) {
        // Missing or out-of-range groups count as collapsed, so getChildrenCount returns 0 for
        // them.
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
        // The flag is set before notifying so that the recount through getChildrenCount already
        // includes the group's children. With animate, only the inserted range is announced;
        // without it, the whole list is redrawn.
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
        // The flag is cleared before notifying so that the removal matches the count
        // getChildrenCount now reports.
        mGroups.get(groupPosition).setExpand(false);
        if (animate) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    /**
     * Contract the hosting screen can register through setOnItemClickCallBack.
     */
    public interface OnItemClickCallBack {
        void onDayCheckTopViewClick(WaitCheckDayModel entity);

        void onTipsImageViewClick(WaitCheckDayModel entity);

        void onProjectWorkClick(WaitCheckDayModel mGroups, int groupPosition);
    }

    public void setOnItemClickCallBack(OnItemClickCallBack onItemClickCallBack) {
        this.onItemClickCallBack = onItemClickCallBack;
    }

    /**
     * Writes the same flag to the day and each of its records, then refreshes every child row of
     * that group so their boxes rebind from the models. The header box was already set by the
     * click handler.
     */
    private void setDaySelected(int groupPosition, int selected) {
        WaitCheckDayModel day = mGroups.get(groupPosition);
        day.setSelected(selected);
        for (RecordModel item : day.getList()) {
            item.setSelected(selected);
        }
        notifyChildRangeChanged(groupPosition, 0, day.getList().size());
    }

    private void setItemSelected(int groupPosition, int childPosition, int selected) {
        WaitCheckDayModel day = mGroups.get(groupPosition);
        day.getList().get(childPosition).setSelected(selected);
        // Any record still at 0 leaves the day unselected. For example, 2 of 3 ticked gives 0, and
        // ticking the third gives 1.
        boolean isAll = true;
        for (RecordModel item : day.getList()) {
            // 有一个未勾选
            if (item.getSelected() == 0) {
                isAll = false;
                break;
            }
        }
        day.setSelected(isAll ? 1 : 0);
        // Only the header is rebound, because the tapped child's box was already set in the click
        // handler.
        notifyHeaderChanged(groupPosition);
    }
}
