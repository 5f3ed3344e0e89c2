package com.norronor.comunication.callback

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The meeting point for transparent mode (ParamSettings.isTransparentData): the communication
 * service hands its framed commands to the send listeners instead of a socket or GATT link, and
 * whoever carries them feeds the meter's bytes back through the receive listeners.
 */
object TransparentDataPool {
    /** Get (frame, length, waitsForReply) for each command frame. */
    val sendCommandListeners: MutableList<(ByteArray, Int, Boolean) -> Unit> = CopyOnWriteArrayList()

    /** Get (frame, length, false) for each fire-and-forget notify frame. */
    val sendNotifyListeners: MutableList<(ByteArray, Int, Boolean) -> Unit> = CopyOnWriteArrayList()

    /** Get (frame, length, waitsForReply) for each file and real-data frame. */
    val sendExtendListeners: MutableList<(ByteArray, Int, Boolean) -> Unit> = CopyOnWriteArrayList()

    /** Get (bytes, length) for each piece of data the meter sent. */
    val receiveListeners: MutableList<(ByteArray, Int) -> Unit> = CopyOnWriteArrayList()

    fun addReceiveListener(listener: (ByteArray, Int) -> Unit) {
        receiveListeners.add(listener)
    }
}
