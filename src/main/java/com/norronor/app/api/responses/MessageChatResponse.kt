/*
 * Holds one chat message with its room, sender details, send time and a current-user flag, and
 * writes it to a Parcel field by field; createFromParcel must read in exactly the order
 * writeToParcel writes, or later fields shift.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class MessageChatResponse(
    val id: String,
    val type: String?,
    val content: String?,
    val roomId: String,
    val senderId: String,
    val senderName: String?,
    val senderAvatar: String?,
    val sendTime: String,
    val isCurrent: Boolean,
    val currentIsImUserId: String?
):Parcelable{
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(type)
        out.writeString(content)
        out.writeString(roomId)
        out.writeString(senderId)
        out.writeString(senderName)
        out.writeString(senderAvatar)
        out.writeString(sendTime)
        // isCurrent is stored as 1 or 0; on reading, any non-zero value counts as true.
        out.writeInt(if (isCurrent) 1 else 0)
        out.writeString(currentIsImUserId)
    }

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<MessageChatResponse>{
            override fun createFromParcel(source: Parcel) =
                MessageChatResponse(
                    source.readString()!!,
                    source.readString(),
                    source.readString(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString(),
                    source.readString(),
                    source.readString()!!,
                    source.readInt() != 0,
                    source.readString()
                )
            override fun newArray(size: Int): Array<MessageChatResponse?> = arrayOfNulls(size)
        }
    }
}
