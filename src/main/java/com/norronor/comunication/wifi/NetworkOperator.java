/*
 * Keeps one Wi-Fi link and one TCP session to a device open, reports its state to listeners and
 * passes received bytes to a single listener. The constructor starts a 2 s heartbeat (beatTask)
 * that calls connectToWifi while no session is up, plus a 1 s countdown that paces those attempts.
 * connectToWifi asks ConnectivityManager for the configured network with wifiNetworkCallback. Its
 * onAvailable claims the network and calls startTcpConnect, which opens a socket bound to that
 * network and starts receiveLoop on the single-thread pool. SendByte writes on the caller's
 * thread, and closeTcp tears the session down so the heartbeat can retry. The flags below are
 * plain fields shared by the timer, callback, receive and caller threads; onDestroy must be the
 * last call.
 */
package com.norronor.comunication.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.MacAddress;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;

import androidx.annotation.NonNull;

import core.android.power.lock.WakeLockHolder;

import com.norronor.common.DeviceConfig;
import com.norronor.comunication.callback.ConnectStates;
import com.norronor.comunication.callback.NetworkConnectListener;
import com.norronor.util.YMLogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/***
 * wifi机子通信处理类
 */
public class NetworkOperator {
    /**
     * Appears only in log lines, to tell which instance wrote them.
     */
    public int instanceId = new Random().nextInt(10000);//生成一个随机数用来区别创建的实例
    /**
     * Runs receiveLoop. destroyThreadPool shuts it down, and StartTCPRecThread creates a new one
     * when it finds it shut down.
     */
    public ExecutorService threadPool = Executors.newSingleThreadExecutor();

    //region Tcp连接部分
    public Socket socket = null;
    /**
     * Set by startTcpConnect after a successful connect and set to null by releaseSocket.
     * receiveLoop reads from it.
     */
    public BufferedInputStream inputStream;
    /**
     * Written and flushed by SendByte.
     */
    public BufferedOutputStream outputStream;
    //endregion

    //region 网络连接部分
    public Timer beatTimer = new Timer();
    /**
     * Lowers connectWaitTime by one each second through countdownTask.
     */
    public Timer countdownTimer = new Timer();
    /**
     * Created only by timeoutConnectSocket and only while null, so at most one retry timer runs at
     * a time.
     */
    public Timer socketTimeoutTimer;//socket连接超时后的重连定时器
    /**
     * Set in onAvailable and cleared in onLost. bindProcessToAvailableNetwork reads it.
     */
    public Network currentNetwork;//当前可使用的网络类实例

    /**
     * Set only by onDestroy. The heartbeat, startTcpConnect, connectToWifi and receiveLoop each
     * check it and stop work once it is true.
     */
    public boolean destroyed = false;
    /**
     * A non-null value means a network has been claimed for TCP, and connectToWifi returns early
     * while it is set. closeTcp sets it back to null, which is what allows a new network request.
     */
    public Network boundNetwork = null;
    public String deviceKey;
    /**
     * Must not be null, because refreshNetConnectCallback loops over it, starting in the
     * constructor.
     */
    public List<NetworkConnectListener> connectListeners;
    /**
     * Tells unregisterNetworkCallback whether a request is outstanding. connectToWifi sets it
     * before calling requestNetwork.
     */
    public boolean callbackRegistered = false;
    /**
     * Values above 0 are attempts left, 0 makes the next tick give up, and -1 means the instance
     * has already given up. The heartbeat resets it to 60 while connected or reconnecting.
     */
    public int connectRetryCount = 3;//wifi连接次数
    /**
     * SendByte sets it to 4 before a write and to -1 after. The heartbeat counts down only
     * positive values, so 0 and -1 both mean no write is pending.
     */
    public int tcpTimeoutCounter = 0;//tcp超时计数器
    /**
     * Counted in seconds. connectToWifi sets it to 5 or 8, closeTcp sets it to 1, and the
     * heartbeat starts a new attempt only when it is 0.
     */
    public int connectWaitTime = 0;//wifi连接时限定时器
    public final WifiManager wifiManager;
    public final ConnectivityManager connectivityManager;
    /**
     * Acquired in onAvailable before the TCP connect and released in onLost or closeTcp.
     */
    public WakeLockHolder wakeLock;
    public boolean networkAvailable = false;//设备现在是否已经连接到匹配的wifi网络
    public boolean tcpConnected = false;//设备现在是否已经成功连接了tcp服务器
    public boolean reconnecting = false;//设备是否正在进行tcp重连
    public boolean connecting = false;//是否正在进行tcp连接
    public boolean receiving = false;//tcp接收循环线程已运行

