/*
 * Provides a screen for entering an expense record: an amount, a remark, a date chosen within a
 * fixed range and an optional voice clip. Tapping the record icon starts or stops the recorder. A
 * one-second counter updates the tip and stops recording at maxTime, and the recorder's result
 * callback stores the clip in file, which the play icon toggles and the clear icon deletes.
 * Confirming the amount uploads the clip if there is one, then posts the record with that URL; on
 * success it refreshes the workbench in MainActivity and closes. The date picker, recorder and
 * submit path share postDay and file.
 */
package com.zensaren.yitisaas.ui.workbenck.admin.addout;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.haibin.calendarview.Calendar;
import com.jakewharton.rxbinding3.view.RxView;
import com.zensaren.yitisaas.Common.Topbar;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.OutTypeModel;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.dialog.MyPopupDialog;
import com.zensaren.yitisaas.util.ActivityManager;
import com.zensaren.yitisaas.util.NetUtils;
import com.zensaren.yitisaas.util.StringUtils;
import com.zensaren.yitisaas.widget.uploadqiniu.FileSubmit;
import com.zensaren.yitisaas.widget.uploadqiniu.UploadFileToQiNiu;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class AddOutActivity extends BaseActivity{
    ImageView ivAddMoney,ivCreateAudio,ivAudioPlay,ivClear;
    TextView tvDate,tvLYTips,tvAudioTime;
    EditText etMoneyNumber,etMoneyRemark;
    private TimePickerView datePickerView;

    LinearLayout llAudio;

    List<OutTypeModel> dfList = new ArrayList<>();
    int user_id = 0;
    /**
     * Date sent with the record, written as year-month-day with no zero padding: a pick of the
     * fifth day of the third month ends in -3-5. initDatePicker sets it to today, and each
     * confirmed pick replaces it.
     */
    String postDay ="";
    Calendar calendar;

    /**
     * Recording limit in seconds. mCounter stops the recorder when mCount reaches it, so a clip
     * lasts at most this many one-second ticks.
     */
    int maxTime =90;
    private Handler mHander=new Handler();
    private int mCount=0;
    /**
     * Ticks once a second on the main thread while recording. It increments mCount, shows elapsed
     * time against maxTime and reposts itself until the limit, where stopAudio ends recording and
     * removes any pending tick. clickAudio sets mCount to 0 before the first post, so the first
     * run shows 1s.
     */
    private Runnable mCounter=new Runnable() {
        public void run() {
            mCount++;
            tvLYTips.setText("点击开始录音("+mCount+"s/"+maxTime+"s)");
            // Equality is enough because mCount grows by exactly one per tick from zero, so it
            // cannot step past maxTime.
            if (mCount == maxTime){
                stopAudio();
            }else{
                mHander.postDelayed(this,1000);
            }
        }
    };

    RecordManager recordManager;
    /**
     * The last recorded clip, set by the recorder's result callback. Null means there is nothing
     * to play or upload, and addOutMoney then posts an empty audio_url.
     */
    File file;

    private Handler mHanderPlay=new Handler();
    int playingNumber = 0;
    /**
     * Cycles the play icon through three frames every 500 ms. playingNumber modulo 3 picks the
     * frame, so counts 0, 1, 2, 3 show frames 0, 1, 2, 0. It keeps reposting until it is removed
     * from mHanderPlay by the completion listener, the stop branch of playRecord or onDestroy.
     */
    private Runnable audioPlay=new Runnable() {
        public void run() {
            if (playingNumber%3 == 0){
                ivAudioPlay.setImageResource(R.drawable.icon_audio_playing0);
            }else if (playingNumber%3 == 1){
                ivAudioPlay.setImageResource(R.drawable.icon_audio_playing1);
            }else if (playingNumber%3 == 2){
                ivAudioPlay.setImageResource(R.drawable.icon_audio_playing2);
            }
            playingNumber++;
            mHanderPlay.postDelayed(this,500);
        }
    };

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_add_out;
    }

    @Override
    protected void initView() {
        // If the extras are absent, user_id defaults to 0 and calendar is null.
        user_id = getIntent().getIntExtra("user_id",0);
        calendar = (Calendar) getIntent().getSerializableExtra("calendar");

        ivAddMoney = findViewById(R.id.ivAddMoney);
        ivCreateAudio = findViewById(R.id.ivCreateAudio);
        ivAudioPlay = findViewById(R.id.ivAudioPlay);
        ivClear = findViewById(R.id.ivClear);

        tvDate = findViewById(R.id.tvDate);
        tvLYTips = findViewById(R.id.tvLYTips);
        tvAudioTime = findViewById(R.id.tvAudioTime);

        etMoneyNumber = findViewById(R.id.etMoneyNumber);
        etMoneyRemark = findViewById(R.id.etMoneyRemark);

        llAudio = findViewById(R.id.llAudio);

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

        // throttleFirst drops further taps within one second of the first, here and on the other
        // buttons, so a quick double tap opens only one confirm dialog.
        RxView.clicks(ivAddMoney).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        // Read once when tapped and captured as final, so the confirmed submission
                        // sends the amount as it was at that moment.
                        final String money = etMoneyNumber.getText().toString().trim();
                        // Only emptiness is checked. The trimmed text is sent to the server as a
                        // string without being parsed as a number.
                        if (StringUtils.isEmpty(money)) {
                            showToast(false, "请输入金额");
                            return;
                        }
                        showConfirmDialog("温馨提示", "确定记账？", new MyPopupDialog.ConfirmClickListener() {
                            @Override
                            public void onClickOk() {
                                addOutMoney(money);
                            }

                            @Override
                            public void onClickNo() {

                            }
                        });
                    }
                });

        // rxbinding3 click streams emit kotlin Unit, hence the Consumer<Unit> type on this and the
        // following buttons.
        RxView.clicks(ivCreateAudio)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        clickAudio();
                    }
                });

        RxView.clicks(ivAudioPlay).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        playAudio();
                    }
                });

        RxView.clicks(ivClear).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        // Clearing resets the duration label and playback icon, hides the audio
                        // row, deletes the recorded file (if one came) and drops the reference so
                        // playAudio returns early.
                        tvAudioTime.setText("0″");
                        ivAudioPlay.setImageResource(R.drawable.icon_audio_playing2);
                        llAudio.setVisibility(View.GONE);
                        if (file != null && file.exists() && file.isFile()){
                            file.delete();
                        }
                        file = null;
                    }
                });

        initAudio();
        initDatePicker();
    }



    public void playAudio(){
        // With no recorded clip the tap does nothing.
        if (file == null){return;}

        playRecord();
    }

    /**
     * Both permissions are checked before the recorder is touched. When either is not granted,
     * this only requests them, so the user must tap again after granting to start recording.
     */
    public void clickAudio(){
        if (hasPermission("android.permission.RECORD_AUDIO") && hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")){
            //开始录音权限
            if (recordManager.getState() == RecordHelper.RecordState.RECORDING){
                // A tap while recording stops it and reveals the audio row.
                stopAudio();
            }else{
                // Any state other than RECORDING starts a new recording. The counter restarts from
                // zero and the first tick is posted at once.
                mCount =0;
                recordManager.start();
                mHander.post(mCounter);
            }
        }else{
            RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity instance
            rxPermissions.request("android.permission.RECORD_AUDIO","android.permission.WRITE_EXTERNAL_STORAGE")
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            // A grant shows nothing and does not itself start recording.
                            if (!granted){
                                showToast(false,"请赋予APP录音、存储权限！");
                            }
                        }
                    });
        }
    }

    @Override
    public boolean hasPermission(String permission){
        // Outside an incoming IPC call, checkCallingOrSelfPermission reports this app's own grant
        // state.
        int checkReadState = this.checkCallingOrSelfPermission(permission);
        return checkReadState == PackageManager.PERMISSION_GRANTED;
    }

    public void initAudio(){
        recordManager = RecordManager.getInstance();
        // Runs on every initView: recordings are set to MP3, and the listeners below drive the
        // record icon and the file field.
        recordManager.init(MyApplication.getInstant(), true);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);

        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState recordState) {
                android.util.Log.d("录音状态监听 change ", recordState + "");
                // Every state other than RECORDING restores the idle icon, which the sound-size
                // listener otherwise replaces with a level frame.
                if (recordState != RecordHelper.RecordState.RECORDING){
                    ivCreateAudio.setImageResource(R.drawable.icon_create_audio);
                }
            }

            @Override
            public void onError(String error) {
                android.util.Log.d("录音状态监听 onError ", error + "");
                ivCreateAudio.setImageResource(R.drawable.icon_create_audio);
            }
        });

        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                android.util.Log.d("录音结果监听", result + "");
                // The clip is kept only in this field. A play tap that arrives before this
                // callback has run finds file null and returns.
                file= result;
                ivCreateAudio.setImageResource(R.drawable.icon_create_audio);
            }
        });

        recordManager.setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int soundSize) {
                android.util.Log.d("声音大小监听", soundSize + "");
                // Maps the level onto six icons in bands of 20. For example, 35 falls in (20,40]
                // and shows frame 2, zero or less shows the idle icon, and anything above 80 shows
                // frame 5.
                if (soundSize <= 0){
                    ivCreateAudio.setImageResource(R.drawable.icon_create_audio);
                }else if(soundSize > 0 && soundSize <= 20){
                    ivCreateAudio.setImageResource(R.drawable.icon_create_audio1);
                }else if(soundSize > 20 && soundSize <= 40){
                    ivCreateAudio.setImageResource(R.drawable.icon_create_audio2);
                }else if(soundSize > 40 && soundSize <= 60){
                    ivCreateAudio.setImageResource(R.drawable.icon_create_audio3);
                }else if(soundSize > 60 && soundSize <= 80){
                    ivCreateAudio.setImageResource(R.drawable.icon_create_audio4);
                }else if(soundSize > 80 ){
                    ivCreateAudio.setImageResource(R.drawable.icon_create_audio5);
                }
            }
        });

        recordManager.setRecordDataListener(new RecordDataListener() {
            @Override
            public void onData(byte[] data) {

            }
        });

        recordManager.setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {
                android.util.Log.d("sss", "");
            }
        });

    }

    /**
     * Stops the recorder and the tick, resets the tip to 0s and shows the audio row with the
     * elapsed seconds. The duration label is written before mCount is cleared, so a clip stopped
     * after 12 ticks reads 12″; reversing those two steps would always show 0″.
     */
    private void stopAudio(){
        recordManager.stop();
        mHander.removeCallbacks(mCounter);

        tvLYTips.setText("点击开始录音(0s/"+maxTime+"s)");
        llAudio.setVisibility(View.VISIBLE);
        ivAudioPlay.setImageResource(R.drawable.icon_audio_playing2);
        tvAudioTime.setText(mCount+"″");
        mCount=0;
    }

    /**
     * A recorded clip is uploaded first, as AddWorkActivity does, and its URL is sent as
     * audio_url; without one, audio_url is empty.
     */
    private void addOutMoney(String money){
        if (file == null) {
            doAddOutMoney(money, "");
            return;
        }
        // The uploader takes a list, so the clip is wrapped on its own and its URL is read back
        // from index 0 of the returned list.
        FileSubmit fs = new FileSubmit();
        fs.setFile(file);
        fs.setType(3);
        List<FileSubmit> fileSubmits = new ArrayList<>();
        fileSubmits.add(fs);
        new UploadFileToQiNiu(this).uploadFiles(fileSubmits, new UploadFileToQiNiu.OnUploadFileCallback() {
            @Override
            public void result(int resultCode, String message, List<FileSubmit> fileSubmits) {
                // Only resultCode 1 counts as success. Otherwise the uploader's message is shown
                // and no record is posted.
                if (resultCode == 1) {
                    doAddOutMoney(money, fileSubmits.get(0).getUrl());
                } else {
                    showToast(false, message);
                }
            }
        });
    }

    private void doAddOutMoney(String money, String audioUrl){
        // Nothing is sent and no progress dialog appears when isConnectedMes reports no
        // connection.
        if (NetUtils.isConnectedMes(this)){
            showProgressDialog(false,"加载中...");
            Map<String,Object> reqData = new HashMap<>();
            // postDay always holds a value here because initDatePicker fills it with today's date
            // during initView.
            reqData.put("date", postDay);
            reqData.put("rw_money",money);
            reqData.put("rw_remarks",etMoneyRemark.getText().toString().trim());
            reqData.put("audio_url", audioUrl);
            // Every record from this screen is sent with an empty rw_id and type 1.
            reqData.put("rw_id","");
            reqData.put("type",1);
            // bindToLifecycle ties the request to this activity's lifecycle. The call runs on an
            // io thread and delivers its results on the main thread, where the views and toasts
            // are touched.
            MyRetrofit.get(this).create(UserApi.class).addWork(NetUtils.getRequestBody(reqData))
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer() {
                        @Override
                        public void onSucceed(ResultModel result) {
                            // Skips the toast and navigation if the screen is already finishing
                            // when the response arrives.
                            if (!isFinishing()) {
                                if (result.getCode() == 1) {
                                    showToast(true, result.getMessage());
                                    requestSuccessful();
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
                            // Runs after success or failure and closes the dialog opened before
                            // the request.
                            dismissProgressDialog();
                        }
                    });
        }
    }

    /**
     * Reloads the leader workbench's member lists if MainActivity is still alive, then closes
     * this screen.
     */
    private void requestSuccessful() {
        // The lookup returns null when no MainActivity is tracked. In that case only this screen
        // is closed and no list is reloaded.
        MainActivity mainActivity = (MainActivity) ActivityManager.getInstance().getActivity(MainActivity.class);
        if (mainActivity !=null){
            mainActivity.getWorkbenchFragment().getUserList(0);
        }
        finish();
    }

    private void initDatePicker() {
        java.util.Calendar startDate = java.util.Calendar.getInstance();
        // Months are zero-based, so index 0 is January. The picker range therefore runs from the
        // first day of 2000 up to the current moment.
        startDate.set(2000, 0, 1);

        // The type array enables only the year, month and day columns. A confirmed pick rewrites
        // both the label and postDay in the same format that initDatePicker uses for today.
        datePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                java.util.Calendar pickedCalendar = java.util.Calendar.getInstance();
                pickedCalendar.setTime(date);
                int year = pickedCalendar.get(java.util.Calendar.YEAR);
                // Calendar.MONTH is zero-based, hence the +1 for both the label and postDay.
                int month = pickedCalendar.get(java.util.Calendar.MONTH) + 1;
                int day = pickedCalendar.get(java.util.Calendar.DAY_OF_MONTH);
                tvDate.setText(year+"年"+month +"月" + day+ "日");
                postDay = year+"-"+month +"-" + day;
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(startDate, java.util.Calendar.getInstance())
                .build();
        // The picker opens on today. The label and postDay change only when the user confirms a
        // pick.
        datePickerView.setDate(java.util.Calendar.getInstance());
        datePickerView.setTitleText("选择日期");

        // Writes today's label and postDay, so a record posted without opening the picker is dated
        // today.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        int year = calendar.get(java.util.Calendar.YEAR);
        int month = calendar.get(java.util.Calendar.MONTH) + 1;
        int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        tvDate.setText(year+"年"+month +"月" + day+ "日");
        postDay = year+"-"+month +"-" + day;
        RxView.clicks(tvDate).throttleFirst(1,TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (datePickerView!=null){
                            datePickerView.show();
                        }
                    }
                });
    }




    /**
     * Player for the recorded clip. It is kept so that a second tap can stop it and the next play
     * can release it before building a new one.
     */
    private MediaPlayer player;

    public MediaPlayer playRecord() {
        // Acts as a toggle: a tap during playback stops and resets the current player, ends the
        // animation and returns that player instead of replaying.
        if (player != null && player.isPlaying()) {
            // releasePlayer stops and resets player but keeps the reference, so the next call
            // releases it before creating a fresh one.
            releasePlayer();
            mHanderPlay.removeCallbacks(audioPlay);
            ivAudioPlay.setImageResource(R.drawable.icon_audio_playing2);
            return player;
        }

        if (player != null) {
            player.release();
        }
        player = getMediaPlayer(this);
        if (player != null) {
            player.reset();
            try {
                // setDataSource reads the descriptor during the call, and MediaPlayer lets the
                // caller close it once that call returns, so closing the stream at the end of this
                // block does not stop playback.
                try (FileInputStream fis = new FileInputStream(file)) {
                    player.setDataSource(fis.getFD());
                }
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mHanderPlay.post(audioPlay);
                    }
                });

                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mHanderPlay.removeCallbacks(audioPlay);
                        ivAudioPlay.setImageResource(R.drawable.icon_audio_playing2);
                    }
                });

                // prepare blocks the main thread until the clip is ready. Any IOException from
                // opening, reading or preparing is only logged, and the player is still returned.
                player.prepare();
                player.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return player;
    }

    private MediaPlayer getMediaPlayer(Context context) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        // Below API 15 the plain player is returned without the subtitle setup.
        if (Build.VERSION.SDK_INT < 15) {
            return mediaPlayer;
        }
        // Attach a hidden SubtitleController to the new player via reflection
        try {
            // The four hidden classes are looked up by name. Any class or member not found, or any
            // failed call, lands in the outer catch, which logs the error and still returns the
            // plain player.
            Class<?> cMediaTimeProvider = Class.forName("android.media.MediaTimeProvider");
            Class<?> cSubtitleController = Class.forName("android.media.SubtitleController");
            Class<?> iSubtitleControllerAnchor = Class.forName("android.media.SubtitleController$Anchor");
            Class<?> iSubtitleControllerListener = Class.forName("android.media.SubtitleController$Listener");

            Constructor constructor = cSubtitleController.getConstructor(new Class[]{Context.class, cMediaTimeProvider, iSubtitleControllerListener});

            // Built with a null time provider and a null listener. Its mHandler field is then
            // given a Handler on the calling thread.
            Object subtitleInstance = constructor.newInstance(context, null, null);

            Field handlerField = cSubtitleController.getDeclaredField("mHandler");

            handlerField.setAccessible(true);
            try {
                handlerField.set(subtitleInstance, new Handler());
            } catch (IllegalAccessException e) {
                return mediaPlayer;
            } finally {
                // Accessibility is restored in finally whether or not the set succeeded.
                handlerField.setAccessible(false);
            }

            Method setSubtitleAnchor = mediaPlayer.getClass().getMethod("setSubtitleAnchor", cSubtitleController, iSubtitleControllerAnchor);

            // Invoked with a null anchor, so only the controller is attached to this player.
            setSubtitleAnchor.invoke(mediaPlayer, subtitleInstance, null);
        } catch (Exception e) {
            Log.d("tag", "getMediaPlayer crash ,exception = " + e);
        }

        return mediaPlayer;
    }

    /**
     * Stops and fully releases mediaPlayer, the one used for path playback. player is only stopped
     * and reset, which leaves its release to playRecord or onDestroy.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (player != null) {
            player.stop();
            player.reset();
        }
    }

    /**
     * Separate player for clips given by path in clickPlayVoice. Its lifecycle is independent of
     * player.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Leaving the screen stops a recording and the counters and frees both players.
     */
    @Override
    protected void onDestroy() {
        // Pending ticks and animation frames are removed first, so neither runs against views
        // after the activity is destroyed.
        mHander.removeCallbacks(mCounter);
        mHanderPlay.removeCallbacks(audioPlay);
        // A recording still running when the screen closes is stopped before the players are
        // freed.
        if (recordManager.getState() == RecordHelper.RecordState.RECORDING) {
            recordManager.stop();
        }
        if (player != null) {
            player.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Toggles playback of a clip given by path or URL. An empty path is ignored, and a tap while
     * mediaPlayer is playing only stops it. Otherwise any previous player is released, and a fresh
     * one is prepared and started.
     */
    private void clickPlayVoice(final ImageView iv, String voicePath) {
        if (StringUtils.isEmpty(voicePath)) {
            return;
        }

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {//点击的是已经响起的，
            releasePlayer();
            return;
        }
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        try {
            // setDataSource(String) accepts a local path or a network URL, and the prepare call
            // below blocks until that source is ready.
            mediaPlayer.setDataSource(voicePath);

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
            mediaPlayer.prepare();//prepare后就可以播放了
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the partly set-up player is stopped, released and set to null, so later
            // calls see no player.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
}
