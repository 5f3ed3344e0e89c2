/*
 * Builds the maintenance screen's body from maintenance_activity and sets its title. The view
 * binding is made once on first read and cached. The adapter, on its first access, attaches itself
 * to rv.
 */
package com.norronor.app.ui.serve.maintenance

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.peugeotmotor.app.R
import com.selneren.app.databinding.MaintenanceActivityBinding

class MaintenanceDelegate : CommonTitleBarDelegate() {
    /**
     * Calls the generated static bind(View) by reflection on the first child of content. It stores
     * the result in viewBindingObj, so later reads reuse that one binding instead of binding
     * again.
     */
    val viewBinding: MaintenanceActivityBinding by lazy {
        viewBindingObj as MaintenanceActivityBinding? ?: (MaintenanceActivityBinding::class.java
            .getMethod("bind", View::class.java)
            .invoke(null, content.getChildAt(0)) as MaintenanceActivityBinding).apply {
            viewBindingObj = this
        }
    }

    /**
     * The first access also gives rv a vertical LinearLayoutManager and this adapter. Until
     * something reads this property, the list has neither.
     */
    val adapter: DistributorListAdapter by lazy {
        DistributorListAdapter(activity).also {
            viewBinding.rv.layoutManager = LinearLayoutManager(activity)
            viewBinding.rv.adapter = it
        }
    }

    override fun getContentLayoutId(): Int = R.layout.maintenance_activity

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(R.string.serve_maintenance_title)
    }
}
