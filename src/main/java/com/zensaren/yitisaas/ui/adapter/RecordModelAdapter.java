/*
 * Lists work and advance records with their review status in a RecyclerView, falling back to one
 * placeholder row when the list is null or empty. The same emptiness test appears in getItemCount,
 * getItemViewType, onCreateViewHolder and onBindViewHolder, so all four agree on which layout is
 * shown; the view type is the layout resource id itself. One ViewHolder class serves both layouts,
 * and binding skips the placeholder entirely. Taps on a row or its phone area reach an optional
 * listener, throttled to one per second.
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

public class RecordModelAdapter extends RecyclerView.Adapter<RecordModelAdapter.ViewHolder> {
    List<RecordModel> recordModelList;
    OnClickListener onClickListener;

    public RecordModelAdapter(List<RecordModel> recordModelList) {
        this.recordModelList = recordModelList;
    }

    public void setData(List<RecordModel> recordModelList) {
        this.recordModelList = recordModelList;
        notifyDataSetChanged();
    }

    /**
     * Appends into the held list, so it must be non-null and mutable; the caller's list changes
     * too, and the whole list is redrawn rather than just the new rows.
     */
    public void addData(List<RecordModel> recordModelList) {
        this.recordModelList.addAll(recordModelList);
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is picked from the data rather than from viewType, but both follow the same
        // emptiness test, so they always match.
        int layoutId;
        if (recordModelList == null || recordModelList.size() == 0) {
            layoutId = R.layout.adapter_team_user_empty2;
        } else {
            layoutId = R.layout.adapter_record_item;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The empty layout has no fields to bind
        if (recordModelList == null || recordModelList.size() == 0) {
            return;
        }
        RecordModel recordModel = recordModelList.get(position);
        // Despite its id, this text view shows the record's time.
        holder.tvUserPhone.setText(recordModel.getRw_time());

        // Type 1 shows the advance amount under the advance (借支) title and hides the hours block;
        // any other type shows hours and wage amount under the wages (工钱) title, so a recycled row
        // never keeps the other type's layout.
        if (recordModel.getType() == 1) {
            holder.tvWorkMoney.setText(recordModel.getJz_money());
            holder.tvAllMoneyTitle.setText("借支(元)");
            holder.llWorkNumber.setVisibility(View.GONE);
        } else {
            holder.tvWorkNumber.setText(recordModel.getRw_man_hour());
            holder.tvWorkMoney.setText(recordModel.getRw_money());
            holder.tvAllMoneyTitle.setText("工钱(元)");
            holder.llWorkNumber.setVisibility(View.VISIBLE);
        }


        // Status 0 is pending, 1 approved, 2 rejected, each with its own background; any other
        // value leaves the label as the layout or an earlier bind left it.
        switch (recordModel.getStatus()) {
            case 0:
                holder.tvStatus.setText("待审核");
                holder.tvStatus.setBackgroundResource(R.drawable.bg_wait_check_status0);
                break;
            case 1:
                holder.tvStatus.setText("已通过");
                holder.tvStatus.setBackgroundResource(R.drawable.bg_wait_check_status1);
                break;
            case 2:
                holder.tvStatus.setText("已驳回");
                holder.tvStatus.setBackgroundResource(R.drawable.bg_wait_check_status2);
                break;
        }
        // The top spacer shows only on the first row and the bottom spacer only on the last: with
        // three records, position 0 shows the top, position 2 the bottom, and a single record
        // shows both.
        holder.vTop.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.vBottom.setVisibility(position == recordModelList.size() - 1 ? View.VISIBLE : View.GONE);

        // Each tap stream lets the first click through and ignores repeats for one second; with no
        // listener set, taps do nothing.
        RxView.clicks(holder.llRoot)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (onClickListener != null) {
                            onClickListener.onClickItem(recordModel);
                        }

                    }
                });
        RxView.clicks(holder.llPhone)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (onClickListener != null) {
                            // Unlike the row tap, the phone tap passes no record to the listener.
                            onClickListener.onClickPhone();
                        }
                    }
                });

    }

    @Override
    public int getItemCount() {
        return (recordModelList == null || recordModelList.size() == 0) ? 1 : recordModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using distinct layout ids as types keeps placeholder and record rows in separate
        // recycling pools.
        if (recordModelList == null || recordModelList.size() == 0) {
            return R.layout.adapter_team_user_empty2;
        } else {
            return R.layout.adapter_record_item;
        }
    }

    /**
     * Caches row views once per inflated layout; with the placeholder layout they are never read,
     * because binding returns first.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvUserPhone;
        TextView tvWorkNumber;
        TextView tvWorkMoney;
        TextView tvAllMoneyTitle;
        TextView tvStatus;
        LinearLayout llRoot;
        LinearLayout llWorkNumber;
        LinearLayout llPhone;
        View vTop;
        View vBottom;


        public ViewHolder(View itemView) {
            super(itemView);
            vBottom = itemView.findViewById(R.id.vBottom);
            vTop = itemView.findViewById(R.id.vTop);
            tvUserPhone = itemView.findViewById(R.id.tvUserPhone);
            tvWorkNumber = itemView.findViewById(R.id.tvWorkNumber);
            tvWorkMoney = itemView.findViewById(R.id.tvWorkMoney);
            tvAllMoneyTitle = itemView.findViewById(R.id.tvAllMoneyTitle);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            llWorkNumber = itemView.findViewById(R.id.llWorkNumber);
            llRoot = itemView.findViewById(R.id.llRoot);
            llPhone = itemView.findViewById(R.id.llPhone);

        }
    }
    public interface OnClickListener {
        void onClickItem(RecordModel recordModel );
        void onClickPhone();
    }
}
