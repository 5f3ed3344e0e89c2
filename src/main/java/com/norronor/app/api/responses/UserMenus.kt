/*
 * Holds a menu entry with its nested submenus and flattens the whole tree into a Parcel.
 * writeToParcel writes four strings, then a presence flag for subMenu, its count and each child,
 * recursively. createFromParcel reads the same layout and calls CREATOR again for each child, so
 * nesting depth follows the data. Both sides must keep this layout in step.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class UserMenus(
    val menuCode: String?,
    val title: String?,
    val menuType: String?,
    val icon: String?,
    val subMenu: List<UserMenus>?
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserMenus> = object : Parcelable.Creator<UserMenus> {
            override fun createFromParcel(parcel: Parcel): UserMenus {
                val menuCode = parcel.readString()
                val title = parcel.readString()
                val menuType = parcel.readString()
                val icon = parcel.readString()
                // A presence flag, then the size, then each entry
                val subMenu: ArrayList<UserMenus>?
                if (parcel.readInt() == 0) {
                    subMenu = null
                } else {
                    val size = parcel.readInt()
                    subMenu = ArrayList(size)
                    for (i in 0 until size) {
                        // Each child reads all of its own fields and nested children before the
                        // next sibling starts. For example, in a list of 2 whose first entry has 3
                        // children, those 3 entries are read before the second sibling.
                        subMenu.add(CREATOR.createFromParcel(parcel))
                    }
                }
                return UserMenus(menuCode, title, menuType, icon, subMenu)
            }

            override fun newArray(size: Int): Array<UserMenus?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(menuCode)
        parcel.writeString(title)
        parcel.writeString(menuType)
        parcel.writeString(icon)
        val subMenu = this.subMenu
        if (subMenu == null) {
            // Zero marks a null list, so it stays null when read back. An empty list writes 1 and
            // then size 0, and comes back as an empty list.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(subMenu.size)
            for (menu in subMenu) {
                menu.writeToParcel(parcel, flags)
            }
        }
    }
}
