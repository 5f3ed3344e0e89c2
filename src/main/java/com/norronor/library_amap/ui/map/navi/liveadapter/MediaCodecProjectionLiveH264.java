/*
 * Mirrors the screen captured by a MediaProjection as an H.264 stream sent over
 * CommunicationService. startLive registers a reconnect listener, derives the output size from the
 * screen's aspect ratio, and configures a surface-input AVC encoder whose input surface backs an
 * EGLRender. It then points a virtual display at that render and starts this thread, whose run
 * sends the start commands and starts rendering. Each render update drains one encoded buffer,
 * joins IDR frames to the last SPS buffer, adds a 32-byte header and sends the result while the
 * connection is up. onDestroy sets isStop, removes the listener, queues exit commands, stops
 * rendering and releases the codec, display and projection.
 */
package com.norronor.library_amap.ui.map.navi.liveadapter;

import android.graphics.Bitmap;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.Bundle;
import android.view.Surface;

import com.norronor.comunication.callback.NetworkConnectListener;
import com.norronor.comunication.wifi.CommunicationService;
import com.norronor.lcomponent.BaseFun;
import com.norronor.library_amap.ui.map.navi.glec.EGLRender;
import com.norronor.app.util.FileUtils;
import com.norronor.library_amap.utils.H264Utils;
import com.norronor.library_amap.utils.ScreenUtils;
import com.norronor.util.YMLogUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * MediaCodecProjectionLiveH264 class<br/>
 * encode surface to h264
 */
public final class MediaCodecProjectionLiveH264 extends Thread {

    public final String TAG = "MediaCodecProjectionLiveH264";
    public final DecimalFormat decimalFormat = new DecimalFormat("#.##");
    public MediaCodec mediaCodec;
    public EGLRender eglRender;
    public byte[] sps_pps_buf;
    public VirtualDisplay virtualDisplay;

    public int width = 720;
    public int height = 1280;
    /**
     * Encoder bitrate in bits per second; with FRAME_RATE 30 it averages about 66,667 bits per
     * frame.
     */
    public final int frame_bit = 2000000;
    public final int FRAME_RATE = 30;
    public final int I_FRAME_INTERVAL = 1; //关键帧间隔(1秒)
    public final long TIMEOUT_US = 10000;
    /**
     * Frame rate handed to EGLRender, kept separately from the FRAME_RATE given to the encoder
     * format.
     */
    public int video_fps = 30;

    /**
     * Written by onDestroy on the caller's thread and read in the render callback, hence volatile;
     * once it is true, render updates no longer drain or send encoder output.
     */
    public volatile boolean isStop;
    public NetworkConnectListener networkConnectListener;
    /**
     * Runs command sends and the reconnect sequence off the calling thread.
     */
    public ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Must be set before startLive, because resetDisplayScreenSize reads it once to choose the
     * orientation.
     */
    public boolean deviceIsHorizontal = true;
    public final CommunicationService communicationService;
    public final MediaProjection mediaProjection;

    public MediaCodecProjectionLiveH264(CommunicationService communicationService, MediaProjection mediaProjection) {
        super();
        this.communicationService = communicationService;
        this.mediaProjection = mediaProjection;
    }

    public final void setDeviceIsHorizontal(boolean deviceIsHorizontal) {
        this.deviceIsHorizontal = deviceIsHorizontal;
    }

