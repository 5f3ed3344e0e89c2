/*
 * Sets up the information page's two lists: the main paged list and a tile list (modelList) that
 * appears only when the home data has a usable tile area. Both adapters are lazy, and the first
 * access to each one attaches a layout manager and the adapter to its RecyclerView, so they must
 * not be touched before the binding can be created. setHomeIndex checks the tile data before
 * filling modelList and making it visible.
 */
package com.norronor.app.ui.home.information

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.peugeotmotor.app.R
import com.selneren.app.databinding.InformationFragmentBinding
import com.norronor.app.api.responses.FindBannerResponse
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.app.base.framework.load.BaseLoadHelper
import com.norronor.app.ui.home.recommend.FindActionAdapter
import library.common.framework.ui.activity.view.AppDelegate

class InformationDelegate : NoTitleBarDelegate() {

    /**
     * Same lazy pattern as other delegates: reuse viewBindingObj if set, otherwise reflectively
     * bind the content's first child and cache it.
     */
    val viewBinding: InformationFragmentBinding by lazy {
        // Reuse the cached binding, otherwise bind the content's first child and cache it
        val delegate: AppDelegate = this
        var binding = delegate.viewBindingObj as InformationFragmentBinding?
        if (binding == null) {
            binding = InformationFragmentBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, delegate.content.getChildAt(0)) as InformationFragmentBinding
            delegate.viewBindingObj = binding
        }
        binding
    }

    /**
     * First access attaches the adapter, layout manager and divider to list, so it must happen after
     * the binding exists.
     */
    val informationAdapter by lazy {
        InformationAdapter(activity).apply infoAdapter@{
            viewBinding.list.apply {
                layoutManager = LinearLayoutManager(this@InformationDelegate.activity)
                // Items are separated by blank space of dp_15 pixels rather than a drawn line.
                val builder = RecyclerViewDivider.with(this@InformationDelegate.activity)
                builder.size(
                    this@InformationDelegate.resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_15)
                )
                builder.asSpace()
                builder
                    .build()
                    .addTo(this)
                adapter = this@infoAdapter
            }
        }
    }

    /**
     * modelList gets a vertical layout manager and no divider; binding happens on first access.
     */
    val findActionAdapter by lazy {
        FindActionAdapter(activity).apply actionAdapter@{
            this@InformationDelegate.viewBinding.modelList.apply {
                layoutManager = LinearLayoutManager(this@InformationDelegate.activity)
                setAdapter(
                    this@actionAdapter
                )
            }
        }
    }

    override fun getContentLayoutId(): Int = R.layout.information_fragment

    /**
     * The load helper wraps only list, so loading states cover the list and not modelList.
     */
    override fun getLoadViewHelper(view: View): BaseLoadHelper {
        return BaseLoadHelper(viewBinding.list, activity)
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
    }


    /**
     * Returns without change for null data, a missing tile area or an empty style. modelList is
     * only ever made visible here, never hidden, so once shown it stays visible.
     */
    fun setHomeIndex(data: FindBannerResponse?) {
        if (data?.tileAreaSettingVO == null
            || TextUtils.isEmpty(data.tileAreaSettingVO.style)) return

        // style must be numeric text, and detailList must be present; otherwise nothing changes.
        val style = data.tileAreaSettingVO.style!!.toIntOrNull() ?: return
        // style is treated as a count that must not exceed the number of details: style "2" with 3
        // details passes, while style "4" with 3 details leaves the tile list unchanged.
        if (style <= (data.tileAreaSettingVO.detailList?.size ?: return)) {
            // The whole tile area is passed as a single-item list, so the adapter renders one
            // entry.
            findActionAdapter.setDataSource(arrayListOf(data.tileAreaSettingVO))
            findActionAdapter.notifyDataSetChanged()
            viewBinding.modelList.visibility = View.VISIBLE
        }
    }
}
