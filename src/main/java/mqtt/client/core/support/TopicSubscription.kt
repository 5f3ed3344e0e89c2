package mqtt.client.core.support

/** One topic (or topic filter) that MqttSubscriptions asks the MQTT service to subscribe. */
data class TopicSubscription(val topic: String)