    public final void onDestroy() {
        try {
            // Set first so that render callbacks after this point skip the encoder; rendering is
            // stopped before release() so frames stop reaching the codec before it is stopped.
            isStop = true;
            communicationService.removeNetworkCallbackListener(networkConnectListener);
            sendExitDisplay();
            stopScreen();
            release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startLive() {
        addNetworkListener();
        // Order matters: the size must be fixed before the encoder and the virtual display read
        // width and height, and the virtual display needs the render surface built by
        // prepareEncoder.
        resetDisplayScreenSize();
        prepareEncoder();
        // eglRender stays null only when prepareEncoder caught an IOException before building it;
        // in that case the listener is removed and the thread is never started.
        if (this.eglRender == null) {
            communicationService.removeNetworkCallbackListener(networkConnectListener);
            return;
        }
        createVirtualDisplay();
        start();
    }

    private final void addNetworkListener() {
        networkConnectListener = new NetworkConnectListener() {
            @Override
            public void onConnectSuccess(String address) {
                // After a reconnect, the same two start commands as startRecordScreen are sent
                // after a 100 ms pause, then a sync frame is requested so the new connection
                // receives a fresh one.
                threadPool.execute(() -> {
                    YMLogUtils.writeLog(TAG, "Reconnection successful. Start sending the 07 command");
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    byte[] data = {0};
                    communicationService.Trans_Ins(176, data, data.length, false);
                    data[0] = 7;
                    communicationService.Trans_Ins(160, data, data.length, false);
                    insertParameterKey();
                });
            }

            @Override
            public void onStartConnect(String address) {}

            @Override
            public void onConnectFail(String address) {}

            @Override
            public void onDisConnected(String address) {}
        };
        communicationService.addNetworkCallbackListener(networkConnectListener);
    }

    private final void resetDisplayScreenSize() {
        int[] widthAndHeight = ScreenUtils.getScreenSize(communicationService);
        // Worked example: entries 1080 and 1920 give a ratio of 0.5625, and with the starting
        // height of 1280 the other side is 720 before align16. Horizontal devices then get width
        // 1280 and a height equal to that aligned value; otherwise width is the aligned value and
        // height stays 1280. The result depends on the current height, so a second call would
        // start from the already swapped value.
        float ratio = (float) widthAndHeight[0] / widthAndHeight[1];
        int sw = ScreenUtils.align16((int) (ratio * this.height));
        int sh = this.height;
        this.width = deviceIsHorizontal ? sh : sw;
        this.height = deviceIsHorizontal ? sw : sh;
    }

    private final void createVirtualDisplay() {
        // Uses the same size as the encoder; frames go to EGLRender's decode surface rather than
        // straight into the encoder's input surface.
        this.virtualDisplay = this.mediaProjection.createVirtualDisplay(
                "MediaCodecProjectionLiveH264",
                this.width, this.height,
                1, 1, this.eglRender.getDecodeSurface(), null, null);
    }

    private final void prepareEncoder() {
        try {
            MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", this.width, this.height);
            mediaFormat.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            mediaFormat.setInteger("bitrate", this.frame_bit);
            mediaFormat.setInteger("frame-rate", this.FRAME_RATE);
            mediaFormat.setInteger("i-frame-interval", this.I_FRAME_INTERVAL);
            this.mediaCodec = MediaCodec.createEncoderByType("video/avc");
            MediaCodec mediaCodec = this.mediaCodec;
            if (mediaCodec != null) {
                // Flag 1 is MediaCodec's encode flag; with the surface color format, input arrives
                // through createInputSurface, which the codec API requires to be called between
                // configure and start.
                mediaCodec.configure(mediaFormat, (Surface) null, (MediaCrypto) null, 1);
            }

            MediaCodec encoder = this.mediaCodec;
            Surface surface = encoder != null ? encoder.createInputSurface() : null;
            this.eglRender = new EGLRender(surface, this.width, this.height, this.video_fps);
            EGLRender render = this.eglRender;
            // Each render update drains at most one encoded buffer through writeSocketH264Data,
            // unless isStop is set.
            render.setCallBack(new EGLRender.onFrameCallBack() {

                @Override
                public void onCutScreen(Bitmap bitmap) {
                }

                @Override
                public void onUpdate() {
                    if (!MediaCodecProjectionLiveH264.this.isStop) {
                        MediaCodecProjectionLiveH264.this.writeSocketH264Data();
                    }
                }
            });
            MediaCodec startedCodec = this.mediaCodec;
            if (startedCodec != null) {
                startedCodec.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private final void release() {
        // Nulling the codec turns insertParameterKey into a no-op afterwards; the virtual display
        // is released but its reference is kept.
        if (null != this.mediaCodec) {
            this.mediaCodec.stop();
            this.mediaCodec.release();
            this.mediaCodec = null;
        }

        if (null != this.virtualDisplay) {
            this.virtualDisplay.release();
        }

        this.mediaProjection.stop();
    }

    private final void sendExitDisplay() {
        // Sent asynchronously, so these commands may go out after stopScreen and release have
        // already run.
        threadPool.execute(() -> {
                byte[] data = {3};
                communicationService.Trans_Ins(160, data, data.length, false);
                data[0] = 5;
                communicationService.Trans_Ins(160, data, data.length, false);
                YMLogUtils.writeLog(TAG, "send finish mirror projection commands");
        });
    }

    @Override
    public void run() {
        this.startRecordScreen();
    }

    private final void startRecordScreen() {
        YMLogUtils.writeLog(TAG, "start mirror projection");
        // A fresh one-byte array holds 0, the same first command as the reconnect path; this runs
        // on this thread, after which eglRender starts producing updates.
        byte[] data = new byte[1];
        communicationService.Trans_Ins(176, data, data.length, false);
        data[0] = 7;
        communicationService.Trans_Ins(160, data, data.length, false);
        eglRender.start();
    }

    private final void stopScreen() {
        if (null != this.eglRender) {
            this.eglRender.stop();
        }

    }

    private final void writeLocalH264Data() {
        // Applies the same draining and SPS handling as writeSocketH264Data, but logs each result
        // and appends it to a local file through writeBytes instead of sending it.
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        try {
            MediaCodec codec = this.mediaCodec;
            int index = codec.dequeueOutputBuffer(bufferInfo, 10000L);
            if (index >= 0) {
                codec = this.mediaCodec;
                ByteBuffer outputBuffer = codec.getOutputBuffer(index);
                if (outputBuffer != null) {
                    byte[] outData;
                    byte[] bytes;
                    switch (H264Utils.INSTANCE.isFrameType(outputBuffer)) {
                        case 5:
                            bytes = new byte[bufferInfo.size];
                            outputBuffer.get(bytes);
                            outData = new byte[this.sps_pps_buf.length + bytes.length];
                            System.arraycopy(this.sps_pps_buf, 0, outData, 0, this.sps_pps_buf.length);
                            System.arraycopy(bytes, 0, outData, this.sps_pps_buf.length, bytes.length);
                            YMLogUtils.writeLog(TAG, "current frame is IDR");
                            break;
                        case 7:
                            this.sps_pps_buf = new byte[bufferInfo.size];
                            outData = this.sps_pps_buf;
                            outputBuffer.get(outData);
                            YMLogUtils.writeLog(TAG, "current frame is SPS");
                            break;
                        default:
                            outData = new byte[bufferInfo.size];
                            outputBuffer.get(outData);
                            YMLogUtils.writeLog(TAG, "current frame is OTHER");
                    }

                    YMLogUtils.writeLog(TAG, "data size is " + this.decimalFormat.format(outData.length / 1000D) + " KB");
                    this.writeBytes(outData);
                }

                codec = this.mediaCodec;
                codec.releaseOutputBuffer(index, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private final void writeSocketH264Data() {
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        try {
            MediaCodec codec = this.mediaCodec;
            // Waits up to 10,000 microseconds; a negative index, such as nothing being ready yet
            // or a format change, is skipped and nothing is released.
            int index = codec.dequeueOutputBuffer(bufferInfo, 10000L);
            if (index >= 0) {
                codec = this.mediaCodec;
                ByteBuffer outputBuffer = codec.getOutputBuffer(index);
                if (outputBuffer != null) {
                    byte[] outData;
                    byte[] bytes;
                    // Cases follow the type H264Utils reports, logged as IDR and SPS in the local
                    // variant. Example: a stored 30-byte SPS buffer and a 5,000-byte IDR frame
                    // give a 5,030-byte packet with the SPS first. An SPS buffer replaces
                    // sps_pps_buf and is also sent on its own, and anything else is sent as read.
                    switch (H264Utils.INSTANCE.isFrameType(outputBuffer)) {
                        case 5:
                            bytes = new byte[bufferInfo.size];
                            outputBuffer.get(bytes);
                            outData = new byte[this.sps_pps_buf.length + bytes.length];
                            System.arraycopy(this.sps_pps_buf, 0, outData, 0, this.sps_pps_buf.length);
                            System.arraycopy(bytes, 0, outData, this.sps_pps_buf.length, bytes.length);
                            break;
                        case 7:
                            this.sps_pps_buf = new byte[bufferInfo.size];
                            outData = this.sps_pps_buf;
                            outputBuffer.get(outData);
                            break;
                        default:
                            outData = new byte[bufferInfo.size];
                            outputBuffer.get(outData);
                    }

                    // The 32-byte header stays zero except for byte 7 set to 2, the current frame
                    // id from communicationService in bytes 8 to 11, and width and height in two
                    // bytes each at 12 and 14, all written with BaseFun.IntToByte_SmallEnd; byte
                    // 16 is written as 0 explicitly.
                    byte[] header = new byte[32];
                    header[6] = (byte) 0;
                    header[7] = (byte) 2;
                    BaseFun.IntToByte_SmallEnd(communicationService.frame_curr_id, header, 8, 4);
                    BaseFun.IntToByte_SmallEnd(this.width, header, 12, 2);
                    BaseFun.IntToByte_SmallEnd(this.height, header, 14, 2);
                    BaseFun.IntToByte_SmallEnd(0, header, 16, 1);
                    // Without a connection the frame is dropped, and a return of -1 only skips the
                    // success log. The size log shows kilobytes, so 5,030 bytes appears as 5.03.
                    if (communicationService.getNetConnectionState()) {
                        int retVal = communicationService.Trans_Ins_Ex(outData, header, false);
                        if (retVal != -1) {
                            YMLogUtils.writeLog(TAG, "+++ mirror projection send data, image size is " + decimalFormat.format(outData.length / 1000D) + "KB +++");
                        }
                    } else {
                        YMLogUtils.writeLog(TAG, "+++ data write error +++");
                    }
                }

                // The buffer goes back to the codec whether or not the frame was sent, so the
                // encoder does not run out of output buffers.
                MediaCodec releasingCodec = this.mediaCodec;
                releasingCodec.releaseOutputBuffer(index, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a sync frame from the encoder.
     */
    public final void insertParameterKey() {
        Bundle params = new Bundle();
        // Asks the running encoder to produce a sync frame soon; nothing is requested when no
        // codec exists, as before prepareEncoder or after release.
        params.putInt("request-sync", 0);
        if (this.mediaCodec != null) {
            this.mediaCodec.setParameters(params);
        }
    }

    private final void writeBytes(byte[] data) {
        FileOutputStream fos = null;

        try {
            // Opens the file in append mode on every call and closes it in finally, writing each
            // chunk followed by one newline byte; the path is rebuilt each time from
            // createExternalFile.
            String imgUrlPrefix = FileUtils.createExternalFile(communicationService.getApplicationContext(), 3, "ym_sdk").getAbsolutePath();
            fos = new FileOutputStream(imgUrlPrefix + "/ym_mirrorimage" + ".h264", true);
            fos.write(data);
            fos.write((byte) '\n');
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
