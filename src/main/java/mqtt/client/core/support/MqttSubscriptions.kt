package mqtt.client.core.support

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The vehicle pages' MQTT topics and their listeners. The MQTT service subscribes these next to
 * MqttManager's, and hands each message on one of these topics to every topic listener on the
 * main thread as (topic, payload).
 */
object MqttSubscriptions {
    val topics: MutableList<TopicSubscription> = CopyOnWriteArrayList()
    val topicListeners: MutableList<(topic: String, payload: String) -> String> = CopyOnWriteArrayList()

    /** Adds the subscription unless its topic is already there. */
    fun subscribe(subscription: TopicSubscription) {
        if (topics.none { it.topic == subscription.topic }) topics.add(subscription)
    }
}
