/*
 * Main screen of the app, an Android activity that is the View half of an MVP pair with
 * MainPresenter. User actions from the navigation drawer, the toolbar download action, the
 * add-travel button, taps in the travel list and dialog buttons are passed to the presenter. The
 * presenter calls back the show/hide methods here, which either start another activity or switch
 * which of the progress bar, welcome view, travel list and add button is visible. onCreate builds
 * the presenter, onResume reports resumed() and onDestroy reports destroyed(). The toolbar menu
 * captured in onCreateOptionsMenu and the popup field are shared between the download-indicator
 * methods and onDestroy.
 */
package br.com.fenrelix.guichedriver.main

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.cleardatabase.ClearDatabaseActivity
import br.com.fenrelix.guichedriver.debug.DebugActivity
import br.com.fenrelix.guichedriver.main.download.DownloadBatchTicketsDialog
import br.com.fenrelix.guichedriver.main.printertest.PrinterTestActivity
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.onlinereport.list.OnlineReportDayListActivity
import br.com.fenrelix.guichedriver.sellticket.main.MainSellActivity
import br.com.fenrelix.guichedriver.service.BackgroundJobServiceStarter
import br.com.fenrelix.guichedriver.settings.SettingsActivity
import br.com.fenrelix.guichedriver.settings.printer.bluetoothselection.BluetoothDeviceSelectionActivity
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully
import br.com.fenrelix.guichedriver.starttravel.StartTravelOriginActivity
import br.com.fenrelix.guichedriver.support.SupportActivity
import br.com.fenrelix.guichedriver.synchronization.TravelSyncSelectionActivity
import br.com.fenrelix.guichedriver.update.UpdateAppActivity

import com.google.android.material.button.MaterialButton
import com.google.android.material.navigation.NavigationView

class MainActivity : AppCompatActivity(), MainContract.View {

