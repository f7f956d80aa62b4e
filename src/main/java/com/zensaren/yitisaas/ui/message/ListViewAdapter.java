/*
 * A generic RecyclerView adapter whose viewType field is a layout resource id, used both to
 * inflate rows and to decide which views ViewHolder looks up. ViewHolder knows four layouts, but
 * onBindViewHolder fills data only for the message-list layout. For that layout it shows an image
 * avatar or a name-based text avatar, a red point for unread entries, and forwards row and delete
 * taps to the onClickViewListener. Callers replace or extend dataList with setDataList and
 * appendData, and each call triggers a full refresh.
 */
package com.zensaren.yitisaas.ui.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.yitisaas.Common.ClickListener.onClickViewListener;
import com.zensaren.yitisaas.Common.OvalImageView;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.BillLogMode;
import com.zensaren.yitisaas.entity.UserModel;
import com.zensaren.yitisaas.util.ImageUtil;
import com.zensaren.yitisaas.util.PixAndDpUtil;
import com.zensaren.yitisaas.util.StringUtils;
import com.zensaren.yitisaas.util.ViewUtil;

import java.util.List;

public class ListViewAdapter<T> extends RecyclerView.Adapter<ListViewAdapter.ViewHolder> {
    public List<T> dataList;
    private Context context;
    /**
     * A layout resource id, not a RecyclerView view-type code; every row of one adapter uses this
     * layout.
     */
    private int viewType;
    private Object[] args;
    private ImageUtil imageUtil = new ImageUtil();
    private onClickViewListener onClickViewListener;
    private UserModel userModel;
    
    public ListViewAdapter(Context context, List<T> dataList, int viewType, Object... args) {
        this.context = context;
        this.dataList = dataList;
        this.viewType = viewType;
        this.args = args;
        this.userModel = MyApplication.getInstant().getSaasCureentUser();
        
    }
    
    /*========================
     列表设置 Start
     ========================*/
    public List<T> getDataList() {
        return dataList;
    }
    
