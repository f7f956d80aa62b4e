/*
 * Shows one work or bookkeeping record for an admin to approve or reject, then sends that decision
 * to the server. The record comes from the launching Intent, or from the server when a nonzero
 * rw_id is passed; in that case getRWInfo replaces recordModel and calls setPageData to fill the
 * page. The approve, reject and reject-again buttons each open a confirm dialog that leads to
 * doSetCheckStatus. doSetCheckStatus posts the status, and the wage too for type 0, and closes the
 * screen on success. For work records with no wage, tapping the wage text opens
 * TeamUserInfoActivity, and a RESULT_OK return reloads the record. Audio attachments come from a
 * comma-separated URL list and play through a single MediaPlayer field, with a Handler loop
 * animating the icon of the item that is playing.
 */
package com.zensaren.yitisaas.ui.workbenck.admin;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;
import com.zensaren.yitisaas.Common.Topbar;
import com.zensaren.yitisaas.Common.adapters.AudioAdapter;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.MyFile;
import com.zensaren.yitisaas.entity.OutTypeModel;
import com.zensaren.yitisaas.entity.RecordModel;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.RecordWorkApi;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.ui.dialog.MyPopupDialog;
import com.zensaren.yitisaas.util.NetUtils;
import com.zensaren.yitisaas.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

