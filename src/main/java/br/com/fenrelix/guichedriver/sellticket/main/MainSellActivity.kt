/*
 * Runs the ticket-selling screen for one travel: a four-page view pager switched by a bottom
 * navigation bar, a toolbar print action, and a bound tracking service. In onCreate the pages are
 * built first, then the presenter is created with the travel key from the launching intent, then
 * the tracking service is bound. Once the service connects, the binder is stored and the presenter
 * is told, and it may answer through enableTracking. Tab taps reach the presenter as TabType
 * values, and each tap also rebuilds the print menu from the current page, the fragments' loading
 * flags and the flag set by setShowPrintReportButton. The binding is released in onDestroy.
 */
package br.com.fenrelix.guichedriver.sellticket.main

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.location.Location
import android.os.Bundle
import android.os.IBinder
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.homolog.HomologInformationActivity
import br.com.fenrelix.guichedriver.sellticket.main.MainSellContract.TabType.*
import br.com.fenrelix.guichedriver.sellticket.main.boarding.CameraPermissionActivity
import br.com.fenrelix.guichedriver.sellticket.main.boarding.details.BoardingDetailsFragment
import br.com.fenrelix.guichedriver.sellticket.main.cash.CashSummaryFragment
import br.com.fenrelix.guichedriver.sellticket.main.more.MoreOptionsFragment
import br.com.fenrelix.guichedriver.sellticket.main.travel.OriginSummaryFragment
import br.com.fenrelix.guichedriver.service.TrackingBackgroundService
import br.com.fenrelix.guichedriver.shared.adapter.DefaultViewPagerAdapter
import br.com.fenrelix.guichedriver.shared.arch.FragmentWithTitle
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.view.NonSwipeableViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.android.synthetic.main.activity_main_sell.*

class MainSellActivity : AppCompatActivity(), MainSellContract.View {

    // Assigned in onCreate after setupView has installed the navigation listener; the listener
    // reads it only when a tab is tapped.
    override lateinit var presenter: MainSellContract.Presenter

    private lateinit var originSummaryFragment: FragmentWithTitle<OriginSummaryFragment>
    private lateinit var boardingDetailsFragment: FragmentWithTitle<BoardingDetailsFragment>
    private lateinit var cashSummaryFragment: FragmentWithTitle<CashSummaryFragment>
    private lateinit var moreOptionsFragment: FragmentWithTitle<MoreOptionsFragment>

    // Null until the presenter calls setShowPrintReportButton; onPrepareOptionsMenu compares with
    // == true, so null counts as false.
    private var canShowPrintReportIcon: Boolean? = null

    // Null until onServiceConnected runs, so enableTracking does nothing and getLastLocation
    // returns null before then.
    private var trackingBackgroundBinder: TrackingBackgroundService.TrackingBinder? = null

    private val trackingServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {}

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The binder is stored before the presenter is notified, so an enableTracking call
            // made in response can already reach it.
            trackingBackgroundBinder = (service) as TrackingBackgroundService.TrackingBinder

