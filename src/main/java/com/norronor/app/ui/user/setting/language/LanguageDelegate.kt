/*
 * Builds the view layer of the language settings screen. It sets the title bar's title and save
 * text, binds the layout lazily, and sets up the list the first time the adapter is requested. The
 * binding is made once from the first child of content and cached in viewBindingObj, so later
 * reads reuse it. Getting the adapter also reads the binding, so the content layout must already
 * be inflated.
 */
package com.norronor.app.ui.user.setting.language

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.peugeotmotor.app.R
import com.selneren.app.databinding.LanguageActivityBinding
import com.norronor.app.base.framework.CommonTitleBarDelegate

class LanguageDelegate : CommonTitleBarDelegate() {

    /**
     * An existing viewBindingObj is reused. Otherwise the static bind method is called by
     * reflection on the first child of content, and the result is stored for later calls.
     */
    private val viewBindingLazy: Lazy<LanguageActivityBinding> = lazy {
        viewBindingObj as LanguageActivityBinding? ?: run {
            @Suppress("UNCHECKED_CAST")
            val viewBinding =
                LanguageActivityBinding::class.java.getMethod(
                    "bind",
                    View::class.java
                ).invoke(
                    null,
                    content.getChildAt(0)
                ) as LanguageActivityBinding
            viewBindingObj = viewBinding
            viewBinding
        }
    }

    /**
     * Creating the adapter also sets up the list. Because this is lazy, the layout manager,
     * adapter and divider are attached only once, on first access.
     */
    private val languageAdapterLazy: Lazy<LanguageAdapter> = lazy {
        LanguageAdapter(activity).also { adapter ->
            viewBinding.list.layoutManager = LinearLayoutManager(activity)
            viewBinding.list.adapter = adapter
            val recyclerViewDivider = RecyclerViewDivider.with(activity).apply {
                color(ContextCompat.getColor(activity, com.norronor.amap.R.color.c_divider_line))
                // Each divider line is inset by dp_15 at both ends and is dp_0_5 thick. No line is
                // drawn after the last item.
                inset(
                    resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_15),
                    resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_15)
                )
                size(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_0_5))
                hideLastDivider()
            }.build()
            recyclerViewDivider.addTo(viewBinding.list)
        }
    }

    val viewBinding get() = viewBindingLazy.value

    fun getLanguageAdapter() = languageAdapterLazy.value

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(getString(R.string.user_setting_more_language))
        setRightText(R.string.common_save)
    }

    override fun getContentLayoutId() = R.layout.language_activity
}
