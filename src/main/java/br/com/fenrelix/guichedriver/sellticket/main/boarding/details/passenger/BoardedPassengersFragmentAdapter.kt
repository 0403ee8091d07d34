package br.com.fenrelix.guichedriver.sellticket.main.boarding.details.passenger

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import br.com.fenrelix.guichedriver.shared.arch.FragmentWithTitle

/**
 * Pages of the boarded-passengers screen, one BoardedPassengersFragment per tab. Pages keep the
 * order they were added in, and each title is shown on its tab.
 */
class BoardedPassengersFragmentAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager) {

    private val fragmentsWithTitle = mutableListOf<FragmentWithTitle<BoardedPassengersFragment>>()

    override fun getItem(position: Int): BoardedPassengersFragment = fragmentsWithTitle[position].fragment

    override fun getCount() = fragmentsWithTitle.size

    override fun getPageTitle(position: Int) = fragmentsWithTitle[position].title

    fun addFragment(fragmentWithTitle: FragmentWithTitle<BoardedPassengersFragment>) {
        fragmentsWithTitle.add(fragmentWithTitle)
    }
}
