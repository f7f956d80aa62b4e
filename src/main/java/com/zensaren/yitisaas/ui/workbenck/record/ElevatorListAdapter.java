/*
 * RecyclerView adapter that shows one row per ElevatorModel: a title made of device code, floor
 * and ladder number, with the device type below it. setDataList replaces the list reference and
 * appendData adds to it, and both redraw every row. Each row view is tagged with its position, so
 * the listener given to setEOnClickListener can look the item up in list.
 */
package com.zensaren.yitisaas.ui.workbenck.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.ElevatorModel;
import com.zensaren.yitisaas.util.StringUtils;

import java.util.List;

/**
 * 电梯
 */
public class ElevatorListAdapter extends RecyclerView.Adapter<ElevatorListAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Protected so the activity in the same package can read it on a click; it may be null after
     * setDataList(null), which getItemCount treats as empty.
     */
    protected List<ElevatorModel> list;
    private ElevatorOnClickListener elevatorOnClickListener;

    public ElevatorListAdapter(Context context, LayoutInflater inflater, List<ElevatorModel> list) {
        this.context = context;
        this.inflater = inflater;
        this.list = list;
    }

    /**
     * Keeps the caller's list object itself instead of copying it.
     */
    public void setDataList(List<ElevatorModel> elevators) {
        this.list = elevators;
        notifyDataSetChanged();
    }

    /**
     * Adds into the current list, so that list must be non-null and mutable; null or empty input
     * only triggers a redraw.
     */
    public void appendData(List<ElevatorModel> elevators) {
        if (elevators != null && elevators.size() > 0)
            this.list.addAll(elevators);
        notifyDataSetChanged();
    }

    @Override
    public ElevatorListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context; the context and inflater kept by the constructor are
        // not used here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_elevator_item_rw, parent, false);
        return new ElevatorListAdapter.ViewHolder(view);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_info;

        public ViewHolder(View v) {
            super(v);
            tv_title = v.findViewById(R.id.tv_title);
            tv_info = v.findViewById(R.id.tv_info);
        }
    }

    /**
     * The item id is just the position, so it changes whenever rows move.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(ElevatorListAdapter.ViewHolder holder, int position) {
        final ElevatorModel elevatorModel = list.get(position);

        StringBuilder eTitle = new StringBuilder();
        // Parts are joined with " | "; for example code E1, floor 5 and ladder 2 give "E1 | 5 |
        // 2".
        eTitle.append(elevatorModel.getDevice_code())
                .append(" | ")
                .append(elevatorModel.getFloor())
                .append(" | ")
                .append(elevatorModel.getLadder_number());
        holder.tv_title.setText(eTitle.toString());
        holder.tv_info.setText(StringUtils.isEmpty(elevatorModel.getDevice_type()) ? "未设置" : elevatorModel.getDevice_type());
        // The tag holds the position at bind time, and the click handler uses it as an index into
        // list; the row's id is set to the elevator id.
        holder.itemView.setTag(position);
        holder.itemView.setId(elevatorModel.getElevator_id());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setEOnClickListener must run
                // before any row can be tapped.
                elevatorOnClickListener.onClickItemView(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 电梯条目点击事件
     */
    public interface ElevatorOnClickListener {
        void onClickItemView(View view);
    }

    /**
     * 设置电梯条目点击事件
     */
    public void setEOnClickListener(ElevatorOnClickListener eOnClickListener) {
        this.elevatorOnClickListener = eOnClickListener;
    }

}
