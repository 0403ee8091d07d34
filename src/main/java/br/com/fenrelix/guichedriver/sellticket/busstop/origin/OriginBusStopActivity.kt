/*
 * Shows the stops of a trip so the driver can pick a ticket's origin, and returns the chosen stop
 * id to the calling screen. OriginBusStopPresenter is built from the trip key in the launching
 * intent and decides what happens; it calls back through the View methods here. When a stop is
 * picked, the presenter either returns its id at once, shows a blocking notice, or asks for
 * confirmation in RetroactiveSaleActivity. The id confirmed there is passed back under the same
 * result key. A toggle button switches the presenter between the filtered list and the full list.
 */
package br.com.fenrelix.guichedriver.sellticket.busstop.origin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.sellticket.busstop.LegStopSelectionManager.LegStopSelection
import br.com.fenrelix.guichedriver.sellticket.busstop.origin.retroactivesale.RetroactiveSaleActivity
import br.com.fenrelix.guichedriver.shared.extensions.getDrawableCompat
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.view.decoration.DefaultDividerItemDecoration
import com.google.android.material.button.MaterialButton

class OriginBusStopActivity : AppCompatActivity(), OriginBusStopContract.View {

    companion object {
        const val TRAVEL_PRIMARY_KEY = "TRAVEL_PRIMARY_KEY"
        const val SELECTED_LEG_STOP_ID = "SELECTED_LEG_STOP_ID"
        const val SELECTED_LEG_STOP_CONFIRMATION_ID = "SELECTED_LEG_STOP_CONFIRMATION_ID"
        /**
         * Request code that onActivityResult matches, so only the retroactive-sale confirmation
         * result is passed on.
         */
        const val CONFIRM_LEG_STOP_RETROACTIVE_SALE_REQUEST = 1000
        private val log = LogBack(OriginBusStopActivity::class.java)
    }

    override lateinit var presenter: OriginBusStopContract.Presenter

    /**
     * Starts true, so the first tap of the toggle switches to the full list and the "hide" label.
     */
    private var filtered = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_origin_bus_stop)
        // Reads the current method's name through an anonymous object's enclosing method and logs
        // it; the same line opens the other methods.
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        setupView()
        // The `!!` throws if the launching intent lacks TRAVEL_PRIMARY_KEY, so callers must always
        // supply it.
        OriginBusStopPresenter(this, intent.getStringExtra(
                OriginBusStopActivity.TRAVEL_PRIMARY_KEY)!!).also { presenter ->
            presenter.initialize()
            // The adapter's click lambda reads `presenter` only when a row is tapped, which
            // happens after onCreate has assigned it here.
            this.presenter = presenter
        }
    }

    private fun setupView() {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        findViewById<Toolbar>(R.id.toolbar)!!.let { toolbar ->
            setSupportActionBar(toolbar)
            toolbar.setNavigationOnClickListener {
                onBackPressed()
            }
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        findViewById<RecyclerView>(R.id.bus_stops_recycler_view)!!.let { busStopsRecyclerView ->
            busStopsRecyclerView.addItemDecoration(DefaultDividerItemDecoration(this))
        }

        findViewById<MaterialButton>(R.id.show_before_button)!!.setOnClickListener {
            filterLegStopsOnClick()
        }

        log.recyclerViewLog(findViewById(R.id.bus_stops_recycler_view))
    }

    override fun showLegStopSelections(legStopSelections: List<LegStopSelection>) {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        // A new adapter is set on each call, so every filter change replaces the whole list.
        findViewById<RecyclerView>(R.id.bus_stops_recycler_view)!!.adapter =
            OriginBusStopAdapter(legStopSelections) { index, legStopSelection ->
                presenter.selectedBusStop(index, legStopSelection)
            }
        log.recyclerViewLog(findViewById(R.id.bus_stops_recycler_view))
    }

    override fun returnWithLegStopSelected(legStopId: Long) {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)

        // The caller receives the stop id under SELECTED_LEG_STOP_ID, the same key used for the
        // retroactive path.
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra(SELECTED_LEG_STOP_ID, legStopId)
        )

        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)

        // A cancelled confirmation or any other request code leaves this screen open so another
        // stop can be chosen.
        if (resultCode == Activity.RESULT_OK && requestCode == CONFIRM_LEG_STOP_RETROACTIVE_SALE_REQUEST) {
            // `data!!` throws if an OK result comes with no intent; a missing confirmation id is
            // returned as -1.
            setResult(Activity.RESULT_OK, Intent().putExtra(SELECTED_LEG_STOP_ID, data!!.getLongExtra(
                SELECTED_LEG_STOP_CONFIRMATION_ID, -1L)))
            finish()
        }
    }

    override fun showSelectionDisabled() {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        // Not cancelable, so it closes only through the button, whose null listener just dismisses
        // it.
        AlertDialog.Builder(this)
            .setMessage(R.string.origin_summary_disabled_retroactive_sale)
            .setCancelable(false).setPositiveButton(R.string.understood, null).show()

    }

    override fun showRetroactiveSaleConfirmation(stopId: Long) {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        startActivityForResult(Intent(this, RetroactiveSaleActivity::class.java)
            .putExtra(SELECTED_LEG_STOP_CONFIRMATION_ID, stopId),
            CONFIRM_LEG_STOP_RETROACTIVE_SALE_REQUEST)
    }

    override fun removeFilterBeforeSelected() {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        findViewById<MaterialButton>(R.id.show_before_button)!!.visibility = View.GONE
    }

    private fun filterLegStopsOnClick() {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        // The flag is flipped before branching, so the branch sets up the new state. For example,
        // true becomes false, which shows all stops and offers "hide".
        filtered = filtered.not()

        findViewById<MaterialButton>(R.id.show_before_button)!!.also { btn ->
            if (filtered) {
                btn.icon = getDrawableCompat(R.drawable.ic_chevron_top)
                btn.setText(R.string.show_stops_before)
                presenter.requestedFilterBusStops()
            } else {
                btn.icon = getDrawableCompat(R.drawable.ic_chevron_bottom)
                btn.setText(R.string.hide_stops_before)
                presenter.requestedShowAllBusStops()
            }
        }
    }
}
