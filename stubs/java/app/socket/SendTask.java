/*
 * Stand-in for the meter vendor's OTA socket SDK (app.socket), which no registry serves: sends one
 * firmware file to the meter over the SocketManager's link (wire format in SocketManager) and
 * reports progress, then success or failure, to the Payload on the running thread.
 */
package app.socket;

import app.socket.ota.callback.Payload;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

public class SendTask implements Runnable {
    static final int START = 0x01;
    static final int DATA = 0x02;
    static final int END = 0x03;
    static final int REPLY = 0x80;
    static final int CHUNK = 4096;
    static final long REPLY_MILLIS = 10_000;
    /** The meter installs the file before answering END. */
    static final long INSTALL_MILLIS = 120_000;

    private final SocketManager manager;
    private final Payload payload;
    private final String path;
    private final int fileType;

    public SendTask(SocketManager manager, Payload payload, String path, int fileType) {
        this.manager = manager;
        this.payload = payload;
        this.path = path;
        this.fileType = fileType;
    }

    @Override
    public void run() {
        SocketManager.ClientThread client = manager.clientThread;
        if (client == null || !manager.connected) {
            payload.onFail("disconnected");
            return;
        }
        File file = new File(path);
        if (!file.isFile()) {
            payload.onFail("no file");
            return;
        }
        try {
            long size = file.length();
            byte[] name = file.getName().getBytes(StandardCharsets.UTF_8);
            ByteBuffer start = ByteBuffer.allocate(1 + 4 + 2 + name.length);
            start.put((byte) fileType).putInt((int) size).putShort((short) name.length).put(name);
            String failure = exchange(client, START, start.array(), start.position(), REPLY_MILLIS);
            if (failure != null) {
                payload.onFail(failure);
                return;
            }
            payload.onProgress(0);
            CRC32 crc = new CRC32();
            byte[] chunk = new byte[CHUNK];
            long sent = 0;
            int lastPercent = 0;
            try (InputStream in = new FileInputStream(file)) {
                int read;
                while ((read = in.read(chunk)) > 0) {
                    crc.update(chunk, 0, read);
                    failure = exchange(client, DATA, chunk, read, REPLY_MILLIS);
                    if (failure != null) {
                        payload.onFail(failure);
                        return;
                    }
                    sent += read;
                    int percent = size == 0 ? 99 : (int) Math.min(99, sent * 100 / size);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        payload.onProgress(percent);
                    }
                }
            }
            byte[] end = ByteBuffer.allocate(4).putInt((int) crc.getValue()).array();
            failure = exchange(client, END, end, end.length, INSTALL_MILLIS);
            if (failure != null) {
                payload.onFail(failure);
                return;
            }
            payload.onProgress(100);
            payload.onSuccess();
        } catch (IOException e) {
            payload.onFail("disconnected");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            payload.onFail("interrupted");
        }
    }

    /** Sends a frame and waits for its answer; null when the meter took it, else why not. */
    private String exchange(SocketManager.ClientThread client, int type, byte[] data, int length, long timeoutMillis)
            throws IOException, InterruptedException {
        client.send(type, data, length);
        SocketManager.Frame reply = client.awaitReply(timeoutMillis);
        if (reply == null) {
            return manager.connected ? "timeout" : "disconnected";
        }
        if (reply.type != (type | REPLY)) {
            return "unexpected reply " + reply.type;
        }
        if (reply.payload.length == 0 || reply.payload[0] == 0) {
            return null;
        }
        String message = new String(reply.payload, 1, reply.payload.length - 1, StandardCharsets.UTF_8);
        return message.isEmpty() ? String.valueOf(reply.payload[0] & 0xFF) : message;
    }
}
