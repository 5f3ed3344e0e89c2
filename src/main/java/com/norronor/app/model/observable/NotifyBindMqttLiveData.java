/*
 * Process-wide Boolean channel; every caller posts and observes through the one INSTANCE.
 */
package com.norronor.app.model.observable;

/**绑定MQTT通知，需要实现下快速的通知已绑定，然后其他人通过这个绑定实现相关的Topic订阅*/
public final class NotifyBindMqttLiveData extends PublicMutableLiveData<Boolean> {
    public static final NotifyBindMqttLiveData INSTANCE = new NotifyBindMqttLiveData();
}
