/*
 * Shows the stops of one travel as a list, lets the user pick one, and hands the picked stop id
 * back to the calling screen. onCreate reads the travel key from the intent and builds a presenter
 * over a LegStopGraphOperation for that key. It then calls initialize, and only afterwards stores
 * the presenter. showSalesStopData fills the list, and a tapped row is forwarded to
 * presenter.selectedLegStop. returnWithSelectedLegStop puts the id in the result and closes the
 * screen.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.details.stops

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.boarding.LegStopGraphOperation
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.log.LogBack

class BoardingStopSelectionActivity : AppCompatActivity(), BoardingStopSelectionContract.View {

    companion object {
        /**
         * Intent extra the caller must supply; onCreate fails without it.
         */
        const val TRAVEL_PRIMARY_KEY = "TRAVEL_PRIMARY_KEY"
        /**
         * Result extra key; its value is written as a Long.
         */
        const val SELECTED_LEG_STOP_ID = "SELECTED_LEG_STOP_ID"
    }

    /**
     * Assigned in onCreate only after initialize returns; the row click lambda reads it when a row
     * is tapped, not when the adapter is built.
     */
    override lateinit var presenter: BoardingStopSelectionContract.Presenter

    private val log = LogBack(BoardingStopSelectionActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_boarding_stop_selection)
        // The anonymous object's enclosingMethod gives the current method name for the log entry.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        setupView()
        // The !! throws if the caller started this activity without TRAVEL_PRIMARY_KEY.
        val travelPrimaryKey = intent.getStringExtra(TRAVEL_PRIMARY_KEY)!!
        BoardingStopSelectionPresenter(
            this,
            travelPrimaryKey,
            LegStopGraphOperation(travelPrimaryKey)
        ).apply {
            this.initialize()
            presenter = this
        }
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Closing here sets no result, so the caller receives the default RESULT_CANCELED.
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.navigationIcon = drawableWithFilteredColor(
            R.drawable.ic_close,
            R.color.bsColorPrimaryDark
        )
    }

    override fun showSalesStopData(data: List<BoardingStopSelectionAdapter.Data>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Each call replaces the adapter, so the list always shows the latest data passed in.
        findViewById<RecyclerView>(R.id.sales_stop_recycler_view).apply {
            adapter = BoardingStopSelectionAdapter(data) {
                presenter.selectedLegStop(it.legStopId)
            }
        }
        log.recyclerViewLog(findViewById<RecyclerView>(R.id.sales_stop_recycler_view))
    }

    override fun returnWithSelectedLegStop(selectedLegStopId: Long) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // RESULT_OK together with SELECTED_LEG_STOP_ID is the only success result this screen
        // sets.
        setResult(
            Activity.RESULT_OK,
            Intent().apply { putExtra(SELECTED_LEG_STOP_ID, selectedLegStopId) }
        )
        finish()
    }
}