    /**
     * Set in onCreate only after initialize() has run on the local instance, so any view callback
     * made during initialize must not read this field; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: MainContract.Presenter

    private val log: LogBack = LogBack(MainActivity::class.java)
    /**
     * Hint popup shown by showHasSalesToDownload; kept so a new one can replace it,
     * hideHasSalesToDownload can dismiss it, and onDestroy can close the window before the
     * activity goes away.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Null until onCreateOptionsMenu runs, so the download-indicator methods do nothing if the
     * presenter calls them earlier.
     */
    private var menu: Menu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setupToolbar()
        // The presenter receives this activity as its view plus a starter for background jobs.
        val presenter = MainPresenter(this, BackgroundJobServiceStarter(this))
        presenter.initialize()
        this.presenter = presenter
        setupView()
    }

    private fun setupToolbar() {
        // The anonymous object's enclosingMethod is the method it is created in, so the log gets
        // "setupToolbar"; every logged method below uses the same pattern.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Enabling home-as-up makes the toolbar show a navigation button whose clicks arrive as
        // android.R.id.home in onOptionsItemSelected, where they open the drawer instead of going
        // back.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Replaces the default up arrow with a tinted menu icon.
        toolbar.navigationIcon = drawableWithFilteredColor(R.drawable.ic_menu, R.color.bsColorPrimaryDark)
    }

    private fun setupView() {
        // The drawer closes before the item is handled; returning true marks the item as selected.
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener { menuItem ->
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()
            onNavigationItemSelected(menuItem)
            true
        }
        // The debug entry is hidden, so the nav_main_debug branch in onNavigationItemSelected
        // cannot be reached through the drawer as set up here.
        findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_main_debug).isVisible = false
        findViewById<MaterialButton>(R.id.add_travel_button).setOnClickListener { presenter.onStartTravelSelected() }
    }

    override fun onResume() {
        super.onResume()
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        presenter.resumed()
    }

    override fun showSellingReports() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        startActivity(Intent(this, OnlineReportDayListActivity::class.java))
    }

    override fun showSetupPrinter() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // FIRST_TIME is passed as false for the receiving activity to read.
        startActivity(Intent(this, BluetoothDeviceSelectionActivity::class.java).putExtra("FIRST_TIME", false))
    }

    override fun showPrinterTest() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        startActivity(Intent(this, PrinterTestActivity::class.java))
    }

    override fun showSettings() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        startActivity(Intent(this, SettingsActivity::class.java))
    }

    override fun showSupportData() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        startActivity(Intent(this, SupportActivity::class.java))
    }

    override fun showDebugScreen() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        startActivity(Intent(this, DebugActivity::class.java))
    }

    override fun showUpdateData() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        startActivity(Intent(this, TravelSyncSelectionActivity::class.java))
    }

    override fun showClearData() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        startActivity(Intent(this, ClearDatabaseActivity::class.java))
    }

    override fun closeScreen() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        finish()
    }

    override fun showStartTravelScreen() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        findViewById<MaterialButton>(R.id.add_travel_button).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.start_travel_view).visibility = View.VISIBLE
    }

    override fun showUserDetails(userName: String?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Index 0 is the drawer's first header view, which holds both operator text views.
        val headerView = findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        val operatorText = headerView.findViewById<TextView>(R.id.operator_first_letter_text)
        // A null or empty name gives an empty letter.
        val operatorFirstLetter = userName?.firstOrNull()?.uppercaseChar()?.toString() ?: ""
        operatorText.text = operatorFirstLetter

        val operatorName = headerView.findViewById<TextView>(R.id.operator_name_text)
        val capitalizedName = capitalizeFully(userName)
        operatorName.text = capitalizedName

        // Only the first space-separated token is greeted, and capitalize() upper-cases just its
        // first character: "maria souza" gives "Maria". A null name or a name starting with a
        // space gives an empty token.
        val firstTokenName = (userName ?: "").split(" ").first()
        findViewById<TextView>(R.id.start_travel_welcome_user_text).text =
            String.format(getString(R.string.main_start_travel_welcome_message), firstTokenName.capitalize())
    }

    override fun showStartTravel() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        startActivity(Intent(this, StartTravelOriginActivity::class.java))
    }

    override fun showContinueTravel(travelPrimaryKey: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The key tells the sell screen which travel to continue.
        startActivity(Intent(this, MainSellActivity::class.java).putExtra("TRAVEL_PRIMARY_KEY", travelPrimaryKey))
    }

    /**
     * The welcome view, travel list and add button are all hidden; hideAppUpdateLoading only hides
     * the progress bar, so content reappears only when the presenter later calls
     * showStartTravelScreen or showTravels.
     */
    override fun showAppUpdateLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        findViewById<ProgressBar>(R.id.start_travel_progress_bar).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.start_travel_view).visibility = View.GONE
        findViewById<RecyclerView>(R.id.travels_recycler_view).visibility = View.GONE
        findViewById<MaterialButton>(R.id.add_travel_button).visibility = View.GONE
    }

    override fun hideAppUpdateLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        findViewById<ProgressBar>(R.id.start_travel_progress_bar).visibility = View.GONE
    }

    override fun showUpdateNecessary() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        startActivity(Intent(this, UpdateAppActivity::class.java))
        // Finishing right after launching the update screen removes this screen from the back
        // stack, so Back does not return here.
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The home case opens the drawer; the download action goes to the presenter; any other
        // item falls back to the default handling.
        return when (item.itemId) {
            android.R.id.home -> {
                findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
                true
            }
            R.id.menu_action_download -> {
                presenter.onDownloadSelected()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The menu is cleared and re-inflated every time it is prepared, so a re-prepare resets
        // the download icon to the one in the menu resource and drops any tint set by
        // showHasSalesToDownload.
        menu?.clear()
        menuInflater.inflate(R.menu.menu_download, menu)
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Only the reference is kept here; items are added in onPrepareOptionsMenu, and since that
        // refills this same Menu object, getItem(0) later sees the current items.
        this.menu = menu
        return super.onCreateOptionsMenu(menu)
    }

    override fun onBackPressed() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // An open drawer is closed first; only with the drawer shut does Back ask to exit, passing
        // true so the presenter knows the request came from Back.
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        } else {
            showCloseAlert(true)
        }
    }

    override fun onDestroy() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The presenter is told before super.onDestroy, while the view is still usable.
        presenter.destroyed()
        popupWindow?.dismiss()
        popupWindow = null
        super.onDestroy()
    }

    override fun showTravels(travels: List<Travel>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        findViewById<MaterialButton>(R.id.add_travel_button).visibility = View.VISIBLE
        // The welcome view ("no travel in progress") may still show from before the first travel.
        findViewById<ConstraintLayout>(R.id.start_travel_view).visibility = View.GONE
        findViewById<RecyclerView>(R.id.travels_recycler_view).visibility = View.VISIBLE
        // Travels are grouped into two sections headed by the started and opened travel titles.
        val adapter = TravelConverter().convertWithSection(
            travels,
            getString(R.string.main_started_travels),
            getString(R.string.main_opened_travels)
        )
        // Each call installs a new adapter built from the converted list; a tap hands the tapped
        // item to the presenter.
        findViewById<RecyclerView>(R.id.travels_recycler_view).adapter =
            MainTravelAdapter(adapter) { presenter.onTravelSelected(it) }

        log.recyclerViewLog(findViewById<RecyclerView>(R.id.travels_recycler_view))
    }

    override fun showOpenTravel(
        origin: String,
        destination: String,
        departureDate: String,
        departureTime: String,
        travelDescription: String,
        travelPrimaryKey: String
    ) {
        // Kept in its own variable so the confirm callback can dismiss this instance after passing
        // the travel on to the presenter.
        val sheetDialog = MainStartTravelBottomSheetDialogFragment()
        val dialog = sheetDialog
            .with(origin, destination, departureDate, departureTime, travelDescription, travelPrimaryKey) {
                presenter.onOpenTravel(it)
                sheetDialog.dismiss()
            }
        dialog.show(supportFragmentManager, dialog.tag)
    }

    override fun showUnableToOpenTravel() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Not cancelable, so only the button closes it; a null listener just dismisses the dialog.
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setMessage(R.string.main_travel_cannot_open_travels)
            .setPositiveButton(R.string.understood, null)
            .show()
    }

    override fun showDownloadDialog(ticketsAmount: Long) {
        val dialog = DownloadBatchTicketsDialog().with(ticketsAmount)
        dialog.show(supportFragmentManager, dialog.tag)
    }

    override fun showDeviceTimeError() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        AlertDialog.Builder(this)
            .setTitle(R.string.attention)
            .setMessage(R.string.start_travel_summary_date_time_error)
            .setCancelable(false)
            .setPositiveButton(R.string.go_to_settings) { dialog, _ ->
                dialog.dismiss()
                // Opens the system date and time settings so the device clock can be corrected.
                startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
            }
            .show()
    }

    override fun showHasSalesToDownload() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Item 0 is expected to be the download action; the id check leaves the menu untouched if
        // the first item is something else.
        val item = this.menu?.getItem(0)
        if (item != null && item.itemId == R.id.menu_action_download) {
            item.icon = drawableWithFilteredColor(R.drawable.ic_download_gray, R.color.bsColorPrimary)
            // The popup is only shown above API 23 (Android N and later); on older versions only
            // the icon is tinted.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val popupView = inflater.inflate(R.layout.view_download_popup, null)
                // Any earlier popup is dismissed first so repeated calls do not stack windows.
                this.popupWindow?.dismiss()
                this.popupWindow =
                    PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false)
                popupWindow?.isOutsideTouchable = true
                // Anchored below the toolbar, shifted right by half its width (540 px for a 1080
                // px toolbar) and raised 20 px. The width is read at call time, so it is 0 before
                // layout.
                popupWindow?.showAsDropDown(
                    findViewById<Toolbar>(R.id.toolbar),
                    findViewById<Toolbar>(R.id.toolbar).width / 2,
                    -20
                )
            }
        }
    }

    override fun hideHasSalesToDownload() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val item = this.menu?.getItem(0)
        if (item != null && item.itemId == R.id.menu_action_download) {
            // Restores the untinted icon. The popup is dismissed, but its reference stays until
            // the next show or onDestroy.
            item.icon = ContextCompat.getDrawable(this, R.drawable.ic_download_gray)
            this.popupWindow?.dismiss()
        }
    }

    private fun onNavigationItemSelected(menuItem: MenuItem) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        when (menuItem.itemId) {
            R.id.nav_selling_report -> presenter.onSellingReportsSelected()
            R.id.nav_send_support_data -> presenter.onSupportDataSelected()
            R.id.nav_main_debug -> presenter.onDebugSelected()
            R.id.nav_update_data -> presenter.onUpdateDataSelected()
            R.id.nav_clear_data -> presenter.onClearDataSelected()
            R.id.nav_main_settings -> presenter.onSettingsSelected()
            // Exit from the drawer uses the default false, unlike the Back path.
            R.id.nav_exit -> showCloseAlert()
        }
    }

    /**
     * The flag only travels to the presenter's onExitSelected on confirm; Cancel closes the dialog
     * without telling the presenter.
     */
    private fun showCloseAlert(onBackPressed: Boolean = false) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setMessage(R.string.main_exit_message)
            .setPositiveButton(R.string.exit) { dialog, _ ->
                dialog.dismiss()
                presenter.onExitSelected(onBackPressed)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
