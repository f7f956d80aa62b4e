/*
 * Uploads a list of FileSubmit entries to Qiniu storage. uploadFiles stores the list and callback,
 * then asks the app server for an upload token through Retrofit. When the token arrives, each
 * entry's file is uploaded with an UploadManager. The uploader records a result and hash url in
 * each entry and counts answers, calling the callback once every entry has counted. The list,
 * callback, token and counter are shared fields, so a new uploadFiles call replaces those of a
 * batch still running. One progress dialog is reused for both the token request and the upload.
 */
package com.zensaren.yitisaas.widget.uploadqiniu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.RecordWorkApi;
import com.zensaren.yitisaas.util.NetUtils;
import com.zensaren.yitisaas.util.StringUtils;
import com.zensaren.yitisaas.widget.MyProgressDialog;

import es.dmoral.toasty.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadFileToQiNiu {

    Context context;
    private Dialog dialog;


    /**
     * Built once in init; each batch creates its own UploadManager from it.
     */
    Configuration config;
    UploadManager uploadManager;

    List<FileSubmit> fileSubmits;
    QiNiuToken qiNiuToken;

    OnUploadFileCallback onUploadFileCallback;

    /**
     * code 0 means the batch failed before any upload; here the list is the caller's empty input
     * or null. code 1 means every entry has answered, and the per-file outcome is in each entry.
     */
    public interface OnUploadFileCallback {
        void result(int code, String msg,List<FileSubmit> fileSubmits);

    }

    public UploadFileToQiNiu(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        // The setting yitisaas.upload ("host:port") sends uploads to that host over http.
        String upHost = System.getProperty("yitisaas.upload");
        Configuration.Builder builder = new Configuration.Builder()
                .connectTimeout(10)
                .useHttps(upHost == null)
                .responseTimeout(60);
        // Without the property the builder's default zone is used; with it, a FixedZone holding
        // that one host.
        config = (upHost == null ? builder : builder.zone(new FixedZone(new String[]{upHost}))).build();
    }

    public void uploadFiles(List<FileSubmit> fileSubmits,OnUploadFileCallback onUploadFileCallback) {
        this.onUploadFileCallback=onUploadFileCallback;
        this.fileSubmits=fileSubmits;
        // An empty or null list gets code 0 at once, with no token request and no dialog. The
        // callback is called without a null check.
        if (fileSubmits == null || fileSubmits.size() == 0) {
            onUploadFileCallback.result(0,"上传文件不能为空",fileSubmits);
            return;
        }
        getQiNiuToken();
    }

    /**
     * Counts skipped entries and answered uploads alike; the batch ends when it equals
     * fileSubmits.size().
     */
    int uploadCompleteCount;

    private void uploadFileQiNiu() {
        uploadCompleteCount=0;
        uploadManager = new UploadManager(config, 3);

        // Re-shows the same dialog with the upload text in place of the loading text.
        showProgressDialog(false, "数据上传中...");
        for (FileSubmit fileSubmit : fileSubmits) {
            // An entry without a file counts as done; when it is the last one to count (every
            // entry without a file, say), result is called from here.
            if (fileSubmit.getFile() == null) {
                uploadCompleteCount++;
                if (uploadCompleteCount==fileSubmits.size()){
                    dismissProgressDialog();
                    onUploadFileCallback.result(1,"上传完成",fileSubmits);
                }
                continue;
            }
            uploadManager.put(fileSubmit.getFile(), null, qiNiuToken.getToken(), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo responseInfo, JSONObject response) {
                    uploadCompleteCount++;
                    // Example: with three entries, one without a file, the loop counts 1, and the
                    // two upload answers bring it to 2 and then 3. Only the third step calls
                    // result.
                    if (responseInfo.isOK()) {
                        try {
                            fileSubmit.setResult(1);
                            String url = response.getString("hash");
                            fileSubmit.setUrl(url);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        // A failed upload is marked 0 but still counts, so the batch result is 1
                        // even when some files failed; callers must check each entry.
                        fileSubmit.setResult(0);
                    }

                    if (uploadCompleteCount==fileSubmits.size()){
                        // The progress dialog stays up until the last upload has answered.
                        dismissProgressDialog();
                        onUploadFileCallback.result(1,"上传完成",fileSubmits);
                    }

                }
            }, null);
        }

    }

    /**
     * One dialog is kept; an existing one is dismissed first so the new message and cancel
     * settings apply before it shows again.
     */
    private void showProgressDialog(boolean cancelable, String msg) {
        if (dialog == null) {
            dialog = new MyProgressDialog(context).init(cancelable, msg);
        } else {
            dialog.dismiss();
        }
        setMessage(msg);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    private void setMessage(String msg) {
        if (dialog != null) {
            // The text view is found through the dialog itself, because the MyProgressDialog that
            // built it is not kept.
            TextView tv_load_dialog = dialog.findViewById(R.id.tv_load_dialog);
            if (!StringUtils.isEmpty(msg)) {
                tv_load_dialog.setText(msg);
                tv_load_dialog.setVisibility(View.VISIBLE);
            } else {
                tv_load_dialog.setText("");
                tv_load_dialog.setVisibility(View.GONE);
            }
        }
    }

    private void cencelProgressDialog() {

        if (dialog != null) {
            dialog.cancel();
        }


    }
    private void dismissProgressDialog() {
        // The isShowing check keeps repeated dismiss calls harmless; the failure and finish
        // callbacks can both reach here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    private void getQiNiuToken() {
        // With no connection, no request is made and the callback gets code 0, as a failed request
        // does; NetUtils has already told the user why.
        if (NetUtils.isConnectedMes(context)) {
            showProgressDialog(false, "加载中....");
            Map<String, Object> map = new HashMap<>();
            // The request body carries the token of the current logged-in user.
            map.put("token", MyApplication.getInstant().getSaasCureentUser().getToken());
            RecordWorkApi recordWorkApi = MyRetrofit.get(context).create(RecordWorkApi.class);
            recordWorkApi.getQiNiuToken(NetUtils.getRequestBody(map))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer<QiNiuToken>() {

                @Override
                public void onSucceed(ResultModel<QiNiuToken> json) {
                    // A server code of 1 means the token is usable; any other code ends the batch
                    // with code 0 and a null list.
                    if (json.getCode() == 1) {
                        qiNiuToken = json.getData();
                        uploadFileQiNiu();
                    } else {
                        // The caller is told before the dialog closes, then the server's message
                        // is shown as an error toast.
                        onUploadFileCallback.result(0,"获取上传凭证失败",null);
                        dismissProgressDialog();
                        showToast(false, json.getMsg());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    onUploadFileCallback.result(0,"获取上传凭证失败",null);
                    dismissProgressDialog();
                }

                @Override
                public void onFinish() {
                    dismissProgressDialog();
                }
            });
        } else {
            onUploadFileCallback.result(0,"获取上传凭证失败",null);
        }
    }

    /**
     * desc 以Toasty样式显示提示
     *
     * @param isSuccess
     * @param msg
     */
    private void showToast(boolean isSuccess, String msg) {
        // An empty message shows no toast; other text is trimmed before display.
        if (StringUtils.isEmpty(msg)) {
            return;
        }

        if (isSuccess) {
            Toasty.success(context, msg.trim()).show();
        } else {
            Toasty.error(context, msg.trim()).show();
        }

    }
}
