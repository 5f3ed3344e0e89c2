/*
 * Hosts the keyword delegate, collecting the model's keyword flow to render the list or an empty
 * message, and forwarding keyword taps to the public clickListener. Tapping ivDelete asks the
 * model to delete all keywords.
 */
package com.norronor.app.ui.home.search.history

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.peugeotmotor.app.R
import com.norronor.app.base.framework.BaseFragment
import com.norronor.app.base.model.HomeKeywordsModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import library.common.framework.logic.ViewModelProviders

class HomeKeywordsFragment : BaseFragment<HomeKeywordsDelegate>() {

    override fun getDelegateClass(): Class<HomeKeywordsDelegate> {
        return HomeKeywordsDelegate::class.java
    }

    override fun onCreate() {
        super.onCreate()
        setListeners()
        observeKeywordsChanged()
    }

    private val keywordsModel by lazy {
        ViewModelProviders.of(this, HomeKeywordsModel::class.java)
    }

    private fun observeKeywordsChanged() {
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the view is at least STARTED and restarts
            // collection when it returns, so updates are not drawn to a stopped screen.
            keywordsModel.loadAll().flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
                if (it.isNotEmpty()) {
                    viewDelegate.hideLoadView()
                    // While clickListener is null, taps are dropped.
                    viewDelegate.setKeywords(it) { keyword ->
                        clickListener?.invoke(keyword)
                    }
                } else {
                    viewDelegate.showLoadEmpty(getString(R.string.home_search_empty))
                }
            }
        }
    }

    var clickListener: ((String) -> Unit)? = null

    private fun setListeners() {
        viewDelegate.setOnClickListener({
            // Launched in GlobalScope, so the deletion is not cancelled with this fragment's
            // lifecycle.
            GlobalScope.launch {
                keywordsModel.deleteAll()
            }
        }, R.id.ivDelete)
    }
}
