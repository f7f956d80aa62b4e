/*
 * Shows one work or advance record: initView reads the record id and display type from the intent
 * and binds the views, each onResume fetches the record from the server, and initPageData fills
 * the fields, status badge, resubmit button and audio grid from the response. Attached audio URLs
 * become a three-column grid whose taps drive one shared MediaPlayer, and while a clip plays a
 * Handler cycles the tapped icon through three frames every 500 ms. onPause releases the player
 * and cancels the animation, so the next tap builds a fresh player.
 */
package com.zensaren.yitisaas.ui.workbenck.admin;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.Calendar;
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
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.ui.workbenck.teamuser.AddWorkActivity;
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

import kotlin.Unit;

public class TUShenHeActivity extends BaseActivity {
    Topbar topbar;
    TextView tvAudioTime,tvDate,tvWorkNumber,tvGZTitle,tvWorkMoney,tvRemark,tvStatus;
    ImageView ivAudioPlay,ivResubmit,ivStatus;
    LinearLayout llAudio,llWork;
    RecordModel recordModel;
    Calendar calendar;
    List<OutTypeModel> dfList = new ArrayList<>();
    int user_id = 0;
    String postDay = "";
    int rw_id = 0;
    /**
     * Value of the "type" extra; 1 switches the screen to the advance (借支) layout before any data
     * arrives, any other value keeps the work-record layout.
     */
    int showType = 0;
    RecyclerView audioRecyclerView;
    AudioAdapter audioAdapter;
    boolean playIsReady = false;
    List<MyFile> myFileList = new ArrayList<>();
    /**
     * The one player shared by every audio item; releasePlayer sets it to null and
     * initRecyclerViewMediaPlayer creates a new one on the next tap.
     */
    MediaPlayer rvMediaPlayer = new MediaPlayer();
    /**
     * Animation frame counter; startAnim resets it to 0 and its value mod 3 picks the icon.
     */
    int playingNumber = 0;
    /**
     * Handler and runnable of the current playing animation; startAnim replaces both, and stopAnim
     * and releasePlayer remove the runnable's pending posts.
     */
    private Handler mHanderPlay;
    private Runnable audioPlay;
    @Override
    protected void initView() {

        // A missing "rw_id" extra reads as 0, which means there is no record to load, so an error
        // toast is shown and the screen closes.
        rw_id = getIntent().getIntExtra("rw_id",0);
        if (rw_id == 0)
        {
            showToast(false,"数据错误");
            finish();
        }
        showType = getIntent().getIntExtra("type",0);
        topbar = findViewById(R.id.topbar);
        topbar.setTopbarClickListner(new Topbar.topbarClickListener() {
            @Override
            public void leftClick() {

                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        llAudio = findViewById(R.id.llAudio);
        tvAudioTime = findViewById(R.id.tvAudioTime);
        ivAudioPlay = findViewById(R.id.ivAudioPlay);
        ivResubmit = findViewById(R.id.ivResubmit);
        tvDate = findViewById(R.id.tvDate);
        tvWorkNumber = findViewById(R.id.tvWorkNumber);
        tvGZTitle = findViewById(R.id.tvGZTitle);
        tvWorkMoney = findViewById(R.id.tvWorkMoney);
        tvRemark = findViewById(R.id.tvRemark);
        tvStatus = findViewById(R.id.tvStatus);
        ivStatus = findViewById(R.id.ivStatus);
        llWork = findViewById(R.id.llWork);
        audioRecyclerView = findViewById(R.id.audioRecyclerView);
        audioRecyclerView.setLayoutManager(new GridLayoutManager(TUShenHeActivity.this,3));

        // Set from the intent alone so the title is right while the request runs; initPageData
        // repeats the switch from the record's own type.
        if (showType == 1)
        {
            llWork.setVisibility(View.GONE);
            tvGZTitle.setText("借支(元)");
            topbar.setTitleText("借支详情");
        }else
        {
            topbar.setTitleText("记工详情");
        }

    }

    public void initPageData()
    {
        // Needs recordModel to be set, so it runs only after a successful fetch in
        // getRecordWorkInfo.
        tvDate.setText(recordModel.getRw_time());
        tvWorkNumber.setText(recordModel.getRw_man_hour());
        tvWorkMoney.setText(recordModel.getRw_money());
        tvRemark.setText(recordModel.getRw_remarks());
        // Status 0 is pending, 1 approved, 2 rejected; any other value leaves the status text and
        // icon as they were.
        if (recordModel.getStatus() == 0)
        {
            tvStatus.setTextColor(0xffffc107);
            tvStatus.setText("待审核");
            ivStatus.setImageResource(R.drawable.icon_check_wait);
        }
        if (recordModel.getStatus() == 1)
        {
            tvStatus.setTextColor(0xff09bb07);
            tvStatus.setText("已通过");
            ivStatus.setImageResource(R.drawable.new_check_ok);
        }
        // Hidden first so that a reload whose status is no longer 2 removes the button again.
        ivResubmit.setVisibility(View.GONE);
        if (recordModel.getStatus() == 2)
        {
            tvStatus.setTextColor(0xffEB3636);
            tvStatus.setText("被驳回");
            ivStatus.setImageResource(R.drawable.new_check_not_ok);
            ivResubmit.setVisibility(View.VISIBLE);
            // throttleFirst drops clicks within one second of the last accepted one, so a double
            // tap opens AddWorkActivity once, with this record's id and type.
            RxView.clicks(ivResubmit).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) throws Exception {
                    startActivity(new Intent(TUShenHeActivity.this,AddWorkActivity.class)
                            .putExtra("rw_id",recordModel.getRw_id())
                            .putExtra("type",recordModel.getType()));
                }
            });
        }
        // For type 1 the amount field shows jz_money, replacing the rw_money value set above.
        if (recordModel.getType() == 1)
        {
            llWork.setVisibility(View.GONE);
            tvGZTitle.setText("借支(元)");
            tvWorkMoney.setText(recordModel.getJz_money());
            topbar.setTitleText("借支详情");
        }else
        {
            topbar.setTitleText("记工详情");
        }

        if (!StringUtils.isEmpty(recordModel.getAudio_url())) {
            llAudio.setVisibility(View.VISIBLE);
            initAudioRecyclerView(recordModel.getAudio_url());
        } else {
            llAudio.setVisibility(View.GONE);
        }
    }

