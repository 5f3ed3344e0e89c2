/*
 * Hosts an ActionListFragment in the NewAction state inside a pull-to-refresh layout, with a
 * search entry above it. onCreate registers the search click and the refresh listener, then forces
 * creation of the child list. A pull-to-refresh asks the child to search again, and
 * smartFinishRefresh lets other code end the refresh indicator. Opening the search screen is gated
 * by ActivityHelper.startActivityByLoggedIn.
 */
package com.norronor.app.ui.home.recommend

import android.view.View
import com.peugeotmotor.app.R
import com.norronor.app.base.framework.BaseFragment
import com.norronor.app.model.enums.ActionTabEnum
import com.norronor.app.ui.home.search.HomeSearchActivity
import com.norronor.app.ui.user.action.list.ActionListFragment
import com.norronor.app.util.ActivityHelper

class FindActionFragment: BaseFragment<FindActionDelegate>() {
    /**
     * The first access reuses a restored list fragment or adds one into frameLayout, and later accesses reuse the same
     * instance.
     */
    private val recommendNotesFragment by lazy {
        (childFragmentManager.findFragmentByTag("ActionListFragment") as? ActionListFragment)?.let { return@lazy it }
        // The same tag is used for the lookup above and for this add, so a child restored with the
        // fragment manager is found instead of added twice.
        val fragment = ActionListFragment.newInstance(state = ActionTabEnum.NewAction)
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(com.norronor.amap.R.id.frameLayout, fragment, "ActionListFragment")
        // commitAllowingStateLoss lets the add go through even after state has been saved, but
        // then the transaction can be lost if state is restored.
        transaction.commitAllowingStateLoss()
        fragment
    }

    companion object {
        fun newInstance(): FindActionFragment {
            val fragment = FindActionFragment()
            return fragment
        }
    }

    override fun getDelegateClass(): Class<FindActionDelegate> = FindActionDelegate::class.java

    override fun onCreate() {
        super.onCreate()

        setListeners()
        smartRefreshListener()

        // Reading the lazy property attaches the list fragment at creation instead of on the first
        // refresh.
        recommendNotesFragment
    }

    private fun smartRefreshListener() {
        viewDelegate.viewBinding.refreshLayout.setOnRefreshListener {
            // A refresh only triggers the child's search; this class does not end the indicator
            // itself.
            recommendNotesFragment.search()
        }
    }

    /**
     * This is the public way to stop the refresh animation once new data has been handled.
     */
    fun smartFinishRefresh() {
        viewDelegate.viewBinding.refreshLayout.finishRefresh()
    }

    private fun setListeners() {
        viewDelegate.setOnClickListener(View.OnClickListener {
            // HomeSearchActivity opens only when startActivityByLoggedIn returns true.
            if (ActivityHelper.startActivityByLoggedIn(requireActivity())) {
                HomeSearchActivity.start(requireActivity())
            }
        }, R.id.tvSearch)
    }
}
