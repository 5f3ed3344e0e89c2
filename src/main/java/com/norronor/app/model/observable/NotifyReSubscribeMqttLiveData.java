/*
 * Boolean channel shared via INSTANCE, kept apart from the bind signal with its own observers.
 */
package com.norronor.app.model.observable;

/**通知重新订阅MQTT相关的Topic*/
public final class NotifyReSubscribeMqttLiveData extends PublicMutableLiveData<Boolean> {
    public static final NotifyReSubscribeMqttLiveData INSTANCE = new NotifyReSubscribeMqttLiveData();
}
