/*
 * Backs the version update dialog. It binds version_update_dialog lazily, the same way as the
 * other delegates, and caches the binding in viewBindingObj. Callers then fill in the version
 * label, whether j is shown, and the progress fields on i, j, e and g.
 */
package com.norronor.app.ui.tab.update

import android.text.TextUtils
import android.view.View

import com.peugeotmotor.app.R
import com.selneren.app.databinding.VersionUpdateDialogBinding
import com.norronor.app.base.framework.NoTitleBarDelegate

class VersionUpdateDelegate : NoTitleBarDelegate() {
    // Reuses the cached binding, otherwise binds the first child of the content view
    val viewBinding : VersionUpdateDialogBinding by lazy {
        viewBindingObj as VersionUpdateDialogBinding? ?: (VersionUpdateDialogBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as VersionUpdateDialogBinding).apply {
            viewBindingObj = this
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.version_update_dialog
    }

    fun setVersionCode(versionCode: String?) {
        // Null and empty both hide i. Otherwise a v prefix is added, so 2.1 shows as v2.1.
        if (TextUtils.isEmpty(versionCode)) {
            viewBinding.i.setVisibility(View.GONE)
        } else {
            viewBinding.i.setText("v" + versionCode)
            viewBinding.i.setVisibility(View.VISIBLE)
        }
    }

    /**
     * 1 为强制更新
     */
    fun isForceUpdate(isForce: Int?) {
        // Only exactly 1 hides j. Null or any other number leaves it visible.
        viewBinding.j.setVisibility(if (isForce != null && isForce == 1) View.GONE else View.VISIBLE)
    }

    fun setProgress(progress: Int) {
        viewBinding.e.setProgress(progress)
        // %% prints a literal percent sign, so 45 shows as 45%.
        viewBinding.g.setText(String.format("%d%%", progress))
    }
}
