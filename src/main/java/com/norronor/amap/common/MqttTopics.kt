package com.norronor.amap.common

/**
 * The app's MQTT topic tree. Message-centre notices arrive on one topic; each vehicle's dashboard
 * readings go to a topic of their own under dash/reporting, so a broker-side reader can take them
 * all with "dash/reporting/+".
 */
object MqttTopics {
    /** New-message notices (chat, comments, vehicle alarms) for the message centre. */
    const val topic_imChat = "im/chat"

    private const val TOPIC_DASH_REPORTING = "dash/reporting"

    /** The live dashboard readings of one vehicle. */
    fun getTopicDashReporting(vehicleId: String): String = "$TOPIC_DASH_REPORTING/$vehicleId"
}
