/*
 * RecyclerView adapter over a list of RecordWorkModel rows, each inflated from
 * adapter_work_shouzhi. setDataList swaps the whole list and appendData grows it, and both signal
 * a full data-set change. The nested ViewHolder looks up its six text views once, when the holder
 * is created. A click listener can be stored through setOnClickListener.
 */
package com.zensaren.yitisaas.ui.workbenck.teamuser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.yitisaas.Common.ClickListener.onClickItemAndBtnListener;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.RecordWorkModel;

import java.util.List;

public class WorkShouZhiAdapter extends RecyclerView.Adapter<WorkShouZhiAdapter.ViewHolder> {
    private Context context;
    private onClickItemAndBtnListener onClickItemAndBtnListener;
    /**
     * May be null, in which case getItemCount reports 0. appendData adds to this list in place, so
     * it must be non-null and modifiable whenever there is data to add.
     */
    private List<RecordWorkModel> list;

    public WorkShouZhiAdapter(Context context, List<RecordWorkModel> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show up on the next
     * redraw.
     */
    public void setDataList(List<RecordWorkModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void appendData(List<RecordWorkModel> list) {
        // Null or empty input adds nothing, but a full redraw is still signalled below.
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it, because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_work_shouzhi, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WorkShouZhiAdapter.ViewHolder holder, final int position) {
        final RecordWorkModel recordWorkModel = list.get(position);

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_avatar;
        TextView tv_user_name;
        TextView tv_recordType;
        TextView tv_recordStatus;
        TextView tv_recordNumber;
        TextView tv_address;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_avatar = itemView.findViewById(R.id.tv_avatar);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_recordType = itemView.findViewById(R.id.tv_recordType);
            tv_recordStatus = itemView.findViewById(R.id.tv_recordStatus);
            tv_recordNumber = itemView.findViewById(R.id.tv_recordNumber);
            tv_address = itemView.findViewById(R.id.tv_address);
        }
    }

    public void setOnClickListener(onClickItemAndBtnListener onClickListener  ){
        this.onClickItemAndBtnListener=onClickListener;
    }

}
