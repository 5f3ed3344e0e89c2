package lib.mqtt.client.core

/** One topic (or topic filter) that MqttManager asks the MQTT service to subscribe. */
data class MqttSubscription(val topic: String)
