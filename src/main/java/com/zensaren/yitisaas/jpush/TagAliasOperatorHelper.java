/*
 * Receives the outcome of JPush tag, tag-check, alias and mobile-number operations and writes each
 * one to the Android log under a single tag. Each log line includes the operation's sequence
 * number and error code. The class keeps no state and changes nothing.
 */
package com.zensaren.yitisaas.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;

/**
 * Handles the results of JPush tag, alias and mobile-number operations: each is logged.
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "JIGUANG-TagAliasHelper";

    private static TagAliasOperatorHelper mInstance;

    private TagAliasOperatorHelper() {
    }

    /**
     * Created on the first call and reused afterwards; the constructor is private, so this is the
     * only way to get an instance.
     */
    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            mInstance = new TagAliasOperatorHelper();
        }
        return mInstance;
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.i(TAG, "tag result, sequence:" + jPushMessage.getSequence()
                + ", errorCode:" + jPushMessage.getErrorCode() + ", tags:" + jPushMessage.getTags());
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.i(TAG, "check tag result, sequence:" + jPushMessage.getSequence()
                + ", errorCode:" + jPushMessage.getErrorCode() + ", checkTag:" + jPushMessage.getCheckTag()
                + ", bind:" + jPushMessage.getTagCheckStateResult());
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // The sequence is the number passed when the alias operation was started, so each log line
        // can be paired with its request.
        Log.i(TAG, "alias result, sequence:" + jPushMessage.getSequence()
                + ", errorCode:" + jPushMessage.getErrorCode() + ", alias:" + jPushMessage.getAlias());
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.i(TAG, "mobile number result, sequence:" + jPushMessage.getSequence()
                + ", errorCode:" + jPushMessage.getErrorCode() + ", mobileNumber:" + jPushMessage.getMobileNumber());
    }
}
