/*
 * Singleton no-argument function object whose invoke calls a() on the a field of an f_2.b holder.
 */
package com.norronor.app.ui.serve

import g.f.a.e.f_2

//蓝牙提示框的回调
internal object ServeFragmentBluetoothDialogAction : () -> Unit {
    override fun invoke() {
        val holder: f_2.b? = null
        holder!!.a.a()
    }
}
