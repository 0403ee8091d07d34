/*
 * Feeds a FragmentPagerAdapter from an in-memory list of FragmentWithTitle entries. Each
 * position's fragment and tab title come from the same list entry, so the order of addFragment
 * calls sets the page order.
 */
package br.com.fenrelix.guichedriver.shared.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import br.com.fenrelix.guichedriver.shared.arch.FragmentWithTitle

class DefaultViewPagerAdapter
constructor(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    private val fragmentsWithTitle = mutableListOf<FragmentWithTitle<out Fragment>>()

    // Positions index straight into the list, so a position outside 0 until getCount() throws
    // IndexOutOfBoundsException.
    override fun getItem(position: Int): Fragment = fragmentsWithTitle[position].fragment

    override fun getCount() = fragmentsWithTitle.size

    fun addFragment(fragmentWithTitle: FragmentWithTitle<out Fragment>) {
        fragmentsWithTitle.add(fragmentWithTitle)
    }

    override fun getPageTitle(position: Int) = fragmentsWithTitle[position].title

}
