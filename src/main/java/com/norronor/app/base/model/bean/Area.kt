package com.norronor.app.base.model.bean

/** A province, city or region: its code and name; the picker shows the name. */
data class Area(val id: String, val name: String) {
    override fun toString(): String = name
}
