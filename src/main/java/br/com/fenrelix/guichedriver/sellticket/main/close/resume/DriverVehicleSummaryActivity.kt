/*
 * Shows a summary of the chosen driver, vehicle and travel, then hands the choice back to the
 * caller. onCreate reads the driver id, vehicle id and travel key from the launching intent,
 * builds the presenter and initializes it at once. The presenter fills the screen through the show
 * methods. The close button calls onCloseTravel, and finishToCloseTravel returns both ids under
 * the same extra keys with RESULT_OK. The layout must be set before the presenter starts, since
 * every show method looks its views up by id.
 */
package br.com.fenrelix.guichedriver.sellticket.main.close.resume

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully
import com.google.android.material.button.MaterialButton

class DriverVehicleSummaryActivity : AppCompatActivity(), DriverVehicleSummaryContract.View {

    override lateinit var presenter: DriverVehicleSummaryContract.Presenter

    private val log = LogBack(DriverVehicleSummaryActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_vehicle_summary)

        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        setupView()

        // A missing driver or vehicle extra becomes 0. A missing travel key throws immediately.
        // Initializing inside also means the show methods run while onCreate is still executing.
        presenter = DriverVehicleSummaryPresenter(
            view = this,
            userId = intent.getLongExtra(DRIVER_SELECTED_ID, 0),
            vehicleId = intent.getLongExtra(VEHICLE_SELECTED_ID, 0),
            travelPrimaryKey = intent.getStringExtra(TRAVEL_PRIMARY_KEY)!!
        ).also { it.initialize() }
    }

    override fun showSoldValue(value: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        findViewById<TextView>(R.id.total_text).text = value
    }

    override fun showOriginAndDestination(origin: String?, destination: String?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        findViewById<TextView>(R.id.travel_origin_name).text = origin.capitalizeFully()
        findViewById<TextView>(R.id.travel_destination_name).text = destination.capitalizeFully()
    }

    override fun showDriverName(name: String?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        findViewById<TextView>(R.id.responsible_name_text).text = name.capitalizeFully()
    }

    override fun showVehicleInformation(title: String?, value: String?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        findViewById<TextView>(R.id.description_text).text = title
        findViewById<TextView>(R.id.value_text).text = value
    }

    override fun finishToCloseTravel(driverId: Long, vehicleId: Long) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The result uses the same keys as the incoming extras, so the caller reads it with these
        // constants.
        setResult(
            Activity.RESULT_OK,
            Intent()
                .putExtra(DRIVER_SELECTED_ID, driverId)
                .putExtra(VEHICLE_SELECTED_ID, vehicleId)
        )
        finish()
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The toolbar's navigation icon acts like the system back button.
        toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The lambda reads the lateinit presenter only when clicked, so assigning it after
        // setupView is fine.
        findViewById<MaterialButton>(R.id.close_travel_button).setOnClickListener {
            presenter.onCloseTravel()
        }
    }

    /**
     * The extra keys are shared by the launching intent and the result intent.
     */
    companion object {
        const val VEHICLE_SELECTED_ID = "VEHICLE_SELECTED_ID"
        const val DRIVER_SELECTED_ID = "DRIVER_SELECTED_ID"
        const val TRAVEL_PRIMARY_KEY = "TRAVEL_PRIMARY_KEY"
    }

}
