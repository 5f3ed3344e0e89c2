/*
 * Runs one Paho MqttAsyncClient inside an Android Service; connect, subscribe, unsubscribe,
 * disconnect and message delivery are all run on the main thread through onMain or mainHandler.
 * onStartCommand records the client id and calls connect. connectComplete marks the link up and
 * subscribes the union of both topic lists. Each arriving message is decoded as UTF-8 on Paho's
 * thread, then posted so deliver can pass it to every listener list whose topics match. The
 * disconnecting and connectAfterDisconnect flags let a connect asked for mid-disconnect wait until
 * the disconnect ends. closeClient discards the client and clears every flag on an id change or
 * destroy.
 */
package com.yunmoxx.store.mqtt

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import library.common.util.LogUtils
import lib.mqtt.client.core.MqttManager
import mqtt.client.core.support.MqttSubscriptions
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.MqttTopic
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * The app's MQTT link over Paho. Started with the extra "clientId" (the signed-in phone), it
 * connects to the broker named by the system property "mqtt.broker", subscribes the topics held
 * by MqttManager and MqttSubscriptions, and hands each message to the listeners of the list whose
 * topics it matches, on the main thread. Paho reconnects by itself after a lost link; every
 * (re)connect subscribes the topics again.
 */
class MqttService : Service() {

    /**
     * Returned from onBind so a caller in the same process can reach this service through service.
     */
    inner class LocalBinder : Binder() {
        val service: MqttService get() = this@MqttService
    }

    private val binder = LocalBinder()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Null until getMqttClient builds it and again after closeClient; both of those synchronized
     * methods write it.
     */
    private var client: MqttAsyncClient? = null
    /**
     * Stays empty until onStartCommand receives a non-empty extra; createClient then falls back to
     * a random Paho id.
     */
    private var clientId = ""
    /**
     * True from a disconnect request until its listener fires; connectAfterDisconnect records that
     * connect was called in that window.
     */
    private var disconnecting = false
    private var connectAfterDisconnect = false

