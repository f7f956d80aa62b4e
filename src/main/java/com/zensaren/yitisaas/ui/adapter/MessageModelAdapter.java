/*
 * Shows a list of message categories in a RecyclerView, or a single placeholder row when the list
 * is null or empty. isEmptyData drives both getItemCount and getItemViewType, so the empty case
 * yields exactly one item of view type 0, which onCreateViewHolder turns into an EmptyViewHolder.
 * Otherwise every item is type 1 with a MsgViewHolder. Binding fills the row from a MessageModel
 * and wires a throttled tap that opens a screen chosen by the model's message id. Replacing or
 * appending data redraws the whole list.
 */
package com.zensaren.yitisaas.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.zensaren.yitisaas.Common.OvalImageView;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.MessageModel;
import com.zensaren.yitisaas.ui.message.FeedbackListActivity;
import com.zensaren.yitisaas.ui.message.MessageActivity;
import com.zensaren.yitisaas.util.ImageUtil;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MessageModelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Kept by reference: setData swaps in a new list, and addData appends into whichever list is
     * currently held.
     */
    List<MessageModel> messageModelList;
    OnClickListener onClickListener;
    ImageUtil imageUtil;
    public MessageModelAdapter(Context context, List<MessageModel> messageModelList) {
        this.context = context;
        this.messageModelList = messageModelList;
        imageUtil=new ImageUtil();
    }

    public void setData(List<MessageModel> messageModelList) {
        this.messageModelList = messageModelList;
        notifyDataSetChanged();
    }
    /**
     * Appends into the held list, so that list must be non-null and support addAll; the caller's
     * own list passed earlier changes too, and every row is redrawn, not just the new ones.
     */
    public void addData(List<MessageModel> messageModelList) {
        this.messageModelList.addAll(messageModelList);
        notifyDataSetChanged();
    }
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener=onClickListener;
    }

    public boolean isEmptyData(){
        if (messageModelList == null || messageModelList.size() == 0){
            return true;
        }else{
            return false;
        }

    }

    /**
     * Every position gets the same type, because the adapter shows either only the placeholder or
     * only messages.
     */
    @Override
    public int getItemViewType(int position) {
        return isEmptyData()?0:1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {
            viewHolder = new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_team_user_empty2, parent, false));
        } else {
            viewHolder = new MsgViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_list, parent, false));
        }
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            ((EmptyViewHolder) holder).tvEmptyText.setText("暂无消息～");
            // Returning here matters: in the empty case there is no model at position 0 to read.
            return;
        }
        MsgViewHolder viewHolder= (MsgViewHolder) holder;
        MessageModel messageModel =messageModelList.get(position);

        viewHolder.tv_title.setText(messageModel.getMsg_name());
        viewHolder.tv_info.setText(messageModel.getMsg_info());
        viewHolder.im_avatar.setVisibility(View.VISIBLE);
        imageUtil.setImageViewUrl(context,viewHolder.im_avatar,messageModel.getMsg_img());
        viewHolder.tv_date.setText(messageModel.getAdd_time());
        viewHolder.swipeMenuLayout.setSwipeEnable(false);
        // A zero or negative unread count hides the red dot; for example, 3 unread messages show
        // it.
        if (messageModel.getNot_read_num() <= 0){
            viewHolder.v_red_point.setVisibility(View.GONE);
        }else{
            viewHolder.v_red_point.setVisibility(View.VISIBLE);
        }
        // throttleFirst passes the first tap and drops further taps for one second, so a quick
        // double tap opens one screen, not two.
        RxView.clicks(viewHolder.llRoot)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Id 1 opens MessageActivity; ids 2 and 3 open FeedbackListActivity with
                        // that id as the msgType extra; any other id does nothing on tap.
                        switch (messageModel.getMsg_id()) {
                            case 1:
                                context.startActivity(new Intent(context, MessageActivity.class));
                                break;
                            case 2:
                                context.startActivity(new Intent(context, FeedbackListActivity.class)
                                        .putExtra("msgType", 2));
                                break;
                            case 3:
                                context.startActivity(new Intent(context, FeedbackListActivity.class)
                                        .putExtra("msgType", 3));
                                break;
                        }

                    }
                });

    }

    @Override
    public int getItemCount() {
        // For example, a null or empty list gives 1 (the placeholder), while three messages give
        // 3.
        return isEmptyData()?1:messageModelList.size();
    }

    public interface OnClickListener {
        void onClickItem(MessageModel messageModel);
    }

    /**
     * Looks up each message row's views once when the row layout is inflated, so binding only sets
     * their contents.
     */
    class MsgViewHolder extends RecyclerView.ViewHolder {

        OvalImageView im_avatar;
        TextView tv_title;
        TextView tv_date;
        TextView tv_info;
        View v_red_point;
        SwipeMenuLayout swipeMenuLayout;
        LinearLayout llRoot;


        public MsgViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_info = itemView.findViewById(R.id.tv_info);
            tv_date = itemView.findViewById(R.id.tv_date);
            im_avatar = itemView.findViewById(R.id.im_avatar);
            swipeMenuLayout = itemView.findViewById(R.id.swipeMenuLayout);
            v_red_point=itemView.findViewById(R.id.v_red_point);
            llRoot=itemView.findViewById(R.id.llRoot);
        }
    }
}
