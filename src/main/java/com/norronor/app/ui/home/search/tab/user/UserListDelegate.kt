/*
 * Supplies the view layer of a list screen built from user_list_fragment: a cached binding, a
 * lazily built adapter and a tips banner. The first read of userListAdapter installs a linear
 * layout manager, attaches the adapter to rv and adds a thin divider inset by dp_15 on both sides,
 * with no divider after the last row. At initWidget the banner is hidden or shown from a stored
 * flag, which UserListFragment sets once the banner is closed.
 */
package com.norronor.app.ui.home.search.tab.user

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.peugeotmotor.app.R
import com.selneren.app.databinding.UserListFragmentBinding
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.app.base.util.LocalStorage

class UserListDelegate : NoTitleBarDelegate() {

    override fun getContentLayoutId() = R.layout.user_list_fragment

    // Reuses the cached binding, otherwise binds the first child of the content view
    val viewBinding: UserListFragmentBinding by lazy {
        var binding = viewBindingObj as UserListFragmentBinding?
        if (binding == null) {
            binding = UserListFragmentBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as UserListFragmentBinding
            viewBindingObj = binding
        }
        binding
    }

    val userListAdapter by lazy {
        UserListAdapter(activity)
            .apply { viewBinding.rv.layoutManager = LinearLayoutManager(activity) }
            .apply { viewBinding.rv.adapter = this }.also {

                RecyclerViewDivider.with(activity).apply {
                    size(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_0_5))
                    color(ContextCompat.getColor(activity, com.norronor.amap.R.color.c_divider_line))
                    inset(
                        resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_15),
                        resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_15)
                    )
                    hideLastDivider()
                }.build().addTo(viewBinding.rv)
            }
    }

    override fun initWidget(bundle: Bundle?) {
        super.initWidget(bundle)

        // A stored true keeps the banner hidden on every later opening, and a false result shows
        // it.
        setTipsVisible(LocalStorage.getBoolean("key_auth_user_tip"))
    }

    // Passing true hides the tips
    fun setTipsVisible(isVisible: Boolean) {
        viewBinding.tipsLayout.visibility = if (isVisible) View.GONE
        else View.VISIBLE
    }
}
