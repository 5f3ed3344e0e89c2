/*
 * Stand-in for the vehicle's meter (the dashboard device), run on this machine: the device the app
 * links to over Wi-Fi (TCP) and Bluetooth LE, updates and sends phone notifications to. It
 *  - keeps an access point (SSID, passphrase, BSSID) in range of the phone: when the app asks
 *    Android for a Wi-Fi network whose specifier names that SSID and passphrase, the phone's Wi-Fi
 *    (Robolectric's connectivity shadow) reports the network available;
 *  - answers on its TCP link (127.0.0.1:meter.port) the frames the app sends, in the app's frame
 *    layout (see MeterFrames), as the meter's firmware does: real data, the time, device info, the
 *    administrator challenge, file MD5s and file writes, notifications and the cast's screen switch;
 *  - takes firmware packages over its OTA port (meter.ota.port) in the vendor socket SDK's format
 *    (see stubs/java/app/socket/SocketManager.java).
 * As the phone's system, it also lets the app bind its own services (linkServicesBindable).
 * Its Bluetooth LE side is MeterBle. pointApp() sets the settings meter.host, meter.port and meter.ota.port; stop() clears them.
 */
package com.peugeotmotor.meter;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

public class MeterSimulator {
    /** The meter's access point and identity, as printed on its QR code. */
    public String ssid = "M1-METER-1001";
    public String pass = "meter1001";
    public String bssid = "02:00:00:00:10:01";
    public String productModel = "prod-1";
    /** The meter's Bluetooth LE address and advertised name (see MeterBle). */
    public String bleAddress = "02:00:00:00:10:02";
    public String machineId = bleAddress.replace(":", ""); // its Bluetooth address, which the app keeps as the meter last linked
    public String bleName = "SmartBT-1001";
    /** Whether the meter is switched on: its Wi-Fi in range and its link answering. */
    public volatile boolean poweredOn = true;

    /** Real-data records by key: what the meter measures now. */
    public final Map<Integer, byte[]> realData = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Device-info records by key (model number 1, hardware 2, firmware 4, id 7). */
    public final Map<Integer, byte[]> deviceInfo = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Whether the meter's second disk needs formatting (device info record 4 = 0xFF). */
    public volatile boolean secondDiskUnformatted = false;
    /** The CRC version the meter checks the administrator answer with (1 CRC-32, 2 CRC-32C). */
    public volatile int crcVersion = 2;
    /** Files on the meter's disks, by "disk/id" (disk 0xFF is the main disk). */
    public final Map<String, byte[]> files = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The time the app last set, as its 7 bytes (year hi, year lo, month, day, h, m, s). */
    public volatile byte[] clock;
    /** Every frame's instruction received on the link, in order. */
    public final List<Integer> received = new CopyOnWriteArrayList<>();
    /** Notifications shown (0xA5) and cleared (0xA6): "A5 package|title|message". */
    public final List<String> notifications = new CopyOnWriteArrayList<>();
    /** Firmware packages taken over the OTA port: "type name size". */
    public final List<String> otaPackages = new CopyOnWriteArrayList<>();
    /** A status byte and message the OTA port answers the next END with instead of success. */
    public volatile String otaFailure;
    /** When set, the meter refuses to start writing a file (no room left). */
    public volatile boolean diskFull;
    public volatile boolean administrator;
    public volatile int formatCount;

    private final ServerSocket linkServer;
    private final ServerSocket otaServer;
    private final List<Socket> open = new CopyOnWriteArrayList<>();
    private final Map<String, String> pointed = new HashMap<>();
    private final Random random = new Random();
    private byte[] challenge = new byte[16];
    private volatile boolean stopped;
    private byte[] writing;
    private String writingKey;
    private ByteArrayOutputStream written;
    private Handler wifiHandler;
    private MeterBle ble;
    private Runnable wifiScan;
    private final Set<Object> announced = Collections.newSetFromMap(new java.util.WeakHashMap<>());

