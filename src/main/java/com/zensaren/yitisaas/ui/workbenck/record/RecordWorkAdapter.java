/*
 * Adapter that renders RecordWorkModel entries into adapter_record_work rows: an avatar letter
 * taken from the user name, the name, the duration, a work-way label, a check-status label, and
 * the date with the address. setDataList replaces the list and appendData extends it. Each row
 * gets the record id as its view id and its position as its tag, and taps go to the
 * onClickItemAndBtnListener given to setOnClickListener. Its package-visible ViewHolder is also
 * used by RecordWorkListViewAdapter.
 */
package com.zensaren.yitisaas.ui.workbenck.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.yitisaas.Common.ClickListener.onClickItemAndBtnListener;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.RecordWorkModel;
import com.zensaren.yitisaas.util.StringUtils;

import java.util.List;

public class RecordWorkAdapter extends RecyclerView.Adapter<RecordWorkAdapter.ViewHolder> {
    /**
     * May be null after setDataList(null); getItemCount then returns 0.
     */
    private List<RecordWorkModel> list;
    private Context context;
    private onClickItemAndBtnListener onClickItemAndBtnListener;

    public RecordWorkAdapter(Context context, List<RecordWorkModel> recordWorkModel) {
        this.list = recordWorkModel;
        this.context = context;
    }

    public void setDataList(List<RecordWorkModel> recordWorkModels) {
        this.list = recordWorkModels;
        notifyDataSetChanged();
    }

    public void appendData(List<RecordWorkModel> recordWorkModels) {
        // Adds into the current list, so that list must be non-null and mutable; null or empty
        // input only redraws.
        if (recordWorkModels != null && recordWorkModels.size() > 0)
            this.list.addAll(recordWorkModels);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_record_work, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RecordWorkModel item = list.get(position);
        // A null entry returns at once, so the row keeps whatever its recycled holder last showed.
        if (item == null) {
            return;
        } else {
            // The avatar is the name's first character (a name "Abc" gives "A"); when
            // StringUtils.isEmpty reports the name empty, the avatar stays blank.
            String ch_avatar = "";
            if (!StringUtils.isEmpty(item.getU_name())) {
                ch_avatar = item.getU_name().length() == 0 ? "无" : item.getU_name().substring(0, 1);
            }
            holder.tv_avatar.setText(ch_avatar);
            holder.tv_user_name.setText(item.getU_name());
            // Concatenating with "" turns the number into text, so setText does not take it as a
            // resource id.
            holder.tv_recordNumber.setText(item.getDuration() + "");

            // Both labels are made visible first because a recycled holder may have had them
            // hidden for an earlier item.
            holder.tv_recordType.setVisibility(View.VISIBLE);
            holder.tv_recordStatus.setVisibility(View.VISIBLE);
            // Way 2 shows 件 and way 1 shows 日; any other value hides the label.
            if (2 == item.getWay_of_work()) {
                holder.tv_recordType.setText("件");
            } else if (1 == item.getWay_of_work()) {
                holder.tv_recordType.setText("日");
            } else {
                holder.tv_recordType.setVisibility(View.GONE);
            }

            // Statuses 0 to 3 each have a label; any other value hides the status view.
            if (item.getStatus() == 0) {
                holder.tv_recordStatus.setText("未核对");
            } else if (1 == item.getStatus()) {
                holder.tv_recordStatus.setText("无异议");
            } else if (2 == item.getStatus()) {
                holder.tv_recordStatus.setText("有异议");
            } else if (3 == item.getStatus()) {
                holder.tv_recordStatus.setText("已核对");
            } else {
                holder.tv_recordStatus.setVisibility(View.GONE);
            }

            // With no address the row shows 未设置, even if a detail address exists.
            if (item.getAddress() == null || StringUtils.isEmpty(item.getAddress())) {
                holder.tv_address.setText("未设置");
            } else {
                // Date, " : ", address and detail address are joined, the last two with no
                // separator: date D, address A, detail B give "D : AB".
                StringBuilder s = new StringBuilder();
                s.append(item.getOccurrence_date()).append(" : ")
                        .append(item.getAddress()).append(item.getDetail_address());
                holder.tv_address.setText(s.toString());
            }

            // The view id is the record id and the tag is the position at bind time, for use by
            // the click listener.
            holder.itemView.setId(item.getId());
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so setOnClickListener must run
                    // before any tap.
                    onClickItemAndBtnListener.onClickItemView(v);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnClickListener(onClickItemAndBtnListener onClickItemAndBtnListener) {
        this.onClickItemAndBtnListener = onClickItemAndBtnListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_avatar;
        TextView tv_user_name;
        TextView tv_recordType;
        TextView tv_recordStatus;
        TextView tv_recordNumber;
        TextView tv_address;

        public ViewHolder(View v) {
            super(v);

            tv_avatar = v.findViewById(R.id.tv_avatar);
            tv_user_name = v.findViewById(R.id.tv_user_name);

            tv_recordType = v.findViewById(R.id.tv_recordType);
            tv_recordStatus = v.findViewById(R.id.tv_recordStatus);
            tv_recordNumber = v.findViewById(R.id.tv_recordNumber);
            tv_address = v.findViewById(R.id.tv_address);
        }
    }
}
