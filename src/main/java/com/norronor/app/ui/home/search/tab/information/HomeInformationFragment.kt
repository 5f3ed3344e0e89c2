/*
 * Shows a paged list filtered by searchKey and opens a detail screen for a tapped row. onCreate
 * registers the result observer and the row click listener, then starts the first load. Each load
 * goes from realQuery through pageWrapper, whose loader calls informationModel.list with the
 * current key and page. The result comes back through informationListLiveData and is handed to the
 * delegate as a page success or a page failure.
 */
package com.norronor.app.ui.home.search.tab.information

import android.view.View
import com.norronor.app.api.responses.InformationResponse
import com.norronor.app.base.framework.BaseFragment
import com.norronor.app.model.InformationModel
import com.norronor.app.ui.home.information.detail.InformationDetailActivity
import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.adapter.page.PageWrapper
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener

class HomeInformationFragment : BaseFragment<HomeInformationDelegate>() {

    var searchKey: String? = null

    override fun getDelegateClass() = HomeInformationDelegate::class.java

    private val informationModel by lazy { ViewModelProviders.of(this, InformationModel::class.java) }

    private val pageWrapper: PageWrapper<InformationResponse> by lazy {
        viewDelegate.createPage(
            viewDelegate.homeInformationAdapter,
            viewDelegate.viewBinding.refreshLayout,
            { page, _ -> informationModel.list(searchKey, page) },
            false,
        )
    }

    override fun onCreate() {
        super.onCreate()
        observeTravelListLiveData()
        setListListeners()
        realQuery()
    }

    private fun realQuery() {
        viewDelegate.showLoadView()
        pageWrapper.loadPage(true)
    }

    private fun observeTravelListLiveData() {
        observe(informationModel.informationListLiveData) {
            if (it.isSuccess) {
                viewDelegate.onPageSuccess(it.data)
            } else {
                viewDelegate.onPageFail(it.msg)
            }
        }
    }

    private fun setListListeners() {
        viewDelegate.viewBinding.recyclerView.addOnItemTouchListener(object :
            SimpleRecyclerClickListener() {
            override fun onItemClick(view: View?, position: Int) {
                super.onItemClick(view, position)
                val item = viewDelegate.homeInformationAdapter.getItem(position)
                InformationDetailActivity.start(requireActivity(), item.id)
            }
        })
    }

    /**
     * A null key is sent to the adapter as an empty string but stays null in searchKey for the
     * request. The list then reloads with the loading view shown.
     */
    fun search(searchKey: String? = null) {
        this.searchKey = searchKey
        viewDelegate.homeInformationAdapter.setSearchKeyword(this.searchKey ?: "")
        realQuery()
    }

    companion object {
        fun newInstance() = HomeInformationFragment()
    }
}