    private MeterSimulator() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        linkServer = new ServerSocket(0, 10, loopback);
        otaServer = new ServerSocket(0, 10, loopback);
        // Model 1, hardware 2, firmware 0x0103 (shown "0259"), id 1001.
        deviceInfo.put(1, new byte[]{0x00, 0x01});
        deviceInfo.put(2, new byte[]{0x00, 0x02});
        deviceInfo.put(4, new byte[]{0x01, 0x03});
        deviceInfo.put(7, new byte[]{0x00, 0x00, 0x03, (byte) 0xE9});
        // Speed 42 km/h, rpm 3500, fuel 58 %, voltage 13.1 V (in 0.1 V), coolant 86 C, odometer 8400 km.
        realData.put(0x02, new byte[]{42});
        realData.put(0x03, new byte[]{0x0D, (byte) 0xAC});
        realData.put(0x05, new byte[]{58});
        realData.put(0x06, new byte[]{(byte) 131});
        realData.put(0x07, new byte[]{86});
        realData.put(0x0A, new byte[]{0x00, 0x00, 0x20, (byte) 0xD0});
        thread("meter-link", () -> accept(linkServer, this::serveLink));
        thread("meter-ota", () -> accept(otaServer, this::serveOta));
    }

    public static MeterSimulator start() {
        try {
            return new MeterSimulator();
        } catch (IOException e) {
            throw new IllegalStateException("meter simulator could not start", e);
        }
    }

    public int linkPort() {
        return linkServer.getLocalPort();
    }

    public int otaPort() {
        return otaServer.getLocalPort();
    }

    /** The text of the meter's Wi-Fi QR code, as QrCodeDelegate reads it. */
    public String wifiQrText() {
        return "http://meter.qr/?Wifi=" + ssid + "#" + pass + "#" + bssid.replace(":", "") + "&MachineID=" + machineId + "&ProductID=" + productModel;
    }

    /** The text of the meter's Bluetooth QR code, as QrCodeDelegate reads it. */
    public String bleQrText() {
        return "http://meter.qr/?Bt=" + bleAddress.replace(":", "") + "#" + pass + "&MachineID=" + machineId + "&ProductID=" + productModel;
    }

    /** Points the app at this meter (meter.host, meter.port, meter.ota.port) and puts its Wi-Fi and Bluetooth in the phone's range. */
    public MeterSimulator pointApp(Context context) {
        pointed.put("meter.host", "127.0.0.1");
        pointed.put("meter.port", String.valueOf(linkPort()));
        pointed.put("meter.ota.port", String.valueOf(otaPort()));
        pointed.forEach(System::setProperty);
        wifiInRange(context);
        ble = MeterBle.inRange(this);
        linkServicesBindable(context);
        return this;
    }

    /**
     * As Android does, a bind to one of the app's own services (those the manifest declares that
     * the app itself may bind) creates it once and hands every caller its binder; Robolectric
     * alone answers a bind with no binder.
     */
    @SuppressWarnings("unchecked")
    private static void linkServicesBindable(Context context) {
        Application app = (Application) context.getApplicationContext();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
            for (ServiceInfo declared : info.services == null ? new ServiceInfo[0] : info.services) {
                if (declared.permission != null) continue; // bound by the system only (e.g. a notification listener)
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(declared.name);
                Service service = Robolectric.buildService(type).create().get();
                Intent intent = new Intent(app, type);
                Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        stopped = true;
        pointed.forEach((k, v) -> {
            if (v.equals(System.getProperty(k))) System.clearProperty(k);
        });
        if (wifiHandler != null) wifiHandler.removeCallbacks(wifiScan);
        if (ble != null) ble.stop();
        close(linkServer);
        close(otaServer);
        for (Socket s : open) close(s);
    }

    /** Switches the meter off (its link drops, its Wi-Fi goes) or on. */
    public void setPoweredOn(boolean on) {
        poweredOn = on;
        if (!on) {
            for (Socket s : open) close(s);
        }
    }

    // ---- the phone's Wi-Fi: joins the meter's access point when the app asks for it

    private void wifiInRange(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = Shadow.extract(cm);
        wifiHandler = new Handler(Looper.getMainLooper());
        wifiScan = new Runnable() {
            @Override
            public void run() {
                if (stopped) return;
                if (poweredOn) {
                    for (Map.Entry<ConnectivityManager.NetworkCallback, NetworkRequest> e : requests().entrySet()) {
                        if (!announced.contains(e.getKey()) && asksForThisMeter(e.getValue())) {
                            announced.add(e.getKey());
                            Network network = ShadowNetwork.newInstance(100 + announced.size());
                            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
                            ((ShadowNetworkCapabilities) Shadow.extract(caps)).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                            shadow.setNetworkCapabilities(network, caps);
                            e.getKey().onAvailable(network);
                        }
                    }
                }
                wifiHandler.postDelayed(this, 200);
            }
        };
        wifiHandler.postDelayed(wifiScan, 200);
    }

    /** The app's pending network requests, read from the connectivity shadow's registrations. */
    @SuppressWarnings("unchecked")
    private static Map<ConnectivityManager.NetworkCallback, NetworkRequest> requests() {
        Map<ConnectivityManager.NetworkCallback, NetworkRequest> out = new LinkedHashMap<>();
        try {
            Field f = ShadowConnectivityManager.class.getDeclaredField("networkCallbacks");
            f.setAccessible(true);
            Map<ConnectivityManager.NetworkCallback, Object> regs = (Map<ConnectivityManager.NetworkCallback, Object>) f.get(null);
            for (Map.Entry<ConnectivityManager.NetworkCallback, Object> e : new ArrayList<>(regs.entrySet())) {
                Field rf = e.getValue().getClass().getDeclaredField("request");
                rf.setAccessible(true);
                out.put(e.getKey(), (NetworkRequest) rf.get(e.getValue()));
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Read again on the next round.
        }
        return out;
    }

    private boolean asksForThisMeter(NetworkRequest request) {
        if (request == null || !request.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return false;
        if (!(request.getNetworkSpecifier() instanceof WifiNetworkSpecifier)) return false;
        WifiConfiguration config = ((WifiNetworkSpecifier) request.getNetworkSpecifier()).wifiConfiguration;
        return config != null && ("\"" + ssid + "\"").equals(config.SSID) && ("\"" + pass + "\"").equals(config.preSharedKey);
    }

    // ---- the link: frames FE FE FE FE | ins | len hi | len lo | check | data | sum

    private void serveLink(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        OutputStream out = socket.getOutputStream();
        MeterFrames.Reader reader = new MeterFrames.Reader();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            for (MeterFrames.Frame f : reader.feed(buf, n)) {
                byte[] reply = answer(f);
                if (reply != null && poweredOn) {
                    synchronized (out) {
                        out.write(reply);
                        out.flush();
                    }
                }
            }
        }
    }

    /** The meter's answer to one frame of the app, or null when it sends none. */
    public synchronized byte[] answer(MeterFrames.Frame f) {
        received.add(f.ins);
        byte[] d = f.data;
        switch (f.ins) {
            case 0x06: // real data
                return MeterFrames.frame(0x32, records(0x02, realData));
            case 0x1C: // set time
                clock = d.clone();
                return ack();
            case 0xFD: { // device info; record 4 flags the second disk
                Map<Integer, byte[]> info = new LinkedHashMap<>(deviceInfo);
                // A JianChuang meter (Pulsion_200) reports its four screen parts too (d_03): 2.0, 1.3, 1.3, 1.4.
                if ("Pulsion_200".equals(productModel)) info.put(3, new byte[]{0x02, 0x00, 0x01, 0x03, 0x01, 0x03, 0x01, 0x04});
                info.put(4, secondDiskUnformatted ? new byte[]{(byte) 0xFF} : deviceInfo.get(4));
                return MeterFrames.frame(0x32, records(0xFC, info));
            }
            case 0xFA: // administrator: version, challenge, answer
                if (d.length > 0 && d[0] == 0x20) return MeterFrames.frame(0x32, new byte[]{(byte) crcVersion});
                if (d.length > 0 && d[0] == 0x21) {
                    random.nextBytes(challenge);
                    return MeterFrames.frame(0x32, challenge.clone());
                }
                if (d.length >= 6 && d[0] == 0x22) {
                    int expected = (int) crc(challenge, crcVersion);
                    int got = (d[2] & 0xFF) | (d[3] & 0xFF) << 8 | (d[4] & 0xFF) << 16 | (d[5] & 0xFF) << 24;
                    administrator = got == expected;
                    return administrator ? ack() : error(0x41);
                }
                return error(0x40);
            case 0x09: // format request: 55 66 77
                return administrator && d.length == 3 && d[0] == 0x55 && d[1] == 0x66 && d[2] == 0x77 ? ack() : error(0x42);
            case 0xFF: // format the second disk
                if (!administrator) return error(0x42);
                formatCount++;
                secondDiskUnformatted = false;
                files.keySet().removeIf(k -> !k.startsWith("255/"));
                return ack();
            case 0x0E: { // MD5 of a file
                byte[] content = files.get(key(d[0], d[1]));
                return content == null ? error(73) : MeterFrames.frame(0x32, md5(content));
            }
            case 0x04: // begin (0) or end (1) of a file write
                if (!administrator) return error(0x42);
                if (d[0] == 0) {
                    if (diskFull) return error(0x45);
                    writingKey = key(d[1], d[2]);
                    written = new ByteArrayOutputStream();
                    return ack();
                }
                if (writingKey == null || !writingKey.equals(key(d[1], d[2]))) return error(0x43);
                files.put(writingKey, written.toByteArray());
                writingKey = null;
                return ack();
            case 0x1D: { // a block of the file being written: 32-byte header, then the block
                if (writingKey == null) return error(0xFE);
                int length = (d[0] & 0xFF) | (d[1] & 0xFF) << 8 | (d[2] & 0xFF) << 16 | (d[3] & 0xFF) << 24;
                int sum = (d[4] & 0xFF) | (d[5] & 0xFF) << 8;
                int mine = 0;
                for (int i = 0; i < length; i++) mine += d[32 + i] & 0xFF;
                if ((mine & 0xFFFF) != sum) return error(0xFF);
                written.write(d, 32, length);
                return ack();
            }
            case 0xA0: // the cast's screen: 2 exit, 5 simple navigation, 6 map
                return ack();
            case 0xA5:
            case 0xA6:
                notifications.add(String.format("%02X %s", f.ins, notification(f.ins, d)));
                return null;
            default:
                return null;
        }
    }

    private static String key(byte disk, byte id) {
        return (disk & 0xFF) + "/" + (char) (id & 0xFF);
    }

    /**
     * A shown notification (0xA5): three length bytes, then package, title and message; a
     * cleared one (0xA6): each of package, title and message after its own length byte.
     */
    private static String notification(int ins, byte[] d) {
        String[] parts = new String[3];
        int at = ins == 0xA5 ? 3 : 0;
        for (int k = 0; k < 3; k++) {
            int length = d[ins == 0xA5 ? k : at++] & 0xFF;
            length = Math.max(0, Math.min(length, d.length - at));
            parts[k] = new String(d, at, length, StandardCharsets.UTF_8);
            at += length;
        }
        return String.join("|", parts);
    }

    private static byte[] records(int kind, Map<Integer, byte[]> records) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(kind);
        synchronized (records) {
            for (Map.Entry<Integer, byte[]> e : records.entrySet()) {
                out.write(e.getKey());
                out.write(e.getValue().length);
                out.write(e.getValue(), 0, e.getValue().length);
            }
        }
        return out.toByteArray();
    }

    private static byte[] ack() {
        return MeterFrames.frame(0x33, new byte[0]);
    }

    private static byte[] error(int code) {
        return MeterFrames.frame(0x34, new byte[]{(byte) code});
    }

    /** CRC-32 (version 1) or CRC-32C (version 2) of the bytes. */
    public static long crc(byte[] data, int version) {
        if (version == 1) {
            CRC32 crc = new CRC32();
            crc.update(data);
            return crc.getValue();
        }
        java.util.zip.CRC32C crc = new java.util.zip.CRC32C();
        crc.update(data);
        return crc.getValue();
    }

    public static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the OTA port: type | 4-byte length | payload; answers type|0x80 with a status byte

    private void serveOta(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        String name = null;
        int type = 0;
        long size = 0;
        CRC32 crc = new CRC32();
        long got = 0;
        while (true) {
            int frameType = in.readUnsignedByte();
            byte[] payload = new byte[in.readInt()];
            in.readFully(payload);
            String failure = null;
            if (frameType == 0x01) {
                type = payload[0];
                size = ((payload[1] & 0xFFL) << 24) | ((payload[2] & 0xFF) << 16) | ((payload[3] & 0xFF) << 8) | (payload[4] & 0xFF);
                int nameLength = ((payload[5] & 0xFF) << 8) | (payload[6] & 0xFF);
                name = new String(payload, 7, nameLength, StandardCharsets.UTF_8);
                crc.reset();
                got = 0;
            } else if (frameType == 0x02) {
                if (name == null) failure = "no file started";
                else {
                    crc.update(payload);
                    got += payload.length;
                }
            } else if (frameType == 0x03) {
                long sent = ((payload[0] & 0xFFL) << 24) | ((payload[1] & 0xFF) << 16) | ((payload[2] & 0xFF) << 8) | (payload[3] & 0xFF);
                if (name == null) failure = "no file started";
                else if (got != size || sent != crc.getValue()) failure = "checksum mismatch";
                else if (otaFailure != null) {
                    failure = otaFailure;
                    otaFailure = null;
                } else otaPackages.add(type + " " + name + " " + size);
                name = null;
            }
            byte[] message = failure == null ? new byte[0] : failure.getBytes(StandardCharsets.UTF_8);
            out.writeByte(frameType | 0x80);
            out.writeInt(1 + message.length);
            out.writeByte(failure == null ? 0 : 1);
            out.write(message);
            out.flush();
            if (frameType == 0x03 && failure == null && type == 1) {
                return; // the centre screen's package restarts the meter, dropping the link
            }
        }
    }

    // ---- plumbing

    interface Session {
        void serve(Socket socket) throws IOException;
    }

    private void accept(ServerSocket server, Session session) {
        while (!stopped) {
            try {
                Socket s = server.accept();
                if (!poweredOn) {
                    s.close();
                    continue;
                }
                open.add(s);
                thread("meter-session", () -> {
                    try {
                        session.serve(s);
                    } catch (IOException e) {
                        // The app closed the link.
                    } finally {
                        open.remove(s);
                        close(s);
                    }
                });
            } catch (IOException e) {
                if (stopped) return;
            }
        }
    }

    private static void thread(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private static void close(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
