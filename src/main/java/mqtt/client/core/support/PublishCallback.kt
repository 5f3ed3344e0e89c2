package mqtt.client.core.support

import com.yunmoxx.store.mqtt.MqttService
import library.common.util.LogUtils
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken

/**
 * Result of one publish through the service's client. A failure logs the cause and, when the
 * link has dropped, asks the service to connect again.
 */
class PublishCallback(private val service: MqttService) : IMqttActionListener {
    override fun onSuccess(asyncActionToken: IMqttToken?) {
        LogUtils.i(TAG, "published to ${asyncActionToken?.topics?.joinToString()}")
    }

    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
        LogUtils.e(TAG, "publish failed: ${exception?.message}")
        if (!service.getMqttClient().isConnected) service.reconnect()
    }

    private companion object {
        const val TAG = "mqtt"
    }
}
