/*
 * Holds one LiveData string set to a fixed placeholder at construction; MyFragment obtains an
 * instance but never reads from it.
 */
package com.zensaren.yitisaas.ui.my;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MyViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public MyViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is 我的 fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
