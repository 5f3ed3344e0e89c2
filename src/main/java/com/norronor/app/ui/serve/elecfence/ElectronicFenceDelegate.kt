/*
 * Supplies the fence screen's layout and title, and lazily exposes its view binding, which
 * ElectronicFenceActivity uses to reach the map view.
 */
package com.norronor.app.ui.serve.elecfence

import android.content.Intent
import android.view.View
import com.peugeotmotor.app.R
import com.selneren.app.databinding.ElectronicFenceActivityBinding
import com.norronor.app.base.framework.CommonTitleBarDelegate

class ElectronicFenceDelegate : CommonTitleBarDelegate() {

    override fun getContentLayoutId(): Int = R.layout.electronic_fence_activity

    // 复用已保存的绑定对象，否则通过反射调用 bind 创建
    val viewBinding: ElectronicFenceActivityBinding by lazy {
        var binding = viewBindingObj as ElectronicFenceActivityBinding?
        if (binding == null) {
            // bind is called as a static method with a null receiver on the first child of
            // content. That child is taken as the root of electronic_fence_activity.
            binding = ElectronicFenceActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as ElectronicFenceActivityBinding
            viewBindingObj = binding
        }
        binding
    }

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        // Sets the title bar text from a string resource.
        setTitle(getString(R.string.serve_device_dzwl))
    }

}
