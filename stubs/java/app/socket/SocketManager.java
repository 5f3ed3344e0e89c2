/*
 * Stand-in for the meter vendor's OTA socket SDK (app.socket), which no registry serves. It keeps a
 * TCP link to the meter's OTA port, at the address the system properties "meter.host" (default
 * 127.0.0.1, this machine) and "meter.ota.port" (default 8201) name, reconnecting every 2 s while it
 * is down, and tells the StatusListener on the main thread.
 *
 * Wire format, both ways: a frame is 1 type byte, a 4-byte big-endian payload length, the payload.
 * The app sends START (0x01: file type byte, 4-byte size, 2-byte name length, UTF-8 name), DATA
 * (0x02: up to 4096 file bytes) and END (0x03: 4-byte CRC-32 of the file); the meter answers each
 * with type | 0x80 and a payload of a status byte (0 = fine) and an optional UTF-8 message.
 */
package app.socket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.socket.ota.callback.StatusListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SocketManager {
    static final int RECONNECT_MILLIS = 2000;

    public final Context context;
    /** True while the link is up. */
    public volatile boolean connected = false;
    /** The open link, or null while there is none. */
    public volatile ClientThread clientThread;
    /** Keeps the link up and reads the meter's frames. */
    public final ListenThread listenThread;

    private final StatusListener statusListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SocketManager(Context context, StatusListener statusListener) {
        this.context = context;
        this.statusListener = statusListener;
        this.listenThread = new ListenThread();
        listenThread.start();
    }

    static String host() {
        return System.getProperty("meter.host", "127.0.0.1");
    }

    static int port() {
        return Integer.getInteger("meter.ota.port", 8201);
    }

    /** A frame from the meter. */
    static final class Frame {
        final int type;
        final byte[] payload;

        Frame(int type, byte[] payload) {
            this.type = type;
            this.payload = payload;
        }
    }

    /** One open link: sends frames and hands out the meter's replies in order. */
    public final class ClientThread {
        private final Socket socket;
        private final DataOutputStream out;
        final BlockingQueue<Frame> replies = new LinkedBlockingQueue<>();

        ClientThread(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        }

        synchronized void send(int type, byte[] payload, int length) throws IOException {
            out.writeByte(type);
            out.writeInt(length);
            out.write(payload, 0, length);
            out.flush();
        }

        /** The next reply, or null after timeoutMillis or once the link is gone. */
        Frame awaitReply(long timeoutMillis) throws InterruptedException {
            long deadline = System.currentTimeMillis() + timeoutMillis;
            while (true) {
                Frame frame = replies.poll(100, TimeUnit.MILLISECONDS);
                if (frame != null) {
                    return frame;
                }
                if (socket.isClosed() || System.currentTimeMillis() > deadline) {
                    return null;
                }
            }
        }

        /** Closes the link; the listen thread then reconnects unless it was stopped. */
        public void close() {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Connects, reads frames until the link drops, and starts over until stopped. */
    public final class ListenThread implements Runnable {
        private volatile boolean running = true;
        private final Thread thread = new Thread(this, "meter-ota-link");

        ListenThread() {
            thread.setDaemon(true);
        }

        void start() {
            thread.start();
        }

        @Override
        public void run() {
            while (running) {
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(host(), port()), 3000);
                    ClientThread client = new ClientThread(socket);
                    clientThread = client;
                    if (!running) {
                        throw new IOException("stopped");
                    }
                    connected = true;
                    mainHandler.post(() -> {
                        if (running) statusListener.onConnected();
                    });
                    DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                    while (running) {
                        int type = in.readUnsignedByte();
                        int length = in.readInt();
                        if (length < 0 || length > 1 << 20) {
                            throw new IOException("bad frame length " + length);
                        }
                        byte[] payload = new byte[length];
                        in.readFully(payload);
                        client.replies.add(new Frame(type, payload));
                    }
                } catch (IOException e) {
                    // Not reachable, or the link broke.
                } finally {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                    boolean wasConnected = connected;
                    connected = false;
                    clientThread = null;
                    if (wasConnected) {
                        mainHandler.post(() -> {
                            if (running) statusListener.onDisconnected();
                        });
                    }
                }
                if (!running) {
                    break;
                }
                try {
                    Thread.sleep(RECONNECT_MILLIS);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }

        /** Ends the link for good; no callback follows. */
        public void stop() {
            running = false;
            ClientThread client = clientThread;
            if (client != null) {
                client.close();
            }
            thread.interrupt();
        }
    }
}
