/*
 * Lets the user crop a picture whose local path arrives in the "path" extra, then makes the crop
 * the user's avatar. Pressing the right top-bar button runs doClip, which saves the crop as a PNG
 * on external storage and queues it in fileSubmits. uploadImage then sends it through the upload
 * helper, and its callback passes the uploaded URL to updateUserInfo. When the server accepts the
 * URL, mySetResult stores it on the app's current user and returns it under "path" with RESULT_OK.
 * The fields file and fileSubmits carry state between these steps.
 */
package com.zensaren.yitisaas.ui.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.ArrayMap;

import com.github.cropbitmap.LikeQQCropView;
import com.zensaren.yitisaas.Common.Topbar;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.entity.UserModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.util.ImageUtil;
import com.zensaren.yitisaas.util.NetUtils;
import com.zensaren.yitisaas.widget.uploadqiniu.FileSubmit;
import com.zensaren.yitisaas.widget.uploadqiniu.UploadFileToQiNiu;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserImageActivity extends BaseActivity {

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_user_image_edit;
    }



    /**
     * Crop view; initView loads the incoming picture into it using the screen width, and doClip
     * reads the crop back from it.
     */
    LikeQQCropView likeView;
    /**
     * The saved crop file, kept here so the success handler of the update request can delete it.
     */
    File file;
    UserModel um;
    @Override
    protected void initView() {
        Topbar topbar=findViewById(R.id.topbar);

        topbar.setTitleText("设置头像");
        topbar.setRightButtonText("完成");
        topbar.setTopbarClickListner(new Topbar.topbarClickListener() {
            @Override
            public void leftClick() {
                clickEvent(0);
            }

            @Override
            public void rightClick() {
                clickEvent(1);
            }
        });
        likeView=findViewById(R.id.likeView);

        final String path = getIntent().getStringExtra("path");
        new File(path);
        likeView.setBitmapForWidth(path,MyApplication.getInstant().getScreenWidth());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        data.getExtras();

    }

    //当用户确认剪切
    public void doClip() {
        // The output path is fixed, so each press overwrites the previous crop file.
        Bitmap bitmap = likeView.clip();
        String path=Environment.getExternalStorageDirectory() + "/qqq.png";
        ImageUtil imageUtil=new ImageUtil();
        // If saving fails, only a toast is shown and nothing is uploaded.
        if(!imageUtil.saveBitmapToImage(path, bitmap)){
            showToast(false,"剪切失败！");
        }else {
            file = new File(Environment.getExternalStorageDirectory() + "/qqq.png");
            if (file.exists()) {
                FileSubmit fileSubmit = new FileSubmit();
                fileSubmit.setFile(file);
                fileSubmit.setType(1);
                // Only this crop goes up, not those of earlier presses.
                fileSubmits = new ArrayList<>();
                fileSubmits.add(fileSubmit);
                uploadImage();
            }
        }
    }

    /**
     * Files handed to the uploader; doClip replaces the whole list on each press.
     */
    List<FileSubmit> fileSubmits = new ArrayList<>();

    private void uploadImage(){
        // With an empty list the uploader is not called and nothing else happens.
        if(fileSubmits.size()>0){
            new UploadFileToQiNiu(this).uploadFiles(fileSubmits, new UploadFileToQiNiu.OnUploadFileCallback() {
                @Override
                public void result(int code, String mes, List<FileSubmit> list) {
                    // Code 1 means the upload batch worked. Each entry with result 1 and type 1
                    // sends one update request, so with the single entry doClip queues there is at
                    // most one request.
                    if(code==1){
                        for(FileSubmit fileSubmit:list){
                            if(fileSubmit.getResult()==1&&fileSubmit.getType()==1){
                                updateUserInfo(fileSubmit.getUrl());
                            }
                        }
                    }else {
                        showToast(false, mes);
                    }
                }
            });
        }
    }

    String imagesUrl="";
    private void updateUserInfo(final String avatarUrl) {
        // When there is no connection, no request is made and the progress dialog is not opened.
        if(NetUtils.isConnectedMes(this)){
            showProgressDialog(false, "加载中...");
            // The request body carries a single key, "avatar", set to the uploaded URL.
            Map<String,Object> maps=new ArrayMap<>();
            maps.put("avatar",avatarUrl);
            UserApi api = MyRetrofit.get(this).create(UserApi.class);
            // The request is tied to the activity lifecycle, runs on the io scheduler and delivers
            // its result on the main thread, so the handlers below may touch views.
            api.updateInfo(NetUtils.getRequestBody(maps))
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer() {
                        @Override
                        public void onSucceed(ResultModel data) {
                            // Server code 1 is success. Only then is the local crop deleted and
                            // the result returned, so a rejected update keeps the user on this
                            // screen.
                            if(data.getCode()==1){
                                showToast(true, data.getMsg());
                                if(file!=null&&file.exists()){
                                    file.delete();
                                }
                                mySetResult(avatarUrl);
                            }else {
                                showToast(false, data.getMsg());
                            }
                        }
                        @Override
                        public void onFailure(String errorMsg) {
                            showToast(false, errorMsg);
                        }
                        @Override
                        public void onFinish() {
                            // Closes the dialog opened before the request was sent.
                            dismissProgressDialog();
                        }
                    });
        }
    }
    /**
     * Ids come from the top bar: 0 (left) closes without a result, 1 (right) crops and uploads;
     * other ids do nothing.
     */
    public void clickEvent(int id){
        switch (id){

            case 0:
                finish();
                break;
            case 1:
                doClip();
                break;
        }
    }


    /**
     * Writes the new URL into the shared current user before finishing, so screens that read it
     * see the new avatar. The launching intent is reused with its "path" extra overwritten by the
     * URL.
     */
    public void mySetResult(String path){

        MyApplication.getInstant().getSaasCureentUser().setAvatar(path);
        Intent intent=getIntent();
        intent.putExtra("path",path);
        setResult(RESULT_OK,intent);
        finish();
    }


}