            presenter.onTrackingServiceStarted()
        }
    }

    private val log = LogBack(this::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main_sell)

        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        setupView()

        // The !! throws if the activity is started without the TRAVEL_PRIMARY_KEY extra.
        // initialize runs before the field is assigned, so view callbacks it triggers must not
        // read presenter.
        MainSellPresenter(this, intent.getStringExtra(TRAVEL_PRIMARY_KEY)!!).also {
            it.initialize()
            presenter = it
        }

        val trackingServiceIntent = Intent(this, TrackingBackgroundService::class.java)
                .putExtra(TRAVEL_PRIMARY_KEY, intent.getStringExtra(TRAVEL_PRIMARY_KEY))

        // BIND_AUTO_CREATE creates the service if needed and passes it the same travel key; the
        // connection arrives asynchronously.
        bindService(trackingServiceIntent, trackingServiceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun enableTracking() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        trackingBackgroundBinder?.startTracking()
    }

    override fun setShowPrintReportButton(showButton: Boolean) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        canShowPrintReportIcon = showButton
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        toolbar.apply {
            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            setNavigationOnClickListener {
                finish()
            }
        }

        setupBottomNavigation()
    }

    private fun setupBottomNavigation() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        originSummaryFragment = FragmentWithTitle(OriginSummaryFragment())
        boardingDetailsFragment = FragmentWithTitle(BoardingDetailsFragment())
        cashSummaryFragment = FragmentWithTitle(CashSummaryFragment())
        moreOptionsFragment = FragmentWithTitle(MoreOptionsFragment())

        val viewPagerAdapter = DefaultViewPagerAdapter(supportFragmentManager).apply {
            addFragment(originSummaryFragment)
            addFragment(boardingDetailsFragment)
            addFragment(cashSummaryFragment)
            addFragment(moreOptionsFragment)
        }

        view_pager.apply {
            // Keeping all four pages in memory means switching tabs does not recreate them, so
            // their isLoading flags stay readable in onPrepareOptionsMenu.
            offscreenPageLimit = viewPagerAdapter.count
            adapter = viewPagerAdapter
        }

        // The page indices 0 to 3 must match the order of the addFragment calls. Returning true
        // marks the tapped item as selected. Returning false keeps the previous one, so the
        // scanner tap only notifies the presenter and leaves the page unchanged.
        // invalidateOptionsMenu makes onPrepareOptionsMenu rebuild the print icon for the new
        // page.
        bottom_navigation_view.setOnNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.action_travel -> {
                    view_pager.currentItem = 0
                    presenter.selectedTab(TRAVEL)
                    invalidateOptionsMenu()
                }
                R.id.action_boarding_details -> {
                    view_pager.currentItem = 1
                    // The boarding details fragment is notified explicitly each time its tab is
                    // selected.
                    boardingDetailsFragment.fragment.resumed()
                    presenter.selectedTab(BUS_LAYOUT)
                    invalidateOptionsMenu()
                }
                R.id.action_cash -> {
                    view_pager.currentItem = 2
                    presenter.selectedTab(CASH)
                    invalidateOptionsMenu()
                }
                R.id.action_more_option -> {
                    view_pager.currentItem = 3
                    presenter.selectedTab(OPTIONS)
                    invalidateOptionsMenu()
                }
                R.id.action_scanner -> {
                    presenter.selectedTab(BOARDING_READER)
                    return@setOnNavigationItemSelectedListener false
                }
                else -> return@setOnNavigationItemSelectedListener false
            }

            return@setOnNavigationItemSelectedListener true
        }
    }

    override fun onBackPressed() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Setting selectedItemId fires the navigation listener, so back from any other tab moves
        // the page and notifies the presenter as a tap would. Only back from the travel tab closes
        // the screen.
        if (bottom_navigation_view.selectedItemId != R.id.action_travel) {
            bottom_navigation_view.selectedItemId = R.id.action_travel
        } else {
            super.onBackPressed()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        menu?.clear()

        // The print icon shows on page 2 (cash) only when that page is not loading and the flag is
        // true; otherwise it shows on page 1 (boarding) when that page is not loading. Example:
        // page 2 with the flag null fails the first test, then currentItem != 1 returns with an
        // empty menu. Page 1 while not loading falls through and inflates the icon.
        if (view_pager.currentItem == 2 && !cashSummaryFragment.fragment.isLoading && canShowPrintReportIcon == true) {
            menuInflater.inflate(R.menu.menu_print, menu)

            return true
        } else if (view_pager.currentItem != 1 || boardingDetailsFragment.fragment.isLoading)
            return true

        menuInflater.inflate(R.menu.menu_print, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        return when (item.itemId) {
            R.id.menu_action_print -> {
                // The icon is inflated only on pages 1 and 2, so any print tap not on page 2 goes
                // to boarding details.
                if (view_pager.currentItem == 2)
                    cashSummaryFragment.fragment.requestedPrintReport()
                else
                    boardingDetailsFragment.fragment.requestedPrintBoardingDetails()

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Pairs with the bindService call in onCreate.
        unbindService(trackingServiceConnection)
        super.onDestroy()
    }

    // The company key travels under its own literal extra name beside the travel key.
    override fun showCameraPermissionScreen(travelPrimaryKey: String, companyPrimaryKey: Long) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val intent = Intent(this, CameraPermissionActivity::class.java)
                .putExtra(TRAVEL_PRIMARY_KEY, travelPrimaryKey)
                .putExtra("COMPANY_DATA_PRIMARY_KEY", companyPrimaryKey)

        startActivity(intent)
    }

    override fun showHomologInformation() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        startActivity(Intent(this, HomologInformationActivity::class.java))
    }

    // Returns null until the tracking service has connected; after that it returns whatever the
    // binder reports.
    fun getLastLocation(): Location? {
        return trackingBackgroundBinder?.getLastKnownLocation()
    }

    companion object {
        const val TRAVEL_PRIMARY_KEY = "TRAVEL_PRIMARY_KEY"
        const val CONTINUE_SELLING = "CONTINUE_SELLING"
    }
}
