/*
 * Carries one product's settings for map zoom, Wi-Fi address and port, screen protocol format,
 * Bluetooth identifiers and feature switches, and makes them Parcelable so the object can travel
 * between Android components in an Intent or Bundle. writeToParcel writes every property in
 * declaration order and CREATOR.createFromParcel reads them back in that same order. A parcel
 * stores no field names, so adding, removing or reordering a property means changing both methods
 * together.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class ProductConfig(
    val id: String,
    val code: String?,
    val name: String?,
    val mapZoom: Float,
    val typeCode: String?,
    val productId: String,
    val productModel: String,
    val wifiIp: String,
    val wifiPort: String,
    val screenProtocolDataFormat: String,
    val bluetoothCharacteristic: String?,
    val bluetoothNamePrefix: String?,
    val bluetoothNotifyUuid: String?,
    val bluetoothServiceUuid: String?,
    val bluetoothWriteUuid: String?,
    val needMatchBluetooth: Boolean,
    val supportDashboard: Boolean,
    val supportSimpleNavi: Boolean,
    val supportWifi: Boolean,
    val supportBluetooth: Boolean
): Parcelable {
    /**
     * Returns 0, as the object writes no file descriptors or other special contents into the
     * parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeFloat(mapZoom)
        parcel.writeString(typeCode)
        parcel.writeString(productId)
        parcel.writeString(productModel)
        parcel.writeString(wifiIp)
        parcel.writeString(wifiPort)
        parcel.writeString(screenProtocolDataFormat)
        parcel.writeString(bluetoothCharacteristic)
        parcel.writeString(bluetoothNamePrefix)
        parcel.writeString(bluetoothNotifyUuid)
        parcel.writeString(bluetoothServiceUuid)
        parcel.writeString(bluetoothWriteUuid)
        // Each Boolean is stored as an Int, 1 for true and 0 for false, and createFromParcel
        // treats any nonzero Int as true.
        parcel.writeInt(if (needMatchBluetooth) 1 else 0)
        parcel.writeInt(if (supportDashboard) 1 else 0)
        parcel.writeInt(if (supportSimpleNavi) 1 else 0)
        parcel.writeInt(if (supportWifi) 1 else 0)
        parcel.writeInt(if (supportBluetooth) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ProductConfig> {
        /**
         * Non-null properties are read with !!, so if their slot in the parcel holds null the call
         * throws NullPointerException instead of building the object; nullable properties simply
         * take null.
         */
        override fun createFromParcel(parcel: Parcel): ProductConfig {
            return ProductConfig(
                id = parcel.readString()!!,
                code = parcel.readString(),
                name = parcel.readString(),
                mapZoom = parcel.readFloat(),
                typeCode = parcel.readString(),
                productId = parcel.readString()!!,
                productModel = parcel.readString()!!,
                wifiIp = parcel.readString()!!,
                wifiPort = parcel.readString()!!,
                screenProtocolDataFormat = parcel.readString()!!,
                bluetoothCharacteristic = parcel.readString(),
                bluetoothNamePrefix = parcel.readString(),
                bluetoothNotifyUuid = parcel.readString(),
                bluetoothServiceUuid = parcel.readString(),
                bluetoothWriteUuid = parcel.readString(),
                needMatchBluetooth = parcel.readInt() != 0,
                supportDashboard = parcel.readInt() != 0,
                supportSimpleNavi = parcel.readInt() != 0,
                supportWifi = parcel.readInt() != 0,
                supportBluetooth = parcel.readInt() != 0,
            )
        }

        /**
         * Returns an array of size entries, all null, as the Parcelable.Creator contract expects.
         */
        override fun newArray(size: Int): Array<ProductConfig?> {
            return arrayOfNulls(size)
        }
    }
}
