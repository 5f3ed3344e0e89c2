/*
 * Android service that frames commands into packets and sends them over one of three links: a
 * network operator, a BLE operator (split into MTU-sized writes), or the transparent-data listener
 * pool. Every link's incoming bytes go into handleRecvData, which rebuilds frames in recvBuffer,
 * checks them and passes them on by instruction byte. Synchronous senders block on replySignal.
 * The signal is released by handleRecvData when a reply or error frame arrives, by the 100 ms
 * frameTimerTask on timeout, or by onDestroy. Senders and receivers share ackReceived, lastError,
 * waitingReply, waitCounter and retLength. Per-call timeout and retry overrides last until Ins_End
 * restores the defaults.
 */
package com.norronor.comunication.wifi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.norronor.common.DeviceConfig;
import com.norronor.common.ParamSettings;
import com.norronor.comunication.ble.BluetoothOperator;
import com.norronor.comunication.callback.BleConnectListener;
import com.norronor.comunication.callback.NetworkConnectListener;
import com.norronor.comunication.callback.TransparentDataPool;
import com.norronor.lcomponent.BaseFun;
import com.norronor.library_amap.R;
import com.norronor.util.YMLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

public class CommunicationService extends Service {

	 
	/**
	 * Codes left in lastError; a device error frame can also store its own byte-8 code here.
	 */
	public static final int Err_NoError			= 0;
	/**
	 * Set by frameTimerTask when waitCounter reaches timeoutCount; it is the only error that makes
	 * Trans_Ins and Trans_Realdata send again.
	 */
	public static final int Err_Timeout			= 255;//命令超时
	/**
	 * Set when a send loop sees the link drop, or when a waiting sender wakes after onDestroy.
	 */
	public static final int Err_Disconnected		= 254;//设备离线
	public static final int Err_Critical			= 240;//严重错误
	
	
	/**
	 * Values for the settingFlags argument of setTimeout and setRetryMax.
	 */
	public static final int ForAllInstances = 2;//设置对所有实例有效
	public static final int OnlyForThisInstance = 1;//设置仅对当前实例有效
	public int commType = 0;//连接类型 1、蓝牙，2、一体机，3、透传
	
	
	//定义的特殊功能字
	public static final int Cmd_BTCtrol = 250;
	
	//蓝牙连接总开关
	public static final boolean BluetoothConnect_Enabled = true;
	//Wifi连接总开关
	public static final boolean WifiConnect_Enabled = true;
	

	/**
	 * Values for commType, chosen again by each send method from the current link state.
	 */
	public static final int COMM_TYPE_BLUETOOTH = 1;
	public static final int COMM_TYPE_NET = 2;
	public static final int COMM_TYPE_TRANSPARENT_DATA = 3;

	//声明信号量，用于发送数据后等待回应
 	public Semaphore replySignal = new Semaphore(0);
 	//接收数据缓冲区，最大10K
	public final static int buffer_max_length = 10*1024;
 	/**
 	 * Reassembly buffer for incoming bytes; recvLength marks how much of it is valid, and MoveLeft
 	 * discards consumed or rejected bytes from the front.
 	 */
 	public byte[] recvBuffer = new byte[buffer_max_length];
 	//可以处理任意类型的命令
 	public byte[] specialCmdBuffer = new byte[buffer_max_length];
 	/**
 	 * Kept non-negative by handleRecvData; each send attempt resets it to 0, which drops any
 	 * partly received frame.
 	 */
 	public int recvLength = 0;// 收到数据的长度
 	
 	/**
 	 * Filled only by 0x32/0x33 reply frames. If it is too small, the payload is not copied but
 	 * retLength is still set.
 	 */
 	public byte[] retBuffer = null;//用于保存收到的数据使用  ，这个指针只分配不保存，由外部自己保存和释放
 	public int retLength = 0;//buffer长度
 	
 	/**
 	 * True only after a 0x32/0x33 reply frame; a waiting sender reads it after replySignal is
 	 * released to tell success from error or timeout.
 	 */
 	public boolean ackReceived = false;//是否接收到回复
	public int lastError = Err_NoError;//最后一次的错误码
	
 	/**
 	 * Set once in onDestroy; after that both connection-state getters return false and waiting
 	 * senders give up.
 	 */
 	public boolean destroyed = false;//是否摧毁
 	
 	/**
 	 * Drives frameTimerTask every 100 ms from onCreate; it is cancelled and nulled in onDestroy.
 	 */
 	public Timer timer = new Timer();// 定义一个基础的定时器，用于提供时间基础。  //开始计时  
	public BleConnectListener bleConnectListener;

	/**
	 * Convenience form that always waits for a reply.
	 */
	public int Trans_Ins(int insNo, byte[] buffer, int bytes)
	{
		return Trans_Ins(insNo, buffer, bytes, true);
	}

