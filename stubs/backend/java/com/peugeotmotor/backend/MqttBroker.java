package com.peugeotmotor.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.moquette.broker.ClientDescriptor;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The MQTT side of the replacement backend: a Moquette broker on 127.0.0.1 (a free port), started by
 * start() for runs and tests, which points the app's setting mqtt.broker at it. Through it the
 * backend tells the apps of each new chat message and notice on "im/chat" (every app subscribes
 * that one topic and then asks for its unread counts), and takes the dashboards an app reads over
 * its meter link and reports on "dash/reporting/{vehicleId}": their values become the vehicle's
 * parameter values, which other phones of the vehicle read from api/vehicle/{id}/data-list.
 */
public final class MqttBroker {
    static final String TOPIC_IM_CHAT = "im/chat";
    static final String TOPIC_DASH_REPORTING = "dash/reporting/";

    private final Backend backend;
    private Server server;
    private String pointed;
    private int port;
    /** Each client's topic filters, as it subscribed them. */
    private final Map<String, List<String>> subscriptions = new ConcurrentHashMap<>();

    MqttBroker(Backend backend) {
        this.backend = backend;
    }

    /** Starts the broker on a free port of this machine and sets the setting mqtt.broker to it; stop() clears it. */
    public synchronized MqttBroker start() {
        if (server != null) return this;
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        port = freePort();
        p.setProperty("port", String.valueOf(port));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        Server s = new Server();
        try {
            s.startServer(new MemoryConfig(p), List.of(new Listener()));
        } catch (IOException e) {
            throw new IllegalStateException("the MQTT broker could not start", e);
        }
        server = s;
        pointed = url();
        System.setProperty("mqtt.broker", pointed);
        return this;
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException("no free port for the MQTT broker", e);
        }
    }

    /** The broker's address as the app's setting mqtt.broker takes it: "tcp://127.0.0.1:PORT". */
    public synchronized String url() {
        return server == null ? null : "tcp://127.0.0.1:" + port;
    }

    public synchronized void stop() {
        if (server == null) return;
        if (pointed.equals(System.getProperty("mqtt.broker"))) System.clearProperty("mqtt.broker");
        server.stopServer();
        server = null;
        subscriptions.clear();
    }

    /** The ids of the clients connected now. */
    public synchronized List<String> clients() {
        List<String> ids = new ArrayList<>();
        if (server != null) for (ClientDescriptor c : server.listConnectedClients()) ids.add(c.getClientID());
        return ids;
    }

    /** The topic filters the client has subscribed, in order, repeats included. */
    public List<String> subscriptions(String clientId) {
        return new ArrayList<>(subscriptions.getOrDefault(clientId, List.of()));
    }

    /** Tells the apps on "im/chat" that a message or notice for the account went out; nothing while no broker runs. */
    void newMessage(String customerId, String kind, String content) {
        publish(TOPIC_IM_CHAT, J.o("customerId", customerId, "type", kind, "content", content, "createTime", J.now()));
    }

    synchronized void publish(String topic, JsonObject payload) {
        if (server == null) return;
        byte[] bytes = J.GSON.toJson(payload).getBytes(StandardCharsets.UTF_8);
        server.internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false).qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(bytes)).build(), "backend");
    }

    /**
     * A dashboard report: each value whose key is the code of one of the vehicle's parameters becomes
     * that parameter's value. A report that is not a JSON object, names no vehicle of the backend, or
     * comes from another device than the one bound to the vehicle (its "equipmentCode") changes nothing.
     */
    static void dashReport(Store st, String vehicleId, String text) {
        JsonObject v = st.row("vehicles", vehicleId);
        JsonObject report;
        try {
            report = J.parse(text);
        } catch (RuntimeException e) {
            return;
        }
        if (v == null || report == null) return;
        String device = J.s(report, "equipmentCode");
        if (device != null && !device.equals(J.s(v, "dbId"))) return;
        for (JsonObject p : J.objects(J.a(v, "params"))) {
            JsonElement value = report.get(J.s(p, "code", ""));
            if (value != null && !value.isJsonNull()) p.addProperty("valueShow", value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
    }

    private final class Listener extends AbstractInterceptHandler {
        @Override
        public String getID() {
            return "backend";
        }

        @Override
        public void onSubscribe(InterceptSubscribeMessage msg) {
            subscriptions.computeIfAbsent(msg.getClientID(), k -> new CopyOnWriteArrayList<>()).add(msg.getTopicFilter());
        }

        @Override
        public void onPublish(InterceptPublishMessage msg) {
            String topic = msg.getTopicName();
            if (!topic.startsWith(TOPIC_DASH_REPORTING)) return;
            String text = msg.getPayload().toString(StandardCharsets.UTF_8);
            String vehicleId = topic.substring(TOPIC_DASH_REPORTING.length());
            backend.run(() -> dashReport(backend.store, vehicleId, text));
        }

        @Override
        public void onSessionLoopError(Throwable error) {
            error.printStackTrace();
        }
    }
}
