/*
 * Describes one chat message with mostly nullable text fields, an item type and a nullable send
 * state, and copies them through a Parcel in declaration order.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

/**
 * 聊天消息
 */
data class MessageChatBean(
    var id: String? = null,
    val type: String? = null,
    val itemType: Int,
    val senderId: String? = null,
    val senderName: String? = null,
    val senderAvatar: String? = null,
    val senderTime: String? = null,
    val content: String? = null,
    var senderState:Boolean? = true
):Parcelable{
    override fun describeContents() = 0
    /**
     * senderState gets a presence flag first: null writes only 0, true writes 1 then 1, false
     * writes 1 then 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {out.writeString(id);out.writeString(type);out.writeInt(itemType);out.writeString(senderId);out.writeString(senderName);out.writeString(senderAvatar);out.writeString(senderTime);out.writeString(content);if (senderState==null)out.writeInt(0) else {out.writeInt(1);out.writeInt(if (senderState==true) 1 else 0)}}
    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<MessageChatBean>{
            // The first readInt is the flag, so for null just one int is consumed and the second
            // readInt runs only when the flag is non-zero.
            override fun createFromParcel(source: Parcel) = MessageChatBean(source.readString(), source.readString(), source.readInt(), source.readString(), source.readString(), source.readString(), source.readString(), source.readString(), if (source.readInt()==0)null else source.readInt()!=0)
            override fun newArray(size: Int): Array<MessageChatBean?> = arrayOfNulls(size)
        }
    }
}
