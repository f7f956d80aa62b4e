/*
 * Renders settings-style rows of MyAdapterModel: a title, an optional left icon, a right arrow and
 * a tv_number field that shows a badge, a dot or plain text. onBindViewHolder first resets
 * tv_number, then picks a style from the row type (any non-empty info forces style 2), then fills
 * the text from number or info. Row clicks go to the listener given to setMyOnClickListener.
 */
package com.zensaren.yitisaas.ui.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.MyAdapterModel;
import com.zensaren.yitisaas.ui.my.listener.onClickListenerMyList;
import com.zensaren.yitisaas.util.PixAndDpUtil;
import com.zensaren.yitisaas.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    private Context context;
    private List<MyAdapterModel> list;
    /**
     * Must be set before any row is clicked, because the row click calls it directly.
     */
    private onClickListenerMyList onClickListenerMyList;


    public MyAdapter(Context context, LayoutInflater inflater, List<MyAdapterModel> list) {
        this.context = context;
        this.list = list;
    }

    public MyAdapter(Context context, List<MyAdapterModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Creates an empty list when none was given, so callers always get a non-null list.
     */
    public List<MyAdapterModel> getList() {
        if (list == null) {
            this.list = new ArrayList<>();
        }
        return list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyAdapterModel item = list.get(position);
        holder.tv_title.setText(item.getTitle());
        // Holders are recycled, so text, background alpha, view alpha, size and padding are reset
        // first. Otherwise a row could keep a previous row's badge.
        holder.tv_number.setText("");
        holder.tv_number.getBackground().setAlpha(0);
        holder.tv_number.setAlpha(1f);
        ViewGroup.LayoutParams size = holder.tv_number.getLayoutParams();
        size.width = size.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.tv_number.setLayoutParams(size);
        holder.tv_number.setPaddingRelative(PixAndDpUtil.dip2px(context, 6), 0, PixAndDpUtil.dip2px(context, 6), 0);
        // Style 1 is a badge with white text, style 2 is grey plain text with no background or
        // padding, and style 3 is a 6dp round dot. For example, a type-1 row with info "5" is
        // drawn as style 2.
        int type = item.getType();
        if(!StringUtils.isEmpty(item.getInfo())){
            type=2;
        }
        // Any other type keeps the reset values from above.
        switch (type) {
            case 1:
                holder.tv_number.setBackground(context.getResources().getDrawable(R.drawable.my_list_tips_bg10));
                holder.tv_number.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 2:
                holder.tv_number.getBackground().setAlpha(0);
                holder.tv_number.setPadding(0, 0, 0, 0);
                holder.tv_number.setTextColor(context.getResources().getColor(R.color.titleColor999));
                break;
            case 3:
                ViewGroup.LayoutParams layoutParams = holder.tv_number.getLayoutParams();
                layoutParams.width = PixAndDpUtil.dip2px(context, 6);
                layoutParams.height = PixAndDpUtil.dip2px(context, 6);
                holder.tv_number.setLayoutParams(layoutParams);
                holder.tv_number.setBackground(context.getResources().getDrawable(R.drawable.my_list_tips_bgyuan));
                break;
        }

        // A non-zero number wins over info. For example, number " 3" shows "3" and info is ignored,
        // while "0", "" or null falls back to info.
        if (item.getNumber() != null && !item.getNumber().trim().matches("0*")) {
            holder.tv_number.setText(item.getNumber().trim());
        } else {
            if (!StringUtils.isEmpty(item.getInfo())) {
                holder.tv_number.setText(item.getInfo().trim());
            } else if (type != 3) {
                // With nothing to show, the background is hidden, except for the dot (style 3),
                // which needs no text. For example, a type-1 row with number "0" and no info shows
                // no badge.
                holder.tv_number.getBackground().setAlpha(0);
            }
        }

        // Only the row with id 999 is selectable, so its value can be copied.
        if (item.getmId() == 999) {
            holder.tv_number.setTextIsSelectable(true); // 这行代码是关键,单独需要复制粘贴的地方加上这行代码
        } else {
            holder.tv_number.setTextIsSelectable(false);
        }

        if (item.getImageLeft() != 0) {
            holder.ivLeft.setImageResource(item.getImageLeft());
            holder.ivLeft.setVisibility(View.VISIBLE);
        }else {
            holder.ivLeft.setVisibility(View.GONE);
        }

        if (item.isHiddenRightImg()) {
            // INVISIBLE keeps the arrow's space in the row, while GONE on the left icon gives its
            // space away.
            holder.ivRight.setVisibility(View.INVISIBLE);
        }else {
            holder.ivRight.setVisibility(View.VISIBLE);
        }

        //adapter的view的点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListenerMyList.onClickMyListItem(item);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //外面调用 register
    public void setMyOnClickListener(onClickListenerMyList onClickListenerMyList) {
        this.onClickListenerMyList = onClickListenerMyList;
    }

    /**
     * Ids equal positions, so an id follows the row's place in the list, not its content.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        TextView tv_number;
        ImageView ivLeft, ivRight;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_number = itemView.findViewById(R.id.tv_number);
            ivLeft = itemView.findViewById(R.id.ivLeft);
            ivRight = itemView.findViewById(R.id.ivRight);
        }
    }
}
