/*
 * Lists team members, as RecordModel entries carrying name, phone and wages, in a RecyclerView, or
 * one placeholder row prompting the user to add members when the list is null or empty.
 * isEmptyData decides both getItemCount and getItemViewType, so the empty case yields one item of
 * type 0 bound to an EmptyViewHolder, and otherwise every item is type 1 with an RvViewHolder. Row
 * and phone taps are throttled and handed, together with the tapped record, to an optional
 * listener.
 */
package com.zensaren.yitisaas.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.RecordModel;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TeamUserModelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference; addData appends into the caller's list, so that list must be non-null and
     * mutable.
     */
    List<RecordModel> recordModelList;
    OnClickListener onClickListener;
    public TeamUserModelAdapter(List<RecordModel> recordModelList) {
        this.recordModelList = recordModelList;
    }

    public void setData(List<RecordModel> recordModelList) {
        this.recordModelList = recordModelList;
        notifyDataSetChanged();
    }
    public void addData(List<RecordModel> recordModelList) {
        this.recordModelList.addAll(recordModelList);
        notifyDataSetChanged();
    }
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener=onClickListener;
    }

    public boolean isEmptyData(){
        if (recordModelList == null || recordModelList.size() == 0){
            return true;
        }else{
            return false;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // One type for all positions, since the adapter shows either only the placeholder or only
        // members.
        return isEmptyData()?0:1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {
            viewHolder = new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_team_user_empty2, parent, false));
        } else {
            viewHolder = new RvViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_user_record_item, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            ((EmptyViewHolder) holder).tvEmptyText.setText("当前无成员，快去添加吧！");
            // Stops before reading the list, which has no element at position 0 when empty.
            return;
        }
        RvViewHolder viewHolder= (RvViewHolder) holder;
        RecordModel recordModel =recordModelList.get(position);

        viewHolder.tvUserName.setText(recordModel.getU_name());
        viewHolder.tvWorkMoney.setText(recordModel.getWages());
        viewHolder.tvUserPhone.setText(recordModel.getPhone());
        // Only the last row shows the bottom spacer; with four members, only position 3 shows it.
        viewHolder.vBottom.setVisibility(position == recordModelList.size()-1?View.VISIBLE:View.GONE);
        // throttleFirst lets the first tap through and drops repeats within one second, so a
        // double tap reports once.
        RxView.clicks(viewHolder.llRoot)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (onClickListener != null) {
                            onClickListener.onClickItem(recordModel);
                        }

                    }
                });
        RxView.clicks(viewHolder.llPhone)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (onClickListener != null) {
                            // Here the phone callback receives the tapped record, unlike
                            // RecordModelAdapter's phone callback.
                            onClickListener.onClickPhone(recordModel);
                        }
                    }
                });

    }

    @Override
    public int getItemCount() {
        // For example, an empty list gives 1 placeholder item, and five members give 5.
        return isEmptyData()?1:recordModelList.size();
    }

    public interface OnClickListener {
        void onClickItem(RecordModel recordModel);
        void onClickPhone(RecordModel recordModel);
    }

     /**
      * Caches the member row views once per inflated row, so binding only sets their content.
      */
     class RvViewHolder extends RecyclerView.ViewHolder {
         LinearLayout llRoot;
         LinearLayout llPhone;
         TextView tvWorkMoney;
         TextView tvUserPhone;
         TextView tvUserName;
         View vTop;
         View vBottom;


        public RvViewHolder(View itemView) {
            super(itemView);
            vBottom=itemView.findViewById(R.id.vBottom);
            tvUserPhone = itemView.findViewById(R.id.tvUserPhone);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvWorkMoney = itemView.findViewById(R.id.tvWorkMoney);
            llRoot = itemView.findViewById(R.id.llRoot);
            llPhone = itemView.findViewById(R.id.llPhone);

        }
    }
}
