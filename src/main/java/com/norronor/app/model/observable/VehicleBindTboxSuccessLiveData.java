/*
 * Singleton String channel built directly on androidx MutableLiveData, so setValue and postValue
 * are public on INSTANCE.
 */
package com.norronor.app.model.observable;

import androidx.lifecycle.MutableLiveData;

public final class VehicleBindTboxSuccessLiveData extends MutableLiveData<String> {
   public static final VehicleBindTboxSuccessLiveData INSTANCE = new VehicleBindTboxSuccessLiveData();
}