    public TimerTask beatTask = new TimerTask() {
        @Override
        public void run() {
            // onDestroy cancels this task, but a tick that is already running stops here.
            if (destroyed) return;
            //tcp 如果长时间未有请求 -1 则断开tcp连接
            if (tcpTimeoutCounter > 0) {
                tcpTimeoutCounter--;
                // A write that is still blocked four ticks (about 8 s) after SendByte began ends
                // the session. Example: the counter goes 4, 3, 2, 1, 0, and closeTcp runs on the
                // fourth tick.
                if (tcpTimeoutCounter == 0) {
                    YMLogUtils.writeLog("NetworkOperator", "tcp data transmission times out, close tcp");
                    closeTcp();
                }
            }
            //如果当前的wifi没有连接，则需要一直重连
            if (reconnecting || getConnectState())
                //正在重连或已经连接时，重置重试次数
                connectRetryCount = 60;
            else {
                // Example starting from 3 retries: the first tick lowers it to 2 and calls
                // connectToWifi, which sets the wait to 8 s. Later ticks log "pending" until the
                // countdown reaches 0. The count then drops to 1 with a 5 s wait, and at 0 the
                // attempt fails.
                if (connectRetryCount == 0) {//重试次数用尽后放弃连接
                    // Shuts the receive pool down and clears receiving, so a later successful
                    // connect starts a fresh loop.
                    destroyThreadPool();
                    YMLogUtils.writeLog("NetworkOperator","number of connection attempts has reached the upper limit. cancel the connection retry.");
                    refreshNetConnectCallback(ConnectStates.ConnectFail);
                    // -1 matches neither branch, so ConnectFail is reported once. The instance
                    // then stays idle until reconnecting or a live session resets the count to 60.
                    connectRetryCount = -1;
                } else if (connectRetryCount > 0) {
                    // A non-zero wait means the previous request is still within its time window,
                    // so this tick does not issue another one.
                    if (connectWaitTime == 0) {
                        YMLogUtils.writeLog("NetworkOperator",
                                String.format("number of connection attempts %d", connectRetryCount));
                        // Decremented before connectToWifi, which reads the new value to choose
                        // the wait time.
                        connectRetryCount--;

                        connectToWifi();
                    } else {
                        YMLogUtils.writeLog("NetworkOperator","wifi connection pending");
                    }
                }
            }
        }
    };//网络超时定时器
    /**
     * Runs every second and never lowers connectWaitTime below 0.
     */
    public TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            if (connectWaitTime > 0)
                connectWaitTime--;
        }
    };//wifi连接等待倒计时任务
    //endregion

    public final ConnectivityManager.NetworkCallback wifiNetworkCallback = new ConnectivityManager.NetworkCallback() {
        // Runs on a ConnectivityManager callback thread. The network is recorded every time, but
        // TCP starts only for a Wi-Fi network, with no live session and a Wi-Fi config present.
        // The 5 s socket connect blocks this callback.
        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            currentNetwork = network;
            networkAvailable = true;
            YMLogUtils.writeLog("NetworkOperator",
                    String.format("system calls the onAvailable method %d", instanceId));
            if (isWifiConnected(network) && !getConnectState() && DeviceConfig.getInstance().getWifiConfig() != null) {
                // Held for the TCP session and released in onLost or closeTcp.
                wakeLock.lock.acquire();
                YMLogUtils.writeLog("NetworkOperator",
                        String.format("the current wifi is the wifi of the matching device, ssid: %1s, mac: %2s",
                                DeviceConfig.getInstance().getWifiConfig().getSsid(),
                                DeviceConfig.getInstance().getWifiConfig().getBssid()));
                // Must be set before startTcpConnect, which returns false while boundNetwork is
                // null.
                boundNetwork = network;
                //将tcp的内容与当前网络绑定
                tcpConnected = startTcpConnect();
            }
        }

        // Marks the link down and sets reconnecting, so the heartbeat holds the retry count at 60
        // instead of starting a new request.
        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            currentNetwork = null;
            YMLogUtils.writeLog("NetworkOperator",
                    String.format("system calls the onLost method %d", instanceId));
            networkAvailable = false;
            tcpConnected = false;
            reconnecting = true;
            if (wakeLock.lock.isHeld()) {
                wakeLock.lock.release();
            }
            refreshNetConnectCallback(ConnectStates.ConnectDis);
            // Runs on its own thread because waitConnectTcp sleeps, and sleeping here would hold
            // up the callback thread.
            new Thread(this::waitForReconnect).start();
        }

        // If the network has not come back, closeTcp clears boundNetwork and unregisters this
        // callback, which lets the heartbeat issue a fresh request.
        private void waitForReconnect() {
            if (!waitConnectTcp()) {
                YMLogUtils.writeLog("NetworkOperator", "wait for socket reconnection failed, start disconnect WiFi. prepare to reconnect");
                closeTcp();
            }
        }
    };
    /**
     * Requested only below API 29. It binds the process's default network to cellular data, while
     * the device socket still goes over Wi-Fi because startTcpConnect binds that socket to
     * boundNetwork.
     */
    public final ConnectivityManager.NetworkCallback mobileNetworkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            YMLogUtils.writeLog("NetworkOperator", "the mobile data connection is successful");
            connectivityManager.bindProcessToNetwork(network);
        }
    };

    /**
     * Called on the receive thread with the loop's reused 64 KiB buffer. Only the first size bytes
     * are valid, and they are overwritten by the next read.
     */
    public OnReceiveListener receiveListener;//程序接收数据监听器

    /**
     * The guards and the connecting flag are checked and set under the lock, so only one caller
     * gets past them at a time; the blocking connect happens outside the lock. Callers store the
     * result in tcpConnected. Until they do, getConnectState stays false and the loop started here
     * keeps polling.
     */
    public boolean startTcpConnect() {
        try {
            if (destroyed) return false;
            synchronized (this) {
                if (connecting) return false;
                if (boundNetwork == null) {
                    return false;
                }
                if (!networkAvailable) return false;
                connecting = true;
            }
            YMLogUtils.writeLog("NetworkOperator", "the socket is connecting to the server");
            // Closes any socket and streams left from an earlier attempt before a new socket
            // replaces them.
            releaseSocket();
            socket = new Socket();
            socket.setReuseAddress(true);//允许重用端口
            YMLogUtils.writeLog("NetworkOperator","the socket began to bind to the wifi "+
                    DeviceConfig.getInstance().getWifiSocketConfig().getIp()+
                    ":" + DeviceConfig.getInstance().getWifiSocketConfig().getPort());
            //将当前的网络绑定到本次tcp通信上
            boundNetwork.bindSocket(socket);
            //连接服务器
            socket.connect(new InetSocketAddress(DeviceConfig.getInstance().getWifiSocketConfig().getIp(),
                    DeviceConfig.getInstance().getWifiSocketConfig().getPort()), 5000);
            // Example: the input side reads up to 64 KiB per call in receiveLoop. The 16 KiB
            // output buffer matters little, because SendByte flushes after every write.
            inputStream = new BufferedInputStream(socket.getInputStream());
            outputStream = new BufferedOutputStream(socket.getOutputStream(), 16 * 1024);
            //回调通知 网络连接成功
            refreshNetConnectCallback(ConnectStates.ConnectSuccess);
            //开启tcp接收数据线程
            StartTCPRecThread();
            connecting = false;
            YMLogUtils.writeLog("NetworkOperator", "the socket succeeded in connecting to the server");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Only a timeout arms the 2 s retry timer. Other failures are only logged, and this
            // call returns false.
            if (e instanceof SocketTimeoutException) {
                YMLogUtils.writeLog("NetworkOperator", "connection timed out. reconnecting");
                timeoutConnectSocket();
            } else if (e instanceof NoRouteToHostException) {
                YMLogUtils.writeLog("NetworkOperator", "the address does not exist, please check");
            } else if (e instanceof ConnectException) {
                YMLogUtils.writeLog("NetworkOperator", "the connection is abnormal or rejected. please check");
            } else {
                YMLogUtils.writeLog("NetworkOperator", "failed to connect to server, error ->" + e.getMessage());
            }
            // Cleared on both the success and the failure path, so a later call can pass the guard
            // again.
            connecting = false;
            return false;
        }
    }

    /**
     * Stores the listeners before reporting ConnectStart to them. The first heartbeat, 100 ms
     * after construction, makes the first connection attempt.
     */
    public NetworkOperator(Context context, String deviceKey, List<NetworkConnectListener> networkConnectListener) {
        YMLogUtils.writeLog("NetworkOperator", String.format("create new networkOperator %d", instanceId));
        this.deviceKey = deviceKey;
        connectListeners = networkConnectListener;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        refreshNetConnectCallback(ConnectStates.ConnectStart);
        wakeLock = new WakeLockHolder(context);
        beatTimer.schedule(beatTask, 100, 2000);//开始定时器 周期2s
        // Starts 100 ms after construction and ticks once per second, matching the seconds in
        // connectWaitTime.
        countdownTimer.schedule(countdownTask, 100, 1000);
    }

    public void onDestroy() {
        try {
            // Set first so that any tick, callback or read finishing during teardown sees it and
            // stops.
            destroyed = true;
            releaseNetworkBeatTimer();
            releaseSocketTimeoutTimer();
            try {
                // Gives the receive loop, which checks every 10 ms while unconnected, time to see
                // destroyed and exit; a read in progress ends when closeTcp below closes the socket.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // shutdownNow interrupts the receive thread. closeTcp then releases the socket, the
            // wake lock, the process binding and the network callback, and reports ConnectDis.
            destroyThreadPool();

            closeTcp();
            YMLogUtils.writeLog("NetworkOperator", String.format("destroy wifi process destruction %d", instanceId));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the process's default traffic use the last Wi-Fi network reported available; does
     * nothing when there is none.
     */
    public void bindProcessToAvailableNetwork() {
        if (currentNetwork != null)
            connectivityManager.bindProcessToNetwork(currentNetwork);
    }

    /**
     * Passing null clears any process binding, including the cellular one set by
     * mobileNetworkCallback, because closeTcp calls this.
     */
    public void releaseProcessToAvailableNetwork() {
        connectivityManager.bindProcessToNetwork(null);
    }

    /**
     * Checks isClosed as well, because Socket.isConnected stays true after the socket is closed.
     * tcpConnected lets closeTcp mark the session down before the socket itself closes.
     */
    public boolean getConnectState() {
        if (socket == null) {
            return false;
        }

        return (tcpConnected && !socket.isClosed() && socket.isConnected() && !socket.isOutputShutdown());
    }

    public interface OnReceiveListener {
        void OnReceive(byte[] buffer, int size);
    }

    /**
     * Only one listener is kept, and a new one replaces the old.
     */
    public void SetOnReceiveListener(OnReceiveListener listener) {
        receiveListener = listener;
    }

    /**
     * The receiving flag makes sure only one loop is queued per pool. Only
     * destroyDestroyThreadPool clears it.
     */
    public void StartTCPRecThread() {
        if (receiving) return;
        receiving = true;
        if (threadPool.isShutdown()) {
            threadPool = Executors.newSingleThreadExecutor();
        }
        threadPool.execute(this::receiveLoop);//执行一个线程
    }

    /**
     * Loops until destroyed or interrupted. A read that fails, for example because closeTcp closed
     * the socket, is logged, and the loop goes back to polling instead of exiting.
     */
    private void receiveLoop() {
        YMLogUtils.writeLog("NetworkOperator", "tcp receive thread start!");
        byte[] buffer = new byte[1024 * 64];
        while (true) {
            try {
                // Polls every 10 ms until connected; read then waits for data or the end of the
                // stream. This is also where destroyed is noticed.
                while (verifyInputStream()) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    }
                    if (destroyed || Thread.currentThread().isInterrupted())
                        break;
                }

                // Leaves the outer loop; the break inside the polling loop only ends the wait.
                if (destroyed || Thread.currentThread().isInterrupted()) break;

                if (inputStream != null) {
                    // Blocks until data arrives or the peer closes the stream.
                    int size = inputStream.read(buffer);
                    if (size > 0 && receiveListener != null) {
                        receiveListener.OnReceive(buffer, size);
                    } else if (size < 0) {
                        // -1 means the peer closed the stream, so the session is torn down. The
                        // next pass then polls because getConnectState is false.
                        closeTcp();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                YMLogUtils.writeLog("NetworkOperator", "thread received data error " + e.getMessage());
            }
        }
        YMLogUtils.writeLog("NetworkOperator", "tcp receive thread close!");
    }

    //未连接时返回true，接收线程需继续等待
    private boolean verifyInputStream() throws IOException {
        return !getConnectState();
    }

    /**
     * Enables (true) or disables (false) every saved Wi-Fi configuration whose SSID differs from
     * the configured one.
     */
    @SuppressLint("MissingPermission")
    private void setNetIdByConfiguredNetworksState(Boolean isConnect) {
        List<WifiConfiguration> wifiConfigurations = wifiManager.getConfiguredNetworks();
        for (WifiConfiguration wifiConfiguration : wifiConfigurations) {
            if (wifiConfiguration.SSID != null && !wifiConfiguration.SSID.equals(DeviceConfig.getInstance().getWifiConfig().getSsid())) {
                if (isConnect) {
                    //启用其他网络
                    wifiManager.enableNetwork(wifiConfiguration.networkId, false);
                } else {
                    //禁用其他网络
                    wifiManager.disableNetwork(wifiConfiguration.networkId);
                    YMLogUtils.writeLog("NetworkOperator",wifiConfiguration.networkId + "网络置为false");
                }
            }
        }

    }

    /**
     * Saved SSIDs are compared with the configured SSID wrapped in double quotes, the form
     * createWifiConfiguration writes. Returns null when there is no match.
     */
    @SuppressLint("MissingPermission")
    private WifiConfiguration getNetIdByConfiguredNetworks() {
        List<WifiConfiguration> wifiConfigurations = wifiManager.getConfiguredNetworks();
        for (WifiConfiguration wifiConfiguration : wifiConfigurations) {
            if (wifiConfiguration.SSID != null && wifiConfiguration.SSID.equals("\"" + DeviceConfig.getInstance().getWifiConfig().getSsid() + "\"")) {
                return wifiConfiguration;
            }
        }
        return null;
    }

    /**
     * Removes every saved configuration whose SSID differs from the configured one.
     */
    @SuppressLint("MissingPermission")
    private void deleteNetIdByConfiguredNetworks() {
        List<WifiConfiguration> wifiConfigurations = wifiManager.getConfiguredNetworks();
        for (WifiConfiguration wifiConfiguration : wifiConfigurations) {
            if (wifiConfiguration.SSID != null && !wifiConfiguration.SSID.equals(DeviceConfig.getInstance().getWifiConfig().getSsid())) {
                wifiManager.removeNetwork(wifiConfiguration.networkId);
            }
        }
    }

    /**
     * Wraps SSID and passphrase in double quotes, as WifiConfiguration expects for text values.
     * Setting BSSID pins the configuration to one access point.
     */
    private WifiConfiguration createWifiConfiguration() {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + DeviceConfig.getInstance().getWifiConfig().getSsid() + "\"";
        config.preSharedKey = "\"" + DeviceConfig.getInstance().getWifiConfig().getPass() + "\"";
        config.BSSID = DeviceConfig.getInstance().getWifiConfig().getBssid();
        return config;
    }

    /**
     * Tries again 2 s after the first timeout and then every 2 s. A timeout during a retry calls
     * this again, which does nothing because the timer already exists.
     */
    private synchronized void timeoutConnectSocket() {
        if (socketTimeoutTimer == null) {
            socketTimeoutTimer = new Timer();
            socketTimeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (getConnectState()) {
                        // Once the session is up the timer cancels itself. A later timeout then
                        // creates a new one, because the field is set back to null.
                        socketTimeoutTimer.purge();
                        socketTimeoutTimer.cancel();
                        socketTimeoutTimer = null;
                    } else {
                        //启动socket尝试重新连接
                        if (startTcpConnect()) tcpConnected = true;
                    }
                }
            }, 2000, 2000);
        }
    }

    /**
     * Returns early below Android Q, where the suggestion API is not present.
     * addNetworkSuggestions returns 0 (STATUS_NETWORK_SUGGESTIONS_SUCCESS) on success, and the log
     * messages say whether adding the SSID succeeded.
     */
    private void addNetworkSuggestions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return;
        WifiNetworkSuggestion.Builder builder = new WifiNetworkSuggestion.Builder();
        final WifiNetworkSuggestion suggestion = builder.setBssid(MacAddress.fromString(DeviceConfig.getInstance().getWifiConfig().getBssid()))
                .setSsid(DeviceConfig.getInstance().getWifiConfig().getSsid())
                .setWpa2Passphrase(DeviceConfig.getInstance().getWifiConfig().getPass())
                .setIsAppInteractionRequired(true)
                .build();
        final List<WifiNetworkSuggestion> list = new ArrayList<>();
        list.add(suggestion);
        if(wifiManager.addNetworkSuggestions(list) == 0){
            YMLogUtils.writeLog("NetworkOperator","添加" + DeviceConfig.getInstance().getWifiConfig().getSsid() + "到建议列表成功");
        }else {
            YMLogUtils.writeLog("NetworkOperator","添加" + DeviceConfig.getInstance().getWifiConfig().getSsid() + "到建议列表失败");
        }


    }

    /**
     * Synchronized, so heartbeat ticks cannot run it twice at once. A missing socket or Wi-Fi
     * config stops both timers and reports ConnectFail, which ends all retries.
     */
    private synchronized void connectToWifi() {
        try {
            if (DeviceConfig.getInstance().getWifiSocketConfig() == null) {
                releaseNetworkBeatTimer();
                YMLogUtils.writeLog("NetworkOperator", "initialize the socket configuration item first");
                refreshNetConnectCallback(ConnectStates.ConnectFail);
                return;
            }
            if (DeviceConfig.getInstance().getWifiConfig() == null) {
                releaseNetworkBeatTimer();
                YMLogUtils.writeLog("NetworkOperator", "initialize the wifi config configuration item first");
                refreshNetConnectCallback(ConnectStates.ConnectFail);
                return;
            }
            if (destroyed) return;
            if (boundNetwork != null) return;
            if (connectWaitTime > 0) return;

            // Drops any earlier request so the same callback objects are registered for one
            // request at a time. The flag is set before requesting, so if requestNetwork throws, a
            // later unregister still runs and its error is caught.
            unregisterNetworkCallback();
            callbackRegistered = true;
            // Example: with 59 retries left the wait is 5 s, and with 2 to 30 left it is 8 s. The
            // heartbeat therefore waits longer between the last attempts.
            connectWaitTime = 5;
            if (connectRetryCount >= 2 && connectRetryCount <= 30)
                connectWaitTime = 8;
            YMLogUtils.writeLog("NetworkOperator",
                    String.format("start connect to wifi, MAC:%s", DeviceConfig.getInstance().getWifiConfig().getBssid()));

            YMLogUtils.writeLog("NetworkOperator",
                    String.format("start connect to wifi, IP %s:%d",
                            DeviceConfig.getInstance().getWifiSocketConfig().getIp(),
                            DeviceConfig.getInstance().getWifiSocketConfig().getPort()));
            WifiNetworkSpecifier specifier;
            NetworkRequest request;
            // From API 29 on, the request names SSID, BSSID and passphrase, and it drops the
            // internet capability so a device network without internet access still matches.
            if(Build.VERSION.SDK_INT >= 29){
                specifier =
                        new WifiNetworkSpecifier.Builder()
                                .setBssid(MacAddress.fromString(DeviceConfig.getInstance().getWifiConfig().getBssid()))
                                .setSsid(DeviceConfig.getInstance().getWifiConfig().getSsid())
                                .setWpa2Passphrase(DeviceConfig.getInstance().getWifiConfig().getPass())
                                .build();
                request =
                        new NetworkRequest.Builder()
                                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI) // must have
                                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                                .addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
                                .setNetworkSpecifier(specifier)
                                .build();
                // onAvailable on wifiNetworkCallback answers this request.
                connectivityManager.requestNetwork(request, wifiNetworkCallback);
            }else{
                // Below API 29 the legacy WifiManager path is used: enable Wi-Fi, keep cellular
                // data for the process, then switch to the saved or newly added network.
                if (!wifiManager.isWifiEnabled()) {
                    wifiManager.setWifiEnabled(true);
                }

                NetworkRequest mobileRequest = new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .build();

                connectivityManager.requestNetwork(mobileRequest, mobileNetworkCallback);
                request = new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .build();
                // Reuses a saved configuration when one matches, so repeated attempts do not add
                // duplicates. addNetwork returns -1 when it fails.
                WifiConfiguration previousSSIDCurrent = getNetIdByConfiguredNetworks();
                int netId = -1;
                if (previousSSIDCurrent == null) {
                    WifiConfiguration config = createWifiConfiguration();
                    netId = wifiManager.addNetwork(config);
                } else {
                    netId = previousSSIDCurrent.networkId;
                }
                YMLogUtils.writeLog("NetworkOperator","connect to network : " + netId);
                // Disconnects, then enables the chosen network with attemptConnect=true, which
                // disables the others, and reconnects. Afterwards any Wi-Fi network is requested,
                // and onAvailable checks the transport again.
                wifiManager.disconnect();
                YMLogUtils.writeLog("NetworkOperator","change wifi result is：" + wifiManager.enableNetwork(netId, true));
                wifiManager.reconnect();
                connectivityManager.requestNetwork(request, wifiNetworkCallback);
            }
        } catch (Exception e) {
            // Errors are only printed. connectWaitTime may already be set, so the heartbeat then
            // waits out that time before retrying.
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the network has gone and getNetworkCapabilities returns null.
     */
    private boolean isWifiConnected(Network network) {
        final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
        return networkCapabilities != null
                && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /**
     * Calls each listener on the caller's thread, passing deviceKey; an unknown state calls no
     * one.
     */
    private void refreshNetConnectCallback(ConnectStates connectStates) {
        for (NetworkConnectListener connectListener : connectListeners) {
            if (connectStates == ConnectStates.ConnectStart) {
                connectListener.onStartConnect(deviceKey);
            } else if (connectStates == ConnectStates.ConnectSuccess) {
                connectListener.onConnectSuccess(deviceKey);
            } else if (connectStates == ConnectStates.ConnectFail) {
                connectListener.onConnectFail(deviceKey);
            } else if (connectStates == ConnectStates.ConnectDis) {
                connectListener.onDisConnected(deviceKey);
            }
        }
    }

    /**
     * tcpConnected is cleared before the socket is closed, so the receive loop sees the session as
     * down. Setting connectWaitTime to 1 and boundNetwork to null lets the heartbeat try again
     * about one second later.
     */
    private void closeTcp() {
        try {
            boundNetwork = null;
            tcpTimeoutCounter = 0;
            connectWaitTime = 1;

            tcpConnected = false;
            if (wakeLock.lock.isHeld()) {
                wakeLock.lock.release();
            }
            refreshNetConnectCallback(ConnectStates.ConnectDis);
            releaseSocket();
            releaseProcessToAvailableNetwork();
            unregisterNetworkCallback();
            YMLogUtils.writeLog("NetworkOperator", "tcp and wifi is disconnected");
        } catch (Exception e) {
            e.printStackTrace();
            YMLogUtils.writeLog("NetworkOperator", "close tcp error " + e.getMessage());
        }
    }

    private void unregisterNetworkCallback() {
        try {
            if (callbackRegistered) {
                connectivityManager.unregisterNetworkCallback(wifiNetworkCallback);
                // The mobile callback is registered only below API 29, so it is unregistered only
                // there.
                if(Build.VERSION.SDK_INT < 29)
                    connectivityManager.unregisterNetworkCallback(mobileNetworkCallback);
                callbackRegistered = false;
                YMLogUtils.writeLog("NetworkOperator", "current networkCallback and it has been unbound for you");
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();//此处捕获错误，为了防止Cannot find NetworkCallback,不做特殊处理
        }
    }

    /**
     * Stops both the heartbeat and the countdown for good, since the timers are set to null and
     * nothing here recreates them.
     */
    private void releaseNetworkBeatTimer() {
        if (beatTask != null) {
            beatTask.cancel();
            beatTask = null;
        }
        if (beatTimer != null) {
            beatTimer.purge();
            beatTimer.cancel();
            beatTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (countdownTimer != null) {
            countdownTimer.purge();
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    private void releaseSocketTimeoutTimer() {
        if (socketTimeoutTimer != null) {
            socketTimeoutTimer.purge();
            socketTimeoutTimer.cancel();
            socketTimeoutTimer = null;
        }
    }

    /**
     * From API 29 the active network must have the VALIDATED capability. Below that, an available
     * active NetworkInfo is enough.
     */
    private boolean isNetworkAvailable() {
        if (Build.VERSION.SDK_INT >= 29) {
            final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if(networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
                return false;
        } else {
            final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
        }

        return true;
    }

    /**
     * Closes the input stream, then the output stream, then the socket, setting each field to null
     * after its close.
     */
    private void releaseSocket() {
        try {
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }

            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }

            if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            YMLogUtils.writeLog("NetworkOperator", String.format("release socket error %s", e.getMessage()));
        }
    }

    /**
     * With the wait at 0, the next heartbeat tick can start an attempt at once.
     */
    private void resetConnectTime() {
        connectWaitTime = 0;
    }

    /**
     * shutdownNow interrupts the receive thread, and clearing receiving lets StartTCPRecThread
     * start again on a new pool.
     */
    private void destroyThreadPool() {

        if (!threadPool.isTerminated()) {
            threadPool.shutdownNow();
        }
        receiving = false;
    }

    /**
     * The counter allows one pass. Example: if the network is down, it logs, sleeps 1 s and
     * returns false without checking again. Either way it clears reconnecting.
     */
    private Boolean waitConnectTcp() {
        int i = 1;
        while (i-- > 0) {
            if (networkAvailable) {
                reconnecting = false;
                return true;
            }
            YMLogUtils.writeLog("NetworkOperator", "wait for the network to reconnect");
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        reconnecting = false;
        return false;
    }

    /**
     * Returns false without writing when no session is up. Only a failure whose message contains
     * "broken pipe" closes the session.
     */
    public boolean SendByte(final byte[] buf, int length) {
        if (!getConnectState()) return false;
        try {
            /**
             * 启动tcp数据传输超时，假如约8秒内数据未能发出，则关闭掉tcp
             */
            tcpTimeoutCounter = 4;
            // Flushing after each write sends the bytes at once instead of leaving them in the 16
            // KiB buffer; the timeout counter is reset to -1 only after the flush returns.
            outputStream.write(buf, 0, length);
            outputStream.flush();
            tcpTimeoutCounter = -1;
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            YMLogUtils.writeLog("NetworkOperator", e.getMessage());
            // Only a message containing "broken pipe" closes the link; other write errors return
            // false and leave the socket as it is.
            if (e.getMessage() != null && e.getMessage().toLowerCase().contains("broken pipe"))
                closeTcp();
            return false;
        }
    }
}
