/*
 * Lets the user send a feedback text. initView wires the back button and a throttled send button.
 * addFeedback checks the text and the network, posts the text as handletext to UserApi at
 * MyRetrofit.GANK_URL, and closes the screen when the server answers with code 1.
 */
package com.zensaren.yitisaas.ui.my;

import android.widget.EditText;
import android.widget.ImageView;

import com.jakewharton.rxbinding3.view.RxView;
import com.zensaren.yitisaas.Common.Topbar;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.util.NetUtils;
import com.zensaren.yitisaas.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FeedbackActivity extends BaseActivity {

    EditText editText;
    ImageView ivAddFeedback;

    @Override
    protected void initView() {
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
        editText = findViewById(R.id.editText);
        ivAddFeedback = findViewById(R.id.ivAddFeedback);
        // throttleFirst lets the first click through and drops the others for one second, so a
        // double tap sends one request.
        RxView.clicks(ivAddFeedback)
                .throttleFirst(1, TimeUnit.SECONDS)//防止重复点击
                .subscribe(click -> addFeedback());
    }

    public void addFeedback() {
        // The text is trimmed first, so input of only spaces counts as empty and never reaches the
        // server.
        String msg = editText.getText().toString().trim();
        if (StringUtils.isEmpty(msg)) {
            showToast(false, "内容不能空");
            return;
        }
        if (!NetUtils.isConnectedMes(this)) {
            return;
        }
        // The dialog shown here is closed in onFinish.
        showProgressDialog(false,"");
        Map<String, Object> params = new HashMap<>();
        params.put("handletext", msg);
        MyRetrofit.get(this,MyRetrofit.GANK_URL).create(UserApi.class).addFeedback(NetUtils.getRequestBody(params))
                .compose(bindToLifecycle())  //不希望上传后还有response这行
                .subscribeOn(Schedulers.io()) //网络请求到子线程
                .observeOn(AndroidSchedulers.mainThread()) //先将上面执行线程切换（subscribeOn）到子线程 然后进回调（subscribe方法的几个小回调）都显示到主线程
                .subscribe(new MyConsumer() {
                    @Override
                    public void onSucceed(ResultModel model) {
                        // A response that arrives while the screen is already finishing shows
                        // nothing and does not call finish again.
                        if (isFinishing()) return;
                        if (model.getCode() == 1) {
                            showToast(true, model.getMessage());
                            finish();
                        } else {
                            showToast(false, model.getMessage());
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
        return R.layout.activity_feedback;
    }
}