    private void getRecordWorkInfo() {
        // No request is made when NetUtils reports no connection.
        if (NetUtils.isConnectedMes(this)) {
            showProgressDialog(false, "");
            Map<String, Object> map = new HashMap<>();
            map.put("rw_id",rw_id);
            MyRetrofit.get(TUShenHeActivity.this)
                    .create(UserApi.class)
                    .recordWorkInfo(NetUtils.getRequestBody(map))
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer<RecordModel>() {
                        @Override
                        public void onSucceed(ResultModel<RecordModel> result) {
                            // A response that arrives while the activity is closing is ignored, so
                            // no views are updated on a finishing screen.
                            if (!isFinishing()) {
                                if (result.getCode() == 1) {
                                    recordModel = result.getData();
                                    initPageData();
                                } else {
                                    showToast(false, result.getMessage());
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
    }

    /**
     * Splits the comma-separated URLs into one MyFile each, e.g. "a.mp3,b.mp3" gives two grid
     * items; every call builds a new list and adapter, replacing the previous ones.
     */
    void initAudioRecyclerView(String urls) {
        myFileList = new ArrayList<>();

        String[] audioArray = urls.split(",");
        for (int i = 0; i < audioArray.length; i++) {
            MyFile myFile = new MyFile();
            myFile.setFileUrl(audioArray[i]);
            myFileList.add(myFile);
        }

        audioAdapter = new AudioAdapter(myFileList,false);
        audioAdapter.setAudioListener(new AudioAdapter.audioListener() {
            @Override
            public void onClickItem(final MyFile myFile,final ImageView audioImageView) {
                Log.d("imageVew ID ",""+audioImageView.getId());
                initRecyclerViewMediaPlayer(myFile.getFilePath(),audioImageView);
            }

            @Override
            public void onClickClear(MyFile myFile,ImageView imageView) {
                // Pauses any playing clip and stops its icon before the grid redraws, and hides
                // the whole audio section once the adapter's list is empty.
                if (rvMediaPlayer != null && rvMediaPlayer.isPlaying()) {
                    rvMediaPlayer.pause();
                    stopAnim(imageView);
                }
                audioAdapter.notifyDataSetChanged();
                if (audioAdapter.myFiles.size() == 0) {
                    llAudio.setVisibility(View.GONE);
                }
            }
        });
        audioRecyclerView.setAdapter(audioAdapter);
    }

    /**
     * Acts as a toggle: while a clip plays, a tap pauses it; otherwise the player is reset and the
     * tapped path is loaded and started. Trace: first tap loads and plays, a second tap pauses, a
     * third tap starts again from the beginning because reset discards the position.
     */
    private void initRecyclerViewMediaPlayer(String path,final ImageView imageView) {

        // 播放器在onPause中被释放，重新创建
        if (rvMediaPlayer == null) {
            rvMediaPlayer = new MediaPlayer();
        }
        if (rvMediaPlayer != null) {
            if (rvMediaPlayer.isPlaying()) {
                rvMediaPlayer.pause();
                stopAnim(imageView);
            } else {
                // stop then reset takes the player back to its idle state, where a new data source
                // can be set.
                rvMediaPlayer.stop();
                rvMediaPlayer.reset();//重置为初始状态

                // The listeners are registered again on every play so that they capture this tap's
                // icon.
                rvMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        //设置正确播放路径、装在文件、缓存文件后，才可以播放，进行播放，音乐的处理，
                        // 或者视频的处理：准备进行播放
                        mp.start();
                        //开始播放
                        startAnim(imageView);
                    }
                });
                //设置错误监听
                rvMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        //一旦出错，重置MediaPlayer
                        rvMediaPlayer.reset();
                        // Returning false makes MediaPlayer call the completion listener next,
                        // which stops this icon's animation.
                        return false;
                    }
                });
                //播放完成后停止动画
                rvMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopAnim(imageView);
                    }
                });


                try {
                    rvMediaPlayer.setDataSource(path);
                    // Prepared asynchronously so loading does not block the UI thread; playback
                    // and the animation start only in onPrepared.
                    rvMediaPlayer.prepareAsync();
                } catch (IOException e) {
                    // On failure the error is only logged; the player stays unprepared and no
                    // animation starts.
                    e.printStackTrace();
                }

            }
        }
    }

    private void releasePlayer() {
        if (rvMediaPlayer != null) {
            //释放资源
            rvMediaPlayer.stop();
            rvMediaPlayer.release();
            // Set to null so the next tap creates a new player instead of touching the released
            // one.
            rvMediaPlayer = null;
        }
        if (mHanderPlay != null) {
            mHanderPlay.removeCallbacks(audioPlay);
        }
    }


    /**
     * Only one animation runs at a time: the previous runnable's posts are removed before a new
     * handler and runnable replace it. Trace: frame 0 at 500 ms, frame 1 at 1000 ms, frame 2 at
     * 1500 ms, frame 0 again at 2000 ms.
     */
    public void startAnim(final ImageView audioImageView) {
        playingNumber = 0;
        if(mHanderPlay != null){
            //移除动画回调
            mHanderPlay.removeCallbacks(audioPlay);
            mHanderPlay = null;
        }
        mHanderPlay  = new Handler();

        if(audioPlay != null){
            audioPlay = null;
        }
        audioPlay = new Runnable() {
            @Override
            public void run() {
                // Re-posts itself before drawing, so the loop goes on every 500 ms until
                // removeCallbacks is called.
                mHanderPlay.postDelayed(this, 500);
                if (playingNumber%3 == 0)
                {
                    audioImageView.setImageResource(R.drawable.icon_audio_playing0);
                }else if(playingNumber%3 == 1)
                {
                    audioImageView.setImageResource(R.drawable.icon_audio_playing1);
                }else if(playingNumber%3 == 2)
                {
                    audioImageView.setImageResource(R.drawable.icon_audio_playing2);
                }
                playingNumber++;
            }
        };
        mHanderPlay.removeCallbacks(audioPlay);
        mHanderPlay.postDelayed(audioPlay, 500);
    }

    public void stopAnim(ImageView audioImageView) {
        // Leaves the icon on the third frame as its resting image; the handler is kept and
        // replaced by the next startAnim.
        audioImageView.setImageResource(R.drawable.icon_audio_playing2);
        if(mHanderPlay != null){
            //移除动画回调
            mHanderPlay.removeCallbacks(audioPlay);
        }
    }
    @Override
    protected int getContentViewResId() {
        return R.layout.activity_tu_shenhe_info;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume reloads the record after returning from AddWorkActivity, so a
        // resubmitted status shows up.
        getRecordWorkInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here frees the player whenever the screen leaves the foreground; the player is
        // recreated lazily afterwards.
        releasePlayer();
    }
}