    /**
     * Swaps in the caller's list object and redraws every row.
     */
    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }
    
    /**
     * Appends to the current list, so that list must be non-null and modifiable whenever the input
     * is non-empty. A null or empty input still causes a full redraw.
     */
    public void appendData(List<T> dataList) {
        if (dataList != null && dataList.size() > 0) {
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }
    /*========================
     列表设置 End
     ========================*/
    
    @Override
    public ListViewAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Ignores the view-type argument and inflates the adapter's layout with the parent's
        // layout params but without attaching, which RecyclerView does itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(this.viewType, viewGroup, false);
        // The layout id lets the holder find the view ids that exist in that layout.
        return new ViewHolder(view, this.viewType);
    }
    
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // A null or empty list binds nothing.
        if (dataList == null)
            return;
        if (dataList.size() == 0)
            return;
        // Rows of the other layouts are left as inflated.
        if (viewType == R.layout.adapter_message_list) {
            // For this layout the list's element type must be BillLogMode, or the cast throws.
            final BillLogMode model = (BillLogMode) dataList.get(position);
    
            // Without an avatar URL a text avatar is shown instead. The model's null name is
            // replaced with "" on the model itself.
            if (StringUtils.isEmpty(model.getAvatar())) {
                viewHolder.im_avatar.setVisibility(View.GONE);
                model.setU_name(StringUtils.nullStrToEmpty(model.getU_name()));
                // Names of one or two characters are shown whole; longer names show their last
                // three, so "ABCDE" gives substring(2, 5) = "CDE"; an empty name shows "消息".
                if (model.getU_name().length() > 0 && model.getU_name().length() < 3) {
                    viewHolder.tv_avatar.setText(model.getU_name());
                } else if (model.getU_name().length() >= 3) {
                    viewHolder.tv_avatar.setText(model.getU_name().substring(model.getU_name().length() - 3,
                            model.getU_name().length()));
                } else {
                    viewHolder.tv_avatar.setText("消息");
                }
                viewHolder.tv_avatar.setVisibility(View.VISIBLE);
            } else {
                imageUtil.setImageViewUrl(context, viewHolder.im_avatar, model.getAvatar());
                viewHolder.im_avatar.setVisibility(View.VISIBLE);
                viewHolder.tv_avatar.setVisibility(View.GONE);
            }
    
            viewHolder.tv_title.setText(model.getU_name());
            model.getType();
            viewHolder.tv_info.setText(model.getSketch());
            viewHolder.tv_date.setText(model.getAdd_time());
    
            // 25dp is converted to pixels for this screen before it is passed to build the
            // avatar's background.
            int size = PixAndDpUtil.dip2px(context, 25.0F);
            Drawable colorDrawable = ViewUtil.getRoundRectDrawable(size, Color.parseColor("#317ee7"), true, 0);
            viewHolder.tv_avatar.setBackground(colorDrawable);
    
            // Read entries use INVISIBLE, which keeps the point's space in the row rather than
            // collapsing it.
            if (model.getIs_read() == 0) {
                viewHolder.v_red_point.setVisibility(View.VISIBLE);
            } else {
                viewHolder.v_red_point.setVisibility(View.INVISIBLE);
            }
    
            // setmOnClickListener must be called before any row or delete button is tapped,
            // because the listener is called directly.
            viewHolder.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickViewListener.onClickView(view, model);
                }
            });
            viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickViewListener.onClickDel(view, model);
                }
            });
        }
    }
    
    public void setmOnClickListener(onClickViewListener onClickListener) {
        onClickViewListener = onClickListener;
    }
    
    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }
    
    /**
     * Holds fields for all four known layouts; only the group matching the inflated layout gets
     * filled in, and the rest stay null.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llRoot;
        Button btnDelete;
        OvalImageView im_avatar;
        TextView tv_avatar, tv_title, tv_info, tv_date;
        View v_red_point;
        
        // 项目列表
        TextView tv_pro_sn, tv_pro_status, tv_pro_name, tv_pro_address, tv_pro_num, tv_pro_users;
        Button btn_update;
        
        RelativeLayout btn_rl;
        TextView tv_name, tv_phone, tv_job;
        ImageView image_avatar;
        Button user_btn;
        
        ImageButton ib_user_rw_add, ib_user_rw_reduce;
        EditText et_rw_num;
        
        /**
         * A layout id outside the four checked here leaves every field null.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            //根据布局查找对应的控件
            if (viewType == R.layout.adapter_message_list) {
                llRoot = itemView.findViewById(R.id.llRoot);
                btnDelete = itemView.findViewById(R.id.btnDelete);
                im_avatar = itemView.findViewById(R.id.im_avatar);
                tv_avatar = itemView.findViewById(R.id.tv_avatar);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_info = itemView.findViewById(R.id.tv_info);
                tv_date = itemView.findViewById(R.id.tv_date);
                v_red_point = itemView.findViewById(R.id.v_red_point);
            } else if (viewType == R.layout.project_item) {
                tv_pro_sn = itemView.findViewById(R.id.pro_sn);
                tv_pro_status = itemView.findViewById(R.id.pro_status);
                tv_pro_name = itemView.findViewById(R.id.pro_name);
                tv_pro_address = itemView.findViewById(R.id.pro_address);
                tv_pro_num = itemView.findViewById(R.id.pro_num);
                tv_pro_users = itemView.findViewById(R.id.pro_users);
                btn_update = itemView.findViewById(R.id.btn_update);
            } else if (viewType == R.layout.adapter_user_pu_list) {
                btn_rl = itemView.findViewById(R.id.btn_rl);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_phone = itemView.findViewById(R.id.tv_phone);
                tv_job = itemView.findViewById(R.id.tv_job);
                image_avatar = itemView.findViewById(R.id.image_avatar);
                user_btn = itemView.findViewById(R.id.user_btn);
            } else if (viewType == R.layout.adapter_user_rw_add) {
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_phone = itemView.findViewById(R.id.tv_phone);
                tv_job = itemView.findViewById(R.id.tv_job);
                image_avatar = itemView.findViewById(R.id.image_avatar);
                user_btn = itemView.findViewById(R.id.user_btn);
                ib_user_rw_add = itemView.findViewById(R.id.ib_user_rw_add);
                ib_user_rw_reduce = itemView.findViewById(R.id.ib_user_rw_reduce);
                et_rw_num = itemView.findViewById(R.id.et_rw_num);
            }
        }
    }
    
}
