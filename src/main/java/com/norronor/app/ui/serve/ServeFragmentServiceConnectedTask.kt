/*
 * TimerTask holding a ServeFragment that checks the fragment's visibility flag each time the timer
 * fires.
 */
package com.norronor.app.ui.serve

import java.util.TimerTask

//蓝牙服务连接后执行，界面可见时在主线程重新绑定通知监听服务
internal class ServeFragmentServiceConnectedTask(private val fragment: ServeFragment) :
    TimerTask() {
    override fun run() {
        if (fragment.fragmentIsVisible) {
            // run executes on the Timer's thread, so the rebind is posted to the UI thread.
            fragment.requireActivity().runOnUiThread(fragment::rebindNotificationListenerService)
        }
    }
}
