/*
 * Holds one text value as LiveData, set to a fixed string in the constructor, and getText exposes
 * it without setters.
 */
package com.zensaren.yitisaas.ui.message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MessageViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public MessageViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is 消息 fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
