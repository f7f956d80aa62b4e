/*
 * Lists the messages of one category, taken from the "msgType" intent extra: 3 is titled as the
 * user's feedback and any other nonzero value as system messages. onCreate validates the extra,
 * wires the top bar and views, then loads up to 1000 entries in one request. Results go into
 * fankuiModels, and YiJianAdapter holds that same list, so later loads only need
 * notifyDataSetChanged. Tapping an unread row marks it read locally at once, then reports the id
 * to the server.
 */
package com.zensaren.yitisaas.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.yitisaas.Common.Topbar;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.BillLogBean;
import com.zensaren.yitisaas.entity.BillLogMode;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.RecordWorkApi;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.util.NetUtils;
import com.zensaren.yitisaas.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackListActivity extends BaseActivity {
    RecyclerView recyclerView;
    
    /**
     * Nothing in this class changes it from 0, so every successful load clears the list before
     * adding the new entries.
     */
    int curPage = 0;
    /**
     * Created on the first successful response. The adapter is given this same instance, so
     * clear/addAll here are what the adapter shows after a notify.
     */
    private List<BillLogMode> fankuiModels;
    private YiJianAdapter mAdapter;
    LinearLayout llEmpty;
    
    @Override
    protected int getContentViewResId() {
        return R.layout.activity_feedback_list;
    }
    
    @Override
    protected void initView() {
        
    }
    
    /**
     * Overwritten in onCreate; the extra's default of 0 is treated as invalid.
     */
    int msgType = 3;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        msgType = getIntent().getIntExtra("msgType", 0);
        if (msgType == 0) {
            showToast(false,"数据错误");
            // finish() does not leave onCreate, so the setup below still runs before the activity
            // closes.
            finish();
        }
        
        Topbar topbar = findViewById(R.id.topbar);
        topbar.setTopbarClickListner(new Topbar.topbarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
            
            @Override
            public void rightClick() {
            
            }
        });
        // Only 3 gets the feedback title; updateAdapter uses the same test to choose the feedback
        // row layout over the system-message one.
        if (msgType == 3) {
            topbar.setTitleText("我的反馈");
        } else {
            topbar.setTitleText("系统消息");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);
        
        llEmpty = findViewById(R.id.llEmpty);
        
        // Runs after recyclerView and llEmpty are found, because the response callbacks use both.
        this.initData();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    private void initData() {
    
        this.loadOrRefreshData(true);
    
    }
    /**
     * The request asks for page curPage with pageSize 1000, so with curPage at 0 a single call
     * returns everything the server sends for this msg_id, up to 1000 entries. Without
     * connectivity nothing is sent and the empty view stays as laid out.
     */
    private void loadOrRefreshData(boolean isLoad) {
        if (NetUtils.isConnectedMes(this)) {
        
            showProgressDialog(false, "加载中...");
            Map<String, Object> data = new HashMap<>();
            data.put("status", 0);
            data.put("page", curPage);
            data.put("pageSize", 1000);
            data.put("msg_id", msgType);
            MyRetrofit.get(this).create(RecordWorkApi.class).get_log_list(NetUtils.getRequestBody(data))
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer<BillLogBean>() {
                        
                        @Override
                        public void onSucceed(ResultModel<BillLogBean> resultModel) {
                            
                            // Success here is code 1; a null model shows the generic "数据错误" toast,
                            // otherwise the server message is shown.
                            if (resultModel != null && resultModel.getCode() == 1) {
                                if (fankuiModels == null) {
                                    fankuiModels = new ArrayList<>();
                                }
                                if (curPage == 0) {
                                    fankuiModels.clear();
                                }
                                // Assumes a successful result always carries data with a list,
                                // since neither is null-checked.
                                fankuiModels.addAll(resultModel.getData().getList());
                                
                                updateAdapter();
                            } else {
                                showToast(false, resultModel == null ? "数据错误" : resultModel.getMsg());
                            }
                        }
                        
                        @Override
                        public void onFailure(String msg) {
                            showToast(false, msg);
                        }
                        
                        @Override
                        public void onFinish() {
                            dismissProgressDialog();
                            // Runs after the dialog closes so the empty state reflects the list as
                            // it stands after this response; before any success the list is null
                            // and the empty view is shown.
                            emptyViewVisibility();
                        }
                    });
        }
    }
    
    /**
     * The adapter is built once, on the first successful load, with the layout fixed by msgType;
     * later loads reuse it and only signal that the shared list changed.
     */
    private void updateAdapter() {
        if (mAdapter == null) {
            mAdapter = new YiJianAdapter(this, fankuiModels,
                    msgType == 3 ? R.layout.yijian_message_item : R.layout.adapter_system_message);
            //设置item进阅读状态改变
            mAdapter.setOnClickMsgItemListener(new YiJianAdapter.OnClickMsgItemListener() {
                @Override
                public void setOnClickMsgItem(BillLogMode model) {
                    // Only unread items act. The flag is flipped locally and the list redrawn
                    // first, so the red dot clears even if the server call below fails or is
                    // skipped for lack of connectivity.
                    if (model.getIs_read() == 0) {
                        model.setIs_read(1);
                        mAdapter.notifyDataSetChanged();
                        setMsgRead(model.getId() + "");
                    }
                }
            });
            recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }
    
    private void emptyViewVisibility() {
        if (fankuiModels == null || fankuiModels.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Sends the item id as "ids" and the category as "catID". The response is not inspected, so a
     * failed call leaves the item shown as read until the next load.
     */
    private void setMsgRead(String ids) {
        if (NetUtils.isConnectedMes(this)) {
            Map<String, Object> data = new HashMap<>();
            data.put("ids", ids);
            data.put("catID", msgType);
            MyRetrofit.get(this).create(RecordWorkApi.class).setMsgRead(NetUtils.getRequestBody(data))
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer() {
                        
                        @Override
                        public void onSucceed(ResultModel resultModel) {
                            
                        }
                        
                        @Override
                        public void onFailure(String msg) {
                            
                        }
                        
                        @Override
                        public void onFinish() {
                            dismissProgressDialog();
                        }
                    });
        }
    }
    
    /**
     * Binds BillLogMode rows to the single layout id it was given. The red dot follows is_read,
     * and a tap on an unread row is forwarded to the listener.
     */
    static class YiJianAdapter extends RecyclerView.Adapter<MessageHolder> {
        
        Context mContext;
        List<BillLogMode> models;
        int layoutId;
        
        public YiJianAdapter(Context context, List<BillLogMode> models, int layoutId) {
            this.mContext = context;
            this.models = models;
            this.layoutId = layoutId;
        }
        
        @Override
        public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageHolder(View.inflate(mContext, layoutId, null));
        }
        
        @Override
        public void onBindViewHolder(MessageHolder holder, int position) {
            // Reads the model at bind time, so a flag the activity has already flipped is
            // reflected when the row is redrawn.
            BillLogMode model = models.get(position);
            //对是否已读订单进行进行小红点设置
            if (model.getIs_read() == 0) {
                holder.ivRed.setVisibility(View.VISIBLE);
            } else {
                holder.ivRed.setVisibility(View.GONE);
            }
            //对item点击阅读状态进行处理
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on read rows, or with no listener set, do nothing. The dot is hidden
                    // here as well as through the activity's notifyDataSetChanged.
                    if (onClickMsgItemListener != null && model.getIs_read() == 0) {
                        onClickMsgItemListener.setOnClickMsgItem(model);
                        holder.ivRed.setVisibility(View.GONE);
                    }
                }
            });
            holder.tvMessage.setText(StringUtils.nullStrToEmpty(model.getSketch()));
            // Entries with msg_id 2 show only their add_time and leave tvReply untouched; all
            // others show reply status and a date.
            if (model.getMsg_id() == 2) {
                holder.tvDate.setText(StringUtils.nullStrToEmpty(model.getAdd_time()));
            } else {
                //对是否已回复分别设置回复文本及时间
                String updateTimeStr = "";
                // A blank response means no reply: the row shows "[未回复] " with add_time. Otherwise
                // it shows "[已回复] " plus the reply, with update_time.
                if (StringUtils.isBlank(model.getResponse())) {
                    holder.tvReply.setText("[未回复] ");
                    updateTimeStr = StringUtils.nullStrToEmpty(model.getAdd_time());
                } else {
                    holder.tvReply.setText("[已回复] " + StringUtils.nullStrToEmpty(model.getResponse()));
                    updateTimeStr = StringUtils.nullStrToEmpty(model.getUpdate_time());
                }
                
                // If update_time was empty after a reply, add_time is used instead.
                if (StringUtils.isEmpty(updateTimeStr)) {
                    updateTimeStr = StringUtils.nullStrToEmpty(model.getAdd_time());
                }
                String timeStr = updateTimeStr;
                // Keeps only the text before the first space, so "x y" shows "x". An empty string
                // splits into one empty element, so the date stays empty.
                String[] split = updateTimeStr.split(" ");
                if (split != null && split.length > 0) {
                    timeStr = split[0];
                }
                
                holder.tvDate.setText(StringUtils.nullStrToEmpty(timeStr));
            }
            
        }
        
        @Override
        public int getItemCount() {
            // A null list counts as zero rows instead of failing.
            return models == null ? 0 : models.size();
        }
        
        /**
         * Optional; while it is null, taps on rows are ignored.
         */
        OnClickMsgItemListener onClickMsgItemListener;
        
        public interface OnClickMsgItemListener {
            void setOnClickMsgItem(BillLogMode model);
        }
        
        public void setOnClickMsgItemListener(OnClickMsgItemListener onClickMsgItemListener) {
            this.onClickMsgItemListener = onClickMsgItemListener;
        }
    }
    
    /**
     * Looks up the row views once per inflated item; ivRed, tvMessage and tvDate are used for
     * every row, and tvReply only by the reply branch.
     */
    static class MessageHolder extends RecyclerView.ViewHolder {
        TextView tvReply;
        TextView tvMessage;
        TextView tvDate;
        LinearLayout llHf;
        ImageView ivRed;
        
        public MessageHolder(View itemView) {
            super(itemView);
            
            llHf = itemView.findViewById(R.id.llHf);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            tvReply = itemView.findViewById(R.id.tvReply);
            
            tvDate = itemView.findViewById(R.id.tvDate);
            
            ivRed = itemView.findViewById(R.id.ivRed);
        }
    }
    
}
