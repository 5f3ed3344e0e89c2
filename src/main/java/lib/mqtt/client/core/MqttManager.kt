package lib.mqtt.client.core

import java.util.concurrent.CopyOnWriteArrayList

/**
 * App-wide MQTT topics and their listeners. The MQTT service subscribes every subscription here
 * once connected, and hands each message on one of these topics to every listener on the main
 * thread as (topic, payload).
 */
object MqttManager {
    val subscriptions: MutableList<MqttSubscription> = CopyOnWriteArrayList()
    val listeners: MutableList<(topic: String, payload: String) -> String> = CopyOnWriteArrayList()

    /** Adds the subscription unless its topic is already there. */
    fun subscribe(subscription: MqttSubscription) {
        if (subscriptions.none { it.topic == subscription.topic }) subscriptions.add(subscription)
    }
}
