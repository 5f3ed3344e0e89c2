package com.norronor.app.base.tab

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages a fixed list of fragments, one per tab. Only the page in view is resumed, so a
 * BaseFragment's onShow and onHide follow the page coming into and out of view.
 */
class TabAdapter(fm: FragmentManager, private val fragments: List<Fragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    // Each fragment is its own item, so a new list set on the same pager shows its own fragments.
    override fun getItemId(position: Int): Long = System.identityHashCode(fragments[position]).toLong()
}