//记工审核
public class JGShenHeActivity extends BaseActivity {
    List<OutTypeModel> dfList = new ArrayList<>();
    String postDay = "";
    int outTypeId = 0;
    /**
     * Filled by JGShenHeActivity_ViewBinding rather than by findViewById in initView.
     */
    @BindView(R.id.ivRejectAll)
    ImageView ivRejectAll;
    @BindView(R.id.ivAdoptAll)
    ImageView ivAdoptAll;
    /**
     * The record shown on screen. initView sets it from the Intent extra and getRWInfo replaces it
     * with the server copy; showTips and doSetCheckStatus read its id and type.
     */
    RecordModel recordModel;
    Topbar topbar;
    TextView tvUserName, tvDate, tvStatusStr, tvPhone, tvWorkNumber, tvBottomTips, tvAllMoney,tvMoneyTitle,tvRemark;
    LinearLayout llBottomAll, llWorkNumber,llAudio;
    EditText etAllMoney;
    View vLine;
    LinearLayout llImage;
    ImageView ivStatus, ivRefuseAgain;
    AudioAdapter audioAdapter;
    RecyclerView audioRecyclerView;
    /**
     * Rebuilt as a new list on each initAudioRecyclerView call, so a reload never appends to the
     * previous attachments.
     */
    List<MyFile> myFileList = new ArrayList<>();
    /**
     * A nonzero rw_id means the record is loaded from the server. It is also set from recordModel
     * before the wage screen opens, so a reload after the wage screen fetches the same record.
     */
    int rw_id;//记工id
    @Override
    protected void initView() {
        // May be null when only rw_id is passed; setPageData returns early on null, and getRWInfo
        // fills it in later.
        recordModel = (RecordModel) getIntent().getSerializableExtra("info");
        rw_id=getIntent().getIntExtra("rw_id",0);
        llBottomAll = findViewById(R.id.llBottomAll);
        llWorkNumber = findViewById(R.id.llWorkNumber);
        llAudio=findViewById(R.id.llAudio);
        ivStatus = findViewById(R.id.ivStatus);
        ivRefuseAgain = findViewById(R.id.ivRefuseAgain);
        audioRecyclerView=findViewById(R.id.audioRecyclerView);
        // Three audio items per row.
        audioRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
        tvStatusStr = findViewById(R.id.tvStatusStr);
        tvUserName = findViewById(R.id.tvUserName);
        tvDate = findViewById(R.id.tvDate);
        tvPhone = findViewById(R.id.tvPhone);
        tvWorkNumber = findViewById(R.id.tvWorkNumber);
        tvAllMoney = findViewById(R.id.tvAllMoney);
        tvMoneyTitle=findViewById(R.id.tvMoneyTitle);
        tvBottomTips = findViewById(R.id.tvBottomTips);
        tvRemark=findViewById(R.id.tvRemark);
        etAllMoney = findViewById(R.id.etAllMoney);
        vLine = findViewById(R.id.vLine);
        llImage = findViewById(R.id.llImage);
        topbar = findViewById(R.id.topbar);
        topbar.setTopbarClickListner(new Topbar.topbarClickListener() {
            @Override
            public void leftClick() {
                JGShenHeActivity.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });

        // throttleFirst keeps only the first tap in any one-second window, so a quick double tap
        // opens a single confirm dialog.
        RxView.clicks(ivRefuseAgain)//再次驳回
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showTips(2, "确定再次驳回？");
                    }
                });

        RxView.clicks(ivRejectAll)//全部驳回
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showTips(2, "确定驳回？");
                    }
                });

        RxView.clicks(ivAdoptAll)//全部通过
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showTips(1, "确定通过？");

                    }
                });

        // Every status view starts hidden; setPageData picks which ones to show from the record
        // status. When loading by rw_id they stay hidden until the server answers.
        llBottomAll.setVisibility(View.GONE);
        ivStatus.setVisibility(View.GONE);
        tvStatusStr.setVisibility(View.GONE);
        ivRefuseAgain.setVisibility(View.GONE);
        // A zero rw_id means the Intent record is drawn directly; any other value fetches the
        // record first.
        if(rw_id==0){
            setPageData();
        }else{
            getRWInfo();
        }

    }

    /**
     * type 1 approves and 2 rejects. The id is sent as a string, so rw_id 57 becomes ids "57".
     * Cancelling the dialog sends nothing.
     */
    private void showTips(final int type, String msg) {
        showConfirmDialog("温馨提示", msg, new MyPopupDialog.ConfirmClickListener() {
            @Override
            public void onClickOk() {
                doSetCheckStatus(type, recordModel.getRw_id() + "");
            }

            @Override
            public void onClickNo() {

            }
        });
    }

    private void setPageData() {
        if (recordModel == null)
            return;

        tvUserName.setText(recordModel.getU_name());
        tvPhone.setText(recordModel.getPhone());
        tvDate.setText(recordModel.getRw_time());
        tvRemark.setText(recordModel.getRw_remarks());
        llAudio.setVisibility(View.GONE);
        // Audio rows are shown only when audio_url is non-empty; otherwise the block stays hidden.
        if(!StringUtils.isEmpty(recordModel.getAudio_url())){
            llAudio.setVisibility(View.VISIBLE);
            initAudioRecyclerView(recordModel.getAudio_url());
        }
        // Status 0 (pending) shows the approve/reject bar. Status 1 shows a green badge and
        // reject-again. Status 2 shows a red badge with no action. Any other value leaves the
        // hidden state from initView.
        if (recordModel.getStatus() == 0) {
            llBottomAll.setVisibility(View.VISIBLE);
            ivStatus.setVisibility(View.GONE);
            tvStatusStr.setVisibility(View.GONE);
            ivRefuseAgain.setVisibility(View.GONE);

        } else if (recordModel.getStatus() == 1) {
            llBottomAll.setVisibility(View.GONE);
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.drawable.new_check_ok);
            tvStatusStr.setVisibility(View.VISIBLE);
            tvStatusStr.setText("已通过");
            tvStatusStr.setTextColor(0xff09bb07);
            ivRefuseAgain.setVisibility(View.VISIBLE);

        } else if (recordModel.getStatus() == 2) {
            llBottomAll.setVisibility(View.GONE);
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.drawable.new_check_not_ok);
            tvStatusStr.setVisibility(View.VISIBLE);
            tvStatusStr.setText("已驳回");
            tvStatusStr.setTextColor(0xffff0000);
            ivRefuseAgain.setVisibility(View.GONE);
        }
        //type 1：记账，其余：记工
        if (recordModel.getType() != 1) {
            topbar.setTitleText("记工审核");
            tvWorkNumber.setText(recordModel.getRw_man_hour());
            String rw_money = recordModel.getRw_money();
            // A wage of "0" or "-1" shows the set-wage link. A wage of "150.5" shows in the
            // editable box instead.
            if (Double.parseDouble(rw_money) <= 0) {
                etAllMoney.setVisibility(View.GONE);
                tvAllMoney.setVisibility(View.VISIBLE);
                tvAllMoney.setText("点击设置工资");
                RxView.clicks(tvAllMoney)//设置工资
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // Storing the id here lets onActivityResult refetch this record
                                // with getRWInfo.
                                rw_id=recordModel.getRw_id();
                                startActivityForResult(new Intent(JGShenHeActivity.this,TeamUserInfoActivity.class).
                                        putExtra("teamUserID",recordModel.getTeam_user_id()),34);

                            }
                        });

            } else {
                etAllMoney.setVisibility(View.VISIBLE);
                etAllMoney.setText(rw_money);
                tvAllMoney.setVisibility(View.GONE);
                RxView.clicks(tvAllMoney)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {

                            }
                        });
            }
        } else {
            // Bookkeeping records show jz_money as read-only text. They hide the work-hours row,
            // the wage box and its tip line.
            topbar.setTitleText("记账审核");
            tvAllMoney.setText(recordModel.getJz_money());
            tvAllMoney.setVisibility(View.VISIBLE);
            tvMoneyTitle.setText("借支(元)");
            tvBottomTips.setVisibility(View.GONE);
            etAllMoney.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
            llWorkNumber.setVisibility(View.GONE);

        }


    }



    /**
     * status is 1 to approve or 2 to reject. For type 0 an empty trimmed wage box stops here with
     * a toast, before the connectivity check or any progress dialog.
     */
    private void doSetCheckStatus(int status, String ids) {//1通过 2驳回
        String money = etAllMoney.getText().toString().trim();
        if (recordModel.getType() == 0) {
            if (StringUtils.isEmpty(money)) {
                showToast(false, "工资错误");
                return;
            }
        }
        // When offline there is no request and no progress dialog.
        if (!NetUtils.isConnectedMes(JGShenHeActivity.this)) {
            return;
        }
        // Shown before the request; onFinish dismisses it for both success and failure.
        showProgressDialog(false, "");
        Map<String, Object> params = new HashMap<>();
        //ids 记工id rw_money 工资
        params.put("ids", ids);
        params.put("status", status);
        // rw_money is sent only for type 0 records. Other types send just ids and status.
        if(recordModel!=null&&recordModel.getType()==0){
            params.put("rw_money",money);
        }

        // bindToLifecycle ties the subscription to the activity lifecycle. The request runs on the
        // io scheduler and its callbacks run on the main thread.
        MyRetrofit.get(this).create(RecordWorkApi.class).setRWStatus(NetUtils.getRequestBody(params))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer() {
                    @Override
                    public void onSucceed(final ResultModel result) {
                        // Skips toasts and finish once the screen is already closing.
                        if (!JGShenHeActivity.this.isFinishing()) {
                            if (result.getCode() == 1) {
                                showToast(true, result.getMsg());
                                // finish() is called without setResult, so the caller sees
                                // RESULT_CANCELED.
                                finish();//直接退出
                            } else {
                                showToast(false, result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                        showToast(false, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                });

    }


    /**
     * Posts rw_id. On code 1 it replaces recordModel and redraws through setPageData. On any other
     * code or a failure, only a toast appears and the current views stay as they are.
     */
    private void getRWInfo() {
        if (!NetUtils.isConnectedMes(JGShenHeActivity.this)) {
            return;
        }
        showProgressDialog(false, "");
        Map<String, Object> params = new HashMap<>();
        //rw_id 记工id
        params.put("rw_id", rw_id);
        MyRetrofit.get(this).create(UserApi.class).recordWorkInfo(NetUtils.getRequestBody(params))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<RecordModel>() {
                    @Override
                    public void onSucceed(final ResultModel<RecordModel> result) {
                        if (!JGShenHeActivity.this.isFinishing()) {
                            if (result.getCode() == 1) {
                                recordModel=result.getData();
                                setPageData();
                            } else {
                                showToast(false, result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                        showToast(false, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                });

    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_jigongshenhe;
    }
    /**
     * String.split drops trailing empty pieces. "a.mp3,b.mp3," gives two entries, while
     * "a.mp3,,b.mp3" keeps an empty middle entry and gives three.
     */
    void initAudioRecyclerView(String audio_url){//录音列表
        myFileList = new ArrayList<>();
        String[] audioArray=audio_url.split(",");
        for(int i=0;i<audioArray.length;i++){
            MyFile myFile=new MyFile();
            myFile.setFileUrl(audioArray[i]);
            myFileList.add(myFile);
        }
        audioAdapter = new AudioAdapter(myFileList,false);
        audioAdapter.setAudioListener(new AudioAdapter.audioListener() {
            @Override
            public void onClickItem(MyFile myFile, ImageView viewImage) {
                initRecyclerViewMediaPlayer(myFile.getFilePath(),viewImage);
            }

            @Override
            public void onClickClear(MyFile myFile, ImageView viewImage) {
                if (rvMediaPlayer != null && rvMediaPlayer.isPlaying()) {
                    rvMediaPlayer.pause();
                    stopAnim(viewImage);
                }
                audioAdapter.notifyDataSetChanged();
                if(audioAdapter.myFiles.size()==0){
                    llAudio.setVisibility(View.GONE);
                }
            }
        });
        audioRecyclerView.setAdapter(audioAdapter);
    }
    /**
     * releasePlayer sets this to null in onPause; the next tap makes a new one.
     */
    MediaPlayer rvMediaPlayer = new MediaPlayer();
    /**
     * Animation frame counter; startAnim resets it to 0.
     */
    int playingNumber = 0;

    /**
     * Acts as a toggle: a tap while anything is playing only pauses and stops the animation, even
     * when another item is tapped. The next tap then prepares and plays the tapped file.
     */
    private void initRecyclerViewMediaPlayer(String filePath, final ImageView imageView) {
        if (rvMediaPlayer == null) {
            rvMediaPlayer = new MediaPlayer();
        }
        if (rvMediaPlayer != null) {
            if (rvMediaPlayer.isPlaying()) {
                rvMediaPlayer.pause();//停止播放音频 在点击音频
                stopAnim(imageView);
                return;
            }
            // stop then reset returns the player to the idle state. setDataSource can only be
            // called from idle.
            rvMediaPlayer.stop();//播放准备
            rvMediaPlayer.reset();
            rvMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    startAnim(imageView);//开始播放
                }
            });
            rvMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    // Resets to idle so the next tap can load a new source.
                    rvMediaPlayer.reset();
                    showToast(false, "播放失败");
                    return false;
                }
            });
            rvMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    stopAnim(imageView);//结束播放
                }
            });
            try {
                rvMediaPlayer.setDataSource(filePath);
                // prepareAsync() returns at once; the prepared listener then starts playback and the
                // animation. On IOException nothing plays and no animation starts.
                rvMediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                showToast(false, "播放失败");
            }
        }
    }

    private Handler mHanderPlay;

    /**
     * Called from onPause. Releases the native player and nulls the field so the next tap creates
     * a fresh one, and it also cancels any pending animation frame.
     */
    private void releasePlayer() {
        if (rvMediaPlayer != null) {
            rvMediaPlayer.stop();
            rvMediaPlayer.release();
            rvMediaPlayer = null;
        }
        if (mHanderPlay != null) {
            mHanderPlay.removeCallbacks(audioPlay);
        }
    }

    private Runnable audioPlay;

    /**
     * Cancels any previous loop and builds a new Handler and Runnable, so only one icon animates.
     * The first frame appears after 500 ms. Frames cycle by playingNumber % 3: 0→playing0,
     * 1→playing1, 2→playing2, 3→playing0.
     */
    public void startAnim(final ImageView audioImageView) {
        playingNumber = 0;
        if (mHanderPlay != null) {
            mHanderPlay.removeCallbacks(audioPlay);
            mHanderPlay = null;
        }
        mHanderPlay = new Handler();
        if (audioPlay != null)
            audioPlay = null;
        audioPlay = new Runnable() {
            @Override
            public void run() {
                // Reposts itself before drawing, so the loop keeps running every 500 ms until
                // removeCallbacks.
                mHanderPlay.postDelayed(this, 500);
                if (playingNumber % 3 == 0) {
                    audioImageView.setImageResource(R.drawable.icon_audio_playing0);
                } else if (playingNumber % 3 == 1) {
                    audioImageView.setImageResource(R.drawable.icon_audio_playing1);
                } else if (playingNumber % 3 == 2) {
                    audioImageView.setImageResource(R.drawable.icon_audio_playing2);
                }
                playingNumber++;
            }
        };
        mHanderPlay.removeCallbacks(audioPlay);
        mHanderPlay.postDelayed(audioPlay, 500);
    }

    /**
     * Leaves the icon on the playing2 frame as its resting image and removes the pending animation
     * step.
     */
    public void stopAnim(ImageView audioImageView) {
        audioImageView.setImageResource(R.drawable.icon_audio_playing2);
        if (null != mHanderPlay) {
            mHanderPlay.removeCallbacks(audioPlay);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen, including opening the wage screen, stops and releases audio.
        releasePlayer();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads the record. The request code 34 of the wage screen is not checked.
        if(resultCode==Activity.RESULT_OK){
            getRWInfo();
        }
    }
}