    /** True from a completed connect until the link is lost or disconnected. */
    @Volatile
    var isConnectSuccess = false
        private set

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing intent or extra gives an empty id, which leaves the current id and client in
        // place.
        val id = intent?.getStringExtra("clientId").orEmpty()
        // A new id closes the old client so getMqttClient builds one under that id. Example: extra
        // X while clientId is already X skips the close, and connect just resubscribes if linked.
        if (id.isNotEmpty() && id != clientId) {
            clientId = id
            closeClient()
        }
        connect()
        // The system will not restart the service after killing it, so a new start command is
        // needed to connect again.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        closeClient()
        super.onDestroy()
    }

    /** The Paho client, made on first use for the current client id. */
    @Synchronized
    fun getMqttClient(): MqttAsyncClient = client ?: createClient().also { client = it }

    fun getClient(): MqttAsyncClient = getMqttClient()

    /** Connects unless connected; when already connected, subscribes the known topics. */
    fun connect() = onMain {
        val c = getMqttClient()
        // Order matters: an open link only resubscribes, and a pending disconnect defers the
        // connect instead of racing it.
        when {
            c.isConnected -> subscribeTopics()
            disconnecting -> connectAfterDisconnect = true
            else -> try {
                c.connect(connectOptions(), null, object : IMqttActionListener {
                    // Success is handled by connectComplete in the client callback, which sets
                    // isConnectSuccess and subscribes.
                    override fun onSuccess(asyncActionToken: IMqttToken?) {}

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        isConnectSuccess = false
                        LogUtils.e(TAG, "connect to ${c.serverURI} failed: ${exception?.message}")
                    }
                })
            } catch (e: MqttException) {
                // Already connecting, or closed: nothing more to do here.
                LogUtils.e(TAG, "connect: ${e.message}")
            }
        }
    }

    /** Connects again, after a disconnect still under way has finished. */
    fun reconnect() = connect()

    /** Subscribes every topic of MqttManager and MqttSubscriptions. */
    fun subscribeTopics() = onMain {
        // Unlike connect, this never builds a client, so it does nothing before the first connect.
        val c = client ?: return@onMain
        val topics = allTopics()
        if (!c.isConnected || topics.isEmpty()) return@onMain
        try {
            // Paho needs one qos per topic, so the array is sized to the list. Example: two topics
            // give [1, 1].
            c.subscribe(topics.toTypedArray(), IntArray(topics.size) { QOS })
        } catch (e: MqttException) {
            LogUtils.e(TAG, "subscribe: ${e.message}")
        }
    }

    fun resubscribe() = subscribeTopics()

    /** Unsubscribes MqttSubscriptions' topics, keeping those MqttManager still wants. */
    fun unsubscribeTopics() = onMain {
        val c = client ?: return@onMain
        // Topics MqttManager still lists stay subscribed. Example: manager {a} and subscriptions
        // {a, b} unsubscribe only b.
        val kept = MqttManager.subscriptions.map { it.topic }.toSet()
        val topics = MqttSubscriptions.topics.map { it.topic }.filter { it !in kept }.distinct()
        if (!c.isConnected || topics.isEmpty()) return@onMain
        try {
            c.unsubscribe(topics.toTypedArray())
        } catch (e: MqttException) {
            LogUtils.e(TAG, "unsubscribe: ${e.message}")
        }
    }

    fun disconnect() = onMain {
        // Flags are cleared first, so a connect deferred during an earlier disconnect is cancelled
        // even when there is no link to drop.
        isConnectSuccess = false
        connectAfterDisconnect = false
        val c = client ?: return@onMain
        // With no open link there is nothing to wait for, so disconnecting stays false.
        if (!c.isConnected) return@onMain
        try {
            c.disconnect(null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) = disconnected()

                // Both outcomes end the wait, so a failed disconnect still lets a deferred connect
                // run.
                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) = disconnected()
            })
            // When the listener fires on a Paho thread, disconnected is posted to the main thread
            // and so runs only after this block has set the flag.
            disconnecting = true
        } catch (e: MqttException) {
            LogUtils.e(TAG, "disconnect: ${e.message}")
        }
    }

    private fun disconnected() = onMain {
        disconnecting = false
        if (connectAfterDisconnect) {
            connectAfterDisconnect = false
            connect()
        }
    }

    private fun createClient(): MqttAsyncClient {
        val id = clientId.ifEmpty { MqttAsyncClient.generateClientId() }
        // An unset or empty property falls back to DEFAULT_BROKER.
        val broker = System.getProperty("mqtt.broker")?.takeIf { it.isNotEmpty() } ?: DEFAULT_BROKER
        // Memory persistence keeps in-flight QoS state only in this process.
        return MqttAsyncClient(broker, id, MemoryPersistence()).apply {
            setCallback(object : MqttCallbackExtended {
                override fun connectComplete(reconnect: Boolean, serverURI: String?) {
                    isConnectSuccess = true
                    // Runs on the first connect and on Paho's automatic reconnects; a clean
                    // session drops broker-side subscriptions, so each connect subscribes again.
                    subscribeTopics()
                }

                override fun connectionLost(cause: Throwable?) {
                    isConnectSuccess = false
                    LogUtils.e(TAG, "connection lost: ${cause?.message}")
                }

                override fun messageArrived(topic: String, message: MqttMessage) {
                    // Decoded on Paho's thread, so only the string is posted to the main thread.
                    val payload = String(message.payload, Charsets.UTF_8)
                    mainHandler.post { deliver(topic, payload) }
                }

                override fun deliveryComplete(token: IMqttDeliveryToken?) {}
            })
        }
    }

    private fun connectOptions() = MqttConnectOptions().apply {
        // Clean session means the broker keeps no subscriptions across connects; automatic
        // reconnect makes Paho restore a lost link without calling connect.
        isCleanSession = true
        isAutomaticReconnect = true
        keepAliveInterval = 60
        connectionTimeout = 10
    }

    private fun deliver(topic: String, payload: String) {
        // Each list's listeners get a message at most once even if several of its topics match; a
        // message matching both lists reaches both.
        if (MqttManager.subscriptions.any { matches(it.topic, topic) }) {
            MqttManager.listeners.forEach { it(topic, payload) }
        }
        if (MqttSubscriptions.topics.any { matches(it.topic, topic) }) {
            MqttSubscriptions.topicListeners.forEach { it(topic, payload) }
        }
    }

    /**
     * A filter Paho rejects counts as no match, so one malformed topic cannot stop delivery for
     * the rest.
     */
    private fun matches(filter: String, topic: String): Boolean =
        try {
            MqttTopic.isMatched(filter, topic)
        } catch (e: IllegalArgumentException) {
            false
        }

    /**
     * Duplicates across the two lists are removed so each topic is subscribed once.
     */
    private fun allTopics(): List<String> =
        (MqttManager.subscriptions.map { it.topic } + MqttSubscriptions.topics.map { it.topic }).distinct()

    @Synchronized
    private fun closeClient() {
        val c = client ?: return
        // Cleared first so later calls build a fresh client instead of reusing the one being
        // closed.
        client = null
        isConnectSuccess = false
        disconnecting = false
        connectAfterDisconnect = false
        try {
            // Removing the callback first keeps connectionLost and late messages from the closing
            // client away from this service.
            c.setCallback(null)
            // Quiesce time 0 skips waiting for in-flight work; the disconnect itself waits at most
            // DISCONNECT_TIMEOUT_MS.
            if (c.isConnected) c.disconnectForcibly(0, DISCONNECT_TIMEOUT_MS)
            // Forced close releases the client even if work is still outstanding.
            c.close(true)
        } catch (e: MqttException) {
            LogUtils.e(TAG, "close: ${e.message}")
        }
    }

    /** Runs the block now on the main thread, or posts it there from any other thread. */
    private fun onMain(block: () -> Unit) {
        // Running inline on the main thread keeps calls made there in order; calls from other
        // threads are posted and run later.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    private companion object {
        const val TAG = "mqtt"
        const val DEFAULT_BROKER = "tcp://127.0.0.1:1883"
        const val QOS = 1
        const val DISCONNECT_TIMEOUT_MS = 1000L
    }
}
