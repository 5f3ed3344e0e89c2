/*
 * Holds the view side of the car list screen: the view binding, the recycler adapter, the
 * agreement checkbox state and a custom empty view. The activity reads viewBinding, carAdapter and
 * agreeChecked, and sets checkListener so that the empty view's add button can start a scan. The
 * binding and the adapter are created on first access and reused afterwards.
 */
package com.norronor.app.ui.user.car

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.peugeotmotor.app.R
import com.selneren.app.databinding.CarListActivityBinding
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.norronor.app.base.framework.load.BaseLoadHelper

class CarListDelegate : CommonTitleBarDelegate() {
    /**
     * Reuses viewBindingObj when the base already has one. Otherwise it binds the first child of
     * content through reflection and stores the result back, so later reads share the same
     * binding.
     */
    val viewBinding: CarListActivityBinding by lazy {
        var binding = viewBindingObj as CarListActivityBinding?
        if (binding == null) {
            // Bind the already inflated content view on first access
            binding = CarListActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as CarListActivityBinding
            viewBindingObj = binding
        }
        binding
    }
    /**
     * Lazy, so the 10 dp spacing divider and the adapter are attached to rv only once, on first
     * access.
     */
    val carAdapter by lazy {
        val carAdapter = CarAdapter(activity)
        RecyclerViewDivider.with(activity)
            .apply {
                size(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_10))
                asSpace()
            }
            .build()
            .addTo(viewBinding.rv)

        viewBinding.rv.adapter = carAdapter
        carAdapter
    }

    /**
     * Set by the activity; while it is null, the empty view's add button does nothing.
     */
    var checkListener: (() -> Unit)? = null

    /**
     * Read from the checkbox on each access rather than cached.
     */
    val agreeChecked: Boolean
        get() = viewBinding.cbAgree.isChecked

    override fun getContentLayoutId(): Int {
        return R.layout.car_list_activity
    }

    /**
     * 获取加载视图帮助类对象
     */
    override fun getLoadViewHelper(view: View): BaseLoadHelper {
        // Built on viewBinding.root rather than on the passed view. Only the empty view is
        // customised, and it is inflated without a parent on each call.
        return object : BaseLoadHelper(viewBinding.root, activity) {
            override fun emptyView(
                title: String?,
                imgRes: Int,
                content: String?,
                btnTextRes: Int,
                btnClickListener: View.OnClickListener?
            ): View {
                val emptyView = LayoutInflater.from(this@CarListDelegate.activity).inflate(R.layout.car_list_empty, null)
                emptyView.findViewById<TextView>(R.id.tvAddCar)
                    .setOnClickListener { checkListener?.invoke() }
                return emptyView
            }
        }
    }

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(R.string.user_my_car)
    }

    override fun onShow() {
        super.onShow()
        // Dark mode is reapplied every time the screen is shown.
        setDarkMode(activity)
    }
}
