/*
 * Shows one travel's origin, destination, departure date and time, and an optional description in
 * a bottom sheet, with a button that hands the travel's primary key to a callback. The caller must
 * configure the fragment through with() before it is shown. onCreateView then reads those fields
 * to fill the layout. If the fragment is created without them, it dismisses itself instead of
 * drawing.
 */
package br.com.fenrelix.guichedriver.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.fenrelix.guichedriver.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.holder_main_start_travel.view.*

class MainStartTravelBottomSheetDialogFragment: BottomSheetDialogFragment() {

    // These fields are set only through with(), which must run before the sheet is shown. A sheet
    // that the system recreates (a rotation, a restored process) has none of them and closes.
    private lateinit var origin: String
    private lateinit var destination: String
    private lateinit var departureDate: String
    private lateinit var departureTime: String
    private lateinit var travelDescription: String
    private lateinit var travelPrimaryKey: String
    private lateinit var onStartAction: (primaryKey: String) -> Unit

    // The dialog is built with the style returned by getTheme, so R.style.BottomSheetDialog
    // applies to the sheet.
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only onStartAction is checked because with() assigns every field in one call, so if it
        // is set the others are set too. Without this check, reading any of the lateinit fields
        // below would throw.
        if (!::onStartAction.isInitialized) {
            dismissAllowingStateLoss()
            return null
        }
        val view = inflater.inflate(R.layout.holder_main_start_travel, container, true)

        view.apply {
            departure_date.text = context.getString(R.string.departure_at, departureDate)
            departure_time.text = departureTime
            travel_origin_name.text = origin
            travel_destination_name.text = destination

            // An empty description skips this block, so the text view keeps the visibility given
            // by the layout.
            if (travelDescription.isNotEmpty()) {
                travel_description_text.visibility = View.VISIBLE
                travel_description_text.text = travelDescription
            }

            start_travel_button.setOnClickListener {
                // The listener only invokes the callback with the key captured in with().
                // Dismissing the sheet is left to the callback's owner.
                onStartAction(travelPrimaryKey)
            }
        }

        return view
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialog
    }

    // Returns this same instance so the call can be chained straight into showing the sheet.
    fun with(
        origin: String,
        destination: String,
        departureDate: String,
        departureTime: String,
        travelDescription: String,
        travelPrimaryKey: String,
        onStartAction: (primaryKey: String) -> Unit
    ): MainStartTravelBottomSheetDialogFragment {
        return this.also {
            it.origin = origin
            it.destination = destination
            it.travelDescription = travelDescription
            it.departureDate = departureDate
            it.departureTime = departureTime
            it.travelPrimaryKey = travelPrimaryKey
            it.onStartAction = onStartAction
        }
    }
}
