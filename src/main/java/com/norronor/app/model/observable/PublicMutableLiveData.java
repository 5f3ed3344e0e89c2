package com.norronor.app.model.observable;

import androidx.lifecycle.MutableLiveData;

/**
 * Base of the app-wide LiveData singletons that Java declares: any class may post to them.
 */
public class PublicMutableLiveData<T> extends MutableLiveData<T> {
    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
