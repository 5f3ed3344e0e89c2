/*
 * Supplies the auth dialog layout and a lazily built view binding, cached in viewBindingObj so
 * later reads reuse it instead of binding again.
 */
package com.norronor.library_amap.ui.map.dialog

import android.view.View
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.library_amap.R
import com.norronor.library_amap.databinding.MapAuthDialogBinding

class MapAuthDelegate : NoTitleBarDelegate() {

    override fun getContentLayoutId(): Int  = R.layout.map_auth_dialog

    val viewBinding:MapAuthDialogBinding by lazy {
        var binding = viewBindingObj as MapAuthDialogBinding?
        if (binding == null) {
            // 通过反射调用生成的 bind 方法绑定根布局
            val method = MapAuthDialogBinding::class.java.getMethod("bind", View::class.java)
            // Binds the first child of content, so the inflated layout's root must sit there.
            binding = method.invoke(null, content.getChildAt(0)) as MapAuthDialogBinding
            viewBindingObj = binding
        }
        binding
    }


}
