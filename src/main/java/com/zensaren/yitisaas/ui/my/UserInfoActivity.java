/*
 * Shows the current user's avatar, name and phone, read from the app's in-memory user, and starts
 * the edits. Tapping the avatar row runs selectImage, which gets storage permission if needed and
 * opens the system image picker. The chosen image's path goes to UserImageActivity under request
 * code 8, and the URL that screen returns is shown in the avatar view. Tapping the name row opens
 * UserInfoEditActivity under request code 1, and on RESULT_OK the name is read again from the
 * current user. showImageSelect is a second route to the crop screen that uses the Album picker.
 */
package com.zensaren.yitisaas.ui.my;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;
import com.pedaily.yc.ycdialoglib.fragment.CustomDialogFragment;
import com.zensaren.yitisaas.Common.OvalImageView;
import com.zensaren.yitisaas.Common.Topbar;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.UserModel;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.util.FileUtils;
import com.zensaren.yitisaas.util.ImageUtil;
import com.zensaren.yitisaas.util.StringUtils;
import com.zensaren.yitisaas.widget.uploadqiniu.FileSubmit;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class UserInfoActivity extends BaseActivity {

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_user_info;
    }



    /**
     * These view fields are filled by UserInfoActivity_ViewBinding, which looks up each id in the
     * inflated layout.
     */
    @BindView(R.id.imageView)
    OvalImageView imageView;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.llImage)
    LinearLayout llImage;
    @BindView(R.id.llUserName)
    LinearLayout llUserName;
    @BindView(R.id.llPhone)
    LinearLayout llPhone;

    @Override
    protected void initView() {
        Topbar topbar=findViewById(R.id.topbar);
        topbar.setTitleText("个人信息");
        topbar.setTopbarClickListner(new Topbar.topbarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        // Values come from the app's in-memory current user; no request is made here. A null user
        // leaves the views as the layout defines them.
        um=MyApplication.getInstant().getSaasCureentUser();
        if(um!=null){
            // R.drawable.ic_default_tx is passed as the fallback image for the avatar.
            new ImageUtil().setImageViewUrl(this, imageView,um.getAvatar(), R.drawable.ic_default_tx);
            tvUserName.setText(um.getU_name());
            tvPhone.setText(um.getPhone());
        }
        // throttleFirst lets the first click through and drops the rest for one second. For
        // example, taps at 0 ms and 400 ms open the picker once, and a tap at 1200 ms opens it
        // again.
        RxView.clicks(llImage)//多个按钮统一处理！
                .throttleFirst(1, TimeUnit.SECONDS)//1秒钟内只允许点击1次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        clickEvent(0);
                    }
                });
        // Name row maps to clickEvent id 1, which opens the name editor.
        RxView.clicks(llUserName)//多个按钮统一处理！
                .throttleFirst(1, TimeUnit.SECONDS)//1秒钟内只允许点击1次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        clickEvent(1);
                    }
                });
        // Phone row maps to id 2, which clickEvent handles with an empty case.
        RxView.clicks(llPhone)//多个按钮统一处理！
                .throttleFirst(1, TimeUnit.SECONDS)//1秒钟内只允许点击1次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        clickEvent(2);
                    }
                });

    }

    String photoPath;

    /**
     * Kept apart from request codes 1 and 8 so onActivityResult can tell the picker result from
     * the editor and crop results.
     */
    private static final int IMG_REQUEST_CODE = 100;
    //请求存储权限
    public void selectImage() {
        // Both permissions must already be held to skip the request. If either is missing, both
        // are requested together.
        boolean hasReadPermission = hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean hasWritePermission = hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if ( hasReadPermission && hasWritePermission ) {//有权限
            //跳转到调用系统图库
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The chooser lets the user pick which app returns the image. The result comes back to
            // onActivityResult under IMG_REQUEST_CODE.
            startActivityForResult(Intent.createChooser(intent, "选择图片"),
                    IMG_REQUEST_CODE);
        } else {//没有权限
            // RxPermissions emits one Boolean that is true only when every requested permission is
            // granted; the picker opens only in that case.
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            //权限请求返回的结果，true:允许，false:拒绝
                            if(!granted){
                                showToast(false,"请赋予APP录音、存储权限！");
                            }else {
                                //跳转到调用系统图库
                                Intent intent = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(Intent.createChooser(intent, "选择图片"),
                                        IMG_REQUEST_CODE);
                            }
                        }
                    });
        }
    }
    private String[] permissions = { Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };
    //判断是否有某项权限
    @Override
    public boolean hasPermission(String permission){
        return checkCallingOrSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED;
    }
    UserModel um;
    /**
     * Id 0 starts image selection, id 1 opens the name editor under request code 1, and id 2 or
     * any other id does nothing.
     */
    private void clickEvent(int id){
        Intent intent=new Intent();
        switch (id){
            case 0:
                selectImage();
                break;
            case 1:
                intent.setClass(this,UserInfoEditActivity.class);
                startActivityForResult(intent,1);
                break;
            case 2:
                break;
        }
    }

    /**
     * Opens the Album picker with the camera entry, four columns and a limit of one image. An
     * empty result is ignored, more than one image shows a toast, and a single image with a
     * non-null path is sent to the crop screen under request code 8. Cancelling does nothing.
     */
    public void showImageSelect() {

        // 图片选择
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(4)
                .selectCount(1)
                .afterFilterVisibility(false)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction( ArrayList<AlbumFile> result) {
                            if(result!=null){
                                if(result.size()==0){

                                }else if(result.size()>1){
                                    showToast(false,"最多1张图片");
                                }else {
                                    AlbumFile albumFile = result.get(0);
                                    if (albumFile.getPath() != null) {
                                        FileSubmit fileSubmit = new FileSubmit();
                                        File file = new File(albumFile.getPath());
                                        fileSubmit.setFile(file);
                                        fileSubmit.setType(1);
                                        Intent intent = new Intent();
                                        intent.putExtra("path", fileSubmit.getFile().getPath());
                                        intent.setClass(UserInfoActivity.this, UserImageActivity.class);
                                        startActivityForResult(intent, 8);
                                    }
                                }
                            }
                     }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction( String result) {

                    }
                })
                .start();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled pick, crop or edit leaves the screen
        // unchanged.
        if(resultCode== RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The name is re-read from the shared current user because
                    // UserInfoEditActivity writes the new name there before returning.
                    um = MyApplication.getInstant().getSaasCureentUser();
                    if (um != null) {
                        tvUserName.setText(um.getU_name());
                    }
                    break;
                case 8: //头像裁剪返回
                    if (data != null) {
                        Bundle info = data.getExtras();
                        // Here "path" holds the uploaded URL that UserImageActivity put back into
                        // its intent, not the local file path.
                        String path = info.getString("path");
                        if (!StringUtils.isEmpty(path)) {
                            ImageUtil imageUtil = new ImageUtil();
                            imageUtil.setImageViewUrl(this, imageView, path);
                        }
                    }
                    break;
                case IMG_REQUEST_CODE:
                    Uri uri = data.getData();//此uri是content://formate格式的
                    //处理返回的uri 将uri转换为字符串形式的路径
                    String imagePath = FileUtils.getRealFilePathFromUri(getApplicationContext(), uri);
                    if (!StringUtils.isEmpty(imagePath)){
                        FileSubmit fileSubmit=new FileSubmit();
                        File file=new File(imagePath);
                        fileSubmit.setFile(file);
                        fileSubmit.setType(1);
                        Intent intent = new Intent();
                        // UserImageActivity reads this "path" extra as the local file to load into
                        // its crop view.
                        intent.putExtra("path", fileSubmit.getFile().getPath());
                        intent.setClass(this, UserImageActivity.class);
                        startActivityForResult(intent, 8);

                    }
                    break;
            }
        }
    }

    private CustomDialogFragment myDialog;
    /**
     * Builds a logout confirmation that cannot be closed by tapping outside it. OK calls
     * clickEvent with id 7 before closing, and cancel or the other button only closes it.
     */
    public void showMyDialog() {
        myDialog = CustomDialogFragment.create(getSupportFragmentManager())
                .setTitle("退出登录")
                .setContent("确定退出登录吗？")
                .setOkContent("确定")
                .setCancelContent("取消")
                .setDimAmount(0.2f)//黑暗度
                .setTag("dialog")
                .setCancelOutside(false)
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialogFragment.dismissDialogFragment();
                    }
                })
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickEvent(7);
                        CustomDialogFragment.dismissDialogFragment();
                    }
                })
                .setOtherListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialogFragment.dismissDialogFragment();
                    }
                });
        myDialog.show();
    }

    /**
     * Returns the launching intent unchanged with RESULT_OK and closes the screen.
     */
    private void setResult(){
        Intent intent=getIntent();
        setResult(RESULT_OK, intent);
        finish();
    }
}
