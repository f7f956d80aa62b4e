/*
 * Edits the user's name. The field is prefilled from the app's current user, and the right top-bar
 * button runs doEdit, which trims the text and rejects an empty result. updateUserInfo then sends
 * it as "u_name". When the server returns code 1, mySetResult writes the name into the current
 * user, returns it under "userName" with RESULT_OK and closes the screen.
 */
package com.zensaren.yitisaas.ui.my;

import android.content.Intent;
import android.util.ArrayMap;
import android.widget.EditText;

import butterknife.BindView;

import com.zensaren.yitisaas.Common.Topbar;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.entity.UserModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.util.NetUtils;
import com.zensaren.yitisaas.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class UserInfoEditActivity extends BaseActivity {

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_user_info_edit;
    }



    @BindView(R.id.editText)
    EditText editText;

    @Override
    protected void initView() {
        Topbar topbar=findViewById(R.id.topbar);

        topbar.setTitleText("设置名字");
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
        // A null current user leaves the field empty.
        um=MyApplication.getInstant().getSaasCureentUser();
        if(um!=null){
            editText.setText(um.getU_name());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        data.getExtras();

    }

    UserModel um;
    //当用户确认修改名字
    public void doEdit() {
        // Trimming means "  abc " is sent as "abc", and whitespace-only input becomes empty, so it
        // is stopped with a toast.
        String userName=editText.getText().toString().trim();
        if(StringUtils.isEmpty(userName)){
            showToast(false,"请输入名字");
            return;
        }
        updateUserInfo(userName);
    }

    public void clickEvent(int id){
        switch (id){

            case 0:
                finish();
                break;
            case 1:
                doEdit();
                break;
        }
    }



    private void updateUserInfo(final String userName) {
        // Without a connection nothing is sent and the screen stays open.
        if(NetUtils.isConnectedMes(this)){
            showProgressDialog(false, "加载中...");
            Map<String,Object> maps=new ArrayMap<>();
            // The body carries only "u_name"; no other user field is sent.
            maps.put("u_name",userName);
            UserApi api = MyRetrofit.get(this).create(UserApi.class);
            api.updateInfo(NetUtils.getRequestBody(maps))
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer() {
                        @Override
                        public void onSucceed(ResultModel data) {
                            // Any other code shows the server's message and keeps the screen open
                            // so the user can try again.
                            if(data.getCode()==1){
                                showToast(true, data.getMsg());
                                mySetResult(userName);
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
                            dismissProgressDialog();
                        }
                    });
        }
    }

    public void mySetResult(String userName){
        Intent intent=getIntent();
        intent.putExtra("userName",userName);
        // Updating the shared current user is what lets UserInfoActivity show the new name, since
        // it re-reads from there rather than from the "userName" extra.
        MyApplication.getInstant().getSaasCureentUser().setU_name(userName);
        setResult(RESULT_OK,intent);
        finish();
    }


}
