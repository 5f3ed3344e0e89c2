/*
 * Describes the test activity's screen: the layout it inflates, the title it sets when shown, and
 * a view binding built on demand from the inflated content.
 */
package com.norronor.library_amap.ui

import android.view.View
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.norronor.library_amap.R
import com.norronor.library_amap.databinding.AmapTestActivityBinding

class AMapTestDelegate :CommonTitleBarDelegate(){

    val viewBinding:AmapTestActivityBinding by lazy {
        // Reuse the cached binding, otherwise bind the first child of the content view
        (viewBindingObj as AmapTestActivityBinding?) ?: run {
            // The generated static bind(View) is looked up by reflection and invoked with a null
            // receiver because it is static.
            val method = AmapTestActivityBinding::class.java.getMethod("bind", View::class.java)
            val binding = method.invoke(null, content.getChildAt(0)) as AmapTestActivityBinding
            viewBindingObj = binding
            binding
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.amap_test_activity
    }

    override fun onShow() {
        super.onShow()
        setTitle("地图SDK")

    }
}
