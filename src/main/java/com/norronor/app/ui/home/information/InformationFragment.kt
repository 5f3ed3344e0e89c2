/*
 * Controls the information page, linking InformationDelegate's views to InformationModel for the
 * paged list and HomeModel for the tile area. onCreate registers both observers and the click
 * handlers before starting the two loads, so results arrive at handlers that are already in place.
 * Item clicks lead to a detail activity, a web view or a confirm dialog that opens a WeChat mini
 * program through WXService. search stores a key and reloads the list with it.
 */
package com.norronor.app.ui.home.information

import android.view.View
import androidx.fragment.app.DialogFragment
import com.peugeotmotor.app.R
import com.norronor.app.base.dialog.ConfirmDialog
import com.norronor.app.base.framework.BaseFragment
import com.norronor.app.base.service.WXService
import com.norronor.app.base.webview.WebViewActivity
import com.norronor.app.model.HomeModel
import com.norronor.app.model.InformationModel
import com.norronor.app.model.enums.ActionJumpEnum
import com.norronor.app.ui.home.information.detail.InformationDetailActivity
import com.norronor.app.ui.home.search.HomeSearchActivity
import com.norronor.app.util.ActivityHelper
import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener

class InformationFragment : BaseFragment<InformationDelegate>() {

    private val informationModel by lazy {
        ViewModelProviders.of(this, InformationModel::class.java)
    }

    private val homeModel by lazy {
        ViewModelProviders.of(this, HomeModel::class.java)
    }

    /**
     * The loader lambda reads searchKey each time a page is requested, so a key set by search
     * applies to every later page.
     */
    private val pageWrapper by lazy {
        viewDelegate.createPage(
            viewDelegate.informationAdapter,
            viewDelegate.viewBinding.refreshLayout,
            { page, _ ->
                informationModel.list(searchKey, page)
            },
            false
        )
    }

    private var searchKey: String? = null

    override fun getDelegateClass(): Class<InformationDelegate> =
        InformationDelegate::class.java


    /**
     * Observers and listeners are set up before homeIndex and query start loading; keep the loads
     * last.
     */
    override fun onCreate() {
        super.onCreate()
        observeHomeIndexLiveData()
        observeListLiveData()
        setListeners()
        setListListener()
        homeIndex()
        query()
    }

    /**
     * Only the confirm button launches the mini program; cancel just dismisses.
     * dismissAllowingStateLoss avoids an exception if the activity state has already been saved.
     */
    private fun goThirdApp(url: String?) {
        ConfirmDialog
            .show(requireActivity())
            .setMessage(getString(com.norronor.amap.R.string.web_view_message))
            .setCancelText(getString(com.norronor.amap.R.string.common_cancel))
            .setConfirmText(getString(com.norronor.amap.R.string.common_allow))
            .setFakeBoldCancel(true)
            .setFakeBoldConfirm(true)
            .setConfirmBackground(com.norronor.amap.R.drawable.common_orange_corner_20_bg)
            .setListener(object : ConfirmDialog.DialogListener {
                override fun onCancel(dialog: DialogFragment) {
                    dialog.dismissAllowingStateLoss()
                }

                override fun onConfirm(dialog: DialogFragment) {
                    dialog.dismissAllowingStateLoss()
                    WXService.toWxMiniProgram(requireActivity(), url)
                }
            })
    }

    private fun homeIndex() {
        // The progress indicator is hidden in the homeIndex observer whether or not the call
        // succeeds.
        viewDelegate.showProgress(null)
        homeModel.homeIndex()
    }

    private fun observeHomeIndexLiveData() {
        observe(homeModel.homeIndexLiveData) {
            viewDelegate.hideProgress()
            // A failed home index leaves the tile area as it was, with no error shown.
            if (it.isSuccess) {
                viewDelegate.setHomeIndex(it.data)
            }
        }
    }

    private fun observeListLiveData() {
        observe(informationModel.informationListLiveData) {
            if (it.isSuccess) {
                // Results for every page request come through this one observer and are passed to
                // the delegate's page success or failure handlers.
                viewDelegate.onPageSuccess(it.data)
            } else {
                viewDelegate.onPageFail(it.msg)
            }
        }
    }

    private fun query() {
        pageWrapper.loadPage(true)
    }

    /**
     * Calling with no argument sets the key to null, so the next load runs without a search key.
     */
    fun search(searchKey: String? = null) {
        this.searchKey = searchKey
        query()
    }

    private fun setListListener() {
        // The click position indexes into informationAdapter, so it assumes the list shows that
        // adapter's items directly.
        viewDelegate.viewBinding.list.addOnItemTouchListener(object :
            SimpleRecyclerClickListener() {
            override fun onItemClick(v: View?, position: Int) {
                super.onItemClick(v, position)
                val item = viewDelegate.informationAdapter.getItem(position)
                // MA entries go through the confirm dialog with their outLinkUrl; any other value
                // opens the detail screen by item id.
                when (ActionJumpEnum.of(item.application)) {
                    ActionJumpEnum.MA -> {
                        goThirdApp(item.outLinkUrl)
                    }
                    else -> {
                        InformationDetailActivity.start(requireActivity(), item.id)
                    }
                }
            }
        })

        viewDelegate.findActionAdapter.setCheckListener {
            // Text containing this fixed marker opens the confirm dialog with a null url; a null
            // value opens the web view with an empty URL.
            if (it != null && it.contains("小程序")) {
                goThirdApp(null)
            } else {
                WebViewActivity.startUrl(requireActivity(), "", it ?: "")
            }
        }
    }

    private fun setListeners() {
        viewDelegate.setOnClickListener({
            // The search screen opens only when startActivityByLoggedIn returns true.
            if (ActivityHelper.startActivityByLoggedIn(requireActivity()))
                HomeSearchActivity.start(requireActivity())
        }, R.id.tvSearch)
    }

    companion object {

        fun newInstance(): InformationFragment {
            return InformationFragment()
        }
    }

}