	/// <summary>
	/// 发送指令，need_ret为true时等待回复
	/// </summary>
	public synchronized int Trans_Ins(int insNo, byte[] buffer, int bytes, boolean need_ret)
	{
		// Any exception from framing or sending is printed and ends in -1 without calling Ins_End.
		try
		{
			byte crc;//校验
			// Link priority here is transparent data, then network, then BLE. With no link, it
			// returns -1 before anything is framed.
			if (ParamSettings.INSTANCE.isTransparentData()) {
				commType = COMM_TYPE_TRANSPARENT_DATA;
			}
			else if (getNetConnectionState())//如果已经建立一体机连接
			{
				commType = COMM_TYPE_NET;
			}
			else if (getBluetoothConnectionState())//如果已经建立蓝牙连接
			{
				commType = COMM_TYPE_BLUETOOTH;//设置通讯类型为蓝牙连接
			}
			else
			{
				return -1;
			}
			// Frame layout is 4 header bytes, instruction, 2-byte big-endian length, length check,
			// payload, then a trailing sum byte, so 9 bytes of overhead.
			byte[] sndBuf = new byte[(9 + bytes)];//创建的发送缓冲区
			sndBuf[0] = (byte)0xfe;//头部4字节
			sndBuf[1] = (byte)0xfe;
			sndBuf[2] = (byte)0xfe;
			sndBuf[3] = (byte)0xfe;
			sndBuf[4] = (byte)insNo;//功能字加入缓冲区
			sndBuf[5] = (byte)(bytes >> 8);//数据长度的高字节
			sndBuf[6] = (byte)bytes;//数据长度的低字节
			// Length check byte is the 8-bit sum of the two length bytes. Example: bytes=3 gives
			// 0x00,0x03 and a check of 0x03.
			crc = (byte)((sndBuf[5] & 255) + (sndBuf[6] & 255));
			sndBuf[7] = crc;
			if (bytes > 0)//如果有数据成员则将数据也整合进缓冲区
			{
				System.arraycopy(buffer, 0, sndBuf, 8, bytes);
			}
			crc = 0;
			// Sums bytes 4 through 7+bytes. Example: insNo=0x10 with payload {1,2,3} gives
			// 0x10+0+3+3+1+2+3 = 0x1C in the last byte of a 12-byte frame; handleRecvData checks
			// the same range.
			for (int i = 4; i < (bytes + 8); ++i)//计算CRC值，不包括4字节头，但包括长度字段
			{
				crc = (byte)(crc + sndBuf[i]);
			}
			sndBuf[(bytes + 8)] = crc;//制作数据包结束

			//发送数据
			for (int sendTime = retryCount; sendTime > 0; --sendTime)
			{
				// Each attempt clears reply state and drains permits, so a late release or reply
				// from an earlier attempt cannot satisfy this wait.
				recvLength = 0;
				retLength = 0;
				replySignal.drainPermits();//使计数清零

				ackReceived = false;//接收指令置false
				waitingReply = false;//是否等待
				waitCounter = 0;
				lastError = Err_NoError;//错误码为0

				if (commType == COMM_TYPE_NET)//如果通讯类型为一体机
				{
					YMLogUtils.writeLog("CommunicationService", "network sending --->" + BaseFun.GetHexStringFromBytes(sndBuf, sndBuf.length));
					// A failed send is retried at once for as long as the link still reports
					// connected; only a disconnect ends the loop.
					while (!netOperator.SendByte(sndBuf, sndBuf.length))//发送数据，如果没有发送成功
					{
						YMLogUtils.writeLog("CommunicationService", "data sending failed");
						if (!getNetConnectionState())//如果连接断开
						{
							lastError = Err_Disconnected;//将最后一次的操作错误码设置为“离线”
							Ins_End();
							return -1;
						}
					}
				}
				else if (commType == COMM_TYPE_BLUETOOTH)//如果通讯类型为蓝牙
				{
					// Each BLE write holds at most MTU-3 bytes. Example: with MTU 23, a 45-byte
					// frame goes out as 20, 20 and 5 bytes, copied in order from the front of
					// sndBuf.
					int mtuChunkIndex = bluetoothOperator.getMtu() - 3;//获取分包大小
					int remainder = sndBuf.length;
					while (remainder > 0)//如果数据没有传完
					{
						int chunkLength;//拆包大小
						if (remainder > mtuChunkIndex)
						{
							chunkLength = mtuChunkIndex;
						}
						else
						{
							chunkLength = remainder;
						}
						byte[] subPacketBuffer = new byte[chunkLength];//抽出小包
						System.arraycopy(sndBuf, sndBuf.length - remainder, subPacketBuffer, 0, chunkLength);
						YMLogUtils.writeLog("CommunicationService", "BLE sending ---> " + BaseFun.GetHexStringFromBytes(subPacketBuffer, subPacketBuffer.length));
						while (!bluetoothOperator.writeNoRsp(subPacketBuffer))//发送小包，发送成功则返回true
						{
							if (!getBluetoothConnectionState())//如果连接断开
							{
								lastError = Err_Disconnected;
								Ins_End();
								return -1;
							}
						}
						remainder -= chunkLength;
					}
				}else if (commType == COMM_TYPE_TRANSPARENT_DATA) {
					// Each registered send listener gets the whole framed packet; there is no
					// chunking or failure check on this path.
					TransparentDataPool.INSTANCE.getSendCommandListeners().forEach(s -> s.invoke(sndBuf, sndBuf.length, need_ret));
				}
				// Fire-and-forget calls restore the defaults and report 0 as soon as the bytes are
				// handed off.
				if (!need_ret)//如果不等回复
				{
					Ins_End();
					return 0;//就直接返回
				}
				// Set only after sending finishes, so the timer counts reply time only, not
				// transmit time.
				waitingReply = true;//等待回复标志true
				try {
					// If interrupted, the flags are still checked. With no ack and no timeout,
					// lastError is unchanged, so the loop breaks and -1 is returned.
					replySignal.acquire();//等待信号量，如果没有则一直等
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// onDestroy releases the semaphore to wake this thread, so destroyed must be
				// checked before ackReceived.
				if (destroyed)//如果已摧毁
				{
					lastError = Err_Disconnected;
					Ins_End();
					return -1;
				}
				if (ackReceived)//如果接收到回复
				{
					Ins_End();
					return retLength;//返回收到数据的长度
				}
				// A device error frame (0x34) or an interrupt stops retrying, and lastError keeps
				// that cause for getLastError.
				if (lastError != Err_Timeout){
					break;//只有超时才继续重发
				}
			}
			// Reached when every attempt timed out, or when retryCount was 0 and nothing was sent.
			Ins_End();
			return -1;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * One-way send with no reply wait, no retry and no Ins_End. It is not synchronized, and on
	 * failure it only sets lastError.
	 */
	public void Trans_InsNotify(int insNo, byte[] buffer, int bytes){
		try {

			byte crc;//校验
			// Link priority differs from Trans_Ins: BLE is tried before the network link.
			if (ParamSettings.INSTANCE.isTransparentData()) {
				commType = COMM_TYPE_TRANSPARENT_DATA;
			}else if (getBluetoothConnectionState())
			{	//如果已经建立蓝牙连接
				commType = COMM_TYPE_BLUETOOTH;//设置通讯类型为蓝牙连接
			}else if (getNetConnectionState())//如果已经建立一体机连接
			{	 
				commType = COMM_TYPE_NET;//设置通讯类型为一体机连接
			}
			else{
				return;//都没连接则               返回
			}
			byte[] sndBuf = new byte[(9 + bytes)];//创建的发送缓冲区
			sndBuf[0] = (byte)0xfe;//头部4字节
			sndBuf[1] = (byte)0xfe;
			sndBuf[2] = (byte)0xfe;
			sndBuf[3] = (byte)0xfe;
			sndBuf[4] = (byte)insNo;//功能字加入缓冲区
			sndBuf[5] = (byte)(bytes >> 8);//数据长度的高字节
			sndBuf[6] = (byte)bytes;//数据长度的低字节
			crc = (byte)((sndBuf[5] & 255) + (sndBuf[6] & 255));
			sndBuf[7] = (byte)crc;
			if (bytes > 0)//如果有数据成员则将数据也整合进缓冲区
			{
				System.arraycopy(buffer, 0, sndBuf, 8, bytes);
			}
			crc = 0;
			for (int i = 4; i < (bytes + 8); ++i)//计算CRC值，不包括4字节头，但包括长度字段
			{
				crc = (byte)(crc + sndBuf[i]);
			}

			sndBuf[(bytes + 8)] = (byte)crc;//制作数据包结束

			if (commType == COMM_TYPE_NET)//如果通讯类型为一体机
			{
				// The length 9 + bytes passed here equals sndBuf.length.
				while (!netOperator.SendByte(sndBuf, (9 + bytes)))//发送数据，如果没有发送成功
				{
					if (!getNetConnectionState())//如果连接断开
					{
						lastError = Err_Disconnected;//将最后一次的操作错误码设置为“离线”
						return;//返回
					}
				}
			}
			else if (commType == COMM_TYPE_BLUETOOTH)//如果通讯类型为蓝牙
			{
				int mtuChunkIndex = bluetoothOperator.getMtu() - 3;//获取分包大小
				int remainder = 9 + bytes;
				while (remainder > 0)//如果数据没有传完
				{
					int chunkLength;//拆包大小
					if (remainder > mtuChunkIndex)
					{
						chunkLength = mtuChunkIndex;
					}
					else
					{
						chunkLength = remainder;
					}
					byte[] subPacketBuffer = new byte[chunkLength];//抽出小包
					System.arraycopy(sndBuf, (9 + bytes) - remainder, subPacketBuffer, 0, chunkLength);
					YMLogUtils.writeLog("CommunicationService", "BLE sending ---> " + BaseFun.GetHexStringFromBytes(subPacketBuffer, subPacketBuffer.length));

					while (!bluetoothOperator.writeNoRsp(subPacketBuffer))//如果没发送成功
					{
						if (!getBluetoothConnectionState())//如果连接断开
						{
							lastError = Err_Disconnected;//将最后一次的操作错误码设置为“离线”
							return;//返回
						}
					}
					remainder -= chunkLength;//缓冲区长度减去已经发送的大小
				}
			}else if (commType == COMM_TYPE_TRANSPARENT_DATA) {
				// Uses the notify listener list and always passes false for the reply flag.
				TransparentDataPool.INSTANCE.getSendNotifyListeners().forEach(s -> s.invoke(sndBuf, sndBuf.length, false));
			}

		} catch(Exception e) {e.printStackTrace();}
	}
	
	//扩展命令，发送文件数据，并计算2字节的文件校验值
	public synchronized int Trans_Ins_Ex(byte[] fileBuffer, byte[] ret_buffer/*32字节时写入数据区*/, boolean need_ret)
	{
		try
		{
			byte crc;//校验
			int fileLength;
			if (ParamSettings.INSTANCE.isTransparentData()) {
				commType = COMM_TYPE_TRANSPARENT_DATA;
			}
			else if (getNetConnectionState())//如果已经建立一体机连接
			{
				commType = COMM_TYPE_NET;
			}
			else if (getBluetoothConnectionState())//如果已经建立蓝牙连接
			{
				commType = COMM_TYPE_BLUETOOTH;//设置通讯类型为蓝牙连接
			}
			else
			{
				return -1;
			}
			// Pads the file to a multiple of 32 bytes. Example: 70 bytes becomes 96; the padding
			// stays zero because sndBuf is freshly allocated.
			if (fileBuffer.length % 32 == 0)//取整
			{
				fileLength = fileBuffer.length;
			}
			else
			{

				fileLength = (fileBuffer.length / 32 + 1) * 32;
			}
			// Layout is 8 header bytes, a 32-byte parameter block at offset 8, then the padded
			// file at offset 40. This frame has no trailing sum byte.
			byte[] sndBuf = new byte[32 + 8 + fileLength];//创建缓冲区
			System.arraycopy(fileBuffer, 0, sndBuf, 32 + 8, fileBuffer.length);
			sndBuf[0] = (byte)0xfe;//头部4字节
			sndBuf[1] = (byte)0xfe;
			sndBuf[2] = (byte)0xfe;
			sndBuf[3] = (byte)0xfe;
			sndBuf[4] = (byte)0x1d;//功能字加入缓冲区
			// The length field counts 32-byte units of block plus file. Example: a 96-byte padded
			// file gives (32+96)/32 = 4.
			BaseFun.IntToByte_BigEnd((32 + fileLength) / 32, sndBuf, 5, 2);//写入数据长度
			crc = (byte)((sndBuf[5] & 255) + (sndBuf[6] & 255));
			sndBuf[7] = crc;
			// The caller's block is copied only when it is exactly 32 bytes. The file length and
			// checksum written next overwrite its first six bytes.
			if (ret_buffer.length == 32) {
				System.arraycopy(ret_buffer, 0, sndBuf, 8, 32);
			}
			// Bytes 8-11 hold the unpadded file length little-endian; bytes 12-13 hold the low 16
			// bits of the unsigned byte sum of the file.
			BaseFun.IntToByte_SmallEnd(fileBuffer.length, sndBuf, 8, 4);//写入文件长度到数据类
			int fileChecksum = 0;
			for (int i = 0; i < fileBuffer.length; ++i) {
				fileChecksum += fileBuffer[i] & 0xff;
			}
			BaseFun.IntToByte_SmallEnd(fileChecksum, sndBuf, 12, 2);//写入文件校验值到数据类，允许2字节校验
		 
			// Reply state is cleared only when a reply is wanted, and before sending, so a fast
			// reply is not lost.
			if (need_ret) {
				recvLength = 0;
				retLength = 0;
				ackReceived = false;
				lastError = Err_NoError;
				replySignal.drainPermits();//使计数清零

				YMLogUtils.writeLog("CommunicationService", "network sending ---> " + BaseFun.GetHexStringFromBytes(sndBuf, sndBuf.length));
			}
			// This command makes a single attempt; retryCount is not used here.
			if (commType == COMM_TYPE_NET)
			{
				while (!netOperator.SendByte(sndBuf, sndBuf.length))
				{
					if (!getNetConnectionState())//如果连接断开
					{
						lastError = Err_Disconnected;//将最后一次的操作错误码设置为“离线”
						Ins_End();
						return -1;
					}
				}
			}
			else if (commType == COMM_TYPE_BLUETOOTH)
			{
				int singlePackageLength = bluetoothOperator.getMtu() - 3;//获取分包长度
				int remainingDataLength = sndBuf.length;
				while (remainingDataLength > 0)//如果数据没有传完
				{
					int currentChunkLength;
					if (remainingDataLength > singlePackageLength)
					{
						currentChunkLength = singlePackageLength;
					}
					else
					{
						currentChunkLength = remainingDataLength;
					}
					byte[] chunkData = new byte[currentChunkLength];
					System.arraycopy(sndBuf, sndBuf.length - remainingDataLength, chunkData, 0, currentChunkLength);
					YMLogUtils.writeLog("CommunicationService", "BLE sending ---> " + BaseFun.GetHexStringFromBytes(chunkData, chunkData.length));
					while (!bluetoothOperator.writeNoRsp(chunkData))//发送小包，发送成功则返回true
					{
						if (!getBluetoothConnectionState()) {
							lastError = Err_Disconnected;
							Ins_End();
							return -1;
						}
					}
					remainingDataLength -= currentChunkLength;
				}
			}else if (commType == COMM_TYPE_TRANSPARENT_DATA) {
				TransparentDataPool.INSTANCE.getSendExtendListeners().forEach(s -> s.invoke(sndBuf, sndBuf.length, need_ret));
			}

			if (!need_ret) {
				Ins_End();
				return 0;
			}

			// waitCounter is cleared just before waiting so the timeout starts after the send.
			waitCounter = 0;
			waitingReply = true;
			try {
				replySignal.acquire();//等待信号量，如果没有则一直等
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			if (destroyed)
			{
				lastError = Err_Disconnected;
				Ins_End();
				return -1;
			}

			if (ackReceived)
			{
				Ins_End();
				return retLength;
			}
			// A timeout or device error frame ends here and falls through to -1; lastError tells
			// them apart.
			Ins_End();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * Called from the receive thread for every 0x32/0x33 reply and every other valid frame, except
	 * 0x34 error frames.
	 */
	public interface OnRecvSpecialCmdListener {
		public void OnRecvSpecialCmd(int insNo,int RetLength,byte[] RetData);
	}	
	
	/**
	 * Lets a bound client reach this service instance directly in the same process.
	 */
	public class LocalBinder extends Binder {
		public CommunicationService getService() {
			return CommunicationService.this;
		}
	}
	
	public List<OnRecvSpecialCmdListener> specialCmdListeners = new java.util.concurrent.CopyOnWriteArrayList<OnRecvSpecialCmdListener>(); // a listener may remove itself while the receive thread calls it
	public void addOnRecvSpecialCmdListener(OnRecvSpecialCmdListener listener)
	{
 		specialCmdListeners.add(listener);
	}
	
	public void removeRecvSpecialCmdListener(OnRecvSpecialCmdListener listener)
	{
		// Checks contains before remove, so removing an unregistered or null listener does
		// nothing.
		if (specialCmdListeners.contains(listener))
		{
 			specialCmdListeners.remove(listener);
  		}
	}
	
	/**
	 * Passed by reference to each NetworkOperator, so later additions reach the live operator.
	 */
	public List<NetworkConnectListener> netListeners = new ArrayList<NetworkConnectListener>();
	public NetworkConnectListener netConnectListener;
	 
	/**
	 * 添加回调
	 * @param listener
	 */
	public void addNetworkCallbackListener(NetworkConnectListener listener) {
		netListeners.add(listener);
	}

	public void removeNetworkCallbackListener(NetworkConnectListener listener){
		if (netListeners.contains(listener))
		{
			netListeners.remove(listener);
		}
	}
 		
	public boolean serviceRunning = false;
	public boolean getServiceRunStatus(){
		return serviceRunning;
	}
	
	/**
	 * Restores one-shot timeout and retry overrides after every finished command, so a setting
	 * with OnlyForThisInstance covers exactly one command.
	 */
	private void Ins_End() {
		if (timeoutCount != timeoutDefault)
		{
			timeoutCount = timeoutDefault;
		}
		if (retryCount != retryDefault)
		{
			retryCount = retryDefault;
		}
	}
	
	/**
	 * netOperator is nulled before releaseNotification, so only the BLE link can keep the
	 * foreground notification alive.
	 */
	public void releaseWifi() {
		if (netOperator != null)
		{
			netOperator.onDestroy();
			netOperator = null;
			removeNetworkCallbackListener(netConnectListener);
			DeviceConfig.getInstance().clearWifiConfig();
			releaseNotification();
		}
	}
	
	/**
	 * Same teardown as releaseWifi; the notification goes away only once both links are gone.
	 */
	public void releaseBle(){
		if (bluetoothOperator != null)
		{
			bluetoothOperator.onDestroy();
			bluetoothOperator = null;
			removeBleCallbackListener(bleConnectListener);
			
			 DeviceConfig.getInstance().clearBleConfig();
			releaseNotification();
		}
	}
	
	public List<BleConnectListener> bleListeners = new ArrayList<BleConnectListener>();

	/**
	 * 添加回调
	 * @param listener
	 */
	public void addBleCallbackListener(BleConnectListener listener) {
		bleListeners.add(listener);
	}

	/**
	 * 移除回调
	 * @param listener
	 */
	public void removeBleCallbackListener(BleConnectListener listener){
		if (bleListeners.contains(listener))
		{
			bleListeners.remove(listener);
		}
	}
	
	/// <summary>
	/// 检测是否已经存在一个BluetoothOperator实例
	/// 如果存在，则结束实例
	/// </summary>
	private void checkExistActiveBluetoothManager()
	{
		// Tears down a previous BLE link without clearing the saved config or the notification, so
		// a reconnect can take its place.
		if (bluetoothOperator != null)
		{
			bluetoothOperator.onDestroy();
			bluetoothOperator = null;
			removeBleCallbackListener(bleConnectListener);
		}
	}
	
	/// <summary>
	/// 检测是否已经存在一个NetworkOperator实例
	/// 如果存在，则结束实例
	/// </summary>
	private void checkExistActiveNetManager()
	{
		if (netOperator != null)
		{
			netOperator.onDestroy();
			netOperator = null;
			removeNetworkCallbackListener(netConnectListener);
		}
	}
	
	/// <summary>
	/// 通过IP建立连接
	/// </summary>
	public void connectToWifi(String addr, NetworkConnectListener listener)	{
		// An empty address or null listener makes this a no-op, and any existing link stays.
		if(!TextUtils.isEmpty(addr) && listener !=null ) {
			checkExistActiveNetManager();
			this.netConnectListener = listener;
			netListeners.add(listener);

			// Incoming network bytes go to handleRecvData on whatever thread the operator uses for
			// callbacks.
			netOperator = new NetworkOperator(this,addr, netListeners);
			netOperator.SetOnReceiveListener((bytes, length) -> {
				handleRecvData(bytes,length);
			});
		}
	}
	
 	public boolean getNetConnectionState()
	{
		// A destroyed service reports disconnected even if the operator still holds a socket.
		if (netOperator != null && !destroyed)
		{
			return netOperator.getConnectState();
		}
		return false;
	}
	
	public int getLastError(){
		return lastError;
	}
	
	
	
	/// <summary>
	/// 设置对方收到数据的回复时间
	/// </summary>
	/// <param name="timeout">回复时间，单位是100毫秒</param>
	/// <param name="settingFlags">设置标志，1表示对当前单一实例有效，2表示对所有实例有效</param>
	public void setTimeout(int timeout,int settingFlags){
		
		// ForAllInstances also changes the default that Ins_End restores. Units are timer ticks of
		// 100 ms, so 20 means 2 seconds.
		if (settingFlags == ForAllInstances)	//如果是对所有实例生效
		{
			timeoutDefault = timeout;
		}
		timeoutCount = timeout;		//对当前实例生效
	}
	
	/// <summary>
	/// 设置发送数据后重试的最大次数
	/// </summary>
	/// <param name="retryNo">重试次数</param>
	/// <param name="settingFlags">设置标志，1表示对当前单一实例有效，2表示对所有实例有效</param>
	public void setRetryMax(int retryNo, int settingFlags)	{
		// retryCount is the total number of send attempts, not extra retries; 3 means up to three
		// sends.
		if (settingFlags == ForAllInstances)	//如果是对所有实例生效
		{
			retryDefault = retryNo;
 		}
		retryCount = retryNo;		//对当前实例生效
	}

	
	//设置用于保存返回数据的buffer
	public void setRet_buffer(byte[] ret_buffer)
	{
		retBuffer = ret_buffer;//这个指针只分配不保存，由外部自己保存和释放
	}
	
	/**
	 * Shifts the valid bytes left and shortens recvLength. Bytes past the new recvLength keep old
	 * values but are never read as data.
	 */
	private void  MoveLeft(int posOffsets ){
		for (int i = 0; i < buffer_max_length - posOffsets; i++)
		{
			recvBuffer[i] = recvBuffer[i + posOffsets];
		}
		recvLength -= posOffsets;
	}
	
 	public BluetoothOperator bluetoothOperator;

	public final IBinder binder = new LocalBinder();
	public int iconResId;
	public String appName;
	public String activityName;
	@Override
	public IBinder onBind(Intent intent) {
 		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Starts the 100 ms tick that drives reply timeouts and the frame-id reset countdown.
		timer.schedule(frameTimerTask, 100, 100);//启动定时器
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		
		serviceRunning = true;
		 if(intent != null){
            // Saves the icon, title and activity name that createNotificationChannel uses later;
            // with a null intent, earlier values are kept.
            iconResId = intent.getIntExtra("AppIcon", R.mipmap.ic_launcher);
            appName = intent.getStringExtra("AppName");
            activityName = intent.getStringExtra("ActivityName");
		 }
		 
		return super.onStartCommand(intent, flags, startId);
	}


	@Override
	public void onDestroy() {
  	 	super.onDestroy();
		
  	 	// Set before releasing the semaphore, so a woken sender sees destroyed and returns
  	 	// Err_Disconnected.
  	 	destroyed = true;

  	 	timer.cancel();
   	 	timer = null;
   	 	replySignal.release();//释放信号量
   	 	
  	 	releaseWifi();
   	 	releaseBle();
  	}
 
	/**
	 * 清除BLE蓝牙配对信息
	 */
	public void removeBond(){
		if (bluetoothOperator != null)
		{
			bluetoothOperator.removeBond();
		}
	}
 	
	public static final int buffer_30_length = 30;
	/// <summary>
	/// 实时数据命令
	/// </summary>
	public synchronized int Trans_Realdata(int insNo/*指令字*/, byte[] buff30/*数据包*/, int len, boolean ret)
	{
		try
		{
			// Link priority here is network, then BLE, then transparent data.
			if(getNetConnectionState())//如果已经建立一体机连接
			{
				commType = COMM_TYPE_NET;
			}
			else if (getBluetoothConnectionState())//如果已经建立蓝牙连接
			{
				commType = COMM_TYPE_BLUETOOTH;//设置通讯类型为蓝牙连接
			}
			else if (ParamSettings.INSTANCE.isTransparentData()) {
				commType = COMM_TYPE_TRANSPARENT_DATA;
			}
			else
			{
				return -1;
			}
			// The frame body is fixed rather than built from buff30. Its length field says 1, and
			// bytes 7-9 are constants.
			byte[] sndBuf = new byte[9 + len];
			sndBuf[0] = (byte)0xfe;//头部4字节
			sndBuf[1] = (byte)0xfe;
			sndBuf[2] = (byte)0xfe;
			sndBuf[3] = (byte)0xfe;
			sndBuf[4] = (byte)insNo;//功能字加入缓冲区
			sndBuf[5] = (byte)0x00;//数据长度的高字节
			sndBuf[6] = (byte)1;//数据长度的低字节
			sndBuf[7] = 1;
			sndBuf[8] = 1;
			sndBuf[9] = 9;//制作数据包结束


			//发送数据
			for(int sendTime = retryCount; sendTime  > 0; --sendTime)//发送时间次数
			{
				recvLength = 0;
				retLength = 0;
				replySignal.drainPermits();//使计数清零

				ackReceived = false;//接收指令置false
				waitingReply = false;//是否等待
				waitCounter = 0;
				lastError = Err_NoError;//错误码为0

				if (commType == COMM_TYPE_NET)//如果通讯类型为一体机
				{
					YMLogUtils.writeLog("CommunicationService", "network sending --->" + BaseFun.GetHexStringFromBytes(sndBuf,sndBuf.length));
					while (!netOperator.SendByte(sndBuf, sndBuf.length))//发送数据，如果没有发送成功
					{
						if (!getNetConnectionState())//如果连接断开     
						{
							lastError = Err_Disconnected;//将最后一次的操作错误码设置为“离线”
							Ins_End();
							return -1;
						}
					}
				}
				else if (commType == COMM_TYPE_BLUETOOTH)//如果通讯类型为蓝牙
				{
					int mtuChunkIndex = bluetoothOperator.getMtu() - 3;//获取分包大小
					int remainder = sndBuf.length;
					while (remainder > 0)//如果数据没有传完
					{
						int chunkLength;//拆包大小
						if (remainder > mtuChunkIndex)
						{
							chunkLength = mtuChunkIndex;
						}
						else
						{
							chunkLength = remainder;
						}
						byte[] subPacketBuffer = new byte[chunkLength];//抽出小包
						System.arraycopy(sndBuf, sndBuf.length - remainder, subPacketBuffer, 0, chunkLength);
						YMLogUtils.writeLog("CommunicationService", "BLE sending ---> " + BaseFun.GetHexStringFromBytes(subPacketBuffer, subPacketBuffer.length));
						while (!bluetoothOperator.writeNoRsp(subPacketBuffer))//发送小包，发送成功则返回true
						{
							if (!getBluetoothConnectionState())//如果连接断开
							{
								lastError = Err_Disconnected;
								Ins_End();
								return -1;
							}
						}
						remainder -= chunkLength;
					}
				}else if (commType == COMM_TYPE_TRANSPARENT_DATA) {
					// This path hands the caller's buff30 to the extend listeners, not the framed
					// sndBuf.
					TransparentDataPool.INSTANCE.getSendExtendListeners().forEach(s -> s.invoke(buff30, buff30.length, ret));
				}
				if (!ret)//如果不等回复 
				{
					Ins_End();
					return 0;//就直接返回
				}
				waitingReply = true;//等待回复标志true    
				try {
					replySignal.acquire();//等待信号量，如果没有则一直等
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (destroyed)//如果已摧毁
				{
					lastError = Err_Disconnected;
					Ins_End();
					return -1;
				}
				if (ackReceived)//如果接收到回复
				{
					Ins_End();
					return retLength;//返回收到数据的长度
				}
				if(lastError != Err_Timeout)
					break;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
			// Reached after exhausted retries, a non-timeout error, or an exception; unlike
			// Trans_Ins, Ins_End runs in each of these cases.
			Ins_End();
		return -1;
	}

	private void handleRecvData(byte[] dataBuff, int dataLength) {
		// Guards against a negative length left by earlier buffer shifts.
		recvLength = recvLength < 0 ? 0 : recvLength;
		YMLogUtils.writeLog("CommunicationService", "callback receive data \uff1a" + BaseFun.GetHexStringFromBytes(dataBuff, dataLength));

 		boolean ackReceivedSuccessful = false;//收到回复的成功标志赋false

		int consumedLength = 0;
		while (consumedLength < dataLength)
		{
			// Copies as much as fits. When recvBuffer is full, one old byte is dropped, so a
			// stream without valid frames cannot stall the loop.
			int copyLength = Math.min(dataLength - consumedLength, buffer_max_length - recvLength);
			if (copyLength <= 0)//缓冲区已满
			{
				MoveLeft(1);//收到的数据全体搬运动左一位
				continue;
			}
			System.arraycopy(dataBuff, consumedLength, recvBuffer, recvLength, copyLength);//数据搬运过去
			recvLength += copyLength;
			consumedLength += copyLength;

			// Nine bytes is the smallest complete frame: header, instruction, length, length check
			// and trailing sum with an empty payload.
			while (recvLength >= 9)//如果接收的数据大于等于9
			{
				// Byte 4 must not be 0xFE, so a run of five or more 0xFE bytes slides forward
				// until exactly four precede the instruction.
				if ((recvBuffer[0] == (byte)0xfe) && (recvBuffer[1] == (byte)0xfe) &&
						(recvBuffer[2] == (byte)0xfe) && (recvBuffer[3] == (byte)0xfe) && (recvBuffer[4] != (byte)0xfe))//头标识4字节
				{
					// Big-endian payload length. Example: bytes 0x00,0x05 give 5 and a total frame
					// of 14.
					int dataFieldLength = (recvBuffer[5] & 0xff)*256 + (recvBuffer[6] & 0xff);//等于第5位的数*256+第6位
					int packetTotalLength = dataFieldLength + 9;
					// Rejects frames that could never fit in the buffer, or whose byte 7 is not
					// the 8-bit sum of the length bytes, such as 5 for 0x00,0x05.
					if (packetTotalLength > buffer_max_length || (((recvBuffer[5] & 0xff) + (recvBuffer[6] & 0xff)) & 0xff) != (recvBuffer[7] & 0xff))//如果数据包总大小超过buff_max或长度校验不符
					{
						MoveLeft(1);//收到的数据全体搬运动左一位
						continue;
					}
					if (recvLength >= packetTotalLength)//如果收到的数据长度大于数据包总大小
					{
						int checksum = 0;
						// Sums from the instruction byte up to the byte before the last, the same
						// range as the send side. In the 14-byte example that is indices 4-12,
						// compared with index 13.
						for (int i = 4; i <= packetTotalLength - 2; ++i)//求数据校验和
						{
							checksum += recvBuffer[i] & 0xff;
						}
						if ((byte)(checksum & 0xff) == recvBuffer[packetTotalLength - 1])//校验成功
						{
							// Error frame: byte 8 goes into lastError, and the waiting sender is
							// woken without an ack, so it will not retry.
							if (recvBuffer[4] == (byte)0x34) { //错误码接收判断
								ackReceived = false;//收到回复的指令收到标志赋false
								lastError = recvBuffer[8] & 0xff;//错误代码
								YMLogUtils.writeLog("CommunicationService","Communication returns an error: the code is 0x"+Integer.toHexString(recvBuffer[8]&0xff));
								waitingReply = false;//是否需要回复标志赋false
								ackReceivedSuccessful = true;//收到回复的指令收到标志赋true
							}
							else if (recvBuffer[4] == (byte)0x32 || recvBuffer[4] == (byte)0x33)//判断是文件接收回复   50\51
							{
 								// With no retBuffer set, the reply still counts as received, but
 								// retLength stays 0.
 								if (retBuffer != null )//如果返回的数据非空
								{
									if (packetTotalLength > 9 && retBuffer.length >= packetTotalLength - 9)//如果数据包总长大于9字节 且 存放返回的数据的buff长度大于等于重要数据长度
									{
										System.arraycopy(recvBuffer, 8, retBuffer, 0, packetTotalLength - 9);//就把重要数据拷过去
									}
 									retLength = packetTotalLength - 9;//得到的服务器返回数据总大小  
								}
								ackReceived = true;
								lastError = Err_NoError;
								waitingReply = false;//是否需要回复标志赋false
								if (specialCmdListeners.size() > 0) {//如果设置的接收动作列表不空
									// 调用每一个listener的接收回调函数，传递指令编号、返回数据的长度和存放返回数据的buff 
									for (OnRecvSpecialCmdListener listener : specialCmdListeners) {
										try {
											listener.OnRecvSpecialCmd(recvBuffer[4] & 0xff, retLength, retBuffer);
										}  catch (AbstractMethodError abstractMethodError){
											abstractMethodError.printStackTrace();
										}
									}
								}
								ackReceivedSuccessful = true;//收到回复的指令收到标志赋true
							} 
							else//其他数据
							{
								// A payload larger than specialCmdBuffer is not copied, yet
								// listeners still get the full length.
								if (packetTotalLength > 9 && specialCmdBuffer.length >= packetTotalLength - 9)
								{
									System.arraycopy(recvBuffer, 8, specialCmdBuffer, 0, packetTotalLength - 9);
								}

								if (specialCmdListeners.size() > 0) {//如果设置的接收动作列表不空
									for (OnRecvSpecialCmdListener listener : specialCmdListeners) {
										try {
											listener.OnRecvSpecialCmd(recvBuffer[4] & 0xff, packetTotalLength - 9, specialCmdBuffer);
										}catch (AbstractMethodError abstractMethodError) {
											YMLogUtils.writeLog("CommunicationService", "onRecvSpecialCmdListeners.OnRecvSpecialCmd error" + abstractMethodError.getMessage());
											abstractMethodError.printStackTrace();
										}
									}
								}
								// Flow-control reply: a zero status byte records the handled frame
								// id from payload bytes 1-4, little-endian, and cancels any
								// pending frame-id reset.
								if (recvBuffer[4] == (byte)0xA0 && specialCmdBuffer[0] == 0)//帧流控回复，记录已处理的帧号
								{
									frame_reset_time = 0;
									frame_handled_id = BaseFun.ByteToInt_SmallEnd(specialCmdBuffer, 1, 4);
									YMLogUtils.writeLog("CommunicationService", String.format("processed frameId is %d", frame_handled_id));
								}
							}
							// Drops the whole frame and scans the remaining bytes for the next one
							// in the same call.
							MoveLeft(packetTotalLength);//收到的所有数据数据向前搬动一个数据包总大小
							continue;//继续接受循环
						}
						YMLogUtils.writeLog("CommunicationService", "Check failure\uff01");
						// A bad checksum drops only the first header byte, so a real frame
						// starting inside the rejected bytes can still be found.
						MoveLeft(1);//收到的所有数据数据向前搬动一位
					}
					else//收到的数据长度小于数据包总大小
					{
						break;//结束循环
					}
				}
				else//不是正确包头
				{
					MoveLeft(1);//收到的数据全体搬运动左一位
				}
			}
		}

		// Releases at most once per call, even if several reply frames arrived; frames that are
		// not replies never wake a sender.
		if (ackReceivedSuccessful)//收到回复的成功标志
		{
			replySignal.release();//释放信号量
		}
	}

	/**
	 * 释放通知
	 */
	private void releaseNotification() {
		// Runs after one operator is nulled, so the foreground state ends only when neither link
		// is connected. Clearing the manager lets createNotificationChannel run again.
		if (!getNetConnectionState() && !getBluetoothConnectionState()) {
			stopForeground(true);
			notificationManager = null;
		}
	}

	public void appStopForeground() {
		stopForeground(true);
	}
	
	/// <summary>
	/// 以提供的地址或名字 来连接蓝牙
	/// </summary>
	/// <param name="address"></param>
	/// <param name="listener"></param>

	public void connectToBle(String address, BleConnectListener listener) {
		// Invalid input is ignored, and any current BLE link stays up.
		if (TextUtils.isEmpty(address) || listener == null) {
			return;
		}

		checkExistActiveBluetoothManager();
		this.bleConnectListener = listener;
		bleListeners.add(listener);

		bluetoothOperator = new BluetoothOperator(this, address, bleListeners);
		bluetoothOperator.SetOnReceiveListener((bytes, length) -> {
			handleRecvData(bytes, length);
		});
	}

	/**
	 * 创建透传数据的接收回调，只创建一次
	 */
	public void createTransparentReceiveListener() {
		// Registers only when the pool has no receive listeners, so repeated calls do not feed
		// each chunk into handleRecvData twice.
		if (TransparentDataPool.INSTANCE.getReceiveListeners().isEmpty()) {
			TransparentDataPool.INSTANCE.addReceiveListener((bytes, length) -> {
				handleRecvData(bytes, length);
				return null;
			});
		}
	}
	
	public boolean getBluetoothConnectionState() {
		if (bluetoothOperator != null && !destroyed) {
			return bluetoothOperator.getConnectState();
		}
		return false;
	}

	/**
	 * True only when no BLE operator exists, meaning none was created or releaseBle or a reconnect
	 * teardown has run.
	 */
	public boolean isCanRetryConnectBLE() {
		return (bluetoothOperator == null);
	}
	
	
	/// <summary>
	/// 检测，蓝牙，网络是否至少有一种已经建立了连接。
	/// </summary>
	/// <returns></returns>
	public boolean deviceIsOnline() {
		return (getNetConnectionState() || getBluetoothConnectionState());
	}

	public void ResetFrameID() {
		frame_curr_id = 0;
		frame_handled_id = 0;
		YMLogUtils.writeLog("CommunicationService", "reset frame flow control");
	}
	
	public TimerTask frameTimerTask = new TimerTask(){
		@Override
		public void run(){
			// Counts ticks only while a sender waits. On reaching timeoutCount it marks
			// Err_Timeout and wakes the sender, which then retries or gives up.
			if (waitingReply)//如果等待收到数据回复
			{
				waitCounter++;//计数++
				if (waitCounter >= timeoutCount)//如果计数数超过超时次数
				{
					waitCounter = 0;//计数清零
					ackReceived = false;//收到回复的标志false
					lastError = Err_Timeout;//错误时间超时
					waitingReply = false;//等待回复的信号false
					YMLogUtils.writeLog("CommunicationService", "send data wait result timed out!");
					replySignal.release();//释放信号量
				}
			}
			else
			{
				waitCounter = 0;
			}

			// A positive frame_reset_time counts down one tick per 100 ms, and ResetFrameID runs
			// when it reaches zero; the 0xA0 reply clears it first.
			if(frame_reset_time > 0)
			{
				frame_reset_time--;
				if(frame_reset_time == 0)
					ResetFrameID();
			}
		}
	};
	
	
	/// <summary>
	/// 创建通知。仅在SDK >=26 时生效。
	/// </summary>
	public void createNotificationChannel(){
		try {
			
			// A non-null manager means the foreground notification is already up, so later calls
			// return until releaseNotification clears it.
			if (notificationManager != null)
			{
				return;
			}
			else // 获取系统管理器对象
			{
				notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			}
			
			// Below API 26 only the manager is fetched; no channel is created and the service is
			// not moved to the foreground.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// 只在Android O之上需要渠道

				String channelId = "channel_id_1";
				// 用户可以看到的通知渠道的名字.
				String channelName = "SmartMeter";

				int importance = NotificationManager.IMPORTANCE_HIGH;

				notificationChannel = new NotificationChannel(channelId, channelName, importance); //通道等级 常量

				notificationManager.createNotificationChannel(notificationChannel);

				Notification.Builder builder = new Notification.Builder(this, notificationChannel.getId());//渠道ID

				Intent intentS = new Intent(Intent.ACTION_MAIN);// Intent.ACTION_MAIN 本地启动
				// The target activity is the application package plus "." plus the ActivityName
				// extra from onStartCommand.
				ComponentName cn = new ComponentName(this.getApplication().getPackageName(), this.getApplication().getPackageName() + "." + activityName);
				intentS.setComponent(cn);
				intentS.addCategory(Intent.CATEGORY_LAUNCHER);
				intentS.setAction(Intent.ACTION_MAIN);
				intentS.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);

				int SDK_INT = Build.VERSION.SDK_INT;
				PendingIntent pIntent;
				// From API 31, a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
				// added there.
				if (SDK_INT < Build.VERSION_CODES.S) {
					pIntent = PendingIntent.getActivity(this.getApplication().getApplicationContext(), 0, intentS, PendingIntent.FLAG_UPDATE_CURRENT);
				} else {
					pIntent = PendingIntent.getActivity(this.getApplication().getApplicationContext(), 0, intentS, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				}

				Notification notification =
						builder
								.setContentTitle(appName)                        // 设置标题
								.setContentText(getString(R.string.FrontServiceTips))  // 设置内容
								.setAutoCancel(true)                               // 点击后让通知将消失
								.setShowWhen(true)                                 // 设置是否显示时间
								.setWhen(System.currentTimeMillis())               // 设置时间
								.setSmallIcon(iconResId)                   // 设置小图标
								.setContentIntent(pIntent)                      // 点击跳转
								.build();                                       // 获取构建好的Notification

				// 前台服务启动
				startForeground(1, notification);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
	public NotificationManager notificationManager;
	public NotificationChannel notificationChannel;
	
	public void bindProcessToAvailableNetwork(){
		if (netOperator != null)
		{
			netOperator.bindProcessToAvailableNetwork();
		}
	}
	
	public void releaseProcessToAvailableNetwork(){
		if (netOperator != null)
		{
			netOperator.releaseProcessToAvailableNetwork();
		}
	}
	
	
	/**
	 * Set by senders when they begin waiting, and cleared by a reply frame or by the timer on
	 * timeout.
	 */
	public boolean waitingReply = false;
	public int waitCounter = 0;	
	/**
	 * Current timeout in 100 ms ticks; Ins_End resets it to timeoutDefault after each command.
	 */
	public int timeoutCount = 20;//超时次数
	public int timeoutDefault = 20;//默认超时次数
	/**
	 * Current attempt count for Trans_Ins and Trans_Realdata; Ins_End resets it to retryDefault.
	 */
	public int retryCount = 3;//重试次数
	public int retryDefault = 3;//默认重试次数
 
	public NetworkOperator netOperator;
 	/**
 	 * frame_handled_id is updated by 0xA0 flow-control replies, and both ids are zeroed by
 	 * ResetFrameID.
 	 */
 	public int frame_handled_id = 0,frame_curr_id = 0;
 	public int frame_reset_time = 0;
}
