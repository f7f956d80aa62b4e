/*
 * Abstract adapter that renders RecordWorkModelOld entries into adapter_record_work rows, using
 * RecordWorkAdapter's ViewHolder. The type parameters T and V only type the item click listener;
 * rows are drawn from list by position. getItemViewType is not overridden in this class, so unless
 * a subclass overrides it every row has the default view type. When attached to a RecyclerView it
 * calls FullSpanUtil with TYPE_STICKY_HEAD.
 */
package com.zensaren.yitisaas.ui.workbenck.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.yitisaas.Common.sticky.FullSpanUtil;
import com.zensaren.yitisaas.Common.sticky.OnItemClickListener;
import com.zensaren.yitisaas.Common.sticky.StickyHeadEntity;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.RecordWorkModelOld;
import com.zensaren.yitisaas.util.StringUtils;

import java.util.List;

public abstract class RecordWorkListViewAdapter<T, V extends StickyHeadEntity<T>>
        extends RecyclerView.Adapter<RecordWorkAdapter.ViewHolder> {

    /**
     * View type codes; TYPE_STICKY_HEAD is the one passed to FullSpanUtil on attach.
     */
    public static final int TYPE_DATA = 1;                          //数据
    public static final int TYPE_STICKY_HEAD = 2;                   //只有悬浮头部
    public static final int TYPE_SMALL_STICKY_HEAD_WITH_DATA = 3;   //带小的悬浮头部的数据

    protected Context context;

    /**
     * Set through setItemClickListener; protected, so subclasses can reach it.
     */
    protected OnItemClickListener<T> mItemClickListener;

    /**
     * May be null, in which case getItemCount returns 0.
     */
    protected List<RecordWorkModelOld> list;

    public RecordWorkListViewAdapter(Context context, List<RecordWorkModelOld> recordWorkModel) {
        this.list = recordWorkModel;
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        //将悬浮头部类型的布局设置为独占一行
        //调用FullSpanUtil的onAttachedToRecyclerView()方法
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, TYPE_STICKY_HEAD);
    }

    @Override
    public RecordWorkAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_record_work, parent, false);
        // RecordWorkAdapter's holder is used, so rows must contain the same view ids.
        return new RecordWorkAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecordWorkAdapter.ViewHolder holder, int position) {
        final RecordWorkModelOld item = list.get(position);
        // A null entry returns at once, leaving the recycled row's previous contents in place.
        if (item == null) {
            return;
        } else {
            // The avatar text is taken whole from getAvatar, not cut to one character.
            holder.tv_avatar.setText(item.getAvatar());
            holder.tv_user_name.setText(item.getUserName());
            holder.tv_recordNumber.setText(item.getRecordWordNumber() + "");

            // Both labels are made visible first because a recycled holder may have had them
            // hidden.
            holder.tv_recordType.setVisibility(View.VISIBLE);
            holder.tv_recordStatus.setVisibility(View.VISIBLE);
            // Here 0 shows 件 and 1 shows 日, whereas RecordWorkAdapter uses 2 for 件; any other
            // value hides the label.
            if (item.getRecordWordType() == 0) {
                holder.tv_recordType.setText("件");
            } else if (1 == item.getRecordWordType()) {
                holder.tv_recordType.setText("日");
            } else {
                holder.tv_recordType.setVisibility(View.GONE);
            }

            // Only statuses 0 to 2 have labels here, and they differ from RecordWorkAdapter's;
            // other values hide the view.
            if (item.getStatus() == 0) {
                holder.tv_recordStatus.setText("对账中");
            } else if (1 == item.getStatus()) {
                holder.tv_recordStatus.setText("已完成");
            } else if (2 == item.getStatus()) {
                holder.tv_recordStatus.setText("有异议");
            } else {
                holder.tv_recordStatus.setVisibility(View.GONE);
            }

            // Only the address is shown, with no date or detail address; a missing one shows 未设置.
            if (item.getAddress() == null || StringUtils.isEmpty(item.getAddress())) {
                holder.tv_address.setText("未设置");
            } else {
                holder.tv_address.setText(item.getAddress());
            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    public void setItemClickListener(OnItemClickListener<T> clickListener) {
        this.mItemClickListener = clickListener;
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
