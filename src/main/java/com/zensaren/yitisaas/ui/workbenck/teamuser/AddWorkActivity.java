/*
 * An activity that creates or edits a single record, either of hours worked (type 0) or of an
 * amount of money (type 1), with up to three voice clips attached. initView reads the rw_id and
 * type extras and builds the date picker, the duration grid and the clip list. A nonzero rw_id
 * fetches the saved record, and initEditData then refills the form. Submitting validates and asks
 * for confirmation. New local clips go through UploadFileToQiNiu first, then the form is posted
 * with the comma-joined clip URLs, and success refreshes MainActivity's team list and closes the
 * screen. RecordManager listeners feed finished recordings into the clip adapter, while a
 * one-second counter stops recording at maxTime.
 */
package com.zensaren.yitisaas.ui.workbenck.teamuser;

import android.Manifest.permission;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jakewharton.rxbinding3.view.RxView;
import com.zensaren.yitisaas.Common.Topbar;
import com.zensaren.yitisaas.Common.adapters.AudioAdapter;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.GridModel;
import com.zensaren.yitisaas.entity.MyFile;
import com.zensaren.yitisaas.entity.RecordModel;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.dialog.MyPopupDialog;
import com.zensaren.yitisaas.util.ActivityManager;
import com.zensaren.yitisaas.util.DateUtils;
import com.zensaren.yitisaas.util.NetUtils;
import com.zensaren.yitisaas.util.StringUtils;
import com.zensaren.yitisaas.widget.uploadqiniu.FileSubmit;
import com.zensaren.yitisaas.widget.uploadqiniu.UploadFileToQiNiu;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public class AddWorkActivity extends BaseActivity implements View.OnClickListener {


    /**
     * View references bound in initView. They are assigned before any click binding or listener is
     * registered, so the callbacks below can use them without null checks.
     */
    TextView tvDate;
    EditText etWorkNumber;
    EditText etRemarks;
    EditText etMoney;
    ImageView ivClear;
    ImageView ivCreateAudio;
    TextView tvLYTips;
    TextView tvAudioTime;
    LinearLayout llEditNumber;
    RecyclerView recyclerView;
    LinearLayout llWorkNumberList;
    LinearLayout llAudio;
    LinearLayout llMoney;

    /**
     * Adapter for the duration grid. initRecordWordView builds a new one each time getDataList
     * replaces dfList, because the old adapter still holds the old list.
     */
    CommonAdapter commonAdapter;
    GridLayoutManager cfManager;
    ImageView ivAddUser;
    AudioAdapter audioAdapter;
    RecyclerView audioRecyclerView;
    TextView tv_moneyType;
    /**
     * The four duration options. getDataList replaces the list rather than clearing it, so any
     * reference taken before a rebuild points at a stale list.
     */
    List<GridModel> dfList = new ArrayList<>();
    /**
     * Position in dfList of the selected duration, or -1 when none is selected. A grid click sets
     * it, and so does convert whenever it binds a row with status 1. checkPostData refuses to
     * submit while it is -1.
     */
    int lastSelectIndex = -1;

    /**
     * Date sent as "date". The picker writes it without zero padding, e.g. year y, month 3, day 5
     * gives "y-3-5". In edit mode initEditData copies rw_time into it unchanged.
     */
    String postDay = "";

    private TimePickerView datePickerView;
    /**
     * 0 means a new record. A nonzero value loads the saved record, keeps the delete button
     * visible, and is sent back so the server can tell which record is meant.
     */
    int rw_id = 0;
    /**
     * Also chooses which input group initView shows, and is sent unchanged as the "type"
     * parameter.
     */
    int showType = 0;//0 记录工数；1 记录金额
    /**
     * Stays null for a new record. getDataList checks it to decide which duration to preselect.
     */
    RecordModel recordModel;
    /**
     * Clip list handed to AudioAdapter. initAudioRecyclerView appends to it without clearing it,
     * so the empty call from initView adds nothing before initEditData adds the saved URLs.
     */
    List<MyFile> myFileList = new ArrayList<>();
    RecordManager recordManager;
    /**
     * Recording limit in seconds. mCounter stops recording when its count reaches this value.
     */
    int maxTime = 90;
    /**
     * mHander runs mCounter on the main thread, and mCount is the number of seconds shown in the
     * recording tip.
     */
    private Handler mHander = new Handler();
    private int mCount = 0;

    File file;


    /**
     * Posted once by clickAudio and then reposted every 1000 ms. The tip shows the count before it
     * is incremented, so ticks read 0s, 1s, ... 90s. On the 90s tick stopAudio runs instead of a
     * repost.
     */
    private Runnable mCounter = new Runnable() {
        @Override
        public void run() {
            tvLYTips.setText("点击停止录音(" + mCount + "s/" + maxTime + "s)");

            if (mCount == maxTime) {
                stopAudio();
            } else {
                mHander.postDelayed(this, 1000);
            }
            // This still runs after stopAudio has reset mCount to 0, leaving it at 1. That is why
            // clickAudio resets it again before each new recording.
            mCount++;

        }
    };

    /**
     * Rebuilt by addWorkNumber from the current clip list. uploadAudio reads it and acts only when
     * it is non-empty.
     */
    List<FileSubmit> fileSubmits = new ArrayList<>();

    /**
     * mediaPlayer is a single player prepared through setAudioDataSource and released in onPause.
     * rvMediaPlayer plays clips tapped in the list and lives until onDestroy. mHanderPlay and
     * audioPlay drive the playing animation that both stopAnim callers share.
     */
    MediaPlayer mediaPlayer;
    MediaPlayer rvMediaPlayer = new MediaPlayer();
    boolean playIsReady = false;
    int playingNumber = 0;
    private Handler mHanderPlay;
    private Runnable audioPlay;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_add_work;
    }


    @Override
    protected void initView() {
        tvDate = findViewById(R.id.tvDate);
        etWorkNumber = findViewById(R.id.etWorkNumber);
        etRemarks = findViewById(R.id.etRemarks);
        etMoney = findViewById(R.id.etMoney);
        ivClear = findViewById(R.id.ivClear);
        ivCreateAudio = findViewById(R.id.ivCreateAudio);
        tvLYTips = findViewById(R.id.tvLYTips);
        tvAudioTime = findViewById(R.id.tvAudioTime);
        llWorkNumberList = findViewById(R.id.llWorkNumberList);
        llAudio = findViewById(R.id.llAudio);
        llMoney = findViewById(R.id.llMoney);
        llEditNumber = findViewById(R.id.llEditNumber);
        recyclerView = findViewById(R.id.recyclerView);
        ivAddUser = findViewById(R.id.ivAddUser);
        audioRecyclerView = findViewById(R.id.audioRecyclerView);
        tv_moneyType = findViewById(R.id.tv_moneyType);
        audioRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        Topbar topbar = findViewById(R.id.topbar);

        topbar.setTopbarClickListner(new Topbar.topbarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                delWork();
            }
        });


        // A missing extra falls back to 0, which means a new record of hours worked.
        rw_id = getIntent().getIntExtra("rw_id", 0);
        showType = getIntent().getIntExtra("type", 0);
        initDatePicker();
        String title = "";
        if (showType == 1) {
            title = "借支";
        } else {
            title = "记工";
        }
        String audioUrls = "";
        // Creates the clip adapter with no clips. It has to exist before any recording finishes,
        // because the record result listener and clickAudio both read audioAdapter.
        initAudioRecyclerView(audioUrls);
        if (rw_id != 0) {
            // The request runs asynchronously, so the form first appears with defaults.
            // initEditData overwrites them when the response arrives.
            getRecordWorkInfo();
            topbar.setTitleText("编辑" + title);
        } else {
            // A new record has no rw_id to delete, so the delete button is hidden.
            topbar.setRightButtonVisibility(View.INVISIBLE);
            topbar.setTitleText("添加" + title);
        }
        if (showType == 1) {
            llWorkNumberList.setVisibility(View.GONE);
            llMoney.setVisibility(View.VISIBLE);
            tv_moneyType.setText("借支(元)");
        } else {
            llWorkNumberList.setVisibility(View.VISIBLE);
            llMoney.setVisibility(View.GONE);
            tv_moneyType.setText("金额(元)");
            // recordModel is still null here, so the grid starts with the one-day option selected.
            // initEditData rebuilds it once the saved record has been loaded.
            initRecordWordView();
        }

        initAudio();
        initMediaPlayer();
        // throttleFirst drops further taps within one second, so a quick double tap opens only one
        // confirmation dialog.
        RxView.clicks(ivAddUser).throttleFirst(1, java.util.concurrent.TimeUnit.SECONDS).subscribe(new io.reactivex.functions.Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                checkPostData();
            }
        });

        RxView.clicks(ivCreateAudio).throttleFirst(1, java.util.concurrent.TimeUnit.SECONDS).subscribe(new io.reactivex.functions.Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                clickAudio();
            }
        });
    }


    void initRecordWordView() {
        // Hides the free-entry box before getDataList runs, because getDataList shows it again
        // when the saved hours match no preset.
        llEditNumber.setVisibility(View.GONE);
        getDataList();
        if (cfManager == null) {
            cfManager = new GridLayoutManager(this, 4);
            recyclerView.setLayoutManager(cfManager);
        }
        if (commonAdapter != null) {
            commonAdapter = null;
        }
        commonAdapter = new CommonAdapter<GridModel>(AddWorkActivity.this, R.layout.add_work_type, dfList) {
            @Override
            public void convert(ViewHolder holder, final GridModel gridModel) {
                holder.setText(R.id.textView, gridModel.getTitle());
                if (gridModel.getStatus() == 1) {
                    holder.setBackgroundRes(R.id.textView, R.drawable.work_type_yes);
                    holder.setTextColor(R.id.textView, Color.WHITE);
                    // Records the selection while rows are bound. Until the grid has bound its
                    // rows, lastSelectIndex keeps its earlier value.
                    lastSelectIndex = gridModel.getIndex();
                } else {
                    holder.setBackgroundRes(R.id.textView, R.drawable.work_type_no);
                    holder.setTextColor(R.id.textView, 0xff333333);
                }
                holder.getView(R.id.textView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (gridModel.getStatus() != 1) {
                            // lastSelectIndex is used as a position in dfList. This works because
                            // each model's index matches its position (0 to 3) as getDataList
                            // builds the list.
                            if (lastSelectIndex > -1 && lastSelectIndex < dfList.size()) {
                                dfList.get(lastSelectIndex).setStatus(0);
                            }
                            gridModel.setStatus(1);
                            lastSelectIndex = gridModel.getIndex();
                            v.setBackground(getResources().getDrawable(R.drawable.work_type_yes));
                        }
                        // The hours box is shown only while the free-entry option (id -1) is the
                        // selected one. Tapping any preset hides it again.
                        if (gridModel.getId() == -1 && gridModel.getStatus() == 1) {
                            llEditNumber.setVisibility(View.VISIBLE);
                        } else {
                            llEditNumber.setVisibility(View.GONE);
                        }
                        // Redraws every row so the previous selection loses its highlight. The
                        // background set just above only covers the tapped view.
                        notifyDataSetChanged();
                    }
                });
            }
        };

        recyclerView.setAdapter(commonAdapter);
    }

    void initAudioRecyclerView(String audioUrls) {
        // Empty pieces are skipped, so "" adds nothing and "a,,b" adds two clips.
        String[] urls = audioUrls.split(",");
        for (int i = 0; i < urls.length; i++) {
            if (!StringUtils.isEmpty(urls[i])) {
                MyFile mf = new MyFile();
                mf.setFileUrl(urls[i]);
                myFileList.add(mf);
            }
        }

        audioAdapter = new AudioAdapter(myFileList);
        audioAdapter.setAudioListener(new AudioAdapter.audioListener() {

            @Override
            public void onClickItem(MyFile file, ImageView imageView) {
                Log.d("imageVew ID ", "" + imageView.getId());
                initRecyclerViewMediaPlayer(file.getFilePath(), imageView);
            }

            @Override
            public void onClickClear(MyFile file, ImageView imageView) {
                // Removing a clip pauses any clip that is playing and stops the animation on the
                // tapped item's icon.
                if (rvMediaPlayer != null && rvMediaPlayer.isPlaying()) {
                    rvMediaPlayer.pause();
                    stopAnim(imageView);
                }
                audioAdapter.notifyDataSetChanged();
                // Once the last clip is gone, the clip row is hidden. stopAudio shows it again for
                // the next recording.
                if(audioAdapter.myFiles.size()==0){
                    llAudio.setVisibility(View.GONE);
                }
            }

        });
        audioRecyclerView.setAdapter(audioAdapter);
    }

    public void initEditData() {
        // Rebuilds the duration grid now that recordModel is set, so the saved hours become the
        // selected option.
        if (showType == 0) {
            initRecordWordView();
        }

        // The server date comes in yyyy-MM-dd form and is shown in the Chinese year-month-day
        // form. postDay keeps the raw value, so resubmitting without picking a date sends it back
        // unchanged.
        tvDate.setText(DateUtils.getStringToDate(recordModel.getRw_time(), "yyyy-MM-dd", "yyyy年MM月dd日"));
        etMoney.setText(StringUtils.nullStrToEmpty(recordModel.getJz_money()));
        etWorkNumber.setText(StringUtils.nullStrToEmpty(recordModel.getRw_man_hour()));
        etRemarks.setText(recordModel.getRw_remarks());
        postDay = recordModel.getRw_time();
        // Saved clips arrive as one comma-separated string and are appended to the clip list as
        // URL-only entries.
        if (!StringUtils.isEmpty(recordModel.getAudio_url())) {
            llAudio.setVisibility(View.VISIBLE);
            initAudioRecyclerView(recordModel.getAudio_url());
        }
    }

    /**
     * Rebuilds dfList from scratch, so any adapter holding the old list must be recreated;
     * initRecordWordView does this right after calling it. Saved hours of exactly 1, 2 or 0.5
     * select the matching preset. Any other value selects 其他 and shows the saved value, e.g. "1.5"
     * gives savedHours = -1 with 1.5 in the edit box. The float comparisons are exact, which holds because
     * all three values are exactly representable. A null or non-numeric rw_man_hour makes
     * parseFloat throw.
     */
    public void getDataList() {
        // Starting at 1 makes a new record preselect the one-day option.
        float savedHours = 1f;
        if (recordModel != null) {
            llEditNumber.setVisibility(View.GONE);
            savedHours = Float.parseFloat(recordModel.getRw_man_hour());
            if (savedHours != 0.5f && savedHours != 2f && savedHours != 1) {
                savedHours = -1;
                llEditNumber.setVisibility(View.VISIBLE);
                etWorkNumber.setText(recordModel.getRw_man_hour());
            }
        }
        dfList = new ArrayList<>();
        dfList.add(new GridModel(0, "1个工", 1f, 1, savedHours == 1 ? 1 : 0));
        dfList.add(new GridModel(1, "2个工", 2f, 2, savedHours == 2 ? 1 : 0));
        dfList.add(new GridModel(2, "半个工", 0.5f, 3, savedHours == 0.5f ? 1 : 0));
        dfList.add(new GridModel(3, "其他", 0f, -1, savedHours == -1 ? 1 : 0));
    }

    @Override
    public void onClick(View v) {
        // Every click on this screen is handled by the Rx bindings and view listeners, so this
        // switch has no cases.
        switch (v.getId()) {
            default:
                break;
        }
    }


    private void checkPostData() {
        String message = "";
        if (showType == 1) {
            // In money mode the only check is that the amount is not blank.
            if (StringUtils.isEmpty(etMoney.getText().toString().trim())) {
                showToast(false, "请输入金额");
                return;
            }
            message = "确定记账？";
        } else {
            if (lastSelectIndex == -1) {
                showToast(false, "请选择上班时长");
                return;
            }
            // Protects the dfList.get calls here and in doSendAddWorkNumber from a position
            // outside the four options.
            if (lastSelectIndex < 0 || lastSelectIndex >= dfList.size()) {
                showToast(false, "上班时长数据错误");
                return;
            }
            // The free-entry option needs a typed value, because doSendAddWorkNumber sends that
            // text instead of a preset number.
            if (dfList.get(lastSelectIndex).getId() == -1 && StringUtils.isEmpty(etWorkNumber.getText().toString().trim())) {
                showToast(false, "上班时长数据错误");
                return;
            }
            message = "确定记工？";
        }
        showConfirmDialog("温馨提示", message, new MyPopupDialog.ConfirmClickListener() {
            @Override
            public void onClickOk() {
                addWorkNumber();
            }

            @Override
            public void onClickNo() {

            }
        });
    }

    /**
     * Turns every clip into a FileSubmit of type 3. Clips holding a local File need uploading.
     * Clips that already have a URL are pre-marked result 1 so uploadAudio's join keeps them. With
     * nothing to upload, the URLs of the clips still listed are sent, joined the same way.
     */
    private void addWorkNumber() {
        boolean upload = false;
        // Clips that have a local file are recordings from this session. Clips that have only a
        // URL were loaded from the saved record.
        if (audioAdapter != null && audioAdapter.myFiles != null && audioAdapter.myFiles.size() > 0) {
            fileSubmits = new ArrayList<>();
            for (MyFile mf : audioAdapter.myFiles) {
                FileSubmit fs = new FileSubmit();
                if (mf.getFile() != null) {
                    fs.setFile(mf.getFile());
                    upload = true;

                }
                fs.setType(3);
                if (!StringUtils.isEmpty(mf.getFileUrl())) {
                    fs.setUrl(mf.getFileUrl());
                    fs.setResult(1);
                }
                fileSubmits.add(fs);
            }
        }
        if (upload) {
            uploadAudio();
        } else {
            String audioUrls = "";
            if (audioAdapter != null && audioAdapter.myFiles != null) {
                for (MyFile mf : audioAdapter.myFiles) {
                    // Joins the URLs in list order, e.g. two saved clips u1 and u2 give "u1,u2".
                    // With no clips the string stays empty.
                    audioUrls = StringUtils.isEmpty(audioUrls) ? mf.getFileUrl() : audioUrls + "," + mf.getFileUrl();
                }
            }
            doSendAddWorkNumber(audioUrls);
        }
    }

    private void doSendAddWorkNumber(String audioUrls) {

        // Nothing is sent while offline, and the progress dialog is never shown.
        if (!NetUtils.isConnectedMes(this)) {
            return;
        }
        showProgressDialog(false, "");
        Map<String, Object> params = new HashMap<>();
        if (showType == 1) {
            params.put("rw_money", etMoney.getText().toString().trim());
        } else {
            // lastSelectIndex has already been checked against dfList's size in checkPostData.
            GridModel df = dfList.get(lastSelectIndex);
            if (df.getId() == -1) {
                // The free-entry option sends the trimmed typed text. A preset sends its own
                // number, e.g. the half-day option sends 0.5.
                params.put("rw_nan_hour", etWorkNumber.getText().toString().trim());
            } else {
                params.put("rw_nan_hour", df.getNumber());
            }
        }
        params.put("date", postDay);
        params.put("audio_url", audioUrls);
        params.put("rw_remarks", etRemarks.getText().toString().trim());
        // 0 for a new record, otherwise the id of the record being edited.
        params.put("rw_id", rw_id);
        params.put("type", showType);//0 记工时；1 借支
        UserApi service = MyRetrofit.get(this).create(UserApi.class);
        service.addWork(NetUtils.getRequestBody(params))
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer() {
                    @Override
                    public void onSucceed(ResultModel data) {
                        if (!isFinishing()) {
                            // Only code 1 counts as success. Any other code shows the server's
                            // message and keeps the screen open so the user can retry.
                            if (data.getCode() == 1) {
                                if (file != null && file.exists() && file.isFile()) {
                                    file.delete();
                                }
                                showToast(true, data.getMessage());
                                requestSuccessful();
                            } else {
                                showToast(false, data.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        showToast(false, result);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                });

    }

    /**
     * Loads the record named by rw_id. On code 1 the result is stored in recordModel, and
     * initEditData fills the form from it.
     */
    private void getRecordWorkInfo() {
        if (!NetUtils.isConnectedMes(this)) {
            return;
        }
        showProgressDialog(false, "");
        Map<String, Object> params = new HashMap<>();
        params.put("rw_id", rw_id);

        UserApi service = MyRetrofit.get(this).create(UserApi.class);
        service.recordWorkInfo(NetUtils.getRequestBody(params))
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<RecordModel>() {
                    @Override
                    public void onSucceed(ResultModel<RecordModel> data) {
                        if (!isFinishing()) {
                            if (data.getCode() == 1) {
                                recordModel = data.getData();
                                initEditData();
                            } else {
                                showToast(false, data.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        showToast(false, result);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Deletes the record named by rw_id. It runs straight from the top bar's right button, without
     * a confirmation dialog, and on success closes the screen the same way a save does.
     */
    private void delWork() {

        if (!NetUtils.isConnectedMes(this)) {
            return;
        }
        showProgressDialog(false, "加载中...");
        Map<String, Object> params = new HashMap<>();
        params.put("rw_id", rw_id);
        UserApi service = MyRetrofit.get(this).create(UserApi.class);
        service.delWork(NetUtils.getRequestBody(params))
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer() {
                    @Override
                    public void onSucceed(ResultModel data) {
                        if (!isFinishing()) {
                            if (data.getCode() == 1) {
                                showToast(true, data.getMessage());
                                requestSuccessful();
                            } else {
                                showToast(false, data.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        showToast(false, result);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                });
    }


    /**
     * Refreshes the first page of the team list in MainActivity when that activity is still
     * registered and shows that list (a leader's has none), then closes this screen.
     */
    private void requestSuccessful() {
        MainActivity activity = (MainActivity) ActivityManager.getInstance().getActivity(MainActivity.class);
        if (activity != null && activity.getTeamUserFragment() != null) {
            activity.getTeamUserFragment().getPageData(0);
        }
        finish();
    }

    private void initDatePicker() {
        // Picking is limited to the span from startDate up to the moment the picker is built, so
        // future days cannot be chosen.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);

        datePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int y = calendar.get(Calendar.YEAR);
                // Calendar months count from 0, so 1 is added, e.g. MONTH 2 is shown and sent as
                // 3.
                int m = calendar.get(Calendar.MONTH) + 1;
                int d = calendar.get(Calendar.DAY_OF_MONTH);
                tvDate.setText(y + "年" + m + "月" + d + "日");
                postDay = y + "-" + m + "-" + d;
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setRangDate(startDate, Calendar.getInstance()).build();
        datePickerView.setDate(Calendar.getInstance());
        datePickerView.setTitleText("选择日期");

        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Defaults the shown date and postDay to today. In edit mode initEditData replaces both
        // with the saved date.
        tvDate.setText(nowYear + "年" + nowMonth + "月" + nowDay + "日");
        postDay = nowYear + "-" + nowMonth + "-" + nowDay;
        RxView.clicks(tvDate).throttleFirst(1, java.util.concurrent.TimeUnit.SECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (datePickerView != null) {
                    datePickerView.show();
                }
            }
        });
    }

    @Override
    public boolean hasPermission(String permission) {
        // Checks the permission for this process with checkCallingOrSelfPermission. clickAudio
        // uses it to decide whether to request permissions first.
        return checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void initAudio() {
        // RecordManager is a shared instance. Calling this again re-inits it and replaces every
        // listener, so the callbacks always point at this activity's views.
        recordManager = RecordManager.getInstance();
        recordManager.init(MyApplication.getInstant(), true);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);

        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                Log.d("录音状态监听 change ", "" + state);
                if (state != RecordHelper.RecordState.RECORDING) {
                    ivCreateAudio.setImageResource(R.drawable.icon_create_audio);
                }
            }

            @Override
            public void onError(String error) {
                Log.d("录音状态监听 onError ", "" + error);
                ivCreateAudio.setImageResource(R.drawable.icon_create_audio);
            }
        });

        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                Log.d("录音结果监听", "" + result);
                ivCreateAudio.setImageResource(R.drawable.icon_create_audio);
                MyFile mf = new MyFile();
                mf.setLocalPath(result.getPath());
                mf.setFile(result);
                audioAdapter.addData(mf);
            }
        });

        recordManager.setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int soundSize) {
                Log.d("声音大小监听", "" + soundSize);
                // Maps the sound level onto six icons in bands of 20, e.g. 35 falls in 21 to 40
                // and shows icon_create_audio2. 0 or below shows the idle icon.
                if (soundSize <= 0) {
                    ivCreateAudio.setImageResource(R.drawable.icon_create_audio);
                } else if (soundSize > 0 && soundSize <= 20) {
                    ivCreateAudio.setImageResource(R.drawable.icon_create_audio1);
                } else if (soundSize > 20 && soundSize <= 40) {
                    ivCreateAudio.setImageResource(R.drawable.icon_create_audio2);
                } else if (soundSize > 40 && soundSize <= 60) {
                    ivCreateAudio.setImageResource(R.drawable.icon_create_audio3);
                } else if (soundSize > 60 && soundSize <= 80) {
                    ivCreateAudio.setImageResource(R.drawable.icon_create_audio4);
                } else if (soundSize > 80) {
                    ivCreateAudio.setImageResource(R.drawable.icon_create_audio5);
                }
            }
        });
        recordManager.setRecordDataListener(new RecordDataListener() {
            @Override
            public void onData(byte[] data) {
                Log.d("音频数据监听", "000");
            }
        });


        recordManager.setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {
                Log.d("音频可视化数据监听", "zzz");

            }
        });

    }

    /**
     * Dims and disables the submit button while recording, so a save cannot start while a clip is
     * still being written. stopAudio turns it back on.
     */
    private void setSubmitView(boolean clickAble) {
        if (clickAble) {
            ivAddUser.setAlpha(1f);
            ivAddUser.setClickable(true);
            ivAddUser.setEnabled(true);
        } else {
            ivAddUser.setAlpha(0.3f);
            ivAddUser.setClickable(false);
            ivAddUser.setEnabled(false);
        }
    }

    /**
     * Without both permissions this only requests them and returns, so the user has to tap again
     * to record. Otherwise each tap toggles recording. A recorder released in onPause is set up
     * again here.
     */
    public void clickAudio() {
        // Both permissions are needed. A grant only sets up the recorder again and does not start
        // recording.
        if (!hasPermission(permission.RECORD_AUDIO) || !hasPermission(permission.WRITE_EXTERNAL_STORAGE)) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions
                    .request(
                            permission.RECORD_AUDIO,
                            permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (!granted) {
                                showToast(false, "请赋予APP录音、存储权限！");
                            } else {
                                initAudio();
                            }
                        }
                    });
            return;
        }
        // recordManager is null after onPause has called releaseAudio, so the recorder is set up
        // again here.
        if (recordManager == null) initAudio();
        if (recordManager != null) {
            RecordHelper.RecordState state = recordManager.getState();
            if (state == RecordHelper.RecordState.RECORDING) {
                stopAudio();
            } else {
                // The limit counts saved clips and new recordings together.
                if (audioAdapter != null && audioAdapter.myFiles.size() >= 3) {
                    showToast(false, "最多三个录音");
                    return;
                }
                mCount = 0;
                recordManager.start();
                // Posting with no delay makes the tip show 0s as soon as recording starts.
                mHander.post(mCounter);
                setSubmitView(false);
            }
        }
    }

    /**
     * Stops recording and the counter and re-enables submit. The saved audio_url is cleared;
     * addWorkNumber sends the URLs of the clips still in the list.
     */
    private void stopAudio() {
        mCount = 0;
        tvLYTips.setText("点击开始录音(0s/" + maxTime + "s)");
        // The clip row is shown at once, ahead of the result listener adding the new clip.
        llAudio.setVisibility(View.VISIBLE);
        if (recordManager != null) {
            recordManager.stop();
        }
        if (mHander != null) {
            mHander.removeCallbacks(mCounter);
        }
        if (recordModel != null) {
            recordModel.setAudio_url("");
        }
        setSubmitView(true);
    }

    /**
     * Stops the recorder and drops the reference, so the next clickAudio call goes through
     * initAudio again.
     */
    public void releaseAudio() {
        if (recordManager != null) {
            recordManager.stop();
            recordManager = null;
        }
    }

    private void uploadAudio() {
        // addWorkNumber calls this only when at least one clip has a local file, so the list is
        // not empty here.
        if (fileSubmits.size() > 0) {
            new UploadFileToQiNiu(this).uploadFiles(fileSubmits, new UploadFileToQiNiu.OnUploadFileCallback() {
                @Override
                public void result(int resultCode, String message, List<FileSubmit> fileSubmits) {
                    if (resultCode == 1) {
                        String urls = "";
                        for (FileSubmit fs : fileSubmits) {
                            // Only entries whose result is 1 are joined, in list order. Saved
                            // clips were marked 1 in addWorkNumber, so they are kept next to the
                            // uploaded ones.
                            if (fs.getResult() == 1) {
                                if (StringUtils.isEmpty(urls)) {
                                    urls = fs.getUrl();
                                } else {
                                    urls += "," + fs.getUrl();
                                }
                            }
                        }
                        doSendAddWorkNumber(urls);
                    } else {
                        // When the upload fails, only the message is shown and nothing is posted.
                        showToast(false, message);
                    }
                }
            });
        }
    }

    /**
     * Recording and the header player are released whenever the screen leaves the foreground. A
     * recording under way is stopped as the mic button would, so its clip is kept and submit is
     * enabled again; clickAudio sets the recorder up again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (recordManager != null && recordManager.getState() == RecordHelper.RecordState.RECORDING) {
            stopAudio();
        }
        // Runs whether or not a recording was under way.
        releaseAudio();
        releaseMediaPlayer();
    }

    /**
     * The clip list's player is released with the screen, so a clip still playing stops.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rvMediaPlayer != null) {
            rvMediaPlayer.release();
            rvMediaPlayer = null;
        }
    }


    private void initMediaPlayer() {

        try {
            mediaPlayer = new MediaPlayer();
        } catch (Exception e) {
            Log.e("mediaPlayer", " init error", e);
        }
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Preparing does not start playback; it only marks the player ready and shows
                    // the length in whole seconds, e.g. 4700 ms shows 4″.
                    playIsReady = true;
                    tvAudioTime.setText(mp.getDuration() / 1000 + "″");
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false means Android then calls the completion listener, which does
                    // nothing for this player.
                    mediaPlayer.reset();
                    return false;
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
        }
    }


    public void setAudioDataSource(String audioUrl, File audioFile) {
        if (mediaPlayer == null) {
            return;
        }
        try {

            mediaPlayer.reset();
            // The file is used only when there is no URL. A non-empty URL always wins.
            if (StringUtils.isEmpty(audioUrl) && audioFile != null) {
                // The descriptor can be closed once setDataSource returns, so try-with-resources
                // closes the stream before the asynchronous prepare.
                try (FileInputStream fis = new FileInputStream(audioFile)) {
                    mediaPlayer.setDataSource(fis.getFD());
                }
            } else {
                mediaPlayer.setDataSource(audioUrl);
            }
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("mediaPlayer", " set dataSource error", e);
        } catch (IllegalStateException e) {
            Log.e("mediaPlayer", " set dataSource error", e);
        }
    }

    /**
     * Cancels any animation loop already running, then starts a fresh one on a new Handler. Frames
     * cycle every 500 ms, so playingNumber 0, 1, 2, 3 shows frames 0, 1, 2, 0.
     */
    public void startAnim(ImageView imageView) {
        playingNumber = 0;
        if (mHanderPlay != null) {
            mHanderPlay.removeCallbacks(audioPlay);
            mHanderPlay = null;
        }
        mHanderPlay = new Handler();
        if (audioPlay != null) {
            audioPlay = null;
        }
        audioPlay = new Runnable() {
            @Override
            public void run() {
                // Reposting before drawing keeps the loop going until stopAnim or
                // releaseMediaPlayer removes it.
                mHanderPlay.postDelayed(this, 500);
                if (playingNumber % 3 == 0) {
                    imageView.setImageResource(R.drawable.icon_audio_playing0);
                } else if (playingNumber % 3 == 1) {
                    imageView.setImageResource(R.drawable.icon_audio_playing1);
                } else if (playingNumber % 3 == 2) {
                    imageView.setImageResource(R.drawable.icon_audio_playing2);
                }
                playingNumber++;
            }
        };
        mHanderPlay.removeCallbacks(audioPlay);
        mHanderPlay.postDelayed(audioPlay, 500);
    }

    public void stopAnim(ImageView imageView) {
        // Frame 2 also serves as the resting icon once playback stops.
        imageView.setImageResource(R.drawable.icon_audio_playing2);
        if (mHanderPlay != null) {
            // Removes only the current audioPlay. startAnim has already cancelled any earlier
            // loop.
            mHanderPlay.removeCallbacks(audioPlay);
        }
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mHanderPlay != null) {
            mHanderPlay.removeCallbacks(audioPlay);
        }
    }

    /**
     * A tap while anything is playing pauses it, whichever clip was tapped. Otherwise the player
     * is reset and the listeners are set again so they point at the tapped clip's ImageView.
     * The clip is prepared off the main thread; playback and the animation start in onPrepared.
     */
    private void initRecyclerViewMediaPlayer(String audioUrl, ImageView imageView) {
        if (rvMediaPlayer == null) {
            return;
        }
        if (rvMediaPlayer.isPlaying()) {
            rvMediaPlayer.pause();
            stopAnim(imageView);
            return;
        } else {
            // stop followed by reset returns the player to its idle state, so a new data source
            // can be set.
            rvMediaPlayer.stop();
            rvMediaPlayer.reset();
            rvMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    startAnim(imageView);
                }
            });

            rvMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // onError returns false, so Android also calls onCompletion, which stops the
                    // animation on this clip's icon.
                    rvMediaPlayer.reset();
                    return false;
                }
            });

            rvMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopAnim(imageView);
                }
            });

            try {
                // The tapped clip's file path is passed as the data source. Playback starts only
                // once prepareAsync reports ready in onPrepared.
                rvMediaPlayer.setDataSource(audioUrl);
                rvMediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
