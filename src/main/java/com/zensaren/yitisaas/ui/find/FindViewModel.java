/*
 * Holds a LiveData text value, set to a fixed string when the model is created and exposed
 * read-only through getText.
 */
package com.zensaren.yitisaas.ui.find;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class FindViewModel extends ViewModel {

     private MutableLiveData<String> mText;

        public FindViewModel() {
             mText = new MutableLiveData<>();
             mText.setValue("This is 发现 fragment");
        }

         public LiveData<String> getText() {
        return mText;
     }
}
